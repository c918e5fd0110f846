/*
 * Mutable set of capture and encoding settings that CameraCapture fills in and shares with its
 * threads; clone copies every field, and since all fields are ints the copy is fully independent.
 */
package com.cydarex.clientsdk.bean;

import com.cydarex.clientsdk.util.Logger;

public class MediaInfo implements Cloneable
{
	// 视频相关
	public int screenRotation = 0;		// 屏幕旋转角度
	
	public int videoSrcWidth;			// 采集的视频宽度
	public int videoSrcHeight;			// 采集的视频高度
	public int videoDstWidth;			// 结果的视频宽度
	public int videoDstHeight;			// 结果的视频高度
	
	public int videoFrameRate = 10;		// 帧率
	public int videoBitRate;
	public int videoKeyFrameInterval = 2000;
	public int videoAvcLevel = 41;
	public int videoAvcProfile = 77;
	// 音频相关
	public int audioChannels = 1;		// 音频通道数
	public int audioSampleRate = 32000;	// 音频采样率
	/**
	 * Computed once at construction from the initial sample rate: 32000 << 1 = 64000. Later
	 * changes to audioSampleRate do not update it.
	 */
	public int audioBitRate = audioSampleRate << 1;
	public int AudioBitsPerSample = 16;
	
	@Override
	public MediaInfo clone()
	{
		MediaInfo ret = null;
		try {
			ret = (MediaInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			Logger.error(e);
		}
		return ret;
	}
}
