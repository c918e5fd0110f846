package com.cydarex.clientsdk.jni;

/**
 * Static bridge to the native streaming libraries; the private constructor keeps it from being
 * instantiated, and every method is a native call.
 */
public class CydarexLiveJni {

	public static final int PA_OK = 0;
	/**
	 * Status codes returned by setAppKey and setLogoInfo, where 0 means success and negatives mean
	 * errors.
	 */
	public static final int PA_ERROR = -1;
	public static final int PA_ERROR_COPYRIGHT = -2;

	public static final int PIXEL_FORMAT_NONE           = -1;
	/**
	 * semi-planar YUV 4:2:0, 12bpp, 1 plane for Y and 1 plane for the VU
	 * components, which are interleaved (first byte V and the following byte U)
	 */
	public static final int PIXEL_FORMAT_NV21            = 1;

	/**
	 * planar YUV 4:2:0, 12bpp, 1 plane for Y and 1 plane for the  UV
	 * components, which are interleaved (first byte U and the following byte V)
	 */
	public static final int PIXEL_FORMAT_NV12            = 2;
	/**
	 * planar YUV 4:2:0, 12bpp, (1 Cr & Cb sample per 2x2 Y samples)
	 */
	public static final int PIXEL_FORMAT_YUV420P         = 3;

	/**
	 * planar YUV 4:1:1, 12bpp, (1 Cr & Cb sample per 4x1 Y samples)
	 */
	public static final int PIXEL_FORMAT_YUV411P         = 4;

	/**
	 * Frame type values passed to sendH264Frame and reported by encodeVideoFrame; AUTO leaves the
	 * encoder parameters unchanged.
	 */
	public static final int VIDEO_TYPE_AUTO = 3; //not change encoder param
	public static final int VIDEO_TYPE_I = 2; //I帧
	public static final int VIDEO_TYPE_IDR = 1; //关键帧, 即SPS和PPS数据
	public static final int VIDEO_TYPE_P = 0; //P帧

	private CydarexLiveJni() {
	}

	static {
		// Load order matters: qkffmpeg is loaded before qkproducer, so the producer library can
		// resolve symbols it links from the ffmpeg library.
		System.loadLibrary("qkffmpeg");
		System.loadLibrary("qkproducer");
	}

	/**
	 * @param debugMode
	 *            0/1 0代表为非DEBUG模式，1代表为DEBUG模式（即SDK会输出更多的日志）
	 */
	public static native void initContext(int debugMode);

	/**
	 * @param appKey
	 *            申请的applicationKey
	 * @param appKeyLength
	 *            appKey的字节数
	 * @param packetName
	 *            申请applicationKey对应的APP包名，需要使用UTF-8编码
	 * @return PA_ERROR 获取失败 PA_OK 获取成功 PA_ERROR_COPYRIGHT
	 *         AppKey与对应的App包名不匹配
	 */
	public static native int setAppKey(byte[] appKey, int appKeyLength,
			byte[] packetName);

	/**
	 * 
	 * @param x 横坐标，以像素为单位，左上角为0，0点
	 * @param y 纵坐标，以像素为单位，左上角为0，0点
	 * @param alpha 0-255 0代表完全透明，255代表完全不透明
	 * @param logoInfo  点阵格式的图片，png或者bmp格式的透明图片转化后再传入
	 * @return 0 正常； < 0 出错
	 */
	public static native int setLogoInfo(int x, int y, int alpha,
			byte[] logoInfo, int logoInfoLength, int logoWidth);

	/**
	 * The returned long is a native handle; pass it to the Rtmp calls and hand it to
	 * releaseRtmpContext exactly once when done.
	 */
	public static native long createRtmpContext();

	/**
	 * Unlike the PA_ codes above, this reports success as 1 and failure as 0.
	 */
	public static native int connectToRtmpServer(long nativeContext,
			String url); // return 1 is OK, 0 is not OK

	public static native void closeFromRtmpServer(long nativeContext);

	/**
	 * after call this , we can't use this ，unless we create another context
	 */
	public static native void releaseRtmpContext(long nativeContext);

	/**
	 * for aac audio stream
	 */
	public static native int sendAacFrame(long nativeContext, byte[] aacInfo,
			int aacInfoLength, long dts); // return 1 is OK, else not ok 0

	/**
	 * for h264 video stream
	 * 
	 * @param isKeyFrame if key frame for transmission
	 * @return return 1 is OK, else 0
	 */
	public static native int sendH264Frame(long nativeContext, byte[] h264Info,
			int h264InfoLength, boolean isKeyFrame, long dts, int frameType);

	/**
	 * for send metadata
	 * 
	 * @param width
	 *            of the video to be sent
	 * @param height
	 *            of the video to be sent
	 * @param videoFrameRate
	 *            of the video to be sent
	 * @param videoBitrate
	 *            of the video to be sent
	 * @param sampleRate
	 *            of the audio to be sent
	 * @param channels
	 *            of the audio to be sent
	 * @param audioBitrate
	 *            of the audio to be sent
	 */
	public static native int sendMetaData(long nativeContext, int width,
			int height, int videoFrameRate, int videoBitrate, int sampleRate,
			int channels, int audioBitrate, int revision, int resetVideo,
			int resetAudio);

	/**
	 * Returns a native encoder handle for encodeAudioFrame; free it with closeAudioEncoder.
	 */
	public static native long initAudioEncoder(int bitRate, int sampleRate);

	/**
	 * 
	 * @param aacDataArraySize
	 *            aacData data array size
	 */
	public static native int encodeAudioFrame(long aacEncoderContext,
			byte[] pcmAudio, int pcmAudioLength, byte[] aacData,
			int[] aacDataArraySize, long[] dtsOutput);

	/**
	 * The handle must not be used after this call.
	 */
	public static native void closeAudioEncoder(long aacEncoderContext);

	/**
	 * 
	 * @param videoCodecProfile
	 *            0, 1, 2
	 */
	public static native long initVideoEncoder(int width, int height,
			int videoCodecBitrate, int frameRate, int iFrameInterval,
			int mbMinThreads, int videoCodecProfile);

	/**
	 * The single-element arrays are output slots: the native side writes the encoded size, the
	 * frame type and the dts into element 0.
	 */
	public static native int encodeVideoFrame(long h264EncoderContext,
			byte[] inputAvPicture, int inputAvPictureLength, byte[] h264Buffer,
			int[] h264BufferArraySize, int[] videoTypeInFrame, long[] dtsOutput);

	/**
	 * The handle must not be used after this call.
	 */
	public static native void closeVideoEncoder(long h264EncoderContext);

	/**
	 * The handle must not be used after this call.
	 */
	public static native void closeMp4Recorder(long jniMp4Context);

	public static native long getMp4Duration(long jniMp4Context);

	/**
	 * Returns a native handle used by the record and duration calls; free it with
	 * closeMp4Recorder.
	 */
	public static native long initMp4Recorder(String outputFileName, int width,
			int height, int videoCodecBitrate, int frameRate, int sampleRate,
			int channels);

	public static native int recordVideoFrame(long jniMp4Context,
			byte[] h264VideoInfo, int h264VideoInfoLength, long dts,
			boolean isKeyFrame);

	public static native int recordAudioFrame(long jniMp4Context,
			byte[] aacAudioInfo, int aacAudioInfoLength, long dts);
}
