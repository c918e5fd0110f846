/*
 * Full-screen activity that plays one media URL from its intent in an ExoPlayer view, with a title
 * in a toolbar that shows and hides along with the playback controls. The lifecycle hooks create
 * the player and release it: on start and stop above API 23, and on resume and pause otherwise.
 * releasePlayer saves play-when-ready, the window and the position, so the next initializePlayer
 * can seek back to them. buildMediaSource picks a DASH, SmoothStreaming, HLS or plain extractor
 * source from the URI's extension. Player callbacks toggle the loading indicator and report
 * unplayable tracks and errors, and when playback ends they rebuild a paused player at the start.
 */
package com.app.pinealgland.ui.discover.publicclass;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.SpecialDetailsActivity;
import com.app.pinealgland.injection.util.PlayerEventLogger;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.MyExoPlayerView;
import com.app.pinealgland.ui.base.widgets.MyPlayBackControlView;
import com.app.pinealgland.utils.ToastUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelections;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;

public class TempVideoPlayer extends RBaseActivity
        implements MyPlayBackControlView.VisibilityListener, ExoPlayer.EventListener,
        TrackSelector.EventListener<MappingTrackSelector.MappedTrackInfo> {
    /**
     * Intent extra keys that getStartIntent writes and setUpData reads.
     */
    public static final String ARG_URL = "com.app.pinealgland.ui.discover.publicclass.TempVideoPlayer.ARG_URL";
    public static final String ARG_TITLE = "com.app.pinealgland.ui.discover.publicclass.TempVideoPlayer.ARG_TITLE";
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_temp_video_player)
    RelativeLayout activityTempVideoPlayer;
    public String mURL;
    public String mTitle;
    @Bind(R.id.player_view)
    MyExoPlayerView playerView;
    @Bind(R.id.debug_text_view)
    TextView debugTextView;
    @Bind(R.id.debug_container)
    LinearLayout debugContainer;
    /**
     * Starts as false, so the first player is created paused until the user presses play.
     */
    private boolean startAutoPlay;
    private SimpleExoPlayer player;
    /**
     * True while the current player has not yet been prepared with the URL. It is set when a
     * player is created, after an error and at the end of playback, and cleared after prepare.
     */
    private boolean needNewSource;
    private DataSource.Factory dataSourceFactory;
    /**
     * Scratch window that is filled by timeline.getWindow in releasePlayer and onTimelineChanged.
     */
    private Timeline.Window window;
    /**
     * Holds C.TIME_UNSET when the saved window was not seekable, in which case initializePlayer
     * seeks to the default position instead.
     */
    private long resumePosition;
    private Handler mainHandler;
    private PlayerEventLogger eventListener;
    private boolean restorePosition;
    private MappingTrackSelector trackSelector;
    private int resumeWindow;
    /**
     * Static, so all instances share it; it feeds bandwidth estimates to the adaptive video track
     * selection.
     */
    private static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

    @Override
    protected void setUpContentView() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_temp_video_player,R.string.none);

    }

    @Override
    protected void setUpView() {
        // Fills playerView, toolbarTitle and the other bound fields; every later use of them
        // depends on this call having run first.
        ButterKnife.bind(this);
        playerView.setControllerVisibilityListener(this);
        playerView.requestFocus();
        playerView.setFullScreen(false);
    }

    @Override
    protected void setUpData() {
        if (getIntent().getExtras() != null) {
            mURL = getIntent().getStringExtra(ARG_URL);
            mTitle = getIntent().getStringExtra(ARG_TITLE);
        }
        if (!TextUtils.isEmpty(mTitle))
            toolbarTitle.setText(mTitle);
        // The handler and window must exist before initializePlayer, because the track selector
        // and media sources deliver events through this handler.
        mainHandler = new Handler();
        window = new Timeline.Window();
        // Media data loads use this factory, built with true. DASH and SmoothStreaming manifests
        // use a separate factory built with false.
        dataSourceFactory = SpecialDetailsActivity.buildDataSourceFactory(true);
        // Later calls from onStart or onResume find a player that is not null and needNewSource
        // false, so they change nothing.
        if (!TextUtils.isEmpty(mURL))
            initializePlayer(Uri.parse(mURL));

    }

    @Override
    public void onStart() {
        super.onStart();
        // From API 24 an activity can stay visible while paused in multi-window mode, so the
        // player is tied to start and stop there, and to resume and pause below that level.
        if (Util.SDK_INT > 23) {
            initializePlayer(TextUtils.isEmpty(mURL) ? null : Uri.parse(mURL));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On API 24 and above this only creates a player when none exists after onStart.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer(TextUtils.isEmpty(mURL) ? null : Uri.parse(mURL));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            // This saves the playback state and releases the player.
            releasePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    public static Intent getStartIntent(Context mContext, String URL, String title) {
        Intent intent = new Intent(mContext, TempVideoPlayer.class);
        intent.putExtra(ARG_URL, URL);
        intent.putExtra(ARG_TITLE, title);
        return intent;
    }

    /**
     * The toolbar takes the same visibility value as the playback controller, so both appear and
     * hide together.
     */
    @Override
    public void onVisibilityChange(int visibility) {
        toolbar.setVisibility(visibility);
    }

    @Override
    public void onScreenOrientationChange(boolean isFullScreen) {

    }
    /**
     * Creates the player only when none exists, then prepares it only when needNewSource is set.
     * With a null uri the player is created but left unprepared, and needNewSource stays true so a
     * later call can prepare it.
     */
    private void initializePlayer(Uri uri) {
        if (player == null) {
            TrackSelection.Factory trackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(mainHandler, trackSelectionFactory);
            trackSelector.addListener(this);
            // Passes no DRM session manager and false for the extension-decoder flag.
            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl(), null, false);
            player.addListener(this);
            playerView.setPlayer(player);
            // Restores the state saved by releasePlayer. For example, a window index of 0 with
            // position 42000 seeks to 42 s in window 0, while TIME_UNSET seeks to that window's
            // default position.
            if (restorePosition) {
                if (resumePosition == C.TIME_UNSET) {
                    player.seekToDefaultPosition(resumeWindow);
                } else {
                    player.seekTo(resumeWindow, resumePosition);
                }
            }
            player.setPlayWhenReady(startAutoPlay);
            needNewSource = true;
        }
        if (needNewSource && uri != null) {
            // The call returns true when it had to request storage permission for the uri.
            // Preparation is then skipped and needNewSource stays true.
            if (!Util.maybeRequestReadExternalStoragePermission(this, uri)) {
                MediaSource mediaSource = buildMediaSource(uri,null);
                // When restorePosition is true, both reset flags are false, so the seek done above
                // is kept; otherwise the position and timeline reset to the start.
                player.prepare(mediaSource, !restorePosition, !restorePosition);
                needNewSource = false;
            }
        }
    }

    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // overrideExtension is null at the only call site, so the type comes from the last path
        // segment. For example, "index.m3u8" gives HLS, "manifest.mpd" gives DASH, "x.ism" gives
        // SmoothStreaming, and "clip.mp4" gives TYPE_OTHER.
        int type = Util.inferContentType(!TextUtils.isEmpty(overrideExtension) ? "." + overrideExtension
                : uri.getLastPathSegment());
        Handler mainHandler = this.mainHandler;
        MediaSource mediaSource;
        switch (type) {
            case C.TYPE_DASH:
                // The manifest is fetched through a factory built with false, while segment chunks
                // go through dataSourceFactory.
                mediaSource = new DashMediaSource(uri, SpecialDetailsActivity.buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(dataSourceFactory), mainHandler, eventListener);
                break;
            case C.TYPE_SS:
                mediaSource = new SsMediaSource(uri, SpecialDetailsActivity.buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(dataSourceFactory), mainHandler, eventListener);
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource(uri, dataSourceFactory, mainHandler, eventListener);
                break;
            case C.TYPE_OTHER:
                mediaSource = new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(),
                        mainHandler, eventListener);
                break;
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
        return mediaSource;
    }

    /**
     * Saves the playback state, then releases and drops the player and track selector. A second
     * call with no player does nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            startAutoPlay = player.getPlayWhenReady();
            resumeWindow = player.getCurrentWindowIndex();
            // The position defaults to unset, so a window that cannot be seeked resumes at its
            // default position.
            resumePosition = C.TIME_UNSET;
            Timeline timeline = player.getCurrentTimeline();
            if (timeline != null && timeline.getWindow(resumeWindow, window).isSeekable) {
                resumePosition = player.getCurrentPosition();
            }
            player.release();
            player = null;
            trackSelector = null;
            // Uses the window that getWindow filled above. A dynamic (live) window gives false, so
            // the next prepare starts fresh; a static file gives true, so the saved position is
            // restored.
            restorePosition = timeline != null && !window.isDynamic;
            eventListener = null;
        }
    }

    @Override
    public void onTrackSelectionsChanged(TrackSelections<? extends MappingTrackSelector.MappedTrackInfo> trackSelections) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelections.info;
        // Each track type is checked on its own, so a stream whose audio and video are both
        // unplayable shows two toasts.
        if (mappedTrackInfo.hasOnlyUnplayableTracks(C.TRACK_TYPE_VIDEO)) {
            showErrorToast(R.string.error_unsupported_video);
        }
        if (mappedTrackInfo.hasOnlyUnplayableTracks(C.TRACK_TYPE_AUDIO)) {
            showErrorToast(R.string.error_unsupported_audio);
        }
    }


    private void showErrorToast(int resId) {
        showToast(getString(resId));
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The loading indicator is shown only while buffering and hidden in every other state.
        switch (playbackState) {
            case ExoPlayer.STATE_IDLE:
                showMainLoading(false);
                break;
            case ExoPlayer.STATE_BUFFERING:
                showMainLoading(true);
                break;
            case ExoPlayer.STATE_READY:
                showMainLoading(false);
                break;
            case ExoPlayer.STATE_ENDED:
                //播放结束
                showMainLoading(false);
                // At the end of playback the player is released. needNewSource is set and a new
                // paused player is prepared from the start, so the media can be played again.
                releasePlayer();
                // These lines overwrite what releasePlayer just saved. restorePosition false makes
                // prepare reset to the start, and startAutoPlay false leaves the new player
                // paused. needNewSource stays true even when the URL is empty.
                needNewSource = true;
                restorePosition = false;
                startAutoPlay = false;
                if (!TextUtils.isEmpty(mURL))
                    initializePlayer(Uri.parse(mURL));
                break;
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        // Recomputed on every timeline change from the last window. An empty or null timeline
        // gives false, and a live last window gives false.
        restorePosition = timeline != null && timeline.getWindowCount() > 0
                && !timeline.getWindow(timeline.getWindowCount() - 1, window).isDynamic;
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        //当播放出现问题的时候
        showMainLoading(false);
        ToastUtils.showText("播放错误" + error.getMessage());
        // The next initializePlayer call prepares the existing player again with a fresh media
        // source.
        needNewSource = true;
    }

    @Override
    public void onPositionDiscontinuity() {
    }


}
