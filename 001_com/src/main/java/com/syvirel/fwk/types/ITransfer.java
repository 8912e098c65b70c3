package com.syvirel.fwk.types;

/**
 * Interface proposing methods for transfering objects from the factory which created it in the registry/session.
 *
 *
 */
public interface ITransfer {

	/**
	 * This method gives the {@link IFactoryValue} the possibility to transfer a state initially held by the factory to the created object { only if this method is correctly implemented 
	 * by the factory, in which anyway won't be activated by this {@link ITransfer}}. 
	 * Example of direct use (on pluginValues): here a new value is created with a basic implementation. Plus, this pluginValue can be wrapped by the {@link AbstractTransfer}
	 * the time to be injected.
	 * <pre><code>
	 * 		PluginValuesFactory.registerPluginValue(A.class, "A named transfer" , new AbstractTransfer() {
	 *			private int number;
	 *			public void transfer(Object object) {
	 *				if(super.isActivated("transfer a number"))
	 *					super.inject(number);
	 *			}	
	 *		});
	 *	</code></pre>
	 * @param object the object created.
	*/
	public void  transfer(Object object);

	/**
	 * Returns true if the key has been found and activated in the {@link ITransfer} implementation.
	 * @param key Key of the event. We can imagine this key corresponding to an object that you would like to attach to the {@link ITransfer}.
	 * @return true if found.
	 */
	public boolean isActivated(String key);

	/**
	 * This method can be used to inject a default object you would like to attach to this {@link ITransfer}.
	 * Additionally to the {@link #inject(Object)} method, you can indicate a key for this object.
	 * @param key Key of the event. We can imagine this key corresponding to an object that you would like to attach to the {@link ITransfer}.
	 * @param object the object to inject
	*/
	public <T extends Object> void inject(String key, T object);

	/**
	 * This method can be used to inject a default object you would like to attach to this {@link ITransfer}.
	 * @param object the object to inject
	*/
	public <T extends Object> void inject(T object);
}
