package com.syvirel.fwk.format.impl;

import com.syvirel.fwk.format.IParser;
import com.syvirel.fwk.types.impl.VariablePlugin;

/**
 * This class is an implementation of the result of the research on {@link IParser} implementations 
 * at startup. We just want to store the different parsers available in Quartet for further 
 * requests. 
 * 
 *
 * 
 */
public class ParserPlugin extends VariablePlugin<IParser<?>> {
	
	/** Serial version UID */
	private static final long serialVersionUID = -4777169580395359107L;

	/** Default constructor */
	public ParserPlugin() {
		// Each parser is stored under its key. The scalar and vector parsers share keys such as
		// "long" and "string".
		add(new DateParser());
		add(new DateTimestampParser());
		add(new DoubleParser());
		add(new FloatParser());
		add(new LongParser());
		add(new IntegerParser());
		add(new IntParser());
		add(new StringParser());
		add(new ShortParser());
		add(new BooleanParser());
		add(new DoubleVectorParser());
		add(new FloatVectorParser());
		add(new IntegerVectorParser());
		add(new ObjectVectorParser());
		add(new IntVectorParser());
		add(new BooleanVectorParser());
		add(new LongVectorParser());
		add(new StringVectorParser());
	}
	
}
