/*
 * Loads one properties file into the shared roaming instance and reads typed values from it,
 * falling back to defaults.
 */
package com.t4l.prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PreferenceManager {
	public static PreferenceManager roaming;
	private final Properties properties = new Properties();

	/** Reads the properties file of that name in the user's home; a missing file is fine. */
	public static void initialize(String prefsName, String secondName) {
		// roaming is replaced on every call and is null until the first call, so the getters need
		// initialize to run first.
		roaming = new PreferenceManager();
		try( InputStream in = new FileInputStream( new File(System.getProperty("user.home"), prefsName) ) ) {
			roaming.properties.load(in);
		} catch(IOException e) {}
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		String value = properties.getProperty(key);
		// parseBoolean gives true only for "true" in any letter case; "yes" or "1" give false, not
		// the default.
		return value == null ? defaultValue : Boolean.parseBoolean( value.trim() );
	}

	public int getInt(String key, int defaultValue) {
		String value = properties.getProperty(key);
		// The value is trimmed, so " 800 " gives 800; a non-numeric value throws
		// NumberFormatException.
		return value == null ? defaultValue : Integer.parseInt( value.trim() );
	}
}
