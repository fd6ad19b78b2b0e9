/*
 * Holds whether inline spell checking starts on; initialize does nothing.
 */
package com.t4l.spell;

public class SpellCheck {
	public static boolean INLINE_SPELLCHECK_DEFAULT_ENABLED = true;

	public static void initialize() {}
}
