/*
 * Plays an asset audio file through a lazily created singleton and builds a new MediaPlayer on
 * each play call. When looping, the completion listener restarts playback and counts the replays.
 * It reports onNoAnswer at the seventh replay and onComplete once the count passes 20, then resets
 * the count so the cycle repeats until stop clears looping. Errors while opening or preparing are
 * logged, not thrown.
 */
package com.app.pinealgland.service.call.control;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.app.pinealgland.AppApplication;
import com.tencent.mars.xlog.Log;

import java.io.IOException;

public class AudioPlayer {
    private MediaPlayer mediaPlayer;
    private static AudioPlayer instance;
    private boolean looping;
    AssetFileDescriptor fileDescriptor;
    AssetManager assets;
    private int playCount;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void play(String realPath, final boolean isLooping, final PlaybackListener listener) {
        try {
            Log.i("CALL_AGORA", "Start playing the audio path" + realPath);
            playCount = 0;
            looping = isLooping;
            assets = AppApplication.getApp().getApplication().getAssets();
            fileDescriptor = assets.openFd(realPath);
            mediaPlayer = new MediaPlayer();
            // The offset and length limit reading to this asset's own range within the
            // descriptor's file.
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // 循环播放时统计次数：第7次提示对方可能不在，超过20次视为结束
                    if (looping && mediaPlayer != null) {
                        mediaPlayer.start();
                        playCount++;
                        if (playCount == 7 && listener != null) {
                            listener.onNoAnswer();
                        }
                        // The count reaches 21 on the twenty-first replay, which fires onComplete
                        // and resets it to 0, so onNoAnswer fires again seven replays later while
                        // looping continues.
                        if (playCount > 20 && listener != null) {
                            listener.onComplete();
                            playCount = 0;
                        }
                    } else {
                        // Without looping, one natural end of the file reports onComplete.
                        if (playCount == 0 && listener != null && !isLooping) {
                            listener.onComplete();
                        }
                    }
                }
            });
        } catch (IllegalArgumentException | IOException | IllegalStateException e) {
            e.printStackTrace();
            Log.i("CALL_AGORA", "Start playing the audio error:" + e.getMessage() + " path" + realPath);
        }
    }

    public void stop() {
        // Clearing looping first stops a completion callback that arrives after stop from
        // restarting playback.
        looping = false;
        playCount = 0;
        Log.i("CALL_AGORA", "Start stop the audio ");
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer = null;
        }

        if(fileDescriptor != null) {
            try {
                fileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * In looping play both callbacks can fire; a non-looping play only ever reports onComplete.
     */
    public interface PlaybackListener {
        void onComplete();

        void onNoAnswer();
    }

}
