/*
 * Parses a decimal count of milliseconds since the epoch into a java.util.Date, registered as a
 * plugin under "dateTimestamp".
 */
package com.syvirel.fwk.format.impl;

import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.format.IParser;
import com.syvirel.fwk.types.impl.PluginValue;

import java.util.Date;

/**
 * Specific date parser using timestamps in ms from epoch as date or date &amp; time
 * representation.
 *
 */
public class DateTimestampParser extends PluginValue implements IParser<Date> {

    /** serialVersionUID */
	private static final long serialVersionUID = 3844016151989791822L;
    
	public static final String PLUGIN_KEY = "dateTimestamp";

    @Override
    public Object key() {
        return PLUGIN_KEY;
    }

    @Override
    public String description() {
        return "dateTimestamp parser";
    }

    @Override
    public Date parse(CharSequence sequence) throws NumberFormatException {
        // Empty input returns null, so a blank field means no date.
        if (sequence.length() == 0) {
            return null;
        }
        final Date date;
        try {
            // Long.parseLong accepts a sign, so negative values give dates before the epoch;
            // "86400000" gives one day after it.
            final long d = Long.parseLong(sequence.toString());
            date = new Date(d);
        } catch (NumberFormatException e) {
            // A NumberFormatException, for example from "12.5" or a value beyond long range, is
            // wrapped with the input and "timestamp" as message arguments.
            throw new QuartetRuntimeException(e, "composer", "EXC_DATE_PARSING",
                    new Object[] { sequence, "timestamp" });
        }

        return date;
    }

}
