package com.t4l.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/** The strings the user sees; an unknown key returns the key. */
public class Strings {
	private static final ResourceBundle bundle = ResourceBundle.getBundle("com.t4l.util.Strings");

	public static String Get(String key, Object... args) {
		String s = bundle.containsKey(key) ? bundle.getString(key) : key;
		return args.length == 0 ? s : MessageFormat.format(s, args);
	}
}
