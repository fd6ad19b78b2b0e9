package com.t4l.io;

/** Stand-in: no iPhoto library on this machine, so it is never available. */
public class IPhotoUtilities {
	public static boolean isIPhotoAvailable() {
		return false;
	}

	public static void initialize(boolean b) {}
}
