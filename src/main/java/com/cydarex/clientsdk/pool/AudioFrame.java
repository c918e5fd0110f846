package com.cydarex.clientsdk.pool;

/**
 * Pooled audio frame. Its buffers default to 20000 bytes, and frameType keeps its base default of
 * 0.
 */
public final class AudioFrame extends PooledFrame
{
    private static FramePool<AudioFrame> framePool = new FramePool<AudioFrame>(100,20000);

    private AudioFrame(){

    }

    public static AudioFrame obtain(int dataBufSize)
    {
    	// Reuses a spare frame if the pool has one, otherwise allocates a new one.
    	AudioFrame audioFrame = framePool.release();
        if (null == audioFrame) {
            audioFrame = new AudioFrame();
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
