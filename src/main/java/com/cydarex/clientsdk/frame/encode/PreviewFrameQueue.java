/*
 * Singleton buffer of camera preview frames waiting for the video encoder. At 6 or more frames it
 * releases the frames at even positions and keeps the odd ones, so drops are spread across the
 * backlog rather than cut from one end.
 */
package com.cydarex.clientsdk.frame.encode;

import com.cydarex.clientsdk.pool.PooledFrame;
import com.cydarex.clientsdk.util.FrameQueue;
import com.cydarex.clientsdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class PreviewFrameQueue extends FrameQueue {
	
	private static PreviewFrameQueue INSTANCE = new PreviewFrameQueue() ;

	private PreviewFrameQueue() {
	}

	public static PreviewFrameQueue getInstance() {
		return INSTANCE ;
	}
	
	@Override
	protected final void push(PooledFrame frame) {
		if (frame != null) {
			
			if (frames.size() >= 6) {
				
				Logger.infoFormat("list full, size=%d", frames.size()) ;
				
				List<PooledFrame> allframes = new ArrayList<PooledFrame>(frames) ;
				frames.clear() ;
				
				int i = 0 ;
				while (!allframes.isEmpty()) {
					PooledFrame theframe = allframes.remove(0) ;
					// Example: 6 frames keep positions 1, 3 and 5, and after the add the queue
					// holds 4.
					if ((i & 1) == 0) {
						theframe.release() ;
					} else {
						frames.add(theframe) ; 
					}
					
					i ++ ;
				}
			}
			
			frames.add(frame);
		}
	}

}
