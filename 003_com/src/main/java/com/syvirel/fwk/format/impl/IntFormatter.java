package com.syvirel.fwk.format.impl;

import java.util.Locale;

/**
 * Only the type key and toString differ; all number formatting is inherited unchanged.
 */
public class IntFormatter extends NumberFormatter {

    /** serialVersionUID */
	protected final static long serialVersionUID = 65421332846231L;
	
	/** Type of Formatter */
    public static final String TYPE = "INT"; 

    /**
     * Constructor.
     *
     * @param l The formatting locale.
     */
    public IntFormatter(Locale l) {
        super(l);
    }

    /**
     * Constructor.
     *
     * @param l The formatting locale.
     * @param p The number format pattern.
     */
    public IntFormatter(Locale l, String p) {
        super(l, p);
    }


    @Override
    public String toString() {
        return "Int Formatter";
    }

    @Override
    public String getType() {
        // Matches the "INT" key registered in FormatterExtendedPlugin.
        return TYPE;
    }


}
