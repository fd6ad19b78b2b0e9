/*
 * An initialize hook whose body is empty.
 */
package com.t4l.io;

public class MiscIO {
	public static void initialize() {}
}
