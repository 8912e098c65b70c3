/*
 * Holds a Locale fixed at construction, readable by subclasses through the protected field and by
 * callers through getLocale.
 */
package com.syvirel.fwk.format.impl;

import java.io.Serializable;
import java.util.Locale;

public abstract class ALocalizable implements Serializable {
	
	/** serialVersionUID */
	private static final long serialVersionUID = 1804298340305345941L;

	protected final Locale locale;

	public ALocalizable(Locale l) {
		this.locale = l;
	}

	public Locale getLocale() {
		return locale;
	}

}
