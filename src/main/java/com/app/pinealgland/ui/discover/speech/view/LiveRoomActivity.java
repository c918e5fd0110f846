/*
 * Shows a voice live room or its playback and keeps the app-wide player state in step with it. On
 * entry it drops background audio or a live-room service that belongs to another room. It then
 * attaches the presenter, and updateView turns the LiveRoomBean it receives into the header, gift
 * window, message fragment and a one-second timer. Timer tasks and gift callbacks post numbered
 * messages (70 to 73) to a Handler that holds the activity weakly and updates views on the main
 * thread. Playback and call events arrive on the Otto bus, which updateView registers and
 * onDestroy unregisters. Exiting stores room or playback state in AppApplication's static fields,
 * so reopening the same room id keeps it while a different id clears it.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.GiftBean;
import com.app.pinealgland.data.entity.LiveRoomBean;
import com.app.pinealgland.data.entity.PlayTourGiftBean;
import com.app.pinealgland.data.ChatDataModels.ConversationHolder;
import com.app.pinealgland.data.ChatDataModels.PlaybackState;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.data.service.AudioPlayServiceForeground;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.service.LiveRoomService;
import com.app.pinealgland.ui.base.core.MyLinearLayoutManager;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.GlideImageTarget;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.app.pinealgland.ui.discover.speech.adapter.GiftRankAdapter;
import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomPresenter;
import com.app.pinealgland.utils.DataUtil;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ShareHelper;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.view.MarqueeTextView;
import com.app.pinealgland.view.PlayTourAnimView;
import com.app.pinealgland.window.LiveRoomGiftWindow;
import com.app.pinealgland.window.MorePopupWindow;
import com.hyphenate.chat.EMMessage;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class LiveRoomActivity extends RBaseActivity implements LiveRoomView {

    /**
     * Holds the activity only through a WeakReference, so queued timer or gift messages do not
     * keep a finished screen alive. Once the reference is cleared, each message is dropped.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<LiveRoomActivity> activityRef;

        public ActivityHandler(LiveRoomActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveRoomActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Codes used here: 70 comes from refreshPersonNum with online and total counts, 71 is
            // clock text from the timers, 72 is a gift icon URL, and 73 is a tour gift bean.
            switch (msg.what) {
                case 70:    //刷新人数
                    // This view can be null because onDestroy calls ButterKnife.unbind while
                    // messages may still be queued.
                    if (activity.tvWatchPersonNum != null) {
                        activity.tvWatchPersonNum.setText(String.format("在线:%d  累计:%d",
                                msg.arg1, msg.arg2));
                    }
                    break;

                case 71:    //更新时间
                    // Ticks are skipped while the presenter reports a connection failure, so a
                    // late tick cannot overwrite the retry prompt written by setConnFail.
                    if (activity.tvTime != null && !activity.presenter.isConnFail()) {
                        activity.tvTime.setText((String) msg.obj);
                    }
                    break;

                case 72:
                    activity.showGiftIcon((String) msg.obj);
                    break;

                case 73:
                    activity.showPlayTourGift((PlayTourGiftBean) msg.obj);
                    break;

                default:
                    break;
            }
        }
    }

    @Inject
    Bus bus;
    /**
     * Guards against registering with the bus twice, since updateView can run again after a retry
     * that reloads room info. Otto rejects a second registration of the same object.
     */
    private boolean busRegistered;

    public String uid;              //房间拥有者的UID
    public String username;         //房间拥有者的用户名
    public String title;            //房间标题
    public String type;             //房间类型(0离线 1直播 2离线 3回播)

    private String roomId;              //房间id
    private String groupId;             //群Id
    private String playbackUrl;         //回放地址


    /**
     * Counts seconds: each timer tick adds one, and the value is formatted by
     * DataUtil.convertTime_H. For playback it is the position that exitRoom saves.
     */
    public long currentTime = 0;    //当前已经播放的时间
    public long joinChatRoomSuccessTime = 0;
    /**
     * Set in updateView to the current time in milliseconds minus the server value. It falls back
     * to 0 when that value does not parse.
     */
    public long radioCurrentTime = 0; //主播开播时间点


    public GiftRankAdapter adapter;

    private int onlineNum;          //在线人数
    private boolean muted = false;   //禁言状态(true为禁言)
    /**
     * Set only as the last step of updateView. exitRoom also uses it to choose between saving the
     * room state and tearing everything down.
     */
    private boolean ready = false;  //页面数据是否加载完成(用于解决快速点击按钮触发的null指针)
    /**
     * Set whenever this screen itself broadcasts the audio close action, so a later COMPLETE event
     * on the bus does not show the retry prompt or open the end page.
     */
    private boolean closedManually;  //是否手动关闭播放器

    @Inject
    LiveRoomPresenter presenter;

    @Bind(R.id.iv_retract)
    ImageView ivRetract;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.ll_play_tour)
    LinearLayout llPlayTour;
    @Bind(R.id.rv_play_tour_head)
    RecyclerView rvPlayTourHead;
    @Bind(R.id.tv_marquee)
    MarqueeTextView tvMarquee;
    @Bind(R.id.play_tour_view)
    PlayTourAnimView playTourView;
    @Bind(R.id.iv_gift_icon)
    ImageView ivGiftIcon;
    @Bind(R.id.iv_star_icon)
    ImageView ivStarIcon;
    @Bind(R.id.tv_play_tour_person_num)
    TextView tvPlayTourPersonNum;
    @Bind(R.id.tv_gold_num)
    TextView tvGoldNum;
    @Bind(R.id.iv_attention)
    ImageView ivAttention;
    @Bind(R.id.iv_connect_status)
    ImageView ivConnectStatus;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_watch_person_num)
    TextView tvWatchPersonNum;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.iv_mute)
    ImageView ivMute;
    @Bind(R.id.iv_end_live)
    ImageView ivEndLive;
    @Bind(R.id.fl_content)
    FrameLayout flContent;


    private MorePopupWindow morePopup;

    private LiveRoomGiftWindow giftWindow;

    private LiveRoomMsgFragment msgFragment;

    private Timer timer;
    /**
     * True while a timer task started by this class is scheduled. PREPARE checks it to avoid a
     * second ticking timer, and setConnFail clears it.
     */
    private boolean ticking;  //计时任务是否在运行

    /**
     * Copied from the server duration in updateView before the playback case resets currentTime.
     * The playback clock shows duration minus currentTime.
     */
    private long duration = 0;  //语音时长

    private AlphaAnimation starShowAnim;

    /**
     * Built while the activity is constructed on the main thread, so its messages are handled on
     * the main looper.
     */
    public Handler handler = new ActivityHandler(this);

    private Animation giftMoveAnim;

    /**
     * Reconciles app-wide player state with the room id in the intent before the layout is
     * inflated. Background audio survives only if its source type is "1" and its source id
     * matches. Otherwise mediaStatus is cleared and the audio service is asked to close. Example:
     * audio from room "a" is playing and room "b" opens, so the close broadcast is sent.
     */
    @Override
    protected void setUpContentView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if (AppApplication.mediaStatus != null) {
            if ("1".equals(AppApplication.mediaStatus.getSourceType())) {
                if (!AppApplication.mediaStatus.getSourceId().
                        equals(getIntent().getStringExtra("id"))) {
                    AppApplication.mediaStatus = null;
                    sendBroadcast(new Intent("com.app.pinealgland.data.service.AudioPlayServiceForeground.ACTION_CLOSE"));
                }
            } else {
                AppApplication.mediaStatus = null;
                sendBroadcast(new Intent("com.app.pinealgland.data.service.AudioPlayServiceForeground.ACTION_CLOSE"));
            }
        }
        // A running live-room service is stopped the same way when it belongs to a different room
        // id.
        if (AppApplication.liveRoom != null) {
            if (!AppApplication.liveRoom.getId().
                    equals(getIntent().getStringExtra("id"))) {
                stopService(new Intent(this, LiveRoomService.class));
                AppApplication.liveRoom = null;
            }
        }

        setContentView(R.layout.activity_live_room);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        getActivityComponent().inject(this);

        initAnimations();

        // Exit from the more menu tears down whichever player the room uses. Live type "1" stops
        // LiveRoomService. Any other type broadcasts close and marks closedManually. Both static
        // fields are then cleared.
        morePopup = new MorePopupWindow(this, new MorePopupWindow.MorePopupListener() {
            @Override
            public void onReport() {
                morePopup.dismiss();
                presenter.report();
            }

            @Override
            public void onExit() {
                morePopup.dismiss();
                if ("1".equals(type)) {
                    stopService(new Intent(LiveRoomActivity.this, LiveRoomService.class));
                } else {
                    sendBroadcast(new Intent("com.app.pinealgland.data.service.AudioPlayServiceForeground.ACTION_CLOSE"));
                    closedManually = true;
                }
                AppApplication.mediaStatus = null;
                AppApplication.liveRoom = null;

                finish();
            }
        });
    }

    /**
     * Builds the gift animation chain. showGiftIcon starts giftMoveAnim on the gift and
     * starShowAnim on the star. When the move ends, the gift is shown and one shared fade-out
     * instance runs on both views. The fade-out's end listener hides both views again.
     */
    private void initAnimations() {
        /**礼物动画*/
        starShowAnim = new AlphaAnimation(0, 1);
        starShowAnim.setDuration(500);
        starShowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Marks the star visible when its fade-in ends, so it stays shown until the shared
                // fade-out hides it.
                ivStarIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        AlphaAnimation fadeOutAnim = new AlphaAnimation(1, 0);
        fadeOutAnim.setDuration(1500);
        fadeOutAnim.setInterpolator(new AccelerateInterpolator());
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivGiftIcon.setVisibility(View.INVISIBLE);
                ivStarIcon.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        giftMoveAnim = AnimationUtils.loadAnimation(this, R.anim.chat_gift_move);
        giftMoveAnim.setInterpolator(new AnticipateOvershootInterpolator());
        giftMoveAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivGiftIcon.setVisibility(View.VISIBLE);
                ivGiftIcon.startAnimation(fadeOutAnim);

                ivStarIcon.startAnimation(fadeOutAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The null check allows this to be called before injection has set presenter; in that case
     * nothing happens.
     */
    public void setMuted(boolean isBanned) {
        if (presenter != null)
            presenter.setMuted(isBanned);
    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);
    }

    private void showPlayTourGift(PlayTourGiftBean gift) {
        playTourView.showGift(gift);
    }

    /**
     * The animation starts only after the image has loaded. A load error shows nothing. The icon
     * is kept invisible during the move and made visible when the move ends.
     */
    private void showGiftIcon(String iconUrl) {
        PicUtils.loadPic(iconUrl, ivGiftIcon, new GlideImageTarget.LoadCallback() {
            @Override
            public void onLoaded() {
                ivGiftIcon.setVisibility(View.INVISIBLE);
                ivGiftIcon.startAnimation(giftMoveAnim);

                ivStarIcon.startAnimation(starShowAnim);
            }

            @Override
            public void onLoadError() {

            }
        });
    }

    /**
     * Parses the counter text "N次" by dropping its last character and adding one. Example: "12次"
     * becomes "12", then 13, then "13次". The gold total adds giftCount, so "100" plus "20" gives
     * "120". Any parse failure, including empty text where substring gets -1, is caught and
     * logged. If only the gold parse fails, the count has already been updated.
     */
    public void updateGift(String giftCount) {
        String giftNum = tvPlayTourPersonNum.getText().toString();
        String substring = giftNum.substring(0, giftNum.length() - 1); //获取前面的数字
        try {
            int i = Integer.parseInt(substring) + 1;  //次数+1
            tvPlayTourPersonNum.setText(String.format("%d次", i));//设置礼物次数

            int goldNum = Integer.parseInt(tvGoldNum.getText().toString());
            tvGoldNum.setText(String.valueOf(goldNum + Integer.parseInt(giftCount)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(LiveRoomBean bean) {
        roomId = bean.getId();
        type = bean.getType();
        uid = bean.getUid();
        username = bean.getUsername();
        groupId = bean.getGroupId();
        title = bean.getTitle();
        playbackUrl = bean.getPlaybackUrl();

        try {
            radioCurrentTime = System.currentTimeMillis() - Long.parseLong(bean.getRadioCurrentTime());
        } catch (Exception e) {
            radioCurrentTime = 0;
        }

        try {
            onlineNum = Integer.parseInt(bean.getOnlineNum());
        } catch (Exception e) {
            onlineNum = 0;
        }

        try {
            currentTime = Long.parseLong(bean.getDuration());
        } catch (Exception e) {
            currentTime = 0;
        }
        // Keeps the full server length here, before the playback case below may overwrite
        // currentTime.
        duration = currentTime;
        switch (type) {
            // Hands over to the end page with the loading flag and follow state. This finishes
            // before timers, bus registration or the fragment exist, so nothing has to be torn
            // down.
            case "0": //跳转结束页
                Intent intent = new Intent(this, LiveRoomEndActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("id", roomId);
                intent.putExtra("username", username);
                intent.putExtra("title", title);
                intent.putExtra("isLoading", true);
                intent.putExtra("isAlreadyFocus", "1".equals(bean.getIsFocus()));
                startActivity(intent);
                finish();
                return;

            // Shows the end page with the server duration formatted as the total time.
            case "2": //跳转结束页并显示时长
                intent = new Intent(this, LiveRoomEndActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("username", username);
                intent.putExtra("time", DataUtil.convertTime_H(currentTime));
                startActivity(intent);
                finish();
                return;

            // Playback starts from zero by default. When the intent sets isNeedInitAgora to false,
            // it resumes from the currentTime extra instead.
            case "3": //回播
                if (getIntent().getBooleanExtra("isNeedInitAgora", true)) {
                    currentTime = 0;
                } else {
                    currentTime = getIntent().getLongExtra("currentTime", 0);
                }
                break;
        }

        // On a successful purchase, a chat-room text message carrying the reward attributes is
        // sent through imHelper and added locally to the message fragment. Nothing is sent when
        // the fragment or gift is null.
        giftWindow = new LiveRoomGiftWindow(this, uid, getIntent().getStringExtra("id"), 10,
                new LiveRoomGiftWindow.GiftSendListener() {
                    @Override
                    public void onPurchaseSucceeded(GiftBean gift) {
                        if (msgFragment != null && gift != null) {
                            //发送回复礼物消息
                            EMMessage msg = EMMessage.createTxtSendMessage(gift.getRewardMsg(), groupId);
                            msg.setAttribute("username", UserSession.getInstance().getUsername());
                            msg.setAttribute("goldCount", gift.getGoldCount());
                            msg.setAttribute("giftType", gift.getType());
                            msg.setAttribute("isReward", "1");
                            msg.setChatType(EMMessage.ChatType.ChatRoom);
                            AppApplication.getApp().imHelper.sendMessage(msg, null);

                            msgFragment.addMessage(msg);
                        }
                    }

                    @Override
                    public void onPurchaseFailed() {

                    }
                }, new LiveRoomGiftWindow.GiftPlayListener() {
            @Override
            public void onTourGiftSent(PlayTourGiftBean gift) {
                // Tour gifts and icon animations go through handler codes 73 and 72, so their view
                // work runs on the main thread.
                Message msg = Message.obtain();
                msg.what = 73;
                msg.obj = gift;
                handler.sendMessage(msg);
            }

            @Override
            public void onGiftAnimation(String iconUrl) {
                Message msg = Message.obtain();
                msg.what = 72;
                msg.obj = iconUrl;
                handler.sendMessage(msg);
            }
        });

        timer = new Timer();

        if ("1".equals(bean.getType())) {    //直播
            ivConnectStatus.setImageResource(R.drawable.iconlive);
            // For a live room, the task counts elapsed seconds upward. The first tick runs at once
            // (delay 0), then every 999 ms. Example: currentTime 59 becomes 60, and the text shows
            // convertTime_H(60).
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    currentTime++;
                    Message msg = Message.obtain();
                    msg.what = 71;
                    msg.obj = String.format("直播中 %s", DataUtil.convertTime_H(currentTime));
                    handler.sendMessage(msg);
                }
            }, 0, 999);
            ticking = true;
        } else if ("3".equals(bean.getType()) && currentTime >= 0) {   //回播
            ivConnectStatus.setImageResource(R.drawable.iconlive);

            // For playback, the clock counts down. With duration 300 and currentTime 0, the first
            // tick makes currentTime 1 and shows the time for 299.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    currentTime++;
                    Message msg = Message.obtain();
                    msg.what = 71;
                    msg.obj = String.format("回放 %s", DataUtil.convertTime_H(duration - currentTime));
                    handler.sendMessage(msg);
                }
            }, 0, 999);
            ticking = true;
        } else {
            // Any other type waits for playback events on the bus. recMsg starts the timer when
            // PREPARE arrives.
        }
        // Every room type listens on the bus, so onDestroy unregisters only when the flag is set.
        if (!busRegistered) {
            busRegistered = true;
            bus.register(this);
        }

        // A new fragment replaces the content on each updateView, carrying the group id,
        // popularity and owner.
        msgFragment = LiveRoomMsgFragment.newInstance(groupId, bean.getPopularity(), uid, username);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, msgFragment)
                .commit();

        PicUtils.loadCirclePic(PicUtils.getHeadUrl(uid, 2), ivHead);

        isShowAttention("1".equals(bean.getIsFocus()));
        tvName.setText(username);
        tvMarquee.setText(title);
        tvGoldNum.setText(bean.getGiftNum());
        // Writes the counter in the "N次" form that updateGift later parses back.
        tvPlayTourPersonNum.setText(String.format("%s次", bean.getGiftPersonNum()));

        rvPlayTourHead.setLayoutManager(new MyLinearLayoutManager(LiveRoomActivity.this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new GiftRankAdapter(bean.getRankList());
        rvPlayTourHead.setAdapter(adapter);
        //房主
        if (isOwner()) {
            SharePref.getInstance().saveString("live_room_call", "");
            ivAttention.setVisibility(View.INVISIBLE);
            ivRetract.setVisibility(View.INVISIBLE);
            ivMore.setVisibility(View.INVISIBLE);
            ivEndLive.setVisibility(View.VISIBLE);
            ivMute.setVisibility(View.VISIBLE);
        }

        ready = true;
    }

    /**
     * 网络连接失败
     */
    @Override
    public void setConnFail() {
        if (timer != null) {
            timer.cancel();
        }
        ticking = false;
        if (ivConnectStatus != null && tvTime != null) {
            ivConnectStatus.setImageResource(R.drawable.iconlive_fail);
            tvTime.setText("点击重试......");
        }
    }


    public void isShowAttention(boolean isAttention) {
        ivAttention.setImageResource(isAttention ? R.drawable.btn_following : R.drawable.btn_follow);
    }


    @Override
    public void onBackPressed() {
        if (isOwner()) {
            confirmEndLive();
        } else {
            exitRoom();
        }
    }

    public void showGiftWindow() {
        giftWindow.show(flContent);
    }


    /**
     * Before updateView runs, uid is null, so equals returns false and the user is treated as a
     * listener.
     */
    public boolean isOwner() {
        return UserSession.getInstance().getUid().equals(uid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (timer != null) {
            timer.cancel();
        }
        if (busRegistered) {
            bus.unregister(this);
            busRegistered = false;
        }

        presenter.detachView();
        ButterKnife.unbind(this);
    }

    /**
     * The online figure adds recent arrivals to the server's base count. Example: onlineNum 20 and
     * recent 3 shows 在线:23 with the given total. Posting through the handler makes this callable
     * off the main thread.
     */
    public void refreshPersonNum(int recent, int total) {
        Message msg = Message.obtain();
        msg.what = 70;
        msg.arg1 = onlineNum + recent;
        msg.arg2 = total;
        handler.sendMessage(msg);
    }

    @OnClick({R.id.iv_retract, R.id.tv_time, R.id.iv_head, R.id.iv_attention, R.id.iv_more, R.id.iv_mute,
            R.id.iv_end_live, R.id.ll_play_tour, R.id.rv_play_tour_head})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:  //展示主播个人信息
                if (ready && !isOwner()) {
                    presenter.showIntroduction();
                }
                break;

            case R.id.tv_time:  //重连网络
                // Retries only while the presenter reports a failure. An empty type means
                // updateView never ran, so the room info is loaded again. Otherwise, after 1.5 s,
                // an error-status PlaybackState naming this room and owner is published and the
                // playback URL is broadcast to the audio service. Meanwhile the waiting icon and
                // text are shown.
                if (presenter.isConnFail()) {
                    if (TextUtils.isEmpty(type)) {//初次加载失败
                        presenter.loadInfo();
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //生成媒体状态后重连
                                PlaybackState mediaStatus = new PlaybackState(AudioPlayServiceForeground.MediaStatus.MEDIA_PLAYER_STATUS_ERROR);
                                mediaStatus.setSourceUrl("1");
                                mediaStatus.setCover(roomId);
                                mediaStatus.setAlbum(uid);
                                AppApplication.mediaStatus = mediaStatus;
                                Intent intent = new Intent("com.app.pinealgland.data.service.AudioPlayServiceForeground.ACTION_PLAY_SOURCE");
                                intent.putExtra("com.app.pinealgland.data.service.AudioPlayServiceForeground.ARG_PARAM_SOURCE", playbackUrl);
                                sendBroadcast(intent);
                            }
                        }, 1500);
                        ivConnectStatus.setImageResource(R.drawable.iconlive_waiting);
                        tvTime.setText("连接中......");
                        presenter.setConnStatus(false);
                    }
                }
                break;

            case R.id.iv_more:  //更多操作
                // Dip offsets are converted to pixels, shifting the popup 78dp left and 6dp up
                // from its anchor.
                int xOff = -UiUtils.dipToPx(78);
                int yOff = -UiUtils.dipToPx(6);
                morePopup.showAsDropDown(ivMore, xOff, yOff);
                break;

            case R.id.iv_retract:   //退出直播间
                if (ready) {
                    exitRoom();
                }
                break;

            case R.id.iv_attention: //关注
                if (ready) {
                    presenter.clickFocus(null);
                }
                break;

            case R.id.iv_mute:  //禁言
                if (ready) {
                    // The presenter receives the new state before the field flips. The icon is
                    // chosen from the old value, so unmuted (false) switches to on_silent.
                    presenter.setMuted(!muted);

                    ivMute.setImageResource(muted ? R.drawable.off_silent : R.drawable.on_silent);

                    muted = !muted;
                }
                break;

            case R.id.iv_end_live:  //结束直播
                if (ready) {
                    confirmEndLive();
                }
                break;
            case R.id.ll_play_tour:
            case R.id.rv_play_tour_head:
                //礼物排行
                startActivity(SimpleWebActivity.newIntent(LiveRoomActivity.this,
                        "松果礼物榜", LiveRoomPresenter.giftUrl));
                break;
        }
    }

    /**
     * When ready, a live room is recorded in AppApplication.liveRoom while its service keeps
     * running. Playback clears liveRoom and saves the position in mediaStatus. Other types store
     * nothing. When not ready, everything is torn down as in the more-menu exit.
     */
    private void exitRoom() {
        if (ready) {
            if ("1".equals(type)) {
                //记录房间信息
                AppApplication.liveRoom = new LiveRoomBean();
                AppApplication.liveRoom.setUid(uid);
                AppApplication.liveRoom.setUsername(username);
                AppApplication.liveRoom.setTitle(title);
                AppApplication.liveRoom.setId(roomId);
                AppApplication.mediaStatus = null;
                presenter.setNeedInitAgora(false);
            } else if ("3".equals(type)) {
                //记录房间信息
                AppApplication.liveRoom = null;
                PlaybackState mediaStatus = new PlaybackState(AudioPlayServiceForeground.MediaStatus.MEDIA_PLAYER_STATUS_ERROR);
                mediaStatus.setSourceUrl("1");
                mediaStatus.setCover(roomId);
                mediaStatus.setAlbum(uid);
                // The playback position in seconds is stored as text in the local path field, so
                // 125 seconds becomes "125".
                mediaStatus.setLocalPath(String.valueOf(currentTime));
                AppApplication.mediaStatus = mediaStatus;
            }
            finish();
        } else {
            if ("1".equals(type)) {
                stopService(new Intent(LiveRoomActivity.this, LiveRoomService.class));
            } else {
                sendBroadcast(new Intent("com.app.pinealgland.data.service.AudioPlayServiceForeground.ACTION_CLOSE"));
                closedManually = true;
            }
            AppApplication.mediaStatus = null;
            AppApplication.liveRoom = null;

            finish();
        }
    }

    public void setConnStatus(boolean isConn) {
        presenter.setConnStatus(isConn);
    }

    /**
     * Confirming stops LiveRoomService, clears the saved room and closes the screen. Cancel leaves
     * the broadcast running.
     */
    private void confirmEndLive() {
        new AlertDialog.Builder(this)
                .setMessage("确定结束此次直播？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        stopService(new Intent(LiveRoomActivity.this, LiveRoomService.class));
                        AppApplication.liveRoom = null;
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10 && msgFragment != null) {
            switch (resultCode) {
                case 12:  //添加通话计时
                    msgFragment.startCallTimer(data.getLongExtra("callTime", 0),
                            data.getStringExtra("uid"), data.getStringExtra("username"));
                    break;

                case 13:  //清空聊天
                    if (!isOwner()) {
                        setMuted(true);
                    }
                    msgFragment.showCallEnded();
                    break;
            }
        }
    }

    public void share() {
        ShareHelper.getInstance().liveRoomShare(this, title, roomId);
    }

    @Subscribe
    public void recMsg(PlaybackState status) {
        switch (status.getStatus()) {
            // PREPARE starts the live timer unless one is already ticking. A cancelled timer is
            // replaced by a new one, since it cannot be rescheduled.
            case MEDIA_PLAYER_STATUS_PREPARE: //开始加载时，启动计时
                ivConnectStatus.setImageResource(R.drawable.iconlive);
                if (ticking) {
                    break;
                }
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                ticking = true;

                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        currentTime++;
                        Message msg = Message.obtain();
                        msg.what = 71;
                        msg.obj = String.format("直播中 %s", DataUtil.convertTime_H(currentTime));
                        handler.sendMessage(msg);
                    }
                }, 0, 999);
                break;

            // Ignored after this screen closed the audio itself. A currentTime of 0 means nothing
            // ever played, so the screen shows a retry prompt instead of leaving. Otherwise it
            // opens the end page with the elapsed time and clears mediaStatus.
            case MEDIA_PLAYER_STATUS_COMPLETE:  //直播结束(非正常关闭)
                if (!closedManually) {
                    if (currentTime == 0) {//初次加载失败，提示重试
                        ToastUtils.showText("加载音频数据失败，请重试");
                        setConnStatus(true);
                        setConnFail();
                    } else {
                        //进入直播结束界面
                        Intent intent = new Intent(this, LiveRoomEndActivity.class);
                        intent.putExtra("uid", uid);
                        intent.putExtra("username", username);
                        intent.putExtra("time", DataUtil.convertTime_H(currentTime));
                        startActivity(intent);

                        AppApplication.mediaStatus = null;
                        finish();
                    }
                }
                break;
        }
    }

    @Subscribe
    public void resCommonMsg(ConversationHolder result) {
        switch (result.getKey()) {
            case "network_calling":  //网络电话正在接入
                if (!UserSession.getInstance().getUid().equals(uid)) {  //非房主时关闭房间
                    if ("1".equals(type)) {
                        stopService(new Intent(LiveRoomActivity.this, LiveRoomService.class));
                    } else {
                        sendBroadcast(new Intent("com.app.pinealgland.data.service.AudioPlayServiceForeground.ACTION_CLOSE"));
                        closedManually = true;
                    }
                    AppApplication.mediaStatus = null;
                    AppApplication.liveRoom = null;

                    finish();
                }
                break;
        }
    }
}
