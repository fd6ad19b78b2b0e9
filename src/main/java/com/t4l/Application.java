/*
 * Starts a document program and holds the settings its screens share. A subclass supplies
 * makeFrame, which must set frame, because the queued opening job reads frame later. initialize
 * stores the first instance in runtimeInstance, and waitForFirstInstance polls for it every 50 ms
 * so another thread can wait until it exists. Each static check method compares one limit (Java
 * version, OS version, physical memory or screen size) and shows one information message for each
 * unmet limit. The program keeps running after such a message.
 */
package com.t4l;

import com.t4l.debug.Debugger;
import com.t4l.doc.DocumentFrame;
import com.t4l.error.ErrorManager;
import com.t4l.job.Job;
import com.t4l.job.JobManager;
import com.t4l.swing.MessageDialog;
import com.t4l.util.Strings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public abstract class Application {
	/**
	 * Volatile because waitForFirstInstance polls it from other threads; only the first initialize
	 * call sets it, and later instances leave it alone.
	 */
	public static volatile Object runtimeInstance;
	public static Color lightPanel, inspectorBackground, inspectorLabelBackground, workspaceBackground;
	public static Color SPLASH_SCREEN_TEXT_COLOR;
	public static boolean SPLASH_SCREEN_CENTER_TEXT;
	public static GridBagConstraints ABOUT_DIALOG_BODY_TEXT_CONSTRAINTS, ABOUT_DIALOG_LINK_CONSTRAINTS;
	public static float ABOUT_DIALOG_BODY_TEXT_ALIGNMENT;

	private static String applicationName;
	private static float applicationVersion;

	public DocumentFrame frame;

	protected abstract void makeFrame();

	/**
	 * The documents are opened on the event thread by an initializer job, once the thread that
	 * started the program (and registers the document filters) is done.
	 */
	protected void initialize(final String[] args, final boolean showImmediately) {
		if( runtimeInstance == null )
			runtimeInstance = this;
		makeFrame();
		// Null when called on the event thread, since a join on that thread would never return and
		// the documents would never open.
		final Thread starter = SwingUtilities.isEventDispatchThread() ? null : Thread.currentThread();
		JobManager.initializer.addJob( new Job() {
			@Override
			public void run() {
				try {
					// If interrupted while waiting, the job stops waiting and opens the documents
					// anyway.
					if( starter != null )
						starter.join();
				} catch(InterruptedException e) { Thread.yield(); }
				SwingUtilities.invokeLater( new Runnable() { public void run() {
					for( String arg : args ) {
						// Arguments starting with a dash are options such as -debug, not files.
						if( !arg.startsWith("-") )
							frame.open(new File(arg));
					}
					if( showImmediately )
						showFrame(frame);
				}});
			}
		});
	}

	public static void setApplication(String name, String initials, String creator, float version) {
		applicationName = name;
		applicationVersion = version;
	}

	public static String getApplicationName() {
		return applicationName;
	}

	public static float getApplicationVersion() {
		return applicationVersion;
	}

	public static String[] createStringArguments(File[] files) {
		String[] args = new String[files.length];
		for( int i = 0; i < files.length; i++ )
			args[i] = files[i].getAbsolutePath();
		return args;
	}

	public static void waitForFirstInstance() {
		while( runtimeInstance == null ) {
			try { Thread.sleep(50); } catch(InterruptedException e) { Thread.yield(); }
		}
	}

	public static void showFrame(final Window w) {
		// From another thread it reposts itself to the event thread and returns at once, before
		// the window is shown.
		if( !SwingUtilities.isEventDispatchThread() ) {
			SwingUtilities.invokeLater( new Runnable() { public void run() { showFrame(w); } } );
			return;
		}
		w.pack();
		// Comes after pack so the final size is known; a null argument centres the window on the
		// screen.
		w.setLocationRelativeTo(null);
		w.setVisible(true);
		w.toFront();
	}

	public static void initializeDebugger(String[] args) {
		Debugger.setDebugging( Arrays.asList(args).contains("-debug") );
	}

	public static void setLookAndFeel() {
		try {
			UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
		} catch(Exception e) {
			ErrorManager.println(e);
		}
	}

	public static void checkProfiler() {
		for( String arg : ManagementFactory.getRuntimeMXBean().getInputArguments() ) {
			if( arg.startsWith("-agentlib") || arg.startsWith("-agentpath") || arg.startsWith("-javaagent") )
				System.out.println("Profiling agent: " + arg);
		}
	}

	public static void profileEnvironment() {
		System.out.println("Java " + System.getProperty("java.version") + ", " + System.getProperty("os.name") + " " + System.getProperty("os.version")
				+ ", memory " + Runtime.getRuntime().maxMemory() / (1024 * 1024) + " MB, screen " + Toolkit.getDefaultToolkit().getScreenSize());
	}

	public static void checkOSRequirements(float java, OSTricks.OperatingSystem mac, OSTricks.OperatingSystem windows, String name) {
		// Compares the specification version as a float: "1.8" gives 1.8 and "17" gives 17.0, so a
		// requirement of 1.8 is met by both.
		if( Float.parseFloat( System.getProperty("java.specification.version") ) < java )
			showRequirement(name, "Java " + java);
		OSTricks.OperatingSystem os = OSTricks.usingMac ? mac : OSTricks.usingWindows ? windows : null;
		if( os != null ) {
			String[] v = (System.getProperty("os.version") + ".0").split("\\.");
			int major = Integer.parseInt(v[0]), minor = Integer.parseInt(v[1]);
			if( major < os.major || (major == os.major && minor < os.minor) )
				showRequirement(name, os.name());
		}
	}

	public static void checkCPURequirements(int[] mac, int[] windows, String name, boolean b) {
		int[] min = OSTricks.usingMac ? mac : OSTricks.usingWindows ? windows : null;
		// Total physical memory in bytes is divided down to MB and compared with min[0]:
		// 8589934592 bytes gives 8192, so a minimum of 4096 is met. Systems that are neither Mac
		// nor Windows skip the check.
		if( min != null && ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getTotalMemorySize() / (1024 * 1024) < min[0] )
			showRequirement(name, min[0] + " MB");
	}

	public static void checkScreenRequirements(Object o, Dimension min, String name, boolean b1, boolean b2, boolean b3) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		if( screen.width < min.width || screen.height < min.height )
			showRequirement(name, min.width + "x" + min.height);
	}

	/**
	 * The text comes from the Application.requirement string with the name and minimum filled in;
	 * the dialog is modal and the caller carries on after it closes.
	 */
	private static void showRequirement(String name, String minimum) {
		MessageDialog.show(null, Strings.Get("Application.requirement", name, minimum), JOptionPane.INFORMATION_MESSAGE);
	}
}
