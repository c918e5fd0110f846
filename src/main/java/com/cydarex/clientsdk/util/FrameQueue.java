package com.cydarex.clientsdk.util;

import com.cydarex.clientsdk.pool.PooledFrame;

import java.util.LinkedList;
import java.util.List;

/**
 * Every method that touches frames locks this object, and offer wakes takers waiting in pollFrame.
 * Subclasses decide the capacity and retention policy in push.
 */
public abstract class FrameQueue
{

	protected List<PooledFrame> frames = new LinkedList<PooledFrame>();

	public final synchronized void offer(PooledFrame frame) {
		push(frame);
		notifyAll();
	}

	/**
	 * Clear all frames in the queue, and all of them will be released.
	 */
	public final synchronized void clear() {
		List<PooledFrame> frames = this.frames;
		while (!frames.isEmpty()) {
			frames.remove(0).release();
		}
	}

	protected abstract void push(PooledFrame frame);

	public final synchronized PooledFrame takeFrame(long timeout) {
		return pollFrame(timeout);
	}

	public final synchronized PooledFrame pollNow() {
		return poll();
	}

	/**
	 * Frames taken out are handed to the caller without being released; the caller owns them.
	 */
	protected PooledFrame poll() {
		return this.frames.isEmpty() ? null : this.frames.remove(0);
	}

	/**
	 * Waits at most once, and a notify or a spurious wake-up can still return null. A timeout of 0
	 * waits until notified.
	 */
	protected PooledFrame pollFrame(long timeout) {
		if (this.frames.isEmpty()) {
			try {
				wait(timeout);
			} catch (Exception e) {
				// ignored: an empty queue simply yields null below
			}
		}
		return this.frames.isEmpty() ? null : this.frames.remove(0);
	}

	/**
	 * Discard from specify index, and count represent how many frames to discard.
	 */
	protected final void discardRange(int from, int count) {
        // Discard frames
        List<PooledFrame> allFrame = new LinkedList<PooledFrame>(this.frames);

        this.frames.clear();

        int idx = 0;
        while (!allFrame.isEmpty()) {
            PooledFrame f = allFrame.remove(0);
            if (idx >= from && idx < from + count) {
                f.release();
            } else {
                this.frames.add(f);
            }
            idx++;
        }
    }
}
