package com.t4l.visual.text;

public class TextRules {
	private static TextRules defaultRules;

	public static void setDefault(TextRules rules) {
		defaultRules = rules;
	}
}
