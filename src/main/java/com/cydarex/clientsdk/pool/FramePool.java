/*
 * Bounded pool that keeps spare frame objects and byte buffers in separate sets, each capped at
 * maxFrames, and drops any extras. recycle strips a frame's buffer and stores both, obtainBuffer
 * hands out a buffer of at least the requested size, and release hands out a stored frame or null.
 */
package com.cydarex.clientsdk.pool;

import com.cydarex.clientsdk.util.Logger;

import java.util.HashSet;
import java.util.Set;

public final class FramePool<T extends PooledFrame>
{
	private Set<T> frames = new HashSet<T>();
	private Set<byte[]> buffers = new HashSet<byte[]>();
	private int maxFrames = 100;
	private int bufferSize = 1024;

	public FramePool(int maxFrames, int bufferSize)
	{
		this.maxFrames = maxFrames;
		this.bufferSize = bufferSize;
	}

	public final synchronized void clear()
	{
		frames.clear();
		buffers.clear();
	}

	public final synchronized void recycle(T frameData)
	{
		if (null == frameData) {
			Logger.warn("frameData is null");
			return;
		}

		if (frames.contains(frameData)) {
			Logger.error(new PoolException("ERROR,frameData obj conflict"));
			return;
		}

		byte[] dataBuf = frameData.getData();
		if (dataBuf != null) {
			frameData.setData(null);

			// A buffer that is already pooled is logged, and the frame is then not stored either.
			if (buffers.contains(dataBuf)) {
				Logger.error(new PoolException("ERROR,dataBuf conflict"));
				return;
			}

			if (buffers.size() < maxFrames) {
				buffers.add(dataBuf);
			}
		}

		if (frames.size() < maxFrames) {
			frames.add(frameData);
		}
	}

	public final synchronized byte[] obtainBuffer(int minSize)
	{
		if (buffers.isEmpty()) {
			// With an empty pool, the larger of minSize and bufferSize is allocated, so a request
			// for 600 against 1024 gives 1024 bytes.
			int newBufSize = minSize < bufferSize ? bufferSize : minSize;
			return new byte[newBufSize];
		}

		byte[] buf = buffers.iterator().next();
		buffers.remove(buf);

		// A pooled buffer that is too small is discarded rather than returned to the set, and an
		// exact-size buffer is made instead.
		if (buf.length < minSize) {
			return new byte[minSize];
		}
		return buf;
	}

	public final synchronized T release()
	{
		if (frames.isEmpty()) {
			return null;
		} else {
			T frameData = frames.iterator().next();
			frames.remove(frameData);
			return frameData;
		}
	}
}
