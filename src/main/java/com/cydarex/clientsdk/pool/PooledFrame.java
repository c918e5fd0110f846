/*
 * Base for pooled media frames, holding a buffer, its valid size, a frame type, a timestamp and a
 * reference counter. retain increments the counter and returns the frame for chaining; release is
 * left to subclasses.
 */
package com.cydarex.clientsdk.pool;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class PooledFrame
{
	protected AtomicInteger refCount = new AtomicInteger();
	protected byte[] data = null;
	/**
	 * Valid byte count, which can be less than data.length because pooled buffers may be larger
	 * than requested.
	 */
	private int size = 0;
	protected int frameType = 0;
	private long timestamp = 0;

	public final void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public final void setData(byte[] data)
	{
		this.data = data;
	}

	public abstract void release();

	public final void setSize(int size)
	{
		this.size = size;
	}

	public final PooledFrame retain()
	{
		refCount.incrementAndGet();
		return this;
	}

	public final void setFrameType(int frameType)
	{
		this.frameType = frameType;
	}

	public final byte[] getData()
	{
		return data;
	}

	public final int getSize()
	{
		return size;
	}

	public final int getFrameType()
	{
		return frameType;
	}

	public final long getTimestamp()
	{
		return timestamp;
	}
}
