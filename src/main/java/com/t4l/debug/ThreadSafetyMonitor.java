/*
 * setStaticEDTPingInterval starts a daemon thread when no positive interval was set before. That
 * thread clears a shared flag, queues a task that sets it on the event thread, sleeps one interval
 * and prints to standard error if the flag is still clear.
 */
package com.t4l.debug;

import javax.swing.SwingUtilities;

/** Pings the event thread and reports when a ping is not answered within the interval. */
public class ThreadSafetyMonitor {
	private static volatile int interval;
	private static volatile boolean answered;

	public static synchronized void setStaticEDTPingInterval(int ms) {
		// Once a positive interval is set, later calls only change it, and the running thread uses
		// the new value on its next sleep.
		boolean started = interval > 0;
		interval = ms;
		if( started )
			return;
		Thread t = new Thread("EDT ping") {
			@Override
			public void run() {
				while( true ) {
					answered = false;
					SwingUtilities.invokeLater( new Runnable() { public void run() { answered = true; } } );
					try { Thread.sleep(interval); } catch(InterruptedException e) { return; }
					if( !answered )
						System.err.println("ThreadSafetyMonitor: the event thread did not answer within " + interval + " ms");
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}
}
