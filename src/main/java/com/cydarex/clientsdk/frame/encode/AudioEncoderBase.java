/*
 * Base for audio encoder threads. It holds the flags they poll: recording (feed the record queue),
 * running2 (false means encode silence) and sending (produce network output). It also keeps the
 * MediaInfo they configure from.
 */
package com.cydarex.clientsdk.frame.encode;

import com.cydarex.clientsdk.bean.MediaInfo;
import com.cydarex.clientsdk.util.StoppableThread;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 音频编码基类
 *
 */
public abstract class AudioEncoderBase extends StoppableThread {
	
	//是否输出录制数据
	protected AtomicBoolean recording = new AtomicBoolean(false);
	//为false时输出静音数据
	protected AtomicBoolean running2 = new AtomicBoolean(true);
	//是否需要向网络发送数据
	protected AtomicBoolean sending = new AtomicBoolean(false);
	//每一帧音频的播放时长，单位为毫秒
	private volatile int frameDuration      = 0;
	protected volatile MediaInfo mediaInfo    = null;

	public AudioEncoderBase(MediaInfo mediaInfo){
		this.mediaInfo = mediaInfo;
		// Example: 48000 Hz gives 1024000 / 48000 = 21 ms per 1024-sample frame.
		this.frameDuration = 1024000 / mediaInfo.audioSampleRate;
	}

	/**
	 * Sets running2, not the thread's own running flag, so the thread keeps looping and encodes
	 * silence.
	 */
	public final void setRunning(boolean running){
		running2.set(running);
	}

	public final void setSending(boolean sending){
		this.sending.set(sending);
	}

	public final void setRecording(boolean recording){
		this.recording.set(recording);
	}

}
