/*
 * Pooled camera preview frame of type 4. obtain reuses a pooled instance or allocates a new one,
 * and release returns it. obtainBuffer supplies buffers of the requested size for the camera's
 * callback queue.
 */
package com.cydarex.clientsdk.frame.encode;

import com.cydarex.clientsdk.pool.FramePool;
import com.cydarex.clientsdk.pool.PooledFrame;

/**
 * 摄像头预览的视频帧，使用内存池管理
 */
public final class VideoFrame extends PooledFrame {

	private static FramePool<VideoFrame> POOL = new FramePool<VideoFrame>(6, 1);

	private VideoFrame() {
		frameType = 4;
	}

	public static VideoFrame obtain() {
		VideoFrame result = POOL.release();
		if (result == null) {
			result = new VideoFrame();
		}

		return result;
	}

	public static byte[] obtainBuffer(int size) {
		return POOL.obtainBuffer(size);
	}

	public static void clearPool() {
		POOL.clear();
	}

	@Override
	public final void release() {
		POOL.recycle(this);
	}

}
