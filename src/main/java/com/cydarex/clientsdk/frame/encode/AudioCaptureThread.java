/*
 * Capture thread that reads microphone PCM through AudioRecord into 2048-byte pool buffers. It
 * stamps each buffer with a time relative to startTimeMs and offers it to AudioFrameQueue. The
 * first read fixes a base offset, and each later read adds audioFrameDuration. Every 500 reads the
 * count is recalibrated against the clock. A failed read ends the loop and releases the recorder.
 */
package com.cydarex.clientsdk.frame.encode;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

import com.cydarex.clientsdk.bean.MediaInfo;
import com.cydarex.clientsdk.util.Logger;
import com.cydarex.clientsdk.util.StorageUtils;
import com.cydarex.clientsdk.util.StoppableThread;

/**
 * 音频录制线程，负责从android系统获取麦克风的数据，然后提供给aac编码器进行编码
 */
public final class AudioCaptureThread extends StoppableThread {

	//录音开始时间
	private volatile long startTimeMs         = 0;
	private volatile int audioFrameDuration   = 0;
    private volatile MediaInfo mediaInfo      = null;

	public AudioCaptureThread(long startTimeMs, MediaInfo mediaInfo) {
		this.startTimeMs        = startTimeMs;
		this.mediaInfo          = mediaInfo;
		// Milliseconds per 1024 samples in integer math; 44100 Hz gives 23.
		this.audioFrameDuration = 1024000/this.mediaInfo.audioSampleRate;
	}

	@Override
	public final void run() {
		Logger.info("called");
		Logger.info("called");
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

		// create audio recorder
		int record_channel_config = mediaInfo.audioChannels == 1 ? AudioFormat.CHANNEL_IN_MONO: AudioFormat.CHANNEL_IN_STEREO;
		int minBufSize = AudioRecord.getMinBufferSize(mediaInfo.audioSampleRate,
				record_channel_config,
				AudioFormat.ENCODING_PCM_16BIT);
		// Uses four times the minimum buffer to tolerate scheduling delays between reads.
		AudioRecord localAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
				mediaInfo.audioSampleRate,
				record_channel_config,
				AudioFormat.ENCODING_PCM_16BIT,
				(minBufSize << 2));
		Logger.infoFormat("audio record minBufSize=%d", minBufSize);

		//开始录音
		localAudioRecord.startRecording();
		Logger.info("localAudioRecord.startRecording()");

		//音频数据帧计数器
		long readAudioCount = 0;
		long audioFrameCount = -1;
		while (running.get()) {
			//从系统麦克风获取音频数据
			byte[] data = AudioFrame.obtainBuffer();
			int pcmLen = localAudioRecord.read(data, 0, data.length);
			if (pcmLen <= 0) {
				Logger.errorFormat("localAudioRecord.read failed,  pcmLen = %d",
						pcmLen);
				break;
			}
			if(audioFrameCount < 0){
				// The first successful read sets the base offset that all later timestamps build
				// on.
				audioFrameCount = StorageUtils.uptimeMillis()-startTimeMs;
				readAudioCount = 0;
			}else{
				readAudioCount++;

				//当读取到500次音频数据的时候进行一次校准
				if(readAudioCount % 500 == 0){
					// Example at 44100 Hz: read 500 with 11600 ms elapsed rounds to 504 expected,
					// so the count jumps to 504. If the count is ahead by 2 or more, it is
					// decremented and this buffer is not queued.
					long timediff = StorageUtils.uptimeMillis() - startTimeMs -audioFrameCount;
					long durationTimes = Math
							.round((double) timediff / audioFrameDuration);

					if (durationTimes - readAudioCount >= 2) {
						Logger.warnFormat(
								"audio counter too late, durationTimes(%d) > audioFrameCount(%d)",
								durationTimes, readAudioCount);
						readAudioCount = durationTimes;
					} else {
						if (readAudioCount - durationTimes >= 2) {
							Logger.warnFormat(
									"ignor some audio frame, audioFrameCount(%d) > durationTimes(%d)",
									readAudioCount, durationTimes);
							readAudioCount = readAudioCount - 1;
							continue;
						}
					}
				}
			}

			// Example: a base of 120 plus 23 × 10 reads gives 350 ms.
			long audioFrameTimestamp = audioFrameCount + audioFrameDuration * readAudioCount;

			AudioFrame frame = AudioFrame.obtain();
			frame.setData(data);
			frame.setSize(pcmLen);
			frame.setTimestamp(audioFrameTimestamp);//开始录音的时间到当前的时间的流逝时间
			AudioFrameQueue.getInstance().offer(frame);

		}

		Logger.info("localAudioRecord.release()");
		localAudioRecord.release();
	}

}
