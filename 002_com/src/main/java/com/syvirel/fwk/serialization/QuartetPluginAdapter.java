/*
 * Writes an IPluginValue as a QuartetPluginValueIdentifier holding the fully qualified name of its
 * plugin's defining interface plus its key. It reads one back by loading that interface class,
 * fetching its plugin from Registry and asking the plugin for the value with that key. Every
 * failed step throws a QuartetException with a key from MessagesSerializationJaxb, and null maps
 * to null both ways.
 */
package com.syvirel.fwk.serialization;

import com.selsaren.logging.MessagesSerializationJaxb;
import com.syvirel.fwk.QuartetException;
import com.syvirel.fwk.Registry;
import com.syvirel.fwk.types.IPlugin;
import com.syvirel.fwk.types.IPluginValue;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class QuartetPluginAdapter extends XmlAdapter<QuartetPluginValueIdentifier, IPluginValue> {

	/*-------------------------------------------------------------------------
	 * Public methods
	 *-------------------------------------------------------------------------*/

	@Override
	public QuartetPluginValueIdentifier marshal(IPluginValue pluginValue) throws Exception {
		if(pluginValue == null)
			return null;

		Class<?> intf = pluginValue.getPlugin().getDefiningInterface();

		// The key is cast to String, so a plugin value with a non-String key throws
		// ClassCastException. For example, an interface a.IColor with key "RED" becomes
		// interface="a.IColor", key="RED".
		if(intf != null)
			return new QuartetPluginValueIdentifier(intf.getName(), (String) pluginValue.key());
		else
			throw new QuartetException(MessagesSerializationJaxb.BUNDLE, MessagesSerializationJaxb.ERR_DETERMINE_ITF, pluginValue);

	}

	@Override
	public IPluginValue unmarshal(QuartetPluginValueIdentifier value) throws Exception {
		if(value == null)
			return null;

		// Both attributes are checked before loading a class, so an identifier missing either one
		// is reported with its own message.
		if(value.getPluginInterface()  == null)
			throw new QuartetException(MessagesSerializationJaxb.BUNDLE, MessagesSerializationJaxb.ERR_UNMARSH_NO_ITF, value);

		if(value.getPluginKey()  == null)
			throw new QuartetException(MessagesSerializationJaxb.BUNDLE, MessagesSerializationJaxb.ERR_UNMARSH_NO_KEY, value);

		// Class.forName loads and initializes the named class and throws ClassNotFoundException if
		// it is absent; the cast is unchecked, so a class that is not an IPluginValue is not
		// rejected at this point.
		@SuppressWarnings("unchecked")
		Class<? extends IPluginValue> intf = (Class<? extends IPluginValue>) Class.forName(value.getPluginInterface());

		// We have the interface, now get the plugin instance from the registry
		IPlugin<?> plugin = Registry.getPlugin(intf);

		// A null registry result is reported with the interface name as {0}, not the whole
		// identifier.
		if(plugin == null)
			throw new QuartetException(MessagesSerializationJaxb.BUNDLE, MessagesSerializationJaxb.ERR_CANNOT_RETR_PLUGIN, value.getPluginInterface());

		// Now in possession of the plugin, get an instance with the associated key
		IPluginValue pluginValue = plugin.valueOf(value.getPluginKey());


		// The plugin's valueOf result is checked, so an unknown key ends in
		// ERR_CANNOT_RETR_PLUGIN_VAL instead of returning null.
		if(pluginValue == null)
			throw new QuartetException(MessagesSerializationJaxb.BUNDLE, MessagesSerializationJaxb.ERR_CANNOT_RETR_PLUGIN_VAL, value);

		return pluginValue;
	}

}
