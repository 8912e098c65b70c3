package com.syvirel.fwk;

/**
 * \ingroup Utilities
 * Definition of an exception thrown by {@link IAgent} services.
 * 
 * 
 * @see IAgent
 * @see QuartetException
 */
public class AgentException extends QuartetException {
	
	/** Serial version UID */
	private static final long serialVersionUID = -6996908424588660936L;
	
	/**
	 * Constructor for a message.
	 */
	public AgentException(String msg) {
		// Each constructor only delegates to QuartetException; this class adds no state.
		super(msg);
	}
	/**
	 * Constructor for a message plus a cause exception.
	 */
	public AgentException(String msg, Throwable cause) {
		super(msg,cause);
	}
	/**
	 * Constructor for a cause exception.
	 */
	public AgentException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * Creates a new instance of AgentException using a message resource bundle as well as message arguments.
	 * 
	 */
	public AgentException(Throwable exception,String bundle,String messageKey,Object... parameters) {
		// Bundle-based form with a cause, which comes first here, unlike the String-message
		// constructor.
		super(exception,bundle,messageKey,parameters);
	}
	
	/**
	 * Creates a new instance of AgentException using a message resource bundle as well as message arguments.
	 * 
	 */
	public AgentException(String bundle,String messageKey,Object... parameters) {
		// Text comes from messageKey in bundle, filled with parameters.
		super(bundle,messageKey,parameters);
	}
}
