package com.syvirel.fwk.impl;

import com.syvirel.fwk.IPropertyInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The description of a property: its name, its expression and the key of its plug-in.
 */
@XmlRootElement(name = "propertyInfo")
@XmlAccessorType(XmlAccessType.FIELD)
public class PropertyInfo implements IPropertyInfo {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/** The name of the property */
	@XmlAttribute
	protected String name;

	/** The expression of the property */
	@XmlAttribute
	protected String expression;

	/** The key of the plug-in of the property */
	@XmlAttribute
	protected String pluginKey;

	/**
	 * Constructor for JAXB.
	 */
	public PropertyInfo() {
		// JAXB needs this no-argument constructor. It leaves all three fields null, and a missing
		// attribute in the XML leaves its field null.
		super();
	}

	/**
	 * @param name the name of the property
	 * @param expression the expression of the property
	 * @param pluginKey the key of the plug-in of the property
	 */
	public PropertyInfo(String name, String expression, String pluginKey) {
		// Nothing is checked, so null values are kept. With field access, JAXB writes these fields
		// directly, and a null field gives no attribute at all.
		this.name = name;
		this.expression = expression;
		this.pluginKey = pluginKey;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getExpression() {
		return expression;
	}

	@Override
	public String getPluginKey() {
		return pluginKey;
	}
}
