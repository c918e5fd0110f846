/*
 * Works like the audio frame, with a separate static pool of its own. obtain() reuses or builds a
 * frame, fits it with a pool buffer for the requested size and returns it holding one reference.
 * release() recycles the frame once every retained reference is dropped.
 */
package com.cydarex.clientsdk.pool;

/**
 * Pooled video frame, marked with frame type 3 at construction. Instances come only from obtain().
 */
public final class EncodedVideoFrame extends PooledFrame
{
	private static FramePool<EncodedVideoFrame> framePool = new FramePool<EncodedVideoFrame>(100, 500);

	private EncodedVideoFrame()
	{
		frameType = 3;
	}

	public static EncodedVideoFrame obtain(int dataBufSize)
	{
		// The pool hands back a recycled frame, or null when it is empty, in which case a new one
		// is made.
		EncodedVideoFrame videoFrame = framePool.release();
		if (null == videoFrame) {
			videoFrame = new EncodedVideoFrame();
		}
		videoFrame.data = framePool.obtainBuffer(dataBufSize);
		// The caller receives the frame with one reference and must call release() once when done.
		videoFrame.retain();
		return videoFrame;
	}

	/**
	 * Empties this pool only, because audio frames are pooled separately.
	 */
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
