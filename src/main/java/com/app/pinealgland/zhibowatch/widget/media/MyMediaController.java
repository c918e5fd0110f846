/*
 * Draws and drives the player's control bar. setAnchorView inflates the layout into this view,
 * binds its buttons, seek bar and time labels, and hands it to the live room view; setMediaPlayer
 * supplies the MediaPlayerControl that every button and key talks to. show and hide flip the
 * showing flag and keep the action bar, system UI flags and attached views in step. Meanwhile a
 * one-second Timer posts MSG_SHOW_PROGRESS so the handler refreshes progress on its own thread.
 * Dragging the seek bar sets seeking, which freezes those refreshes, mutes music audio and seeks
 * on every move.
 */
package com.app.pinealgland.zhibowatch.widget.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.view.ZhiboLiveRoomView;
import com.cydarex.playsdk.QLog;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Playback controls for the live video player: play/pause button,
 * seek bar, time labels and a full-screen button.
 */
public class MyMediaController extends FrameLayout implements MediaControl {
    private static final int    MODE_NONE = 0;
    private static final int    MODE_PARTIAL = 1;
    private static final int    MODE_FULL = 2;

    private Context             context;
    private PopupWindow         popupWindow;
    private View                anchorView;
    private View                controllerView;
    private MediaController.MediaPlayerControl  mediaPlayer;
    private ImageButton         playPauseButton;
    private ImageView         fullScreenButton;
    private ProgressBar seekBar;
    private AudioManager audioManager;
    private TextView            currentTimeView;
    private TextView            totalTimeView;
    private MyOutlineTextView         infoView;
    private TextView fileNameView;
    private String fileName;
    /**
     * Duration in ms cached by updateProgress. The seek listener scales drag positions by it, so
     * it stays 0 until the first progress tick.
     */
    private long                duration;
    private boolean             showing;
    /**
     * True while the user drags the seek bar; updateProgress returns early so that ticks do not
     * overwrite the dragged position.
     */
    private boolean             seeking;
    private boolean             fadeEnabled = true;
    private int                 animationStyle;
    /**
     * Holds the Timer that posts progress ticks every second; it is replaced on each show and
     * cancelled by hide and on detach.
     */
    private Timer hideTimer;
    private OnShownListener     shownListener;
    private OnHiddenListener    hiddenListener;
    private Runnable hideRunnable;
    private boolean embedded = false;
    /**
     * Extra views shown with the controller via addAttachedView; hide sets each one to GONE and
     * forgets it.
     */
    private ArrayList<View> attachedViews = new ArrayList<>();
    /**
     * Set when detaching cancels a running timer, so that onAttachedToWindow knows to restart it.
     */
    private boolean progressTimerPaused = false;

    private ZhiboLiveRoomView liveRoomView;
    private ActionBar supportActionBar;

    /**
     * embedded is still false here and initContext always returns true, so the context and
     * AudioManager are always stored and the default animation is always set.
     */
    public MyMediaController(Context context, ZhiboLiveRoomView liveRoomView) {
        super(context);
        if (!embedded) {
            if (initContext(context)) {
                setDefaultAnimation();
            }
        }

        this.liveRoomView = liveRoomView;
    }

    /**
     * Applies the bar's current visibility right away; later show and hide calls keep it in step.
     */
    public void setSupportActionBar(@Nullable ActionBar actionBar) {
        supportActionBar = actionBar;
        if (actionBar != null) {
            if (isShowing()) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    public void addAttachedView(@NonNull View view) {
        // The view is made visible and the controller is shown with no timeout; the next hide
        // makes the view GONE and drops it from the list.
        attachedViews.add(view);
        view.setVisibility(View.VISIBLE);
        showDefault();
    }

    private boolean initContext(Context context) {
        this.context = context;
        this.audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
        return true;
    }

    @Override
    public void onFinishInflate() {
    	super.onFinishInflate();
        // Rebinds only when setAnchorView has already produced the controller view.
        if (controllerView != null) {
            bindViews(controllerView);
        }
    }

    private void setDefaultAnimation() {
        animationStyle = android.R.style.Animation;
    }

    /**
     * Set the view that acts as the anchor for the control view.
     * @param view The view to which to anchor the controller when it is visible.
     */
    @Override
    public void setAnchorView(View view) {
        // Clears any earlier controls before inflating, so a second call does not stack two
        // layouts; the inflated controls live inside this view.
        this.anchorView = view;
        if (!embedded) {
            removeAllViews();
            controllerView = inflateLayout();
        }
        bindViews(controllerView);

        if (!embedded ) {
            liveRoomView.addProgressView(controllerView);
        }
    }

    protected View inflateLayout() {
        // With a non-null root, LayoutInflater attaches the layout to that root and returns it, so
        // controllerView ends up being this view itself.
        return ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mediacontroller, this);
    }

    private void bindViews(View v) {
        playPauseButton = (ImageButton) v.findViewById(R.id.mediacontroller_play_pause);
        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(playPauseClickListener);
        }

        // The field is typed ProgressBar, and the listener and thumb offset are set only when the
        // view really is a SeekBar. A max of 1000 makes progress a per-mille value, which
        // updateProgress and the drag listener both use.
        seekBar = (SeekBar) v.findViewById(R.id.mediacontroller_seekbar);
        if (seekBar != null) {
            if(seekBar instanceof SeekBar){
                SeekBar seeker = (SeekBar) seekBar;
                seeker.setOnSeekBarChangeListener(seekBarListener);
                seeker.setThumbOffset(1);
            }
            seekBar.setMax(1000);
        }

        totalTimeView = (TextView) v.findViewById(R.id.mediacontroller_time_total);
        currentTimeView = (TextView) v.findViewById(R.id.mediacontroller_time_current);
        fileNameView = (TextView) v.findViewById(R.id.mediacontroller_file_name);
        if (fileNameView != null) {
            fileNameView.setText(fileName);
        }

        fullScreenButton = (ImageView) v.findViewById(R.id.player_screen_full);
        if ( fullScreenButton != null) {
            fullScreenButton.setOnClickListener(fullScreenClickListener);
        }
    }

    public void showFullButton() {
        fullScreenButton.setVisibility(View.VISIBLE);
    }

    /**
     * A mode of 1 selects zhibo_screen_full; any other value selects zhibo_screen_nofull.
     */
    public void setFullButtonImage(int screen_mode) {
        if (screen_mode == 1) {
            fullScreenButton.setImageResource(R.drawable.zhibo_screen_full);
        }
        else {
            fullScreenButton.setImageResource(R.drawable.zhibo_screen_nofull);
        }
    }

    /**
     * Control the Controller by MediaPlayerControl.
     * @param player the object which implemented MediaPlayerControl.
     */
    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        // The button icon is refreshed at once, which needs setAnchorView to have run; before
        // that, updatePlayPauseButton returns early.
        mediaPlayer = player;
        updatePlayPauseButton();
    }

    @Override
    public void showDefault() {
        show(0);
    }

    public void setFileName(String name) {
        fileName = name;
        if (fileNameView != null) {
            fileNameView.setText(this.fileName);
        }
    }

    public void setInfoView(MyOutlineTextView v) {
        infoView = v;
    }

    private void disablePauseIfUnsupported() {
        // Only ever disables the button. An IncompatibleClassChangeError from a player class
        // without a compatible canPause is caught, and the button is left as it is.
        try {
            if (playPauseButton != null && ! mediaPlayer.canPause()) {
                playPauseButton.setEnabled(false);
            }
        }
        catch (IncompatibleClassChangeError ex) {
        }
    }

    /**
     * Set the animation resId to play when the MediaController appear and disappear.
     * @param animationStyle the resource id of animation to play.
     */
    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /**
     * Show the controller on screen. It will go away
     * automatically after 'timeout' milliseconds.
     * @param timeout The timeout in milliseconds. Use 0 to show
     * the controller until hide() is called.
     */
    @SuppressLint("InlinedApi")
    @Override
    public void show(int timeout) {
        // The state change runs only on the first show, and only while the anchor is attached to a
        // window. Repeated calls skip it but still refresh the button, restart the progress timer
        // and re-arm the hide message.
        if (!showing && anchorView != null && anchorView.getWindowToken() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Clears the hide-navigation flag that hide sets, bringing the system bars back
                // with the controls.
                anchorView.setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
            }
            
            if (playPauseButton != null) {
            }
            disablePauseIfUnsupported();
            
	        if (embedded) {
                setVisibility(View.VISIBLE);
	        } else {
	            int[] location = new int[2];
	            anchorView.getLocationOnScreen(location);
	            Rect anchorRect =
                        new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1] + anchorView.getHeight());
	        }
    
            showing = true;
            if (shownListener != null) {
                shownListener.onShown();
            }
        }
        updatePlayPauseButton();
        startProgressTimer();
	
	    // A non-zero timeout replaces any pending MSG_HIDE, so the latest such call decides when
	    // the controls go; 0 schedules nothing.
	    if (timeout != 0) {
            messageHandler.removeMessages(MSG_HIDE);
            messageHandler.sendMessageDelayed(messageHandler.obtainMessage(MSG_HIDE), timeout);
        }

        if (supportActionBar != null) {
            supportActionBar.show();
        }
    }

    /**
     * @return true if the controller is currently showing.
     */
    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * Remove the controller from the screen.
     */
    @SuppressLint("InlinedApi")
    @Override
    public void hide() {
        // show requires an anchor, so without one hide returns before touching the action bar, the
        // attached views or the timer.
        if (anchorView == null) {
            return;
        }
    
        if (showing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Hides the navigation bar while the controls are hidden; show clears it again.
                anchorView.setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
            try {
		        if (embedded) {
                    setVisibility(View.GONE);
		        }
            } catch (IllegalArgumentException ex) {
                QLog.d("MediaController already removed");
            }
            showing = false;
            if (hiddenListener != null) {
                hiddenListener.onHidden();
            }
        }
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        for (View view : attachedViews) {
            view.setVisibility(View.GONE);
        }
        attachedViews.clear();
        // Stops the progress ticks, so the time labels freeze until the next show.
        cancelHideTimer();
    }

    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (progressTimerPaused) {
            progressTimerPaused = false;
            startProgressTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer is cancelled on detach so it does not keep posting while off-screen;
        // progressTimerPaused records that it was running.
        if (hideTimer != null) {
            progressTimerPaused = true;
            cancelHideTimer();
        }
        // Also drops ticks already queued, so none reach updateProgress after detach.
        messageHandler.removeMessages(MSG_SHOW_PROGRESS);
        super.onDetachedFromWindow();
    }

    private void startProgressTimer() {
        // Cancelling first keeps at most one timer alive. The task runs on the Timer's background
        // thread and only posts a message, leaving the view work to messageHandler.
        cancelHideTimer();
        hideTimer = new Timer();
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                messageHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
            }
        }, 0, 1000);
    }

    /**
     * Set {@link OnShownListener} to listen to show event.
     * @param l the listener to listen to show event.
     */
    public void setOnShownListener(OnShownListener l){
        this.shownListener = l;
    }

    /**
     * Set {@link OnHiddenListener} to listen to hide event.
     * @param l the listener to listen to hide event.
     */
    public void setOnHiddenListener(OnHiddenListener l) {
        hiddenListener = l;
    }

    /**
     * Called with MSG_SHOW_PROGRESS once every second to update
     * the progress display. It returns the current playing progress,
     * in milliseconds.
     * @return position
     */
    private long updateProgress() {
        // Returns 0 and leaves the display alone when no player is set or the user is dragging.
        if (mediaPlayer == null || seeking) {
            return 0;
        }
        int position = mediaPlayer.getCurrentPosition();
        final int duration = mediaPlayer.getDuration();
        // Clamps the position so the bar never passes its end.
        if (position > duration) {
            position = duration;
        }

        if (seekBar != null) {
            // Example: position 30000 and duration 120000 give 1000 * 30000 / 120000 = 250, a
            // quarter of the bar. A duration of 0 or less leaves the main progress untouched.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                seekBar.setProgress( (int) pos);
            }
            // A buffer percentage of 0-100 times 10 fits the 0-1000 scale, so 40% becomes 400.
            int percent = mediaPlayer.getBufferPercentage();
            seekBar.setSecondaryProgress(percent * 10);
        }

        this.duration = duration;

        if (totalTimeView != null) {
            totalTimeView.setText(formatTime(this.duration));
        }
        if (currentTimeView != null) {
            currentTimeView.setText(formatTime(position));
        }

        return position;
    }

    private static String formatTime(long timeMs) {
        // Rounds to the nearest second: 1499 ms gives 1 and 1500 ms gives 2.
        int totalSeconds = (int) (timeMs / 1000.0 + 0.5);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        String timeString;
        // Hours appear only from 3600 s up. 3723400 ms rounds to 3723 s, giving 01:02:03, while
        // 125000 ms gives 02:05.
        if (hours > 0) {
            timeString = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            timeString = String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
        }
        return timeString;
    }

    /**
     * Dispatch incoming touch event.
     * @param ev the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any touch on the controls shows them without a timeout and consumes the event.
        show(0);
        return true;
    }

    /**
     * Dispatch incoming trackball event.
     * @param ev the event.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Trackball motion also shows the controls but returns false, leaving the event to other
        // handlers.
        show(0);
        return false;
    }

    /**
     * Dispatch incoming key event.
     * @param event the key event.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean processed_event = true;
    	int keyCode = event.getKeyCode();
    	// Only the first press toggles playback. Auto-repeat events of these keys fall through to
    	// the last branch, which just shows the controls and passes the event on.
    	if (event.getRepeatCount() == 0 &&
    				(keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
    					keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
    					keyCode == KeyEvent.KEYCODE_SPACE)) {
            togglePlayback();
            show(0);
            if (playPauseButton != null) {
            }
    	} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            // Stop pauses rather than stops, and does nothing if playback is already paused; the
            // event still counts as handled.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePlayPauseButton();
            }
    	} else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
    	    // Back and Menu hide the controls and are reported as handled without reaching super.
    	    hide();
    	} else {
            show(0);
            processed_event = super.dispatchKeyEvent(event);
    	}
        return processed_event;
    }

    /**
     * Update all the state of media buttons
     * such as play/pause.
     */
    public void updatePlayPauseButton() {
        // Both checks keep this a no-op until setAnchorView has inflated and bound the layout.
        if (controllerView == null || playPauseButton == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.mediacontroller_pause_button);
        } else {
            playPauseButton.setImageResource(R.drawable.mediacontroller_play_button);
        }
    }
    
    private void togglePlayback() {
    	if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    	updatePlayPauseButton();
    }

    private static final int MSG_HIDE = 1;
    private static final int MSG_SHOW_PROGRESS = 2;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view, so
     * timer ticks and hide timeouts are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE:
                    hide();
                    break;
                case MSG_SHOW_PROGRESS:
                    updateProgress();
                    // The icon is refreshed only while the controls are shown and not being
                    // dragged; updateProgress above already returns early during a drag.
                    if (!seeking && showing) {
                        updatePlayPauseButton();
                    }
                    break;
            }
        }
    };

    private OnClickListener playPauseClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            togglePlayback();
            show(0);
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            seeking = true;
            // A one-hour timeout keeps the controls up for the whole drag, and music audio stays
            // muted until onStopTrackingTouch.
            show(3600000);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            if (infoView != null) {
                infoView.setText("");
                infoView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress,
                                      boolean fromUser) {
            if (!fromUser) {
                return;
            }
            // Uses the duration cached by the last tick: with 120000 ms and progress 250,
            // newPosition is 30000 ms, shown as 00:30. Each user move seeks immediately.
            long newPosition = ( long)  ((duration * progress) / 1000L);
            String time = formatTime(newPosition);
            mediaPlayer.seekTo((int) newPosition);
            if (infoView != null) {
                infoView.setText(time);
            }
            if (currentTimeView != null) {
                currentTimeView.setText(time);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Clearing seeking first lets updateProgress redraw from the player's real position;
            // unmuting comes last, after the final seek.
            seeking = false;
            updateProgress();
            updatePlayPauseButton();
            if (infoView != null) {
                infoView.setText("");
                infoView.setVisibility(View.GONE);
            }
            show(0);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    };

    @Override
    public void setEnabled(boolean enabled) {
        if (playPauseButton != null) {
            playPauseButton.setEnabled(enabled);
        }
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
        // Runs after the enable, so enabling can never turn on a pause button when the player
        // reports it cannot pause.
        disablePauseIfUnsupported();
        super.setEnabled(enabled);
    }

    private View.OnClickListener fullScreenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This view only sends the zhibo_full_screen broadcast; switching to full screen is
            // left to whatever receives it.
            Intent intent = new Intent("zhibo_full_screen");
            context.sendBroadcast(intent);
        }
    };

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }
}
