package com.t4l.io;

/** Stand-in: no iTunes library on this machine, so it is never available. */
public class ITunesUtilities {
	public static boolean isITunesAvailable() {
		return false;
	}

	public static void initialize(boolean b) {}
}
