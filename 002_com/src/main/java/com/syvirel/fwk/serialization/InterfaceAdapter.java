package com.syvirel.fwk.serialization;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * A trivial JAXB adapter which simply preserve the object type. It has,
 * however, limitations as it usually requires to manually add its implementing
 * objects (interfaces &amp; implementation classes) to the JAXB Context. Redefine
 * this adapter when such limitations are to be avoided
 * 
 * 
 * @param <Impl>
 * @param <Intf>
 */
public class InterfaceAdapter
		<Impl extends Intf, Intf> extends XmlAdapter<Impl, Intf> {

	/**
	 * Plain cast: the runtime object must already be an Impl, or a ClassCastException is thrown;
	 * JAXB must also know the Impl class.
	 */
	@Override
	public Impl marshal(Intf v) throws Exception {
		return (Impl) v;
	}

	@Override
	public Intf unmarshal(Impl v) throws Exception {
		return v;
	}

}
