/*
 * Video encoder that paces camera preview frames to the configured rate. It then encodes them on
 * its own thread. onPreviewFrame drops callbacks that map to an already used frame slot and queues
 * the rest in PreviewFrameQueue. run takes those frames and encodes them natively, copying each
 * output into an EncodedVideoFrame. Native type 2 is marked as a key frame (1) and anything else
 * as type 2. The frame is offered to the record queue when sending and always to the network
 * VideoFrameQueue.
 */
package com.cydarex.clientsdk.frame.encode;

import android.hardware.Camera;
import android.os.Process;

import com.cydarex.clientsdk.bean.MediaInfo;
import com.cydarex.clientsdk.pool.EncodedVideoFrame;
import com.cydarex.clientsdk.pool.PooledFrame;
import com.cydarex.clientsdk.frame.VideoFrameQueue;
import com.cydarex.clientsdk.jni.CydarexLiveJni;
import com.cydarex.clientsdk.message.MessageBroadcaster;
import com.cydarex.clientsdk.util.Logger;
import com.cydarex.clientsdk.util.StorageUtils;

/**
 * 视频编码器，以设定的视频帧率进行平均的编码，而不是回调几帧编码一帧
 */
public final class VideoEncodeThread extends VideoEncoderBase {

	/**
	 * The initializer runs after the base constructor has set mediaInfo. 25 fps gives 40.0 ms.
	 */
	private volatile double frameIntervalMs   = 1000.0/mediaInfo.videoFrameRate;
	private volatile long firstFrameTime      = -1;
	private volatile long lastFrameIndex      = -1;
	private volatile byte[]                    encodeBuffer = null;        // 在进行h264编码的过程中，是一帧一帧进行编码


	public VideoEncodeThread(long startTimeMs, MediaInfo mediaInfo) {
		super(startTimeMs, mediaInfo);
		// Applies to the thread calling the constructor; run sets its own priority again.
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
		// 1.5 bytes per destination pixel; 1280×720 gives 1382400 bytes.
		encodeBuffer = new byte[(mediaInfo.videoDstWidth * mediaInfo.videoDstHeight * 3)/2];
	}

	@Override
	public final void onPreviewFrame(byte[] data, Camera camera) {
		long timediff = StorageUtils.uptimeMillis() - startTimeMs;
		if(!running.get() || !encoding.get()){
			// The buffer goes straight back so the camera keeps delivering callbacks.
			camera.addCallbackBuffer(data);
			return;
		}

		if(firstFrameTime < 0){
			firstFrameTime = timediff;
		}

		//根据回调函数的触发时间，将对应的时间转换为到当前的帧时间
		long curFrameIndex = Math.round((timediff - firstFrameTime) / frameIntervalMs);
		if(curFrameIndex <= lastFrameIndex){
			camera.addCallbackBuffer(data);
			return;
		}else{
			lastFrameIndex = curFrameIndex;
		}

		// data now belongs to the queued frame, so the camera gets a fresh pool buffer of the same
		// length.
		camera.addCallbackBuffer(VideoFrame.obtainBuffer(data.length));
		{
			VideoFrame frame = VideoFrame.obtain();
			frame.setData(data);
			frame.setSize(data.length);
			frame.setTimestamp(timediff);

			PreviewFrameQueue.getInstance().offer(frame);
		}
	}

	@Override
	public final void run() {
		Logger.info("called");
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);

		long videoEncoder = 0L;
		int[] outInfo     = new int[2];
		int[] outFrameType = new int[2];
		long[] timestamp   = new long[2];

		videoEncoder = CydarexLiveJni.initVideoEncoder(mediaInfo.screenRotation,
				mediaInfo.videoSrcWidth,
				mediaInfo.videoSrcHeight,
				mediaInfo.videoDstWidth,
				mediaInfo.videoDstHeight,
				mediaInfo.videoFrameRate,
				mediaInfo.videoBitRate);
		if(0 == videoEncoder) {
			Logger.error("CydarexLiveJni.initVideoEncoder failed");
			MessageBroadcaster.broadcastWhat(9999001);
			return;
		}

		while (running.get()) {
			PooledFrame frameData = PreviewFrameQueue.getInstance().takeFrame(10);
			if (frameData == null) {
				continue;
			}

			// Frames queued while encoding is off are released without encoding.
			if (!encoding.get()) {
				frameData.release();
				continue;
			}

			//编码视频数据，编码器可能会缓存部分帧
			outInfo[0] = encodeBuffer.length;
			outFrameType[0] = 3;
			timestamp[0] = frameData.getTimestamp();

			int result = CydarexLiveJni.encodeVideoFrame(videoEncoder,
					frameData.getData(),
					frameData.getSize(),
					encodeBuffer,
					outInfo,
					outFrameType,
					timestamp);

			//释放掉videoSource
			frameData.release();

			if (result != 0) {
				Logger.error("CydarexLiveJni.encodeVideoFrame failed");
				// A nonzero result stops the loop, which closes the encoder.
				break;
			} else {
				if (outInfo[1] == 0) {
					Logger.info("CydarexLiveJni.encodeVideoFrame,cache this frame");
					continue;
				}

				PooledFrame pooledFrame = EncodedVideoFrame.obtain(outInfo[1]);
				// encodeBuffer is reused on every pass, so the output must be copied out before
				// the next encode.
				System.arraycopy(encodeBuffer, 0, pooledFrame.getData(), 0, outInfo[1]);
				pooledFrame.setSize(outInfo[1]);
				pooledFrame.setTimestamp(timestamp[1]);
				if (outFrameType[1] == 2) {
					pooledFrame.setFrameType(1);
				} else {
					pooledFrame.setFrameType(2);
				}

				// The same pooledFrame object goes to both queues.
				if(sending.get()){
					com.cydarex.clientsdk.record.VideoFrameQueue.getInstance().offer(pooledFrame);
				}

				VideoFrameQueue.getInstance().offer(pooledFrame);
			}
		}

		//释放掉视频编码器
		if (0L != videoEncoder)
			CydarexLiveJni.closeVideoEncoder(videoEncoder);
	}

}
