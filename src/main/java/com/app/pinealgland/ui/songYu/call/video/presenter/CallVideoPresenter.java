/*
 * Drives one side of a video call for CallVideoActivity and receives the call helper's events. The
 * activity's isPlay intent flag picks the path. The calling side reads the user and channel from
 * intent extras, fetches the order from the repository, then initializes the call SDK, joins the
 * channel and binds the video views. The answering side reads the call from a JSON extra, plays a
 * ring tone, initializes the SDK and waits for acceptCall. Both paths store durations and keys in
 * shared fields that initData reads, and onCallEvents updates the connected flag and the activity
 * as the call progresses.
 */
package com.app.pinealgland.ui.songYu.call.video.presenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.app.pinealgland.agoranative.AgoraCallHelper;
import com.app.pinealgland.agoranative.CallEventListener;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.ChatDataModels;
import com.app.pinealgland.data.entity.ChatUserEntity;
import com.app.pinealgland.data.entity.MessageCallOrder;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.model.User;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.call.video.view.CallVideoActivity;
import com.app.pinealgland.ui.songYu.call.video.view.CallVideoView;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.window.GiftPlayTourWindow;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Subscriber;

public class CallVideoPresenter extends BasePresenter implements CallEventListener {
    @Override
    public void onAttachView(MvpView v) {
        bindView((CallVideoView) v);
    }

    @Inject
    AppRepository dataManager;

    CallVideoActivity activity;

    @Inject
    public CallVideoPresenter(AppRepository appRepository, Activity activity) {
        this.dataManager = appRepository;
        // The activity must be a CallVideoActivity; any other Activity fails this cast with
        // ClassCastException.
        this.activity = (CallVideoActivity) activity;
    }

    public void bindView(CallVideoView v) {

        // The view parameter is not kept; initCall reads everything from the activity held since
        // construction.
        initCall();
    }

    //<editor-fold desc="初始化视频聊天">
    boolean isPlay;
    ChatUserEntity chatUser;
    String channel;//通道号
    String userName;
    String actualDuration;//实际价值时长
    String userId;
    String agoraDuration;//价值时长
    String fromAgoraKey;
    String toAgoraKey;
    String userPic;
    /**
     * Held in minutes: initData receives it times 60, so "5" becomes 300 seconds.
     */
    String serviceDuration;
    /**
     * Set only on the calling path, as the channel text before the first underscore.
     */
    String callerId;
    private GiftPlayTourWindow giftWindow;
    /**
     * Set by event 8217, and by event 8226 on the answering side; cleared by endCall.
     * refreshVideoView does nothing while it is false.
     */
    boolean connected;

    public String getChannel() {
        return channel;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public boolean isConnected() {
        return connected;
    }

    private void initCall() {

        // A missing extra defaults to false, so the answering path is taken.
        isPlay = activity.getIntent().getBooleanExtra("com.app.pinealgland.ui.mine.view.CallVideoActivity.isPlay", false);
        if (isPlay) {
            //加载用户
            loadCallUser();
            activity.setPlayerView();
            //获取订单
            fetchCallOrder();
        } else {
            // The ring tone starts before any call data is read; release stops it.
            AgoraCallHelper.getInstance(activity).playTipMap3("homecallincome.mp3",true);
            //初始化数据
            loadCallFromJson();
            //初始化声网
            AgoraCallHelper.getInstance(activity).initCallSDK(this, fromAgoraKey);
            //初始化声网数据
            if (!TextUtils.isEmpty(serviceDuration)) {
                // loadCallFromJson must have run first so that fromAgoraKey and the durations are
                // set. agoraDuration and actualDuration must hold integer text or parseInt throws
                // NumberFormatException; an empty serviceDuration passes 0 instead.
                AgoraCallHelper.getInstance(activity).initData(userId, Integer.parseInt(agoraDuration), Integer.parseInt(actualDuration), Integer.parseInt(serviceDuration) * 60);
            }else {
                AgoraCallHelper.getInstance(activity).initData(userId, Integer.parseInt(agoraDuration), Integer.parseInt(actualDuration),0);
            }
            //初始化计时器
            AgoraCallHelper.getInstance(activity).setTimeView(activity.getTvTime());
            // Only the answering view is shown here; the video views are bound later, by
            // acceptCall.
            activity.setAnswerView();
        }
    }

    @Override
    public void onDetachView() {

    }

    private boolean released;

    @RequiresApi(17)
    public void release() {
        // Runs on the first call, and again whenever the activity is already destroyed;
        // isDestroyed is checked only after released is true and only on API 17 or higher.
        if (!released || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && activity.isDestroyed())) {
            released = true;
            AgoraCallHelper.getInstance(activity).stopTipMap3();
            AgoraCallHelper.getInstance(activity).stopCall();
            // The event carries the helper's current time as its type and the caller part of the
            // channel as draft text, e.g. channel "42_abc" gives "42".
            ChatDataModels.SessionInfo session = new ChatDataModels.SessionInfo("ACTION_CALL_UPDATETIME");
            session.setType(AgoraCallHelper.getInstance(activity).getTimeCurrent());
            // The channel can be empty when the JSON extra lacked it; the draft text is then left
            // unset.
            if (!TextUtils.isEmpty(channel)) {
                session.setDraftText(channel.split("_")[0]);
            }
            EventBus.getDefault().post(session);
            activity.finish();
        }
    }


    /**
     * 接受通话
     */
    public void acceptCall() {
        // Answering side only: the channel comes from the JSON extra read in initCall.
        AgoraCallHelper.getInstance(activity).acceptVideoCall(channel);
        setupVideoViews();
    }


    public void setupVideoViews() {
        AgoraCallHelper.getInstance(activity).setVideoView(activity.getLocalVideo(), activity.getRemoteView());
    }

    public void endCall() {
        // Unlike release, this posts no update event and stops no ring tone.
        AgoraCallHelper.getInstance(activity).removeCallSDK();
        connected = false;
        activity.finish();
    }

    public void showGiftWindow() {
        // giftWindow is created only in the order callback on the calling path.
        giftWindow.showPopupWindow(activity.getRootLayout());
    }

    //</editor-fold>

    //<editor-fold desc="屏蔽本地画面">
    String localViewFlag = "1"; //1:隐藏 0：显示

    public void toggleLocalView() {
        if ("1".equals(localViewFlag)) {
            localViewFlag = "0";
            activity.openLocalView();
        } else {
            localViewFlag = "1";
            activity.closeLocalView();
        }
        AgoraCallHelper.getInstance(activity).sendPingbi(localViewFlag);
    }

    //</editor-fold>

    //<editor-fold desc="刷新视频画面">
    public void refreshVideoView() {
        if (connected) {
            // Redraws only after a connect event has set connected; otherwise the call does
            // nothing.
            AgoraCallHelper.getInstance(activity).setVideoView(activity.getLocalVideo(), activity.getRemoteView(), "1");
            AgoraCallHelper.getInstance(activity).invalidateView();
        }
    }
    //</editor-fold>

    //<editor-fold desc="私有方法：加载ChatUser">
    private void loadCallUser() {
        // Both extras must be present, because chatUser is dereferenced and channel is split with
        // no null check.
        chatUser = activity.getIntent().getParcelableExtra("com.app.pinealgland.ui.mine.view.CallVideoActivity.user");
        channel = activity.getIntent().getStringExtra("com.app.pinealgland.ui.mine.view.CallVideoActivity.channel");
        userName = chatUser.getUsername();
        userId = chatUser.getUid();
        userPic = User.getUserPic(chatUser.getUid(), "big.png");
        // A channel without an underscore gives the whole string as callerId.
        callerId = channel.split("_")[0];
        // Both paths save the channel as lastCallNum.
        SharePref.getInstance().saveString("lastCallNum" ,channel);
    }
    //</editor-fold>

    //<editor-fold desc="私有方法：获取订单">
    private void fetchCallOrder() {
        // The order is requested for this user and channel with "0" as the third argument. The
        // subscription is added to the presenter's subscriptions.
        addToSubscriptions(dataManager.getCallOrder(userId, channel, "0").subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @RequiresApi(17)
            @Override
            public void onError(Throwable e) {
                // Any failure while fetching the order ends the call through the activity.
                activity.callRelased();
            }

            @Override
            public void onNext(Object o) {
                handleCallOrder((MessageWrapper) o);
            }

            // The order fields must be stored before initCallSDK and initData read them. Setup
            // then follows the answering path's order, but it joins immediately with toAgoraKey
            // instead of waiting for acceptCall.
            public void handleCallOrder(MessageWrapper<MessageCallOrder> messageWrapper) {
                actualDuration = messageWrapper.getData().getOrderInfo().getActualDuration();
                agoraDuration = messageWrapper.getData().getOrderInfo().getAgoraDuration();
                fromAgoraKey = messageWrapper.getData().getFromAgoraKey();
                toAgoraKey = messageWrapper.getData().getToAgoraKey();
                serviceDuration = messageWrapper.getData().getOrderInfo().getServiceDuration();
                //初始化声网数据
                AgoraCallHelper.getInstance(activity).initCallSDK(CallVideoPresenter.this, fromAgoraKey);
                AgoraCallHelper.getInstance(activity).initData(userId, Integer.parseInt(agoraDuration), Integer.parseInt(actualDuration), TextUtils.isEmpty(serviceDuration) ? 0 : Integer.parseInt(serviceDuration) * 60);
                AgoraCallHelper.getInstance(activity).setTimeView(activity.getTvTime());
                AgoraCallHelper.getInstance(activity).joinVideoCall(toAgoraKey, channel);
                setupVideoViews();
                // The gift window exists only after the order arrives; gift errors are shown as
                // toasts and sent gifts are ignored.
                giftWindow = new GiftPlayTourWindow(activity, userId, "0", "5", 2, new GiftPlayTourWindow.GiftPlayListener() {
                    @Override
                    public void onGiftSent(String giftName, String giftIcon, String giftId) {

                    }

                    @Override
                    public void onGiftError(String error) {
                        ToastUtils.showText(error);
                    }
                });
            }
        }));
    }
    //</editor-fold>

    //<editor-fold desc="私有方法：从JSON中解析聊天">
    private void loadCallFromJson() {
        String json = activity.getIntent().getStringExtra("com.app.pinealgland.ui.mine.view.CallVideoActivity.json");
        try {
            // optString turns missing fields into empty strings. A null or malformed extra throws
            // here before any field is set; the exception is printed, and the parseInt calls in
            // initCall then throw on the null durations.
            JSONObject jsonObject = new JSONObject(json);
            userId = jsonObject.optString("uid");
            userPic = jsonObject.optString("pic");
            userName = jsonObject.optString("username");
            actualDuration = jsonObject.optString("actualDuration");
            agoraDuration = jsonObject.optString("agoraTime");
            fromAgoraKey = jsonObject.optString("agoraDynamicKey");
            serviceDuration = jsonObject.optString("serviceDuration");
            channel = jsonObject.optString("channel");
            SharePref.getInstance().saveString("lastCallNum" ,channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //</editor-fold>

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onCallEvents(Message msg) {
        // Several codes share handling: 8224, 8225 and 8227 end the call, 8229 and 8230 redraw the
        // view, and 8232 finishes the order before ending the call.
        switch (msg.what) {
            // On connect, the call's clock starts, the outgoing side switches to the playing layout;
            // both sides then count as connected.
            case 8217:
                AgoraCallHelper.getInstance(activity).onCallConnected(true);
                if (isPlay) {
                    activity.showPlayVideoView();
                }
                connected = true;
                break;
            case 8224:
                activity.callRelased();
                break;
            case 8225:
                activity.callRelased();
                break;
            case 8226: //接受通话
                // Joined: the caller sends the invitation by chat; the callee marks the call started.
                AgoraCallHelper.getInstance(activity).sendVoiceCallMsg();
                if (isPlay) {
                    activity.setCallingView();
                } else {
                    connected = true;
                    activity.showAnswerVideoView();
                }
                break;
            case 8229:
                AgoraCallHelper.getInstance(activity).invalidateView();
                break;
            case 8230:
                AgoraCallHelper.getInstance(activity).invalidateView();
                break;
            case 8227:
                activity.callRelased();
                break;
            case 8232:
                AgoraCallHelper.getInstance(activity).finishOrder();
                activity.callRelased();
                break;

        }
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPic() {
        return userPic;
    }

}
