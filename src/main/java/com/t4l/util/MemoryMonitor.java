/*
 * An initialize hook whose body is empty.
 */
package com.t4l.util;

public class MemoryMonitor {
	public static void initialize() {}
}
