package com.syvirel.fwk.types;

/**
 * 
 * {@link IFactoryValue} is a specific implementation of a {@link IPluginValue} for instantiating values of another type {@link T} with the factory returned by the {@link IFactoryValue#create(Object...)} 
 * method.
 * 
 *
 * @param <T> Type of objects created by this factory.
 */
public interface IFactoryValue<T> extends IPluginValue, IFactory<T> {

	/**
	 * Returns the class of the instantiated objects.
	 * @return the class of objects this factory creates.
	 */
	public Class<? extends T> getImplementationClass();


	/**
	 * This method gives the {@link IFactoryValue} the possibility to transfer to the newly created object data about its state at the moment of its retrieval from the registry/session. If you want to create a
	 * singleton, create the object, return this {@link ITransfer}. Then in the transfer method of the state transfer, you have access to the latest created object.
	 * This state transfer object will be added to the {@link ITransfer#inject(Object)} by the {@link AbstractTransfer#transfer(Object)} method as usual so don't worry about this.
		*
		* Example:
		* <pre><code>
		* 	public ITransfer getStateTransfer() {
		*		return new ASubClassTransfer(); // Note that it can be an anonymous class defined in traditional java syntax (such as {A testing(){ new AbstractTransfer(){ public void transfer(Object object) { A a= (A)object;in case of singleton } } };})
		*	}
		*	public Object create(Object ... parameters) {
		*		return new A();
		*	}
		* </code></pre>
		*
	 * @return The state transfer this factory will put in place.
	 */
	public ITransfer getStateTransfer();

}
