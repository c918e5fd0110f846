// A stand-in for the live SDK's native bridge (libqkffmpeg/libqkproducer are not here, nor an RTMP
// server): the same static API as src/main/java/com/cydarex/clientsdk/jni/CydarexLiveJni.java.
// It encodes nothing and connects nowhere: encoders copy their input through as the "encoded"
// frame (every 25th video frame marked as a key frame), RTMP contexts accept every connect to an
// rtmp:// URL and every frame without sending it, and the MP4 recorder writes no file and reports the span of the
// timestamps it got as its duration. Output slots are filled at index 1, where the callers read
// them, and 0 means success, as the callers take it. No app key can be checked here: setAppKey
// answers PA_ERROR.
// It sits one folder below its package's path: the pom's excludes, which leave out the src/main
// copy, match the same relative path in every source root.
package com.cydarex.clientsdk.jni;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class CydarexLiveJni {

	public static final int PA_OK = 0;
	public static final int PA_ERROR = -1;
	public static final int PA_ERROR_COPYRIGHT = -2;

	public static final int PIXEL_FORMAT_NONE = -1;
	public static final int PIXEL_FORMAT_NV21 = 1;
	public static final int PIXEL_FORMAT_NV12 = 2;
	public static final int PIXEL_FORMAT_YUV420P = 3;
	public static final int PIXEL_FORMAT_YUV411P = 4;

	public static final int VIDEO_TYPE_AUTO = 3;
	public static final int VIDEO_TYPE_I = 2;
	public static final int VIDEO_TYPE_IDR = 1;
	public static final int VIDEO_TYPE_P = 0;

	private static final AtomicLong nextHandle = new AtomicLong(1);

	/** Per handle: frames seen, first and last timestamp. */
	private static final Map<Long, long[]> handles = new ConcurrentHashMap<Long, long[]>();

	private CydarexLiveJni() {
	}

	private static long open() {
		long handle = nextHandle.getAndIncrement();
		handles.put(handle, new long[] {0, -1, -1});
		return handle;
	}

	private static long[] count(long handle, long dts) {
		long[] state = handles.get(handle);
		if (state != null) {
			state[0]++;
			if (state[1] < 0) {
				state[1] = dts;
			}
			state[2] = dts;
		}
		return state;
	}

	private static int passThrough(byte[] in, int inLength, byte[] out, int[] outSize, long[] dts) {
		int size = Math.min(inLength, out.length);
		System.arraycopy(in, 0, out, 0, size);
		outSize[1] = size;
		dts[1] = dts[0];
		return 0;
	}

	public static void initContext(int debugMode) {
	}

	public static int setAppKey(byte[] appKey, int appKeyLength, byte[] packetName) {
		return PA_ERROR;
	}

	public static int setLogoInfo(int x, int y, int alpha, byte[] logoInfo, int logoInfoLength,
			int logoWidth) {
		return PA_OK;
	}

	public static long createRtmpContext() {
		return open();
	}

	public static int connectToRtmpServer(long nativeContext, String url) {
		return handles.containsKey(nativeContext) && url != null && url.startsWith("rtmp://") ? 0 : 1;
	}

	public static void closeFromRtmpServer(long nativeContext) {
	}

	public static void releaseRtmpContext(long nativeContext) {
		handles.remove(nativeContext);
	}

	public static int sendAacFrame(long nativeContext, byte[] aacInfo, int aacInfoLength, long dts) {
		return count(nativeContext, dts) != null ? 0 : 1;
	}

	public static int sendH264Frame(long nativeContext, byte[] h264Info, int h264InfoLength,
			boolean isKeyFrame, long dts, int frameType) {
		return count(nativeContext, dts) != null ? 0 : 1;
	}

	public static int sendMetaData(long nativeContext, int width, int height, int videoFrameRate,
			int videoBitrate, int sampleRate, int channels, int audioBitrate, int revision,
			int resetVideo, int resetAudio) {
		return PA_OK;
	}

	public static long initAudioEncoder(int bitRate, int sampleRate) {
		return open();
	}

	public static int encodeAudioFrame(long aacEncoderContext, byte[] pcmAudio, int pcmAudioLength,
			byte[] aacData, int[] aacDataArraySize, long[] dtsOutput) {
		if (count(aacEncoderContext, dtsOutput[0]) == null) {
			return PA_ERROR;
		}
		return passThrough(pcmAudio, pcmAudioLength, aacData, aacDataArraySize, dtsOutput);
	}

	public static void closeAudioEncoder(long aacEncoderContext) {
		handles.remove(aacEncoderContext);
	}

	public static long initVideoEncoder(int width, int height, int videoCodecBitrate, int frameRate,
			int iFrameInterval, int mbMinThreads, int videoCodecProfile) {
		return open();
	}

	public static int encodeVideoFrame(long h264EncoderContext, byte[] inputAvPicture,
			int inputAvPictureLength, byte[] h264Buffer, int[] h264BufferArraySize,
			int[] videoTypeInFrame, long[] dtsOutput) {
		long[] state = count(h264EncoderContext, dtsOutput[0]);
		if (state == null) {
			return PA_ERROR;
		}
		videoTypeInFrame[1] = (state[0] - 1) % 25 == 0 ? VIDEO_TYPE_I : VIDEO_TYPE_P;
		return passThrough(inputAvPicture, inputAvPictureLength, h264Buffer, h264BufferArraySize,
				dtsOutput);
	}

	public static void closeVideoEncoder(long h264EncoderContext) {
		handles.remove(h264EncoderContext);
	}

	public static void closeMp4Recorder(long jniMp4Context) {
		handles.remove(jniMp4Context);
	}

	public static long getMp4Duration(long jniMp4Context) {
		long[] state = handles.get(jniMp4Context);
		return state == null || state[1] < 0 ? 0 : state[2] - state[1];
	}

	public static long initMp4Recorder(String outputFileName, int width, int height,
			int videoCodecBitrate, int frameRate, int sampleRate, int channels) {
		return open();
	}

	public static int recordVideoFrame(long jniMp4Context, byte[] h264VideoInfo,
			int h264VideoInfoLength, long dts, boolean isKeyFrame) {
		return count(jniMp4Context, dts) != null ? 0 : 1;
	}

	public static int recordAudioFrame(long jniMp4Context, byte[] aacAudioInfo,
			int aacAudioInfoLength, long dts) {
		return count(jniMp4Context, dts) != null ? 0 : 1;
	}
}
