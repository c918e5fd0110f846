/*
 * Click handler for a voice-message bubble that plays the message's audio file. A shared static
 * instance marks the last listener that started playback, so a click on another bubble stops it
 * first. Sent messages play their local file directly. Received ones play only after a successful
 * download; otherwise downloadVoice fetches the attachment on a background task and refreshes the
 * adapter. While audio plays, a Timer sends a count each second to ProgressHandler, which writes
 * it as m:ss on the bubble. stopVoice releases the player, cancels the timer, restores the idle
 * icon and shows the total length.
 */
package com.app.pinealgland.utils.im;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.ui.songYu.chat.adapter.ChatMessageAdapter;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class VoicePlayListener implements View.OnClickListener {

    public interface VoicePlayCallback {
        void onPlaybackCompleted();
    }

    private VoicePlayCallback     listener;
    private TextView              voiceTextView;
    private ImageView             unreadView;
    private ChatMessageAdapter    adapter;
    private EMMessage             message;
    private EMVoiceMessageBody    voiceBody;
    /**
     * Read by other listeners through the static instance to decide whether a click stops or
     * restarts.
     */
    public  boolean               isPlaying;
    private MediaPlayer           mediaPlayer;
    private String                playingMessageId;
    /**
     * The Handler binds to the looper of the thread that builds this object. Timer ticks from the
     * timer thread are then applied to the TextView there, so construct it on the main thread.
     */
    private Handler               handler = new ProgressHandler(this);
    private Timer                 timer;
    /**
     * Only assigned in playVoice, and stopVoice leaves it set. A later click on the same message
     * therefore finds isPlaying false and restarts through it.
     */
    public static VoicePlayListener instance;

    public VoicePlayListener(EMMessage message, TextView voiceTextView,
                             ImageView unreadView, ChatMessageAdapter adapter,
                             VoicePlayCallback listener) {
        this.message = message;
        this.adapter = adapter;
        this.unreadView = unreadView;
        this.voiceTextView = voiceTextView;
        this.listener = listener;

        this.voiceBody = (EMVoiceMessageBody) message.getBody();

    }

    @Override
    public void onClick(View v) {
        if (instance == null) {
            startVoice();
        } else {
            // Compared by message id, not by listener object, so a different listener for the same
            // message still toggles the active one.
            if (instance.playingMessageId.equals(message.getMsgId())) {
                if (instance.isPlaying) {
                    instance.stopVoice();
                } else {
                    instance.startVoice();
                }
            } else {
                instance.stopVoice();
                startVoice();
            }
        }

    }


    /**
     * Safe to call twice: the player and timer are nulled after release, so a second call only
     * resets the icon and text.
     */
    public void stopVoice() {
        this.isPlaying = false;

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        Drawable drawable = AppApplication.getApp().getApplication().getResources().getDrawable(message.direct() == EMMessage.Direct.SEND ? R
                .drawable.item_chat_voice_play_right : R.drawable.item_chat_voice_play_left);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        voiceTextView.setCompoundDrawables(drawable, null, null, null);
        // Shows the message's full length. For example, 75 becomes "1:15".
        this.handler.sendEmptyMessage(voiceBody.getLength());
        // Redraws rows so other bubbles reflect the change as well.
        adapter.notifyDataSetChanged();
    }

    public void startVoice() {
        if (message.direct() == EMMessage.Direct.SEND) {
            playVoice(voiceBody.getLocalUrl());
        } else {
            // For received messages, the message status follows the attachment download. Only
            // SUCCESS has a file to play. INPROGRESS asks the user to wait, and FAIL starts a new
            // download.
            if (message.status() == EMMessage.Status.SUCCESS) {
                playVoice(voiceBody.getLocalUrl());
            } else if (message.status() == EMMessage.Status.INPROGRESS) {
                ToastUtils.showText("正在下载语音，稍后点击");
            } else if (message.status() == EMMessage.Status.FAIL) {
                downloadVoice();
            } else {
                ToastUtils.showText("");
            }
        }
    }

    private void downloadVoice() {
        ToastUtils.showText("正在下载语音，稍后点击");
        // The download runs off the UI thread. Playback does not start afterwards; the user must
        // click again once the adapter has refreshed.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                AppApplication.getApp().imHelper.downloadAttachment(message);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    private void playVoice(String filePath) {
        File file = new File(filePath);
        // A missing file starts a download instead of playing.
        if (file.exists() && file.isFile()) {
            instance = this;
            playingMessageId = message.getMsgId();
            isPlaying = true;
            mediaPlayer = new MediaPlayer();

            try {
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.prepare();
                mediaPlayer
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                stopVoice();
                                if (listener != null) {
                                    listener.onPlaybackCompleted();
                                }
                            }
                        });
                // Returning false makes MediaPlayer call the completion listener as well. Because
                // mediaPlayer is nulled first, the stopVoice that follows skips the release but
                // still resets the icon and timer.
                mediaPlayer
                        .setOnErrorListener(new MediaPlayer.OnErrorListener() {

                            @Override
                            public boolean onError(MediaPlayer mp, int what,
                                                   int extra) {
                                downloadVoice();
                                mediaPlayer.reset();
                                mediaPlayer = null;
                                return false;
                            }
                        });
                mediaPlayer.start();

                // 每秒刷新一次播放时长
                timer = new Timer();
                // The first tick fires at once with 0, then about once a second. The shown count
                // therefore tracks elapsed seconds.
                timer.schedule(new TimerTask() {

                    int tick = 0;

                    @Override
                    public void run() {
                        handler.sendEmptyMessage(tick++);

                    }
                }, 0, 999);

                PicUtils.setCompoundDrawables(voiceTextView, message.direct() == EMMessage.Direct.SEND ? R
                        .drawable.item_chat_voice_stop_right : R.drawable.item_chat_voice_stop_left, 0, 0, 0);

                // Only the first play of an unlistened message hides the unread dot and marks it
                // listened with the SDK.
                if (unreadView != null) {
                    if (!message.isListened()) {
                        unreadView.setVisibility(View.INVISIBLE);
                        AppApplication.getApp().imHelper.setListened(message);
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                downloadVoice();
            }
        } else {
            downloadVoice();
        }
    }


    /**
     * A static class holding only a weak reference, so pending tick messages do not keep the
     * listener and its views alive.
     */
    private static class ProgressHandler extends Handler {

        private WeakReference<VoicePlayListener> listenerRef;

        public ProgressHandler(VoicePlayListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            VoicePlayListener listener = this.listenerRef.get();
            // If the listener has been collected, the tick is dropped.
            if (listenerRef.get() != null) {
                int seconds = msg.what;
                int minutes = 0;
                // Splits a count of seconds into minutes and seconds; 75 gives 1 and 15, shown as
                // "1:15", and 5 shows as "0:05". Minutes are never padded.
                while (seconds >= 60) {
                    seconds -= 60;
                    minutes++;
                }
                String s = String.valueOf(seconds);
                if (s.length() < 2) {
                    s = "0" + s;
                }
                String m = String.valueOf(minutes);
                String time = m + ":" + s;

                if (listener != null) {
                    listener.voiceTextView.setText(time);
                }
            }
        }
    }
}
