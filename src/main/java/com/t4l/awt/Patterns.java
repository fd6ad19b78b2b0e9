/*
 * An initialize hook whose body is empty.
 */
package com.t4l.awt;

public class Patterns {
	public static void initialize() {}
}
