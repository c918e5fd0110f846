/*
 * Singleton queue of audio frames that RecordThread drains. push drops frames below the 210
 * already held by releasing the oldest first, and it retains each frame it stores.
 */
package com.cydarex.clientsdk.record;

import com.cydarex.clientsdk.pool.PooledFrame;
import com.cydarex.clientsdk.util.FrameQueue;

public final class AudioFrameQueue extends FrameQueue
{
	private static AudioFrameQueue instance = new AudioFrameQueue();
	private AudioFrameQueue() {}
	public static AudioFrameQueue getInstance() {
		return instance;
	}
	@Override
	protected final void push(PooledFrame frame) {
		if (frame == null) {
			return;
		}
		if (this.frames.size() >= 210) {
			this.frames.remove(0).release();
		}
		frame.retain();
		this.frames.add(frame);
	}
}
