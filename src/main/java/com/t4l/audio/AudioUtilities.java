/*
 * Holds a medium-quality constant and a list of readable audio types, empty until set.
 */
package com.t4l.audio;

public class AudioUtilities {
	public static final int VALUE_QUALITY_MED = 1;
	private static String[] readableTypes = new String[0];

	public static void initialize() {}

	public static void setReadableTypes(String[] types) {
		readableTypes = types;
	}
}
