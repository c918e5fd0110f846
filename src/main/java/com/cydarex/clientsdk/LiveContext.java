/*
 * Drives one capture session. startCamera creates the CameraCapture that every later encoder call
 * depends on. startLive either records to file or resumes the encoder, and then starts sending.
 * startRtmp launches a sender thread and a speed-monitor thread. Methods that use the encoder
 * check it for null first and then log and return, or return false or null. Recording restarts in
 * a new segment every 15 minutes through a Timer and RecordRestartTask. startRecord and stopRecord
 * are synchronized on this object so the timer thread and callers cannot interleave.
 */
package com.cydarex.clientsdk;

import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.view.SurfaceHolder;

import com.cydarex.clientsdk.bean.MediaInfo;
import com.cydarex.clientsdk.frame.CameraCapture;
import com.cydarex.clientsdk.frame.FrameRecycler;
import com.cydarex.clientsdk.frame.RtmpSendThread;
import com.cydarex.clientsdk.frame.SendSpeedThread;
import com.cydarex.clientsdk.frame.VideoFrameQueue;
import com.cydarex.clientsdk.frame.encode.AudioFrame;
import com.cydarex.clientsdk.frame.encode.AudioFrameQueue;
import com.cydarex.clientsdk.frame.encode.PreviewFrameQueue;
import com.cydarex.clientsdk.frame.encode.VideoFrame;
import com.cydarex.clientsdk.jni.CydarexLiveJni;
import com.cydarex.clientsdk.record.RecordThread;
import com.cydarex.clientsdk.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

public class LiveContext {
    public static final int LEFT_LOGO_LARGE = 2;

    public static final int LEFT_LOGO_MIDDLE = 1;

    public static final int LEFT_LOGO_SMALL = 0;

    public static final int RIGHT_LOGO_LARGE = 5;

    public static final int RIGHT_LOGO_MIDDLE = 4;

    public static final int RIGHT_LOGO_SMALL = 3;

    public static final int SCREEN_LANDSCAPE = 0;

    public static final int SCREEN_PORTRAIT = 1;

    public static final int CAMERA_SIZE_320x240 = 1;

    public static final int CAMERA_SIZE_640x480 = 2;

    public static final int CAMERA_SIZE_320x180 = 3;

    public static final int CAMERA_SIZE_512x288 = 4;

    public static final int CAMERA_SIZE_640x360 = 5;

    public static final int CAMERA_SIZE_768x432 = 6;

    public static final int CAMERA_SIZE_1024x576 = 7;

    public static final int CAMERA_SIZE_1280x720 = 8;

    /**
     * Time base copied from ClientSdk at construction and passed to CameraCapture.start.
     */
    private volatile long startTime;

    private volatile CameraCapture liveEncoder;

    /**
     * Holds the pending 15-minute restart; it is replaced on each startRecord.
     */
    private volatile Timer recordTimer;

    private volatile RecordThread recordThread;

    /**
     * Set by startLive and reused for every restarted segment.
     */
    private volatile String recordFileName;

    private volatile String recordDirectory;

    /**
     * Cancelled and cleared by stopRtmp, which startRtmp and close both call.
     */
    private volatile RtmpSendThread rtmpThread;

    private volatile SendSpeedThread rtmpMonitor;

    // 音频增益 0 - 100 (最低 - 最高)
    private static AtomicInteger audioGainControl = new AtomicInteger(0);

    public LiveContext() {
        this.startTime = ClientSdk.getInitTimestamp();

        this.liveEncoder = null;

        this.recordTimer = null;
        this.recordThread = null;
        this.recordDirectory = null;

        this.rtmpThread = null;
        this.rtmpMonitor = null;
    }

    /**
     * Clears the shared frame recycler and queues. Two classes named VideoFrameQueue and two named
     * AudioFrameQueue exist in different packages, and both of each are cleared.
     */
    private static void releaseSingletons() {
        FrameRecycler.getInstance().clear();
        VideoFrameQueue.getInstance().clear();
        com.cydarex.clientsdk.record.VideoFrameQueue.getInstance().clear();
        com.cydarex.clientsdk.record.AudioFrameQueue.getInstance().clear();
        PreviewFrameQueue.getInstance().clear();
        AudioFrameQueue.getInstance().clear();
    }

    /**
     * A cancelled Timer cannot schedule again, so the field is nulled and startRecord creates a
     * new one.
     */
    private void cancelRecordTimer() {
        if (this.recordTimer != null) {
            this.recordTimer.cancel();
            this.recordTimer = null;
        }
    }
    /**
     * Stopping first keeps at most one RecordThread alive. The timer is single-shot: its task
     * calls stopRecord then startRecord, and that startRecord schedules the next restart, so
     * 900000 ms (15 minutes) segments chain on. Cancelling the Timer from inside its own task lets
     * that task finish.
     */
    final synchronized void startRecord() {
        stopRecord();

        if (this.liveEncoder == null) {
            Logger.warn("liveEncoder is NULL");
            return;
        }

        this.recordThread = new RecordThread(
                this.liveEncoder.getMediaInfo(), this.recordFileName,
                this.recordDirectory);
        this.recordThread.start();

        cancelRecordTimer();
        this.recordTimer = new Timer();
        // 每 15 分钟重新开始一段录制
        this.recordTimer.schedule(new RecordRestartTask(this),
                900000L);
        Logger.info("startRecord succ");
    }

    /**
     * Cancels and then joins, so the segment's thread has ended before a new one starts. The
     * finally block clears the field even when the join is interrupted.
     */
    final synchronized void stopRecord() {
        if (this.recordThread == null) {
            Logger.warn("recordThread is NULL");
            return;
        }

        this.recordThread.cancel();
        try {
            this.recordThread.join();
        } catch (InterruptedException e) {
            Logger.error(e);
        } finally {
            this.recordThread = null;
        }

        cancelRecordTimer();
    }

    public static int getAudioGainControl() {
        return audioGainControl.get();
    }

    /**
     * Accepts 0 to 100 inclusive. A value such as 101 leaves the stored gain unchanged and returns
     * false. The gain is static and shared by every context.
     */
    public static boolean setAudioGainControl(int audioGainControlVal) {
        boolean ret = false;

        if (audioGainControlVal >= 0 && audioGainControlVal <= 100) {
            audioGainControl.set(audioGainControlVal);            
            ret = true;
        }

        return ret;
    }

    /**
     * Passes straight to the native layer and returns its result code.
     */
    public static int setLogoInfo(int position, int x, int y, byte[] data,
                                  int width, int height) {
        return CydarexLiveJni.setLogoInfo(position, x, y, data, width, height);
    }

    public static boolean switchCameraSupport() {
        Logger.verbose("switchCameraSupport() called");
        // True only when the device reports two or more cameras.
        return Camera.getNumberOfCameras() > 1;
    }

    /**
     * Stops the sender and recorder threads before clearing the queues and pools they use, then
     * resets the send counters. The camera itself stays running; stopCamera stops it.
     */
    public void close() {
        stopRtmp();
        stopRecord();

        releaseSingletons();

        com.cydarex.clientsdk.pool.EncodedVideoFrame.clearPool();
        com.cydarex.clientsdk.pool.EncodedAudioFrame.clearPool();
        VideoFrame.clearPool();
        AudioFrame.clearPool();
        ClientSdk.resetSendStats();
    }

    public Camera getCamera() {
        Camera camera = null;
        if (this.liveEncoder == null) {
            Logger.warn("liveEncoder == null");
        } else {
            camera = this.liveEncoder.getCamera();
        }
        return camera;
    }

    public MediaInfo getMediaInfo() {
        MediaInfo mediaInfo = null;
        if (this.liveEncoder == null) {
            Logger.warn("liveEncoder == null");
        } else {
            mediaInfo = this.liveEncoder.getMediaInfo();
        }
        return mediaInfo;
    }

    /**
     * Does nothing when there is no camera or it supports no focus areas. Any exception from the
     * camera parameters or from autoFocus is caught and printed.
     */
    public void manualFocus(float touchX, float touchY, int w, int h, AutoFocusCallback autoFocusListener) {
        Camera camera = this.getCamera();
        Logger.verbose("manulFocus() called");
        if (camera != null) {
            Parameters ps = camera.getParameters();
            int mm = ps.getMaxNumFocusAreas();
            Logger.verbose("manulFocus() mm=" + mm);
            if (mm > 0) {
                List<Area> areas = new ArrayList<Area>();
                // Maps the touch point into camera focus coordinates from -1000 to 1000. touchX
                // 540 on a w of 1080 gives 540/1080*2000-1000 = 0, the centre. The area is a 40 by
                // 40 square around that point, with weight 1000.
                float x = touchX / w * 2000 - 1000;
                float y = touchY / h * 2000 - 1000;
                areas.add(new Area(new Rect((int) x - 20, (int) y - 20, (int) x + 20, (int) y + 20), 1000));

                try {
                    ps.setFocusAreas(areas);
                    ps.setFocusMode(Parameters.FOCUS_MODE_AUTO);
                    camera.setParameters(ps);
                    camera.autoFocus(autoFocusListener);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * On failure the field is reset to null, so the other methods treat the camera as not started.
     */
    public boolean startCamera(SurfaceHolder holder, int surfaceOrientation,
                               int cameraSize, int minFrameRate, int videoBitrateIn,
                               int screenOrientation) {
        this.liveEncoder = new CameraCapture();
        boolean result = this.liveEncoder.start(holder, surfaceOrientation,
                cameraSize, minFrameRate, videoBitrateIn, screenOrientation,
                this.startTime);
        if (!result) {
            this.liveEncoder = null;
        }

        return result;
    }

    /**
     * Clears the record queues so a new recording does not begin with frames left from before.
     * With recordFile the encoder is paused and a recording segment is started; without it the
     * encoder is resumed and any recording is stopped. Sending starts after that, and then the
     * mute state is applied.
     */
    public void startLive(boolean muteAudio, boolean recordFile,
                          String recordFileName, String recordDirectory) {
        if (this.liveEncoder == null) {
            Logger.warn("liveEncoder is NULL");
            return;
        }

        this.recordFileName = recordFileName;
        this.recordDirectory = recordDirectory;

        com.cydarex.clientsdk.record.VideoFrameQueue.getInstance().clear();
        com.cydarex.clientsdk.record.AudioFrameQueue.getInstance().clear();

        if (recordFile) {
            this.liveEncoder.pause();
            startRecord();
        } else {
            this.liveEncoder.resume();
            stopRecord();
        }
        this.liveEncoder.startSending();
        this.switchAudio(muteAudio);
    }

    /**
     * Calls stopRtmp first so that only one sender and monitor pair runs.
     */
    public void startRtmp(String rtmpUrl, int timeProgressBar) {
        stopRtmp();

        if (this.liveEncoder == null) {
            Logger.warn("liveEncoder is NULL");
            return;
        }

        this.rtmpThread = new RtmpSendThread(rtmpUrl,
                this.liveEncoder.getMediaInfo(), timeProgressBar);
        this.rtmpThread.start();

        this.rtmpMonitor = new SendSpeedThread();
        this.rtmpMonitor.start();
    }

    /**
     * Stops the encoder before clearing the shared queues it feeds.
     */
    public void stopCamera() {
        if (this.liveEncoder != null) {
            this.liveEncoder.stop();
            this.liveEncoder = null;
        }

        releaseSingletons();
    }

    /**
     * Stops sending, then unmutes and resumes the encoder, undoing startLive's mute and pause.
     * Recording and RTMP keep running.
     */
    public void stopLive() {
        if (this.liveEncoder == null) {
            Logger.warn("liveEncoder is NULL");
            return;
        }

        this.liveEncoder.stopSending();
        this.liveEncoder.unmuteAudio();
        this.liveEncoder.resume();
    }

    /**
     * Cancels the threads without joining them, unlike stopRecord, so they may still be finishing
     * when this returns.
     */
    public void stopRtmp() {
        if (this.rtmpThread != null) {
            this.rtmpThread.cancel();
            this.rtmpThread = null;

        }
        if (this.rtmpMonitor != null) {
            this.rtmpMonitor.cancel();
            this.rtmpMonitor = null;
        }
    }

    /**
     * True when an encoder exists and the mute state was passed to it.
     */
    public boolean switchAudio(boolean muted) {
        boolean result = false;

        if (this.liveEncoder == null) {
            Logger.warn("liveEncoder == null");
        } else {
            if (muted) {
                this.liveEncoder.muteAudio();
            } else {
                this.liveEncoder.unmuteAudio();
            }
            result = true;
        }

        return result;
    }

    public boolean switchFlash(boolean flashOn) {
        boolean result = false;
        if (this.liveEncoder == null) {
            Logger.warn("liveEncoder == null");
        } else {
            if (flashOn) {
                this.liveEncoder.turnOnFlash();
            } else {
                this.liveEncoder.turnOffFlash();
            }
            result = true;
        }

        return result;
    }

    /**
     * Sets an absolute zoom level as a fraction of the maximum, not a relative step. A maximum of
     * 60 with value 0.5 gives Math.round(30.0) = 30.
     */
    public void zoomOut(double value) {
        Camera camera = this.getCamera();
        Logger.verbose("setZoom() called");
        if (camera != null) {
            Parameters ps = camera.getParameters();
            boolean isSurpport = ps.isZoomSupported();
            int mm = ps.getMaxZoom();

            if (isSurpport && mm > 0) {
                ps.setZoom((int) Math.round(mm * value));
                camera.setParameters(ps);
                Logger.info("set zoom value=" + value);

            } else {
                Logger.info("--------this camera not support zoom");
            }

        }
    }
}
