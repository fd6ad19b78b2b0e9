package com.t4l.awt;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;

public class FontUtilities {
	private static Font defaultFont = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

	/** The family at 12 pt, or the default sans-serif when it is not installed. */
	public static Font findFont(String name) {
		if( !Arrays.asList( GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames() ).contains(name) )
			name = Font.SANS_SERIF;
		return new Font(name, Font.PLAIN, 12);
	}

	public static Font getDefaultFont() {
		return defaultFont;
	}

	public static void setDefaultFont(Font font) {
		defaultFont = font;
	}
}
