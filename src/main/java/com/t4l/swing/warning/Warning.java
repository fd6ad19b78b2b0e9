/*
 * Names a warning by two text keys: one for a single page, one for several.
 */
package com.t4l.swing.warning;

public class Warning {
	final String singlePageKey, multiplePagesKey;

	public Warning(String singlePageKey, String multiplePagesKey, boolean b) {
		this.singlePageKey = singlePageKey;
		this.multiplePagesKey = multiplePagesKey;
	}
}
