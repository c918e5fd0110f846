/*
 * Singleton buffer of raw PCM frames between capture and the AAC encoder. It is capped so that at
 * 6 or more frames the oldest half is released before the new frame is added.
 */
package com.cydarex.clientsdk.frame.encode;

import com.cydarex.clientsdk.pool.PooledFrame;
import com.cydarex.clientsdk.util.FrameQueue;
import com.cydarex.clientsdk.util.Logger;

public final class AudioFrameQueue extends FrameQueue {
	
	private static AudioFrameQueue INSTANCE = new AudioFrameQueue() ;

	private AudioFrameQueue() {
	}

	public static AudioFrameQueue getInstance() {
		return INSTANCE ;
	}

	@Override
	protected final void push(PooledFrame frame) {
		if (frame != null) {
			int size = frames.size();
			if (size < 6) {
				frames.add(frame);
			} else {
				Logger.infoFormat("list full, size=%d", size);
				// Example: 6 queued frames lose the 3 oldest, then the new one is added, leaving
				// 4.
				for (int i = 0; i < size / 2; i++) {
					frames.remove(0).release();
				}
				frames.add(frame);
			}
		}
	}

}
