/*
 * Reports a throwable by printing its stack trace to standard error.
 */
package com.t4l.error;

public class ErrorManager {
	public static void println(Throwable t) {
		t.printStackTrace(System.err);
	}
}
