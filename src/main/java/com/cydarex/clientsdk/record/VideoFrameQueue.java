package com.cydarex.clientsdk.record;

import com.cydarex.clientsdk.pool.PooledFrame;
import com.cydarex.clientsdk.util.FrameQueue;

public final class VideoFrameQueue extends FrameQueue
{
	private static VideoFrameQueue instance = new VideoFrameQueue();
	private VideoFrameQueue() {}
	public static VideoFrameQueue getInstance() {
		return instance;
	}
	@Override
	protected final void push(PooledFrame frame) {
		if (frame == null) {
			return;
		}
		// Same 210-frame cap as the audio queue; the oldest frame is released on overflow.
		if (this.frames.size() >= 210) {
			this.frames.remove(0).release();
		}
		// Retained because the queue keeps a reference of its own; whoever takes the frame out
		// must release it.
		frame.retain();
		this.frames.add(frame);
	}
}
