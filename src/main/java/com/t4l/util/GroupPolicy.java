/*
 * A profile hook whose body is empty.
 */
package com.t4l.util;

public class GroupPolicy {
	public static void profile() {}
}
