package com.t4l.io;

import java.io.File;

public class FileManager {
	private static File applicationFolder;

	/** Makes the application folder in the user's home when missing; false when it can't be made or written. */
	public static boolean initialize(String appName) {
		applicationFolder = new File(System.getProperty("user.home"), appName);
		applicationFolder.mkdirs();
		return applicationFolder.isDirectory() && applicationFolder.canWrite();
	}

	public static File getApplicationFolder() {
		return applicationFolder;
	}
}
