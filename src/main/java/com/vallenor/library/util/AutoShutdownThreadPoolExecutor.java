/*
 * Counts tasks from execute until afterExecute, so a waiter can block until the count reaches zero
 * and then shut the pool down within one shared deadline.
 */
package com.vallenor.library.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A fixed pool that can be waited on until its work is done: running tasks may submit more, and
 * the pool shuts down once no task is running or queued.
 */
public class AutoShutdownThreadPoolExecutor extends ThreadPoolExecutor {

	/**
	 * Tasks submitted and not yet finished, guarded by this.
	 */
	private int pending;

	public AutoShutdownThreadPoolExecutor(int threads) {
		super(threads, threads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
	}

	public static AutoShutdownThreadPoolExecutor newFixedThreadPool(int threads) {
		return new AutoShutdownThreadPoolExecutor(threads);
	}

	@Override
	public void execute(Runnable command) {
		synchronized (this) {
			// The task is counted before it is queued, so a task that finishes at once cannot
			// bring the count to zero early.
			pending++;
		}
		try {
			super.execute(command);
		} catch (RuntimeException e) {
			// A rejected task never reaches afterExecute, so its count is undone here before the
			// exception is rethrown.
			finished();
			throw e;
		}
	}

	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		super.afterExecute(r, t);
		// This runs on the worker thread after every task, including a task that threw.
		finished();
	}

	private synchronized void finished() {
		if (--pending == 0) {
			notifyAll();
		}
	}

	/**
	 * Waits, within the timeout, until no task is pending, then shuts down and waits for the
	 * termination in what is left of it. False when the time ran out first.
	 */
	public boolean awaitAutoShutdownAndTermination(long timeout, TimeUnit unit) throws InterruptedException {
		final long deadline = System.nanoTime() + unit.toNanos(timeout);
		synchronized (this) {
			long left;
			// The wait sits in a loop because it can return early or spuriously, and the same
			// deadline then bounds awaitTermination.
			while (pending > 0 && (left = deadline - System.nanoTime()) > 0) {
				TimeUnit.NANOSECONDS.timedWait(this, left);
			}
		}
		shutdown();
		return awaitTermination(deadline - System.nanoTime(), TimeUnit.NANOSECONDS);
	}
}
