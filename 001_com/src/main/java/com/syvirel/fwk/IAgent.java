package com.syvirel.fwk;

import com.syvirel.fwk.types.IExtendedPluginValue;

import java.util.Properties;

/**
 * \ingroup Utilities
 * General purpose interface for monitored services. 
 * An agent may be for instance a multi-thread service, run by some thread pool. The \a Agent interface allows to get an overall information 
 * about the run-state of the underlying service.
 * 
 */
public interface IAgent extends IExtendedPluginValue {
	
	/**
	 * The state of the agent.
	 */
	public static enum State {
		/**
		 * <ul>
		 *   <li> <b>previous:</b> none </li> 
		 *   <li> <b>next:</b> \a INIT, \a STOPPED </li>
		 * </ul>   
		 */
		NONE,
		
		/**
		 * <ul>
		 *   <li> <b>previous:</b> \a NONE, \a STOPPED </li> 
		 *   <li> <b>next:</b> \a TRANSIENT (when \a start() is called), \a STOPPED </li>
		 * </ul>
		 */
		INIT,

		/**
		 * <ul>
		 *   <li> <b>previous:</b> \a PAUSED </li> 
		 *   <li> <b>next:</b> \a PAUSED, \a TRANSIENT (\a stop() called), \a STOPPED </li>
		 * </ul>
		 */
		STARTED,
		
		/**
		 * <ul>
		 *   <li> <b>previous:</b> \a STARTED </li> 
		 *   <li> <b>next:</b> \a STARTED, \a TRANSIENT (\a stop() called), \a STOPPED </li>
		 * </ul>
		 */
		PAUSED,
		
		/**
		 * <ul>
		 *   <li> <b>previous:</b> none </li> 
		 *   <li> <b>next:</b> \a INIT </li>
		 * </ul>
		 */
		STOPPED,
		
		/**
		 * <ul>
		 *   <li> <b>previous:</b> \a STARTED, \a PAUSED </li> 
		 *   <li> <b>next:</b> \a STOPPED </li>
		 * </ul>
		 */
		TRANSIENT		
	};
	
	/**
	 * Provider run for a given transition in the status graph.
	 */
	public interface ITransition {

		/** 
		 * Execute the provider run for the transition from \a from to \a to.
		 * 
		 * @throws AgentException 
		 */
		public void run(State from, State to) throws AgentException;
		
	}
	
	/**
	 * Initializes the decorated service with provided properties.
	 */
	public void init(Properties arguments) throws AgentException;
	
	/**
	 * Returns the properties with which the service was initialized.
	 */
	public Properties getProperties();
	
	/**
	 * Returns the current run state.
	 */
	public State getStatus();
	
	/**
	 * Starts the service.
	 */
	public void start() throws AgentException;
	
	/**
	 * Pauses the service, but do not release resources or reset service properties.
	 * A call to \a start() should restart the service with the state it had before being paused.
	 */
	public void pause() throws AgentException;
	
	/**
	 * Resumes the service.
	 */
	public void resume() throws AgentException;
	
	
	/**
	 * Stops the service and, if needed, closes threads and other resources.
	 */
	public void stop() throws AgentException;
	
	
}
