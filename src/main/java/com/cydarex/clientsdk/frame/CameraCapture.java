/*
 * Runs an Android camera preview and the encoder threads of one capture session. start resolves
 * the camera by facing, sizes it through applyResolution and findFitSize, and writes the results
 * into the shared MediaInfo. It then configures an NV21 preview and creates the video, AAC and
 * audio capture threads, which all receive that same MediaInfo, and starts them. The sending, mute
 * and pause setters forward flags to those threads and do nothing when the threads are null. stop
 * cancels the threads, releases the camera and then joins the threads.
 */
package com.cydarex.clientsdk.frame;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.cydarex.clientsdk.bean.MediaInfo;
import com.cydarex.clientsdk.frame.encode.AacEncodeThread;
import com.cydarex.clientsdk.frame.encode.AudioCaptureThread;
import com.cydarex.clientsdk.frame.encode.AudioEncoderBase;
import com.cydarex.clientsdk.frame.encode.VideoFrame;
import com.cydarex.clientsdk.frame.encode.VideoEncodeThread;
import com.cydarex.clientsdk.frame.encode.VideoEncoderBase;
import com.cydarex.clientsdk.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CameraCapture
{
	//图像摄像头位置，0=后置，1=前置
	private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
	/**
	 * Null until start opens a camera; stop resets it to null in a finally block, even when
	 * release throws.
	 */
	private Camera camera = null;
	private SurfaceHolder surfaceHolder;
	/**
	 * Selects the target size in applyResolution: values 2 to 8 map to fixed targets, and any
	 * other value falls to 320x240.
	 */
	private int resolutionLevel = 1;
	private int bitrateKbps = 200;
	/**
	 * This one object is handed to every thread that start creates, so the sizes, rotation and
	 * rates written here are the values those threads read.
	 */
	private volatile MediaInfo mediaInfo = new MediaInfo();

	private VideoEncoderBase videoCallback = null;
	private AudioCaptureThread sendThread = null;
	private AudioEncoderBase audioCapture = null;

	/**
	 * 取尺寸和比例都最接近的
	 */
	private static Camera.Size findFitSize(List<Camera.Size> collection, int dw, int dh)
	{
		Logger.verbose("getFitSize() called");

		// A null or empty size list yields null.
		if (null == collection || collection.isEmpty()) {
			return null;
		}

		List<CameraSize> list = new ArrayList<CameraSize>();

		// Only an exact 16:9 target (dw*9 == dh*16) keeps 16:9 sizes. Every other target, whether
		// 4:3 or not, keeps exact 4:3 sizes such as 320x240 and 640x480, but not 176x144.
		boolean is16By9 = (dw * 9 == dh * 16);

		if (is16By9) { //16:9
			for (Camera.Size size : collection) {
				if (size.width * 9 == size.height * 16) {
					list.add(new CameraSize(size));
				}
			}
		} else { // 4:3
			for (Camera.Size size : collection) {
				if (size.width * 3 == size.height * 4) {
					list.add(new CameraSize(size));
				}
			}
		}

		// When no size has the chosen ratio, all supported sizes compete.
		if (list.isEmpty()) {
			for (Camera.Size size : collection) {
				list.add(new CameraSize(size));
			}
		}

		// Sizes are sorted by ascending area, and the walk stops once the area gap to the target
		// starts to grow. Example: target 512x288 (147456) against 320x180, 640x360 and 1280x720
		// gives gaps 89856, 82944 and 774144, so the third step returns 640x360.
		Collections.sort(list);

		int l = Integer.MAX_VALUE;
		for (int i = 0; i < list.size(); ++i) {
			CameraSize cs = list.get(i);
			int square = cs.getWidth() * cs.getHeight();
			int dsquare = dw * dh;
			int tmp = Math.abs(square - dsquare);
			if (tmp == 0) {
				return cs.getSize();
			}

			if (l <= tmp) {
				// The gap has stopped shrinking, so the previous size had the smallest gap seen.
				return list.get(i - 1).getSize();
			}
			l = tmp;
		}
		// The gaps kept shrinking to the end, so the largest size is returned.
		return list.get(list.size() - 1).getSize();
	}

	/**
	 * Opens the first camera whose facing equals cameraMode. Returns null when none matches or
	 * when opening throws, because the exception is dropped.
	 */
	private static Camera openCamera(int cameraMode)
	{
		Camera camera = null;
		try {
			int numberOfCameras = Camera.getNumberOfCameras();
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			for (int i = 0; i < numberOfCameras; i++) {
				Camera.getCameraInfo(i, cameraInfo);
				if (cameraInfo.facing == cameraMode) {
					camera = Camera.open(i);
					break;
				}
			}
		} catch (Exception ex) {
		}
		return camera;
	}

	private void applyResolution()
	{
		Camera.Parameters cameraParameters = camera.getParameters();
		List<Camera.Size> resList = cameraParameters.getSupportedPreviewSizes();

		// Each level asks findFitSize for the supported preview size closest to a fixed target and
		// stores it as the source size; the target itself becomes the destination size.
		switch (resolutionLevel) {
			case 2: {
				Camera.Size tmpSize = findFitSize(resList, 640, 480);
				mediaInfo.videoSrcWidth = tmpSize.width;
				mediaInfo.videoSrcHeight = tmpSize.height;
				mediaInfo.videoDstWidth = 640;
				mediaInfo.videoDstHeight = 480;
			}
				break;
			case 3: {
				Camera.Size tmpSize = findFitSize(resList, 320, 180);
				mediaInfo.videoSrcWidth = tmpSize.width;
				mediaInfo.videoSrcHeight = tmpSize.height;
				mediaInfo.videoDstWidth = 320;
				mediaInfo.videoDstHeight = 180;
			}
				break;
			case 4: {
				Camera.Size tmpSize = findFitSize(resList, 512, 288);
				mediaInfo.videoSrcWidth = tmpSize.width;
				mediaInfo.videoSrcHeight = tmpSize.height;
				mediaInfo.videoDstWidth = 512;
				mediaInfo.videoDstHeight = 288;
			}
				break;
			case 5: {
				Camera.Size tmpSize = findFitSize(resList, 640, 360);
				mediaInfo.videoSrcWidth = tmpSize.width;
				mediaInfo.videoSrcHeight = tmpSize.height;
				mediaInfo.videoDstWidth = 640;
				mediaInfo.videoDstHeight = 360;
			}
				break;
			case 6: {
				Camera.Size tmpSize = findFitSize(resList, 768, 432);
				mediaInfo.videoSrcWidth = tmpSize.width;
				mediaInfo.videoSrcHeight = tmpSize.height;
				mediaInfo.videoDstWidth = 768;
				mediaInfo.videoDstHeight = 432;
			}
				break;
			case 7: {
				Camera.Size tmpSize = findFitSize(resList, 1024, 576);
				mediaInfo.videoSrcWidth = tmpSize.width;
				mediaInfo.videoSrcHeight = tmpSize.height;
				mediaInfo.videoDstWidth = 1024;
				mediaInfo.videoDstHeight = 576;
			}
				break;
			case 8: {
				Camera.Size tmpSize = findFitSize(resList, 1280, 720);
				mediaInfo.videoSrcWidth = tmpSize.width;
				mediaInfo.videoSrcHeight = tmpSize.height;
				// Level 8 is the one case where the destination copies the found preview size
				// instead of the 1280x720 target.
				mediaInfo.videoDstWidth = tmpSize.width;
				mediaInfo.videoDstHeight = tmpSize.height;
			}
				break;
			default: {
				Camera.Size tmpSize = findFitSize(resList, 320, 240);
				mediaInfo.videoSrcWidth = tmpSize.width;
				mediaInfo.videoSrcHeight = tmpSize.height;
				mediaInfo.videoDstWidth = 320;
				mediaInfo.videoDstHeight = 240;
			}
				break;
		}

		// With any rotation both sizes are swapped to portrait order, so 640x480 becomes 480x640.
		// start swaps the source back when it sets the preview size.
		if (mediaInfo.screenRotation != 0) {
			int tmpVideoWidth = mediaInfo.videoDstWidth;
			mediaInfo.videoDstWidth = mediaInfo.videoDstHeight;
			mediaInfo.videoDstHeight = tmpVideoWidth;

			int tmpSrcWidth = mediaInfo.videoSrcWidth;
			mediaInfo.videoSrcWidth = mediaInfo.videoSrcHeight;
			mediaInfo.videoSrcHeight = tmpSrcWidth;
		}

		// Kbps times 1024 by shift, so 200 becomes 204800.
		mediaInfo.videoBitRate = (bitrateKbps << 10);
		Logger.verbose("screenRotation=%d,srcWidth=%d,srcHeight=%d,dstWidth=%d,dstHeight=%d,bitrate=%d,framerate=%d",
				mediaInfo.screenRotation, mediaInfo.videoSrcWidth, mediaInfo.videoSrcHeight, mediaInfo.videoDstWidth,
				mediaInfo.videoDstHeight, mediaInfo.videoBitRate, mediaInfo.videoFrameRate);
	}

	public final Camera getCamera()
	{
		return camera;
	}

	/**
	 * Opens and configures the camera, then starts the preview and the three worker threads.
	 * bitrate is in kbps, cameraMode is a facing value, any nonzero cameraAngle means rotated, and
	 * startTime goes to the video and audio capture threads. Returns true only after everything
	 * has started. A missing camera returns false; any exception also returns false, after stop()
	 * undoes the partial setup.
	 */
	public final boolean start(SurfaceHolder holder, int resolutionLevel, int bitrate, int framerate, int cameraMode,
			int cameraAngle, long startTime)
	{
		boolean startOK = false;
		this.surfaceHolder = holder;
		this.resolutionLevel = resolutionLevel;
		this.bitrateKbps = bitrate;

		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int numberOfCameras = Camera.getNumberOfCameras();

		boolean findRealCamera = false;
		// Resolves cameraMode against the real cameras; when nothing matches, cameraFacing falls
		// back to the back camera.
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == cameraMode) {
				// This stores the facing in cameraFacing. Later code compares it with 0 (back) and
				// 1 (front).
				cameraFacing = cameraInfo.facing;
				findRealCamera = true;
				break;
			}
		}

		if (!findRealCamera) {
			Logger.warn("not find real camera id");
			cameraFacing = 0;
		}

		mediaInfo.videoFrameRate = framerate;

		// For any nonzero cameraAngle, rotation is 90 for the back camera and -90 for the front
		// one.
		if (cameraAngle == 0) {
			mediaInfo.screenRotation = 0;
		} else {
			if (cameraFacing == 0) {
				mediaInfo.screenRotation = 90;
			} else {
				mediaInfo.screenRotation = -90;
			}
		}

		try {
			camera = null;
			if (cameraFacing == 1) {
				camera = openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
			} else {
				camera = openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
			}

			boolean initOK = true;
			if (null == camera) {
				initOK = false;
				Logger.warn("null == camera");
			} else {
				// The preview display is turned 90 degrees for either rotated facing.
				if (mediaInfo.screenRotation != 0) {
					camera.setDisplayOrientation(90);
				}

				// 设置摄像头
				applyResolution();
				Camera.Parameters parameters = camera.getParameters();
				parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);

				// applyResolution stored the source size in rotated order, so it is swapped back
				// here to match the preview size the camera itself reported.
				if (mediaInfo.screenRotation == 0) {
					parameters.setPreviewSize(mediaInfo.videoSrcWidth, mediaInfo.videoSrcHeight);
				} else {
					parameters.setPreviewSize(mediaInfo.videoSrcHeight, mediaInfo.videoSrcWidth);
				}
				parameters.setPreviewFormat(ImageFormat.NV21);
				camera.setParameters(parameters);

				// Parameters are read again after the first setParameters, and stabilization is
				// applied in its own call only when the camera supports it.
				Camera.Parameters paras = camera.getParameters();
				if (paras.isVideoStabilizationSupported()) {
					Logger.info("camera video stabilization");
					paras.setVideoStabilization(true);
					camera.setParameters(paras);
				}
			}

			if (!initOK) {
				Logger.warn("initCamera failed");
			} else {
				camera.setPreviewDisplay(surfaceHolder);
				// All three threads share mediaInfo, and the video thread also serves as the
				// preview callback.
				videoCallback = new VideoEncodeThread(startTime, mediaInfo);
				audioCapture = new AacEncodeThread(mediaInfo);
				sendThread = new AudioCaptureThread(startTime, mediaInfo);

				camera.setPreviewCallbackWithBuffer(videoCallback);
				// One NV21 buffer of width*height*3/2 bytes is queued, so 640x480 needs 460800.
				// With setPreviewCallbackWithBuffer, frames arrive only in buffers added through
				// addCallbackBuffer.
				byte[] buffer = VideoFrame.obtainBuffer(mediaInfo.videoSrcWidth * mediaInfo.videoSrcHeight * 3 / 2);
				camera.addCallbackBuffer(buffer);

				camera.startPreview();
				sendThread.start();
				audioCapture.start();
				videoCallback.start();
				startOK = true;
			}
		} catch (Exception ex) {
			Logger.error(ex);
			stop();
		}
		return startOK;
	}

	public final MediaInfo getMediaInfo()
	{
		return mediaInfo;
	}

	public final void turnOnFlash()
	{
		// The torch is set only for the back camera (facing 0). When getFlashMode returns null the
		// camera has no flash, and nothing is changed.
		if (cameraFacing != 0) {
			return;
		}

		Camera.Parameters cameraParameter = camera.getParameters();
		if (null == cameraParameter.getFlashMode()) {
			return;
		}

		try {
			cameraParameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(cameraParameter);
		} catch (Exception ex) {
			Logger.error(ex);
		}
	}

	public final void turnOffFlash()
	{
		// Applies the same two checks as turnOnFlash, in the reverse order.
		Camera.Parameters cameraParameter = camera.getParameters();
		if (null == cameraParameter.getFlashMode()) {
			return;
		}

		if (cameraFacing != 0) {
			return;
		}

		try {
			cameraParameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(cameraParameter);
		} catch (Exception ex) {
			Logger.error(ex);
		}
	}

	public final void stop()
	{
		// Each thread is told to cancel first, then the preview stops and the camera is released,
		// and only after that is each thread joined. Every field is reset to null in a finally
		// block, so stop also handles a start that failed midway, and a second call does nothing.
		if (sendThread != null) {
			sendThread.cancel();
		}
		if (audioCapture != null) {
			audioCapture.setSending(false);
			audioCapture.cancel();
		}
		if (videoCallback != null) {
			videoCallback.setEncoding(false);
			videoCallback.cancel();
		}

		Logger.info("begin...");
		try {
			if (camera != null) {
				camera.setPreviewCallback(null);
				camera.stopPreview();
				camera.release();
			}
		} catch (Exception ex) {
			Logger.error(ex);
		} finally {
			camera = null;
		}
		Logger.info("end...");

		if (sendThread != null) {
			try {
				sendThread.join();
			} catch (Exception ex) {
				Logger.error(ex);
			} finally {
				sendThread = null;
			}
		}
		if (audioCapture != null) {
			try {
				audioCapture.join();
			} catch (Exception ex) {
				Logger.error(ex);
			} finally {
				audioCapture = null;
			}
		}
		if (videoCallback != null) {
			try {
				videoCallback.join();
			} catch (Exception ex) {
				Logger.error(ex);
			} finally {
				videoCallback = null;
			}
		}
	}

	public final void startSending()
	{
		// Only videoCallback is checked, because start assigns audioCapture alongside it.
		if (null != videoCallback) {
			videoCallback.setEncoding(true);
			audioCapture.setSending(true);
		}
	}

	public final void stopSending()
	{
		if (null != videoCallback) {
			videoCallback.setEncoding(false);
			audioCapture.setSending(false);
		}
	}

	public final void muteAudio()
	{
		if (null != audioCapture) {
			audioCapture.setRunning(true);
		}
	}

	public final void unmuteAudio()
	{
		if (null != audioCapture) {
			audioCapture.setRunning(false);
		}
	}

	public final void pause()
	{
		if (null != audioCapture) {
			audioCapture.setRecording(true);
		}
		if (null != videoCallback) {
			videoCallback.setSending(true);
		}
	}

	public final void resume()
	{
		if (null != audioCapture) {
			audioCapture.setRecording(false);
		}
		if (null != videoCallback) {
			videoCallback.setSending(false);
		}
	}
}
