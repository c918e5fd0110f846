/*
 * Hands out audio frames from one static pool shared by every caller, and reference counting
 * decides when a frame goes back. obtain() takes a spare or new frame, fits it with a pool buffer
 * for the requested size and gives the caller one reference. release() recycles the frame at zero,
 * and clearPool empties the pool.
 */
package com.cydarex.clientsdk.pool;

/**
 * Pooled audio frame. Its buffers default to 20000 bytes, and frameType keeps its base default of
 * 0.
 */
public final class EncodedAudioFrame extends PooledFrame
{
    private static FramePool<EncodedAudioFrame> framePool = new FramePool<EncodedAudioFrame>(100,20000);

    /**
     * This is private, so frames exist only through obtain() and always start counted.
     */
    private EncodedAudioFrame(){

    }

    public static EncodedAudioFrame obtain(int dataBufSize)
    {
    	// Reuses a spare frame if the pool has one, otherwise allocates a new one.
    	EncodedAudioFrame audioFrame = framePool.release();
        if (null == audioFrame) {
            audioFrame = new EncodedAudioFrame();
        }
        audioFrame.data = framePool.obtainBuffer(dataBufSize);
        // The caller owns one reference and balances it with a single release().
        audioFrame.retain();
        return audioFrame;
    }

    public static void clearPool()
    {
        framePool.clear();
    }

    @Override
	public final void release()
    {
        // Only the release that brings the count to zero recycles the frame.
        if (refCount.decrementAndGet() == 0) {
            framePool.recycle(this);
        }
    }
}
