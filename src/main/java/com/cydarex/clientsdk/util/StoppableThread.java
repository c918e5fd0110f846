/*
 * Base thread whose subclasses loop while running is true; cancel clears it and wakes any pause
 * waiting on this thread's monitor.
 */
package com.cydarex.clientsdk.util;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StoppableThread extends Thread {

	protected AtomicBoolean running = new AtomicBoolean(true);

	protected final synchronized void pause(long timeout) {
		try {
			wait(timeout);
		} catch (Exception e) {
			Logger.info(e);
		}
	}

	public final synchronized void cancel() {
		this.running.set(false);
		notifyAll();
	}
}
