package com.t4l.io;

/** Stand-in: no app sandbox on this machine, so there are no violations to check. */
public class Sandbox {
	public static void continuouslyCheckViolationsIfRequested() {}
}
