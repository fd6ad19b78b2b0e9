/*
 * A unit of work for JobManager; a higher priority runs sooner, and the default is zero.
 */
package com.t4l.job;

public abstract class Job {
	public abstract void run();

	public int getPriority() {
		return 0;
	}
}
