/*
 * Holds the default recording quality level, two.
 */
package com.t4l.prefs.options;

public class SoundRecordingOption {
	public static int DEFAULT_QUALITY = 2;
}
