/*
 * Process-wide singleton queue that keeps frames in arrival order and bounds the time span they
 * cover; RtmpSendThread polls its audio frames from it through pollNow. push ignores null, trims
 * old frames and releases each one it drops, then appends the new frame.
 */
package com.cydarex.clientsdk.frame;

import com.cydarex.clientsdk.pool.PooledFrame;
import com.cydarex.clientsdk.util.FrameQueue;
import com.cydarex.clientsdk.util.Logger;

public final class FrameRecycler extends FrameQueue
{
	private static FrameRecycler ifc = new FrameRecycler();

	private FrameRecycler()
	{
		super();
	}

	public static FrameRecycler getInstance()
	{
		return ifc;
	}

	@Override
	protected final void push(PooledFrame frameData)
	{
		if (null == frameData) {
			return;
		}

		// 队列跨度过长时丢弃最早的帧
		if (!frames.isEmpty()) {
			PooledFrame firstData = frames.get(0);
			long timeDiff = frameData.getTimestamp() - firstData.getTimestamp();
			final long maxDuration = 10000L;
			// Trimming starts only when the new frame is more than 10000 newer than the head, and
			// then continues until the span is at most 8000. Example: head 0, then 2000 and 6000,
			// new frame 11000: 0 and 2000 are dropped and 6000 stays.
			if (timeDiff > maxDuration) {
				Logger.info("recycleData,  frameData=%d,firstData=%d", frameData.getTimestamp(),
						firstData.getTimestamp());
				frames.remove(0).release();

				final long holdDuration = 8000L;
				while (!frames.isEmpty()) {
					PooledFrame nextData = frames.get(0);
					long nextTimeDiff = frameData.getTimestamp() - nextData.getTimestamp();
					if (nextTimeDiff > holdDuration) {
						frames.remove(0).release();
					} else {
						break;
					}
				}
			}
		}
		frames.add(frameData);
	}
}
