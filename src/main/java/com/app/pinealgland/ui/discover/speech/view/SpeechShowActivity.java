/*
 * Screen that lists live speeches, radio items and recommended videos, with a bottom bar for
 * whatever is currently playing. The presenter owns the three adapters and serves as the refresh
 * listener of the pull scroll view. Item clicks only pass their position to it. The bottom bar
 * follows the app-wide AppApplication.mediaStatus and liveRoom values: checkBottom reads them on
 * each onStart and on Otto playback events, and a close_bottom_bar broadcast hides the bar. The
 * timer must exist before checkBottom runs, because checkBottom schedules on it.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.Pgae_Station_Activity;
import com.app.pinealgland.data.ChatDataModels;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullScrollView;
import com.app.pinealgland.ui.discover.speech.presenter.SpeechShowPresenter;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.view.MyGridView;
import com.app.pinealgland.view.MyListView;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class SpeechShowActivity extends RBaseActivity implements BottomBarConstants {

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.top_bar)
    RelativeLayout topBar;
    @Bind(R.id.lv_speech)
    MyListView lvSpeech;
    @Bind(R.id.btn_speech_all)
    TextView btnSpeechAll;
    @Bind(R.id.lv_radio)
    MyListView lvRadio;
    @Bind(R.id.btn_video_all)
    TextView btnVideoAll;
    @Bind(R.id.gv_video)
    MyGridView gvVideo;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;
    @Bind(R.id.pullScrollView)
    PullScrollView pullScrollView;
    @Bind(R.id.avatar_iv)
    ImageView avatarIv;
    @Bind(R.id.anmi_iv)
    ImageView anmiIv;
    @Bind(R.id.bottom_container)
    FrameLayout bottomContainer;
    @Bind(R.id.upload_radio_file_tv)
    TextView uploadRadioFileTv;
    @Inject
    SpeechShowPresenter presenter;
    @Inject
    Bus bus;
    /**
     * Registered in setUpContentView and unregistered in onDestroy. Both calls must stay paired,
     * or the activity leaks the receiver or fails when unregistering.
     */
    private BottomBarReceiver closeReceiver;

    /**
     * Builds a plain intent with no extras. The screen loads its own data when it starts.
     */
    public static Intent newStartIntent(Context context) {
        return new Intent(context, SpeechShowActivity.class);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_speech_show);
        closeReceiver = new BottomBarReceiver();
        // Any broadcast with this action hides the bottom bar, whatever is playing.
        registerReceiver(closeReceiver, new IntentFilter("close_bottom_bar"));
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        // Created here because checkBottom schedules its ticker on this timer. If checkBottom ran
        // first, timer.schedule would throw on null.
        timer = new Timer();
        lvSpeech.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.openLiveRoom(position);
            }
        });
        gvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The second argument tells the presenter which list the position belongs to: "2"
                // for the video grid and "1" for the radio list.
                presenter.playItem(position, "2");
            }
        });
        lvRadio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.playItem(position, "1");
            }
        });
        // Only users whose type has the flag set get the upload entry. throttleFirst passes the
        // first click and drops any further clicks within 500 ms. The subscription joins the
        // composite so that onDestroy cancels it.
        if (StringUtils2.isFlagSet(UserSession.getInstance().getType())) {
            subscriptions.add(
                    RxView.clicks(uploadRadioFileTv)
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    startActivity(UploadRadioResourceActivity.getStartIntent(SpeechShowActivity.this));
                                }
                            }));
        } else {
            uploadRadioFileTv.setVisibility(View.GONE);
        }
    }


    @Override
    protected void setUpData() {
        // Injection has to come first, because bus and presenter stay null until it runs.
        getActivityComponent().inject(this);
        bus.register(this);
        presenter.attachView(this);
        pullScrollView.setRefreshListener(presenter);
        lvSpeech.setAdapter(presenter.getLiveAdapter());
        lvRadio.setAdapter(presenter.getRadioAdapter());
        gvVideo.setAdapter(presenter.getRecommendAdapter());
        // Enters the refreshing state only after the listener and all three adapters are in place.
        pullScrollView.setRefreshing();
    }

    @OnClick({R.id.btn_back, R.id.btn_speech_all, R.id.btn_video_all})
    public void onClick(View view) {
        // Built for every click but used only by the two "all" buttons. Both open the same
        // activity and differ only in the "title" extra.
        Intent intent = new Intent(this, Pgae_Station_Activity.class);
        switch (view.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.btn_speech_all:
                intent.putExtra("title", "每日精选");
                startActivity(intent);
                break;
            case R.id.btn_video_all:
                intent.putExtra("title", "今日推荐");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        showMainLoading(false);
    }

    public PullScrollView getPullScrollView() {
        return pullScrollView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer also stops any tick task that checkBottom scheduled.
        unregisterReceiver(closeReceiver);
        if (timer != null)
            timer.cancel();
        bus.unregister(this);
        subscriptions.unsubscribe();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-evaluates the bottom bar each time the screen becomes visible, since playback may
        // have changed in another activity.
        checkBottom();
    }

    @Subscribe
    public void ReceiveAudioService(ChatDataModels.PlaybackState playbackState) {
        switch (playbackState.getStatus()) {
            case MEDIA_PLAYER_STATUS_PREPARE:
                checkBottom();
                break;
            case MEDIA_PLAYER_STATUS_PAUSE:
                checkBottom();
                break;
            case MEDIA_PLAYER_STATUS_COMPLETE:
            case MEDIA_PLAYER_STATUS_ERROR:
            case MEDIA_PLAYER_STATUS_TERMINAL:
                if (AppApplication.mediaStatus == null)
                    bottomContainer.setVisibility(View.GONE);
                break;
        }
    }

    private Timer timer;
    /**
     * Holds the single running ticker, so a new checkBottom call can cancel the previous one.
     */
    private TimerTask tickTask;
    /**
     * Picks one of three cases. If mediaStatus is set and its sourceUrl is "1", the bar links to a
     * live room and tracks a position. If mediaStatus is set otherwise, the bar is shown only for
     * prepare or pause and resumes the media player. If there is no mediaStatus, the bar links to
     * liveRoom when present and is hidden when not.
     */
    public void checkBottom() {
        if (AppApplication.mediaStatus != null) {
            if ("1".equals(AppApplication.mediaStatus.getSourceUrl())) {
                bottomContainer.setVisibility(View.VISIBLE);
                ((AnimationDrawable) anmiIv.getBackground()).start();
                String timeText = AppApplication.mediaStatus.getLocalPath();
                try {
                    // In this case localPath holds a start count, for example "125", which gives
                    // 125. A null or non-numeric value makes parseLong throw, and the count falls
                    // back to 0.
                    currentTime = Long.parseLong(timeText);
                } catch (Exception e) {
                    currentTime = 0L;
                }
                // advance the play position roughly once per second; only one ticker at a time
                if (tickTask != null) {
                    tickTask.cancel();
                }
                tickTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the timer's own thread, not the UI thread.
                        currentTime += 1;
                    }
                };
                // With no delay the first tick fires at once, so "125" becomes 126 immediately and
                // then rises about once every 999 ms.
                timer.schedule(tickTask, 0, 999);
                PicUtils.loadCirclePic(PicUtils.getHeadUrl(AppApplication.mediaStatus.getAlbum(), 2), avatarIv);
                bottomContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SpeechShowActivity.this, LiveRoomActivity.class);
                        intent.putExtra("isNeedInitAgora", false);
                        // Reads mediaStatus and currentTime when the click happens, so the room
                        // gets the advanced count rather than the value parsed here.
                        intent.putExtra("id", AppApplication.mediaStatus.getCover());
                        intent.putExtra("currentTime", currentTime);
                        SpeechShowActivity.this.startActivity(intent);
                    }
                });
            } else {
                // For sources other than "1", only a prepare or pause status keeps the bar
                // visible. Any other status hides it.
                switch (AppApplication.mediaStatus.getStatus()) {
                    case MEDIA_PLAYER_STATUS_PREPARE:
                    case MEDIA_PLAYER_STATUS_PAUSE:
                        bottomContainer.setVisibility(View.VISIBLE);
                        ImageLoader.loadCircleAvatarIfNotEmpty(this, avatarIv, AppApplication.mediaStatus.getAlbum());
                        ((AnimationDrawable) anmiIv.getBackground()).start();
                        bottomContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(MediaPlayerActivity.getResumeIntent(SpeechShowActivity.this, AppApplication.mediaStatus.getCover()));
                            }
                        });
                        break;
                    default:
                        bottomContainer.setVisibility(View.GONE);
                        break;
                }
            }
        } else {
            if (AppApplication.liveRoom != null) {
                bottomContainer.setVisibility(View.VISIBLE);
                ((AnimationDrawable) anmiIv.getBackground()).start();
                PicUtils.loadCirclePic(PicUtils.getHeadUrl(AppApplication.liveRoom.getUid(), 2), avatarIv);
                bottomContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SpeechShowActivity.this, LiveRoomActivity.class);
                        intent.putExtra("isNeedInitAgora", false);
                        // With no mediaStatus, the live room's id alone identifies the room. No
                        // position is passed.
                        intent.putExtra("id", AppApplication.liveRoom.getId());
                        SpeechShowActivity.this.startActivity(intent);
                    }
                });
            } else {
                bottomContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only hides the bar. A ticker started by checkBottom keeps running until the next checkBottom
     * call or onDestroy.
     */
    class BottomBarReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            bottomContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Count advanced by the ticker and sent as the "currentTime" extra when the bottom bar opens a
     * live room.
     */
    public long currentTime;

    /**
     * Created with the activity, so setUpView can add to it at once. It is unsubscribed in
     * onDestroy.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

}
