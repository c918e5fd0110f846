/*
 * Base for video encoder threads that also receive camera preview callbacks. It holds the encoding
 * and sending flags, the MediaInfo, and the start time used to compute relative frame timestamps.
 */
package com.cydarex.clientsdk.frame.encode;

import android.hardware.Camera;

import com.cydarex.clientsdk.bean.MediaInfo;
import com.cydarex.clientsdk.util.StoppableThread;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class VideoEncoderBase extends StoppableThread implements Camera.PreviewCallback {

	protected AtomicBoolean encoding = new AtomicBoolean(false);// 是否处于编码状态

	protected AtomicBoolean sending = new AtomicBoolean(false);

	protected volatile MediaInfo mediaInfo = null;
	
	/**
	 * Elapsed time is measured from this value with StorageUtils.uptimeMillis.
	 */
	protected volatile long startTimeMs = -1;

	public VideoEncoderBase(long startTimeMs, MediaInfo mediaInfo) {
		this.mediaInfo = mediaInfo;
		this.startTimeMs = startTimeMs;
	}

	public final void setEncoding(boolean encoding) {
		this.encoding.set(encoding);
	}

	public final void setSending(boolean sending) {
		this.sending.set(sending);
	}
}
