/*
 * JAXB type "pluginValue" whose two attributes, interface and key, together name one plugin value;
 * QuartetPluginAdapter both builds and reads it. With FIELD access, JAXB reads and writes the
 * fields directly, not through the getters and setters.
 */
package com.syvirel.fwk.serialization;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A record that allows to identify a plugin value uniquely
 */
@XmlType(name = "pluginValue")
@XmlAccessorType(XmlAccessType.FIELD)
public class QuartetPluginValueIdentifier implements Serializable {

	private static final long serialVersionUID = -7994260510430235830L;

	/**
	 * required=true appears in a generated schema, but without schema validation JAXB still leaves
	 * the field null when the attribute is missing, which is why the adapter checks for null.
	 */
	@XmlAttribute(required = true, name = "interface")
	protected String pluginInterface;

	@XmlAttribute(required = true, name = "key")
	protected String pluginKey;

	/*-------------------------------------------------------------------------
	 * Public methods
	 *-------------------------------------------------------------------------*/

	public QuartetPluginValueIdentifier() {
	}

	/**
	 * The no-argument constructor above lets JAXB instantiate this type; this one is used when
	 * marshalling.
	 */
	public QuartetPluginValueIdentifier(String pluginInterface, String pluginKey) {
		this.pluginInterface = pluginInterface;
		this.pluginKey = pluginKey;
	}

	public String getPluginKey() {
		return pluginKey;
	}

	public void setPluginKey(String pluginKey) {
		this.pluginKey = pluginKey;
	}

	public String getPluginInterface() {
		return pluginInterface;
	}

	public void setPluginInterface(String pluginInterface) {
		this.pluginInterface = pluginInterface;
	}

	@Override
	public String toString() {
		// This text is what error messages show for {0}, for example "interface=a.IColor,
		// key=RED".
		return "interface="+pluginInterface+", key="+pluginKey;
	}

}
