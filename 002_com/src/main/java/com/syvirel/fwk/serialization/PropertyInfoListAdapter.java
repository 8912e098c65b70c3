/*
 * Wraps a List<PropertyInfo> in a PropertyInfoListWrapper written as the root element
 * "propertyInfoList", and unwraps it when reading. marshal always returns a wrapper, holding null
 * if given a null list; unmarshal returns null for a null wrapper and otherwise the wrapper's list
 * as it stands.
 */
package com.syvirel.fwk.serialization;

import com.syvirel.fwk.impl.PropertyInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Adapts a list of property infos through a wrapper element.
 */
public class PropertyInfoListAdapter extends XmlAdapter<PropertyInfoListAdapter.PropertyInfoListWrapper,List<PropertyInfo>> {

	@XmlRootElement(name = "propertyInfoList")
	public static class PropertyInfoListWrapper	{

		/**
		 * With XmlElementRef, each item is written under its own element name, taken from the
		 * PropertyInfo mapping rather than from this field.
		 */
		@XmlElementRef
		protected List<PropertyInfo> properties;

		public List<PropertyInfo> getProperties() {
			return properties;
		}

		@XmlTransient
		public void setProperties(List<PropertyInfo> properties) {
			this.properties = properties;
		}

	}

	@Override
	public PropertyInfoListWrapper marshal(List<PropertyInfo> values)
			throws Exception {
		PropertyInfoListWrapper wrapper = new PropertyInfoListWrapper();
		wrapper.setProperties(values);
		return wrapper;
	}

	@Override
	public List<PropertyInfo> unmarshal(PropertyInfoListWrapper wrapper)
			throws Exception {
		// Without this guard, a missing wrapper would cause a NullPointerException.
		if(wrapper == null)
			return null;
		return wrapper.getProperties();
	}


}
