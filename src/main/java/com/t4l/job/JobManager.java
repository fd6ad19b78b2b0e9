/*
 * The shared initializer instance creates its worker in its constructor; addJob only enqueues, and
 * jobs of equal priority have no set order.
 */
package com.t4l.job;

import com.t4l.error.ErrorManager;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

/** One daemon worker runs the queued jobs, highest priority first. */
public class JobManager {
	public static final JobManager initializer = new JobManager();

	private final PriorityBlockingQueue<Job> queue = new PriorityBlockingQueue<Job>(11, new Comparator<Job>() {
		// Sorted with larger priorities first: b minus a is negative when a is larger, so a goes
		// ahead.
		public int compare(Job a, Job b) { return b.getPriority() - a.getPriority(); }
	});

	private JobManager() {
		Thread t = new Thread("JobManager") {
			@Override
			public void run() {
				while( true ) {
					try {
						queue.take().run();
					} catch(Throwable e) {
						ErrorManager.println(e);
					}
				}
			}
		};
		// As a daemon, the worker does not keep the program running once other threads end.
		t.setDaemon(true);
		t.start();
	}

	public void addJob(Job job) {
		queue.add(job);
	}
}
