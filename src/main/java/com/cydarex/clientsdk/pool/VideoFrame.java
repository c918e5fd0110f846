package com.cydarex.clientsdk.pool;

/**
 * Pooled video frame, marked with frame type 3 at construction. Instances come only from obtain().
 */
public final class VideoFrame extends PooledFrame
{
	private static FramePool<VideoFrame> framePool = new FramePool<VideoFrame>(100, 500);

	private VideoFrame()
	{
		frameType = 3;
	}

	public static VideoFrame obtain(int dataBufSize)
	{
		// The pool hands back a recycled frame, or null when it is empty, in which case a new one
		// is made.
		VideoFrame videoFrame = framePool.release();
		if (null == videoFrame) {
			videoFrame = new VideoFrame();
		}
		videoFrame.data = framePool.obtainBuffer(dataBufSize);
		// The caller receives the frame with one reference and must call release() once when done.
		videoFrame.retain();
		return videoFrame;
	}

	public static void clearPool()
	{
		framePool.clear();
	}

	@Override
	public final void release()
	{
		// Only the last release returns the frame and its buffer to the pool.
		if (refCount.decrementAndGet() == 0) {
			framePool.recycle(this);
		}
	}
}
