/*
 * Sender thread that pushes encoded frames to an RTMP server through the native bindings. run
 * creates one native context, connects with retry, and sends stream metadata from a private copy
 * of the MediaInfo. It then interleaves video frames from VideoFrameQueue with audio frames from
 * FrameRecycler by timestamp. A failed send drops that frame and marks the link for reconnect, and
 * status codes are broadcast through MessageBroadcaster.
 */
package com.cydarex.clientsdk.frame;

import com.cydarex.clientsdk.ClientSdk;
import com.cydarex.clientsdk.message.MessageBroadcaster;
import com.cydarex.clientsdk.pool.PooledFrame;
import com.cydarex.clientsdk.bean.MediaInfo;
import com.cydarex.clientsdk.jni.CydarexLiveJni;
import com.cydarex.clientsdk.util.Logger;
import com.cydarex.clientsdk.util.StoppableThread;

public final class RtmpSendThread extends StoppableThread
{
	private volatile String url;
	private volatile MediaInfo mediaInfo;
	private volatile int reconnectPause;

	public RtmpSendThread(String url, MediaInfo mediaInfo, int reconnectPause)
	{
		this.url = url;
		// Copied so that later edits to the caller's MediaInfo do not change the metadata this
		// thread sends.
		this.mediaInfo = mediaInfo.clone();
		this.reconnectPause = reconnectPause;
	}

	private static boolean sendVideoFrame(PooledFrame videoFrameData, long rtmpCtx)
	{
		boolean sendOK = false;
		// The fourth argument is true only when frameType is 1. On success the byte count is added
		// to the SDK's sent total; on failure 9999003 is broadcast.
		int ret = CydarexLiveJni.sendH264Frame(rtmpCtx, videoFrameData.getData(), videoFrameData.getSize(),
				videoFrameData.getFrameType() == 1, videoFrameData.getTimestamp(), 0);
		if (0 != ret) {
			Logger.warn("CydarexLiveJni.sendH264Frame failed");
			MessageBroadcaster.broadcastWhat(9999003);
		} else {
			sendOK = true;
			ClientSdk.addTotalDataSendSize(videoFrameData.getSize());
		}
		return sendOK;
	}

	@Override
	public final void run()
	{
		boolean connect = false;
		long rtmpCtx = CydarexLiveJni.createRtmpContext();
		// A zero context means the native side failed, and the thread ends without connecting.
		if (0 == rtmpCtx) {
			Logger.error("CydarexLiveJni.createRtmpContext failed");
			return;
		}

		PooledFrame videoFrameData = null;
		PooledFrame audioFrameData = null;
		while (running.get()) {
			if (!connect) {
				int ret = CydarexLiveJni.connectToRtmpServer(rtmpCtx, this.url);
				// On a failed connect the context is closed, -2 broadcasts 9999005 and any other
				// code broadcasts 9999003, and the loop retries after reconnectPause.
				if (0 != ret) {
					Logger.verbose("connect failed, %s", this.url);
					CydarexLiveJni.closeFromRtmpServer(rtmpCtx);
					if (-2 == ret) {
						MessageBroadcaster.broadcastWhat(9999005);
					} else {
						MessageBroadcaster.broadcastWhat(9999003);
					}
					pause(reconnectPause);
					continue;
				}
				connect = true;
				MessageBroadcaster.broadcastWhat(9999006);
				Logger.verbose("connect succ, %s", this.url);

				// Metadata is sent once per successful connect and uses the destination size, not
				// the camera size.
				CydarexLiveJni.sendMetaData(rtmpCtx, mediaInfo.videoDstWidth, mediaInfo.videoDstHeight,
						mediaInfo.videoFrameRate, mediaInfo.videoBitRate, mediaInfo.videoKeyFrameInterval,
						mediaInfo.videoAvcLevel, mediaInfo.videoAvcProfile, mediaInfo.audioSampleRate,
						mediaInfo.audioChannels, mediaInfo.audioBitRate);
			}

			if (null == videoFrameData) {
				VideoFrameQueue videoFrameQueue = VideoFrameQueue.getInstance();
				// A null result restarts the loop, so running and the connection are checked again
				// before the next wait.
				videoFrameData = videoFrameQueue.takeFrame(20);
				if (null == videoFrameData) {
					continue;
				}
			}

			if (null == audioFrameData) {
				audioFrameData = FrameRecycler.getInstance().pollNow();
			}

			// 按时间戳先发较早的帧
			if (null != audioFrameData) {
				// The frame that is not sent stays held for the next pass, and a tie goes to
				// audio. Example: audio 100 and video 120 sends the audio first; if the next audio
				// is 123, video 120 goes next.
				if (audioFrameData.getTimestamp() <= videoFrameData.getTimestamp()) {
					int ret = CydarexLiveJni.sendAacFrame(rtmpCtx, audioFrameData.getData(), audioFrameData.getSize(),
							audioFrameData.getTimestamp());
					if (0 != ret) {
						connect = false;
						Logger.warn("CydarexLiveJni.sendAacFrame failed");
						MessageBroadcaster.broadcastWhat(9999003);
					} else {
						ClientSdk.addTotalDataSendSize(audioFrameData.getSize());
					}
					// Frames are released whether or not the send succeeded, so a failed frame is
					// never retried.
					audioFrameData.release();
					audioFrameData = null;
				} else {
					connect = sendVideoFrame(videoFrameData, rtmpCtx);
					videoFrameData.release();
					videoFrameData = null;
				}
			} else {
				connect = sendVideoFrame(videoFrameData, rtmpCtx);
				videoFrameData.release();
				videoFrameData = null;
			}
		}

		// Frames still held when running ends are released before the native context.
		if (null != videoFrameData) {
			videoFrameData.release();
		}

		if (null != audioFrameData) {
			audioFrameData.release();
		}

		if (0 != rtmpCtx) {
			CydarexLiveJni.releaseRtmpContext(rtmpCtx);
			Logger.info("CydarexLiveJni.releaseRtmpContext()");
		}
	}
}
