/*
 * Pooled microphone PCM frame of type 5. obtain reuses a pooled instance when POOL.release returns
 * one and otherwise allocates a new one. release hands the frame back to the pool, and
 * obtainBuffer supplies 2048-byte buffers.
 */
package com.cydarex.clientsdk.frame.encode;

import com.cydarex.clientsdk.pool.FramePool;
import com.cydarex.clientsdk.pool.PooledFrame;

/**
 * 麦克风采集的音频帧，使用内存池管理
 */
public final class AudioFrame extends PooledFrame {

	private static FramePool<AudioFrame> POOL = new FramePool<AudioFrame>(6, 1);

	private AudioFrame() {
		frameType = 5;
	}

	public static AudioFrame obtain() {
		AudioFrame result = POOL.release();
		if (result == null) {
			result = new AudioFrame();
		}

		return result;
	}

	public static byte[] obtainBuffer() {
		return POOL.obtainBuffer(2048);
	}

	public static void clearPool() {
		POOL.clear();
	}

	@Override
	public final void release() {
		POOL.recycle(this);
	}

}
