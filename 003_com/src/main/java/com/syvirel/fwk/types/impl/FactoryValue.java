package com.syvirel.fwk.types.impl;

import com.selsaren.logging.MessagesComposer;
import com.syvirel.fwk.types.IFactoryValue;
import com.syvirel.fwk.types.ITransfer;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Default implementation of a {@link IFactoryValue} using a {@link Factory}
 * to allow value creation.
 * 
 *
 * @param <T> the returned type
 */
public class FactoryValue<T> extends PluginValue implements IFactoryValue<T> {
	
	private static final long serialVersionUID = 7376255937533027355L;

	/** Private logger */
	static final Logger logger = MessagesComposer.getLogger(FactoryValue.class);
	
	/* Attributes */
	
	/** Type of the plugin */
	protected final String type;
	
	/** Description of the plugin */
	protected final String description;
	
	/** Underlying {@link Factory} */
	protected final Factory<T> factory;
	
	/** State transfer used to copy the registered state into the created objects.
	 * It is compiled when this value is constructed, and stays null if the compilation fails.
	 */
	protected ITransfer stateTransfer;
	
	/**
	 * Main constructor.
	 * 
	 * @param type plugin type (factory type/key)
	 * @param description plugin description
	 * @param implementationClass impementation class for the managed factories
	 */
	@SuppressWarnings("unchecked")
	public <V extends T> FactoryValue(String type, String description, Class<V> implementationClass) {
		this.type = type;
		this.description = description;
		// Built from the class alone, so this factory has no exact constructor and uses its arity
		// and vararg tables.
		this.factory = new Factory<T>(implementationClass);
		
		// Compile state transfer
		try {
			// Any Throwable from compilation is logged and leaves stateTransfer null; values are
			// then created without copying state.
			this.stateTransfer = TransferCompiler.compile((Class<T>)implementationClass);
		} catch (Throwable t) {
			logger.log(Level.WARNING, "State transfer could not be compiled for "+implementationClass, t);
		}
	}
	
	@Override
	public String description() { return description; }

	@Override
	public String key() { return type; }
	
	@Override
	public T create(Object... parms) {
		// TODO: inject helper in case stateTransfer fails?
		
		T instance = factory.create(parms);
		
		// Copy registered state
		if(stateTransfer!=null) {
			// The transfer runs after the factory has already counted the instance, so a failing
			// transfer still counts as an instantiation.
			stateTransfer.transfer(instance);
		}
		return instance;
	}

	@Override
	public Class<? extends T> getImplementationClass() { return factory.getImplementationClass(); }
	
	/**
	 * Delegates to the factory, so only successful constructor calls are counted.
	 */
	@Override
	public long getInstantiationCount() { return factory.getInstantiationCount(); }

	@Override
	public synchronized ITransfer getStateTransfer() {
		return stateTransfer;
	}
	
	@Override
	public String toString() { return "Factory Value (key="+key()+", "+factory.implementationClass+")"; }
	

}
