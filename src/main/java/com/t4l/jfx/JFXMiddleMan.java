/*
 * A setter hook whose body is empty.
 */
package com.t4l.jfx;

public class JFXMiddleMan {
	public static void setIgnoreJFX(boolean ignore) {}
}
