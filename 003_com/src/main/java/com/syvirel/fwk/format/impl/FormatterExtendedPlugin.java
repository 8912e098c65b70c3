/*
 * Registers the formatter implementations as IFormatter factory entries, each with a type key, a
 * description and the class to build.
 */
package com.syvirel.fwk.format.impl;

import com.syvirel.fwk.QuartetExtendedPlugin;
import com.syvirel.fwk.format.IFormatter;
import com.syvirel.fwk.types.impl.ExtendedPlugin;
import com.syvirel.fwk.types.impl.FactoryValue;

@QuartetExtendedPlugin(intf=IFormatter.class, description="")
public class FormatterExtendedPlugin extends ExtendedPlugin<IFormatter>
{
	/** serialVersionUID */
	private static final long serialVersionUID = 1385837229292090946L;

	public FormatterExtendedPlugin()
	{
    	// Keys agree with getType where shown: DATE, INT and ALIAS equal what DateFormatter,
    	// IntFormatter and AliasFormatter return, so a formatter's type finds its own class.
    	add(new FactoryValue(DateFormatter.TYPE,          "Date formatter",           DateFormatter.class));
    	add(new FactoryValue("NUMBER",                    "Number formatter",         NumberFormatter.class));
    	add(new FactoryValue("DOUBLE",                    "Double formatter",         DoubleFormatter.class));
    	add(new FactoryValue(IntFormatter.TYPE,           "Int formatter",            IntFormatter.class));
    	add(new FactoryValue("TO_STRING",                 "ToString formatter",       ToStringFormatter.class));
    	add(new FactoryValue("ALIAS",                     "Alias formatter",          AliasFormatter.class));

	}
}
