package com.t4l.io;

import java.io.File;

public class SessionManager {
	private static File sessionFolder;

	/** The folder for this user, program and version under java.io.tmpdir, made when missing. */
	public static void initialize(String appName, float version, boolean b) {
		sessionFolder = new File(System.getProperty("java.io.tmpdir"), appName + " " + version + " " + System.getProperty("user.name"));
		sessionFolder.mkdirs();
	}

	public static File getSessionFolder() {
		return sessionFolder;
	}
}
