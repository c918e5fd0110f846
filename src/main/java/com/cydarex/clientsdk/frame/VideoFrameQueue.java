/*
 * Singleton queue holding encoded video frames until they are sent over the network. push counts
 * each accepted frame, ages out stale data by timestamp, and while flushing drops every frame
 * until a key frame (type 1) arrives. poll and pollFrame take from the head and count sends.
 * computeSendRatio compares sends with pushes over each window, trims the backlog through
 * deleteFrames when the ratio falls below the SDK threshold, and then resets both counters.
 */
package com.cydarex.clientsdk.frame;

import com.cydarex.clientsdk.ClientSdk;
import com.cydarex.clientsdk.pool.PooledFrame;
import com.cydarex.clientsdk.util.FrameQueue;
import com.cydarex.clientsdk.util.Logger;

/**
 * 发送视频帧队列
 */
public final class VideoFrameQueue extends FrameQueue {
	
	private static VideoFrameQueue INSTANCE = new VideoFrameQueue() ;

	private VideoFrameQueue() {
	}

	public static VideoFrameQueue getInstance() {
		return INSTANCE ;
	}
	
	/**
	 * 从 begin 开始删除 size 个多余的数据帧，遇到关键帧时尽量保留关键帧
	 * @param begin 起始位置
	 * @param size 需要删除的帧数
	 */
	private void deleteFrames(int begin, int size) {
		// Looks for the first key frame at or after begin. Example with types [2,2,1,2,2,2], begin
		// 0 and size 4: the key frame is at 2 and diff is 2, so the method recurses with (3, 2).
		// No key frame follows, so flushing is set and discardRange(4, 2) runs. Back in the outer
		// call, discardRange(0, 2) runs.
		Logger.warnFormat("deleteFrameEx: begin=%d,size=%d", begin, size) ;
		if (size <= 0 || frames.size() <= 0) {
			return ;
		}
		
		int i = begin, keyFrameIndex = -1 ;
		// find key frame
		while (i < frames.size() && frames.get(i).getFrameType() != 1) {
			i ++ ;
		}
		
		//没有找到关键帧, ignore
		boolean isRemoveAllP = false;
		keyFrameIndex = i ;
		// No key frame remains, so flushing makes push drop frames until the next key frame
		// restores a decodable stream.
		if(keyFrameIndex >= frames.size()){
			isRemoveAllP = true;
			flushing = true;
		}
		
		int diff = keyFrameIndex - begin ;
		// if keyFrameIndex < size, delete [begin, keyFrameIndex) and [keyFrameIndex + 1, keyFrameIndex + 1 + size - diff)
		if (diff < size) {
			if(!isRemoveAllP){
				// Runs before discardRange(begin, diff), so the positions after the key frame have
				// not yet been shifted by the earlier removal.
				deleteFrames(keyFrameIndex + 1, size - diff);
			}
			discardRange(begin, diff);
		} else {
			// Enough frames lie before the key frame, so the size frames just ahead of it go and
			// the key frame stays. Example: begin 0, size 2, key at 5 gives discardRange(3, 2).
			discardRange(keyFrameIndex - size, size);
		}
		
		
	}
	
	//////// method for network send quality
	private volatile int pushCount = 0, sendCount = 0 ;
	/**
	 * Set by deleteFrames; cleared by push when a key frame arrives.
	 */
	private volatile boolean flushing = false;
	
	public final synchronized int computeSendRatio(int count) {
		int ratio = 100 ;
		// Fewer than 3 calls return 100 and leave the counters running.
		if (count < 3) {
			return ratio ;
		}
		
		try {

			if (pushCount != 0) {
				// Example: 50 pushed and 40 sent gives 80. With a threshold of 90 and at least 10
				// queued frames, deleteFrames(0, 10) trims the backlog.
				ratio = sendCount * 100 / pushCount ;
			}
			
			int threshold = ClientSdk.getNetworkSendQualityThreshold() ;
			if (ratio < threshold && frames.size() >= 10) {
				// 删除积压的 pushCount - sendCount 个帧
				Logger.infoFormat("count=%d ==> pushFrameCount=%d,sendFrameCount=%d,frameListSize=%d,ratio=%d,netSendQualityThresh=%d", count, 
					pushCount, sendCount, frames.size(), ratio, threshold) ;
				deleteFrames(0, pushCount - sendCount) ;
			}

			// Resetting starts a fresh measurement window for the next call.
			sendCount = pushCount = 0 ;
			
		} catch (Exception e) {
			Logger.error(e) ;
		}
		
		return ratio ;
	}

	@Override
	protected final PooledFrame pollFrame(long millis) {
		PooledFrame frame = null ;
		if (frames.isEmpty()) {
			try {
				// wait needs this queue's monitor, so the caller must hold it. An exception
				// returns null.
				wait(millis) ;
			} catch (Exception e) {
				Logger.error(e) ;
				return frame ;
			}
		}
		
		if (!frames.isEmpty()) {
			sendCount ++ ;
			frame = frames.remove(0) ;
		}
		
		return frame ;
	}

	@Override
	protected final void push(PooledFrame frame) {
		if (frame != null) {
			try {
				if (flushing) {
					if (frame.getFrameType() != 1) {
						frame.release();
						return;
					} else {
						flushing = false;
					}
				}

				if (!frames.isEmpty()) {
					//当前帧与队首帧相差超过5秒时，丢弃队首帧及其后直到下一个关键帧之前的帧
					if (frame.getTimestamp()
							- frames.get(0).getTimestamp() > 5000L) {
						Logger.warnFormat(
								"recycleData, frameData=%d,firstData=%d",
								frame.getTimestamp(), frames.get(0)
										.getTimestamp());
						frames.remove(0).release();
					    while (!frames.isEmpty() && frames.get(0).getFrameType() != 1) {
						  frames.remove(0).release();
					    }
					}
				}

				++pushCount;
				frames.add(frame);
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}

	@Override
	protected final PooledFrame poll() {
		PooledFrame frame = null ;
		try {
			if (!frames.isEmpty()) {
				++sendCount ;
				frame = frames.remove(0) ;
			}
		} catch (Exception e) {
			Logger.error(e) ;
		}
		
		return frame ;
	}

}
