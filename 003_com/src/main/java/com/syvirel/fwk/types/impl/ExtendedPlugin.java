package com.syvirel.fwk.types.impl;

import com.syvirel.fwk.types.IExtendedPlugin;
import com.syvirel.fwk.types.IFactoryValue;

/**
 * Extended {@link Plugin} implementation, where plugin values specialize a given interface, and
 * also allow state transfer.
 *
 */
public class ExtendedPlugin<T> extends Plugin<IFactoryValue<T>> implements IExtendedPlugin<T> {

	private static final long serialVersionUID = -6516342948442695955L;

	/**
	 * The value is keyed by type, so adding the same type again replaces the earlier value.
	 */
	public <V extends T> void add(String type, String description, Class<V> valueClass) {
		IFactoryValue<T> factory = new FactoryValue<T>(type, description, valueClass);
		super.add(factory);
	}

}
