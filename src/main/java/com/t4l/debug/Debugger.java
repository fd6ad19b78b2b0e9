/*
 * Holds a process-wide debugging flag, set from the launch arguments.
 */
package com.t4l.debug;

public class Debugger {
	private static boolean debugging = false;

	public static boolean isDebugging() {
		return debugging;
	}

	public static void setDebugging(boolean b) {
		debugging = b;
	}
}
