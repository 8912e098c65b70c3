package com.syvirel.fwk.contributions.impl;

import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.contributions.IContribution;

public abstract class Contribution implements IContribution {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 628638902482193152L;

	/**
	 * the component interface, sub-interface of {@link IValueType}
	 */
	protected Class<?> intf ;

	/**
	 * the component implementation class
	 * 
	 * @see IContribution
	 */
	protected Class<?> impl ;

	/**
	 * the contributed component description
	 */
	protected String description ;
	
	/**
	 * Constructor<br>
	 * <em>Serialization Constructor</em>
	 */
	public Contribution() {
		// nop
	}

	/**
	 * Constructor
	 * 
	 * @param intf
	 *            the component interface, sub-interface of
	 *            {@link IValueType}
	 * @param impl
	 *            the component implementation class
	 * @param description
	 *            the contributed component description
	 * 
	 * @see IContribution
	 */
	public Contribution(Class<?> intf, Class<?> impl, String description) {
		// Fields are stored as given, with no null or subtype check on intf and impl.
		this.intf = intf ;
		this.impl = impl ;
		this.description = description ;
	}

	/**
	 * Returns a shallow copy of this instance.
	 * 
	 * @return a clone of this instance.
	 */
	@Override
	public Contribution clone() {
		Contribution clone ;
		try {
			// The shallow copy shares the intf and impl class references and the description
			// string.
			clone = (Contribution) super.clone();
		} catch (CloneNotSupportedException e) {
			// We know we can clone this object.
			throw new QuartetRuntimeException(e);
		}		
		return clone ;
	}

	/**
	 * Getter of the implementation class.
	 * 
	 * @return the implementation class.
	 */
	public Class<?> getImplementationClass() {
		return impl ;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class<?> getInterface() {
		return this.intf ;
	}

	/**
	 * Sets the implementation class.
	 * 
	 * @param cls the implementation class.
	 */
	public void setImplementationClass(Class<?> cls) {
		this.impl = cls;
	}

	/**
	 * Sets the interface.
	 * 
	 * @param intf the interface
	 */
	public void setInterface(Class<?> intf) {
		this.intf = intf;
	}

	/**
	 * Getter of the description.
	 *
	 * @return the description.
	 */
	public String getDescription() {
		return description;
	}
}
