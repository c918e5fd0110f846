/*
 * Records frames from the shared VideoFrameQueue and AudioFrameQueue into an MP4 file through
 * native recorder calls on this thread. run checks free space, opens a dated output file and
 * recorder handle, then interleaves frames by timestamp. It stops when cancel clears running, a
 * native write fails, or space runs low. finishRecording then closes the recorder and either
 * renames, broadcasts and scans the file, or deletes it. Frames taken from the queues are owned
 * here and released once written or when the loop exits.
 */
package com.cydarex.clientsdk.record;

import android.media.MediaScannerConnection;
import android.os.Message;

import com.cydarex.clientsdk.bean.MediaInfo;
import com.cydarex.clientsdk.pool.PooledFrame;
import com.cydarex.clientsdk.jni.CydarexLiveJni;
import com.cydarex.clientsdk.message.MessageBroadcaster;
import com.cydarex.clientsdk.util.AppContextHolder;
import com.cydarex.clientsdk.util.Logger;
import com.cydarex.clientsdk.util.StorageUtils;
import com.cydarex.clientsdk.util.StoppableThread;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 录像线程
 *
 */
public final class RecordThread extends StoppableThread
{
    /**
     * 默认录制目录名字
     */
    private static final String RECORD_DIR = "mediakit" + File.separator + "record";

    /**
     * Holds the result of clone() made in the constructor; run reads it only once, to pass
     * dimensions and audio settings to the recorder.
     */
    private volatile MediaInfo mediaInfo;

    /**
     * 记录录像路径前缀
     */
    private volatile String rootDir = null;

    private volatile String recordDir = null;

    /**
     * Stays false until the first frame of type 1; before that, writeVideoFrame skips frames yet
     * reports success, so they are still released.
     */
    private volatile boolean keyFrameSeen = false;

    /**
     * Counts loop iterations, including empty ones that continue, not frames written; every 2000th
     * iteration triggers a space check.
     */
    private volatile long frameCount = 0L;

    /**
     * Set in run only when the initial space check passes, so it stays null when the recorder was
     * never opened.
     */
    private volatile String outputPath = null;

    public RecordThread(MediaInfo mediaInfo, String path, String recordDir)
    {
        this.mediaInfo = mediaInfo.clone();
        this.rootDir = path;

        // A null or empty recordDir falls back to mediakit/record under the root, so "/sdcard" and
        // "clips" give "/sdcard/clips", and "/sdcard" and null give "/sdcard/mediakit/record".
        if (StorageUtils.isNullOrEmpty(recordDir))
            this.recordDir = rootDir + File.separator + RECORD_DIR;
        else
        	this.recordDir = rootDir + File.separator + recordDir;

        Logger.info("recordPathRoot=" + this.recordDir);
    }

    /**
     * 录视频
     * @return 是否成功
     */
    private boolean writeVideoFrame(long lMp4Handler, PooledFrame video) {
        // Returns false only when the native write returns non-zero; skipped frames count as
        // success.
        boolean isContinue = true;

        boolean isKeyFrame = false;
        if (video.getFrameType() == 1) {
            isKeyFrame = true;
            if (!keyFrameSeen) {
                keyFrameSeen = true;
            }
        }

        if (keyFrameSeen) {
            int iRet = CydarexLiveJni.recordVideoFrame(lMp4Handler, video.getData(), video.getSize(), video.getTimestamp(), isKeyFrame);
            if (0 != iRet) {
                isContinue = false;
                Logger.warn("CydarexLiveJni.recordVideoFrame failed");
            }
        }
        return isContinue;
    }

    /**
     * 停止录像
     */
    private void finishRecording(long lMp4Handler) {
        // A handle of 0 means the space check failed or initMp4Recorder failed; in the first case
        // outputPath is null and nothing is deleted.
        if (0 == lMp4Handler) {//MP4文件初始化失败
            Logger.error("lMp4Handler is null,delete mp4 file");
            if (!StorageUtils.isNullOrEmpty(outputPath)) {
                File outputFile = new File(outputPath);
                if (outputFile.exists()) {
                    outputFile.delete();
                }
            }
            return;
        }

        Logger.verbose("stop record begin");

        //获取时长
        long size = CydarexLiveJni.getMp4Duration(lMp4Handler);

        // The duration is read before closeMp4Recorder, while the handle is still open.
        CydarexLiveJni.closeMp4Recorder(lMp4Handler);

        // A duration above 1 keeps the file and inserts the value before the extension, so "x.mp4"
        // with 42 becomes "x-42.mp4"; 0 or 1 deletes the file.
        if (size > 1) {
            File outputFile = new File(outputPath);
            if (outputFile.exists()) {
            	String oldrecVideoPath = outputPath;
            	String newrecVicdeoPath = oldrecVideoPath.replace(".mp4", "-" + size + ".mp4");
            	outputFile.renameTo(new File(newrecVicdeoPath));

                //广播录像已完成的消息
                Message msg = new Message();
                // Broadcasts code 9999007 with the renamed path as obj.
                msg.what = 9999007;
                msg.obj = newrecVicdeoPath;
                MessageBroadcaster.broadcastMessage(msg);

                //使新录制的文件可以在文件夹中显示
                MediaScannerConnection.scanFile(AppContextHolder.getContext(), new String[]{newrecVicdeoPath}, null, new MediaScanListener());
            }
        } else {
            File outputFile = new File(outputPath);
            if (outputFile.exists()) {
                outputFile.delete();
            }
        }
    }

    @Override
    public void run() {
        long lMp4Handler = 0L;

        // Needs 400 MB free before starting; on failure it broadcasts 9999002 and leaves the
        // handle at 0, so finishRecording only logs.
        if (!StorageUtils.hasEnoughSpace(rootDir, 400)) {
            Logger.warn("sdcard not enough size");
            MessageBroadcaster.broadcastWhat(9999002);
        } else {
            File storeDir = new File(recordDir);
            if (!storeDir.exists()) {
                storeDir.mkdirs();
            }

            SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss");
            String recordDateString = dateformat.format(Calendar.getInstance().getTime());

            // The file is named after the start time in yyyyMMddHHmmss form.
            outputPath = recordDir + File.separator + recordDateString + ".mp4";
            lMp4Handler = CydarexLiveJni.initMp4Recorder(outputPath, mediaInfo.videoDstWidth, mediaInfo.videoDstHeight, mediaInfo.audioChannels, mediaInfo.audioSampleRate, mediaInfo.audioBitRate, mediaInfo.AudioBitsPerSample);
            Logger.verbose("initRecordContext(),iRet=" + lMp4Handler);
        }

        if (lMp4Handler != 0) {
            PooledFrame pLastVideoFrame = null;
            PooledFrame pLastAudioFrame = null;

            while (running.get()) {

                frameCount++;
                // Rechecks free space against a lower 10 MB threshold; clearing running and
                // continuing ends the loop at its next test.
                if ((frameCount % 2000) == 0) {
                    if (!StorageUtils.hasEnoughSpace(rootDir, 10)) {
                        Logger.warn("sdcard not enough size");
                        MessageBroadcaster.broadcastWhat(9999002);

                        running.set(false);
                        continue;
                    }
                }

                if (pLastVideoFrame == null) {
                    // Waits up to 30 ms for video; with none, the loop goes around so a cancel is
                    // noticed promptly.
                    pLastVideoFrame = VideoFrameQueue.getInstance().takeFrame(30);
                    if (pLastVideoFrame == null) {
                        continue;
                    }
                }

                if (pLastAudioFrame == null) {
                    // Audio is taken without waiting, so video alone paces the loop.
                    pLastAudioFrame = AudioFrameQueue.getInstance().pollNow();
                }

                boolean isContinue = false;
                if (pLastAudioFrame != null) {
                    // Writes whichever held frame is earlier and keeps the other for the next
                    // round. With video at 100, audio at 80 is written first; a later audio frame
                    // at 120 lets video 100 be written while audio 120 stays held.
                    if (pLastAudioFrame.getTimestamp() <= pLastVideoFrame.getTimestamp()) {
                        isContinue = true;
                        int iRet = CydarexLiveJni.recordAudioFrame(lMp4Handler, pLastAudioFrame.getData(), pLastAudioFrame.getSize(), pLastAudioFrame.getTimestamp());
                        if (0 != iRet) {
                            isContinue = false;
                            Logger.warn("CydarexLiveJni.recordAudioFrame failed");
                        }
                        if (isContinue) {
                            pLastAudioFrame.release();
                            pLastAudioFrame = null;
                        } else {
                            // A native failure ends recording; the frame still held is released
                            // after the loop.
                            break;
                        }

                    } else {
                        isContinue = writeVideoFrame(lMp4Handler, pLastVideoFrame);
                        if (isContinue) {
                            pLastVideoFrame.release();
                            pLastVideoFrame = null;
                        } else {
                            break;
                        }
                    }
                } else {
                    isContinue = writeVideoFrame(lMp4Handler, pLastVideoFrame);
                    if (isContinue) {
                        pLastVideoFrame.release();
                        pLastVideoFrame = null;
                    } else {
                        break;
                    }
                }
            }

            // Releases frames taken but not written, so none stay retained after exit.
            if (pLastVideoFrame != null) {
                pLastVideoFrame.release();
            }

            if (pLastAudioFrame != null) {
                pLastAudioFrame.release();
            }
        }

        // Runs even when the handle is 0, so a failed start still cleans up.
        finishRecording(lMp4Handler);
        if (lMp4Handler != 0) {
            Logger.verbose("stop record end");
        }
    }

}
