/*
 * Detects the operating system once from the lowercased os.name and gives the minimum Windows and
 * Mac versions as major and minor numbers, which Application.checkOSRequirements compares.
 */
package com.t4l;

public class OSTricks {
	private static final String OS = System.getProperty("os.name").toLowerCase();
	public static final boolean usingLinux = OS.contains("linux");
	public static final boolean usingMac = OS.contains("mac");
	public static final boolean usingWindows = OS.contains("windows");

	public enum OperatingSystem {
		MAC_10_4(10, 4), WIN_XP(5, 1);

		public final int major, minor;

		OperatingSystem(int major, int minor) {
			this.major = major;
			this.minor = minor;
		}
	}
}
