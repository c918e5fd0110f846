// A small replacement of the Hyphenate chat SDK's com.hyphenate.util.VoiceRecorder: records AMR
// voice with android.media.MediaRecorder into the user's voice folder and sends the volume level
// (0 to 13) to the given Handler as Message.what every 100 ms while recording.
package com.hyphenate.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VoiceRecorder {
    private final Handler handler;
    private MediaRecorder recorder;
    private boolean isRecording;
    private long startTime;
    private String voiceFilePath;
    private File file;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    private final Runnable volumePoll = new Runnable() {
        @Override
        public void run() {
            if (isRecording && recorder != null) {
                handler.sendEmptyMessage(recorder.getMaxAmplitude() * 13 / 0x7FFF);
                handler.postDelayed(this, 100);
            }
        }
    };

    public String startRecording(String base, String chatTo, Context appContext) {
        file = null;
        if (recorder != null) {
            recorder.release();
        }
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(8000);
        recorder.setAudioEncodingBitRate(64);
        String name = (chatTo == null ? "" : chatTo)
                + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".amr";
        file = new File(PathUtil.getInstance().getVoicePath(), name);
        voiceFilePath = file.getAbsolutePath();
        try {
            file.createNewFile();
            recorder.setOutputFile(voiceFilePath);
            recorder.prepare();
            recorder.start();
            isRecording = true;
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            file = null;
            return null;
        }
        startTime = System.currentTimeMillis();
        handler.post(volumePoll);
        return voiceFilePath;
    }

    /** The length in seconds, or 401 (the SDK's invalid file code) when there is no file. */
    public int stopRecoding() {
        if (recorder == null) {
            return 0;
        }
        isRecording = false;
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
        }
        recorder.release();
        recorder = null;
        if (file == null || !file.isFile()) {
            return 401;
        }
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    public void discardRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            recorder.release();
            recorder = null;
            if (file != null && file.isFile()) {
                file.delete();
            }
        }
        isRecording = false;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }
}
