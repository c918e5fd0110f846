/*
 * Decides what the chat page's call panel shows and what a tap on its phone button does, then
 * builds the intent for a video, voice or dedicated-line call and hands it to the view. setData
 * stores the order, peer user and expand entities and at once runs refreshButtons, which sets the
 * timer text, the cached callMode, the phone image, the prompt and the call/privacy-tip
 * visibility; onPhoneButtonClick and onCallClick later act on that shared state. refreshCallTimer
 * takes ticks for the running call and rewrites the order's duration and title text. doCall allows
 * one accepted call per two seconds, stops background audio or a live room, and passes the intent
 * to the view.
 */
package com.app.pinealgland.fragment.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.agoranative.CCPHelper;
import com.app.pinealgland.data.entity.ChatExpandEntity;
import com.app.pinealgland.data.entity.ChatOrderEntity;
import com.app.pinealgland.data.entity.ChatUserEntity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.fragment.view.CallPanelView;
import com.app.pinealgland.model.User;
import com.app.pinealgland.service.LiveRoomService;
import com.app.pinealgland.ui.songYu.call.video.view.CallVideoActivity;
import com.app.pinealgland.ui.songYu.call.voice.view.CallInActivity;
import com.app.pinealgland.ui.songYu.call.voice.view.CallVoiceActivity;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.StringUtils2;

/**
 * Drives the call panel of the chat page: phone button mode, prompt text,
 * call timer and the intents that start a call.
 *
 * Holds order/user/expand state but the panel itself is delegated to {@link CallPanelView}.
 */
public class ChatCallController {

    /**
     * Used to build intents, show toasts, start the bind-phone page, stop the live room service
     * and send broadcasts.
     */
    Context context;

    /**
     * Receives every visible change; apart from the bind-phone page and stopping the live room
     * service, navigation also goes through it (gotoCall, gotoKefu).
     */
    CallPanelView view;

    /**
     * Null means there is no order with this peer; refreshButtons then takes its no-order branches
     * and doCall returns without calling.
     */
    ChatOrderEntity order;

    ChatUserEntity user;

    /**
     * Supplies the peer's bound mobile and the signalling flag that picks which CallInActivity is
     * used; onCallClick and onBindOrConfirm read it without a null check, so setData must have
     * supplied one before they run.
     */
    ChatExpandEntity expand;

    /**
     * Epoch milliseconds of the last accepted call; starting at 0 means the first tap always
     * passes the two-second check.
     */
    long lastCallTime = 0;

    //打电话的类型，0为不可打电话，1为赠送礼包，2为下单，3为正常打电话
    int callMode = 0;

    /**
     * Stays 1 unless the current order carries a non-empty count, which refreshButtons parses into
     * it.
     */
    int appearLineCount = 1;

    public ChatCallController(Context context, CallPanelView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * All three entities are replaced together and the panel redrawn; with a null order
     * refreshButtons reads the user's type, so user must then be non-null.
     */
    public void setData(ChatOrderEntity order, ChatUserEntity user, ChatExpandEntity expand) {
        this.order = order;
        this.user = user;
        this.expand = expand;
        refreshButtons();
    }

    /**
     * Called when the phone button is clicked; routes based on the cached
     * callMode (refreshed via {@link #refreshButtons()}).
     *  - callMode 1: gift bag panel
     *  - callMode 2: place order panel
     *  - callMode 3: direct call
     *  - other:      no-op
     */
    public void onPhoneButtonClick() {
        // callMode is only as current as the last setData or setCallMode.
        switch (callMode) {
            case 1:
                view.gotoGiveGiftBag();
                break;
            case 2:
                view.openPlaceOrder();
                break;
            case 3:
                // Type 0 is not above 5, so doCall takes the ordinary voice path, or video when
                // the order's service type is "3".
                doCall(0);
                break;
            default:
                break;
        }
    }

    /** Call type; values above 5 use a dedicated line (6 = line type 1, otherwise line type 2). */
    public void onCallClick(int callType) {
        // 专线需要绑定手机号
        if (callType > 5 && TextUtils.isEmpty(UserSession.getInstance().getMobile())
                && TextUtils.isEmpty(expand.getUserMobile()
        )) {
            // Dedicated lines (types above 5) need a phone number from the session or from expand;
            // lower types skip this check.
            ToastUtils.showTextWithContext(context, "绑定手机号码才能使用专线哦！");
            return;
        }
        doCall(callType);
    }

    /** Bound the phone (or have one) -> open slSelecter, otherwise prompt to bind. */
    public void onBindOrConfirm() {
        // A number from either source counts as bound.
        if (TextUtils.isEmpty(UserSession.getInstance().getMobile())
                && TextUtils.isEmpty(expand.getUserMobile())) {
            Intent intent = new Intent(context, HuodongWebActivity.class);
            intent.putExtra("url", "http://www.app.example/html/bindphone/phone.html" + "?uid=" + UserSession.getInstance().getUid());
            intent.putExtra("isHideBottom", true);
            intent.putExtra("isNeedFinish", true);
            context.startActivity(intent);
        } else {
            view.showSlSelecterConfirm();
        }
    }

    public void markPrivacyTipRead() {
        // Any non-empty value hides the privacy tip, because refreshButtons and refreshCallTimer
        // only test for emptiness.
        SharePref.getInstance().saveString("privacy_tip_sp", "1");
    }

    public void callKefu() {
        // NEW_TASK lets the dial intent be started from a non-activity context; the view decides
        // how to launch it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.gotoKefu(intent);
    }

    public ChatOrderEntity getOrder() {
        return order;
    }

    public ChatUserEntity getUser() {
        return user;
    }

    /** Timer tick for the running call of the given order. */
    public void refreshCallTimer(int actualDurationSeconds, String orderId, ChatActivity chatActivity) {
        // Ticks for another order, or when no order is loaded, are ignored.
        if (order == null || TextUtils.isEmpty(order.getId()) || !order.getId().equals(orderId)) {
            return;
        }
        String time;

        order.setActualDuration(actualDurationSeconds + "");
        // Remaining seconds; e.g. a 30-minute service after 125 s gives 1800 - 125 = 1675, shown
        // as 27 minutes because i / 60 truncates; with no service duration it stays 0.
        int i = 0;
        if (!TextUtils.isEmpty(order.getServiceDuration()))
            i = Integer.valueOf(order.getServiceDuration()) * 60 - actualDurationSeconds;

        order.setTitleText("通话服务中,剩余" + i / 60 + "分钟");
        chatActivity.setTopPrompt("通话服务中,剩余" + i / 60 + "分钟");

        // The buyer sees elapsed time, the other side sees time left (1675 s becomes
        // fromDuration(1675000)).
        if (isBuyer()) {
            time = CCPHelper.fromDuration(actualDurationSeconds * 1000);
        } else {
            time = CCPHelper.fromDuration(i * 1000);
        }
        view.setTime(time);

        // For service type "1" with a non-normal party, the call button shows only on
        // dedicated-line orders; otherwise it hides and the privacy tip follows the stored flag.
        if ("1".equals(order.getServiceType())
                && (!StringUtils2.isNormalUser(UserSession.getInstance().getType())
                || !StringUtils2.isNormalUser(user.getType()))) {
            if ("1".equals(order.getIsSLine())) {
                view.setTvCallVisibility(View.VISIBLE);
            } else {
                view.setTvCallVisibility(View.GONE);
                if (TextUtils.isEmpty(SharePref.getInstance().getString("privacy_tip_sp"))) {
                    view.setPrivacyTipVisibility(View.VISIBLE);
                } else {
                    view.setPrivacyTipVisibility(View.GONE);
                }
            }
        } else {
            view.setTvCallVisibility(View.GONE);
            if (TextUtils.isEmpty(SharePref.getInstance().getString("privacy_tip_sp"))) {
                view.setPrivacyTipVisibility(View.VISIBLE);
            } else {
                view.setPrivacyTipVisibility(View.GONE);
            }
        }
    }

    /**
     * Recompute mode + prompt + phone image + bottom-panel layout. Called from
     * {@link #setData} after order/user change.
     */
    private void refreshButtons() {
        String time;
        // Service types "1" and "3" rebuild the timer from stored strings; e.g. service 30, actual
        // 125 gives 125000 ms for the buyer and 1800000 - 125000 = 1675000 ms for the seller, and
        // Integer.valueOf throws if either string is empty.
        if (order != null && ("1".equals(order.getServiceType()) || "3".equals(order.getServiceType()))) {
            time = isBuyer() ? CCPHelper.fromDuration(Integer.valueOf(order.getActualDuration()) * 1000) :
                    CCPHelper.fromDuration(Integer.valueOf(order.getServiceDuration()) * 60 * 1000 - Integer.valueOf(order.getActualDuration()) * 1000);
        } else {
            time = "00:00:00";
        }
        view.setTime(time);
        // First matching branch wins: the seller may call only when listenerCall is "1"; the buyer
        // may call for any service type but "2"; a type-"2" buyer with a non-normal party gets
        // order mode; with no order a listener peer gives order mode and two normal users give
        // gift-bag mode; anything else disables the button.
        if (null != order && !isBuyer() && !"2".equals(order.getServiceType()) && "1".equals(order.getListenerCall())) {
            callMode = 3;
            view.setPhoneImage(R.drawable.chat_phone_yes);
        } else if (null != order && isBuyer() && !"2".equals(order.getServiceType())) {
            callMode = 3;
            view.setPhoneImage(R.drawable.chat_phone_yes);
        } else if (null != order && isBuyer() && "2".equals(order.getServiceType()) && (!StringUtils2.isNormalUser(UserSession.getInstance().getType()) || !StringUtils2.isNormalUser(user.getType()))) {
            //下单
            callMode = 2;
            view.setPhoneImage(R.drawable.chat_phone_yes);
        } else if (null == order && StringUtils2.isListener(user.getType())) {
            //下单
            callMode = 2;
            view.setPhoneImage(R.drawable.chat_phone_yes);
        } else if (null == order && StringUtils2.isNormalUser(UserSession.getInstance().getType()) && StringUtils2.isNormalUser(user.getType())) {
            //赠送礼包
            callMode = 1;
            view.setPhoneImage(R.drawable.chat_phone_yes);
        } else {
            callMode = 0;
            view.setPhoneImage(R.drawable.chat_phone_not);
        }
        String orderText;
        // A prompt holding "+*_" is split into two lines, the text before the first '+' and the
        // text after the first '_', e.g. "A+*_B" becomes "A\nB"; without an order the prompt
        // depends on both users' types, checked in this order.
        if (null != order) {
            orderText = order.getOrderText();
            if (!TextUtils.isEmpty(orderText) && orderText.contains("+*_")) {
                orderText = orderText.substring(0, orderText.indexOf("+")) + "\n" + orderText.substring(orderText.indexOf("_") + 1);
            }
        } else if (StringUtils2.isListener(UserSession.getInstance().getType()) && StringUtils2.isNormalUser(user.getType())) {
            orderText = "不能对非倾听者下单哦~";
        } else if (StringUtils2.isNormalUser(UserSession.getInstance().getType()) && StringUtils2.isNormalUser(user.getType())) {
            orderText = "赠送通话礼包后才能拨打哦~";
        } else {
            orderText = "本应用不会记录您的任何倾诉内容\n请放心使用";
        }
        view.setPrompt(orderText);
        if (null != order && !TextUtils.isEmpty(order.getAppearLineCount())) {
            // parseInt throws if the order's count is non-empty but not numeric.
            appearLineCount = Integer.parseInt(order.getAppearLineCount());
        }
        // Dedicated-line voice orders show the call button and always hide the privacy tip; all
        // others hide the button and follow the stored tip flag.
        if (null != order && "1".equals(order.getServiceType()) && "1".equals(order.getIsSLine())) {
            view.setTvCallVisibility(View.VISIBLE);
            view.setPrivacyTipVisibility(View.GONE);
        } else {
            view.setTvCallVisibility(View.GONE);
            if (TextUtils.isEmpty(SharePref.getInstance().getString("privacy_tip_sp"))) {
                view.setPrivacyTipVisibility(View.VISIBLE);
            } else {
                view.setPrivacyTipVisibility(View.GONE);
            }
        }
    }

    /* --------------------------------------------------------------- */
    /* mode helpers                                                     */
    /* --------------------------------------------------------------- */

    public void setCallMode(int callMode) {
        // Holds only until the next setData, which recomputes the mode.
        this.callMode = callMode;
    }

    public boolean isBuyer() {
        // False without an order; otherwise the session uid must be non-null, since equals is
        // called on it.
        return order != null && UserSession.getInstance().getUid().equals(order.getBuy_uid());
    }

    public boolean isListenerCall() {
        return order != null && "1".equals(order.getListenerCall());
    }

    /* --------------------------------------------------------------- */
    /* internals                                                        */
    /* --------------------------------------------------------------- */

    private void doCall(int callType) {
        // 防止重复点击频率过快
        if (System.currentTimeMillis() - lastCallTime < 2000) {
            // A tap within 2000 ms of the last accepted call is refused; lastCallTime is set only
            // after the order and user checks pass, so a refused tap does not restart the window.
            ToastUtils.showText("请2秒后再拨打");
            return;
        }

        if (order == null || user == null)
            return;

        StatisticsUtils.getInstance().uploadData("1004");

        lastCallTime = System.currentTimeMillis();

        CCPHelper.CallData call = new CCPHelper.CallData();
        call.setOrderId(order.getId());
        call.setUserId(user.getUid());
        call.setUserName(user.getUsername());
        call.setUserPic(User.getUserPic(user.getUid(), "normal.png"));
        // Order id plus the current millisecond gives each attempt its own channel name.
        call.setChannel(order.getId() + "_" + System.currentTimeMillis());
        call.setPlayed(true);

        Intent intent;
        // Service type "3" always opens video, whatever callType was passed.
        if (null != order && "3".equals(order.getServiceType())) {
            intent = CallVideoActivity.newIntent(context, user, true, order.getId() + "_" + System.currentTimeMillis());
        } else {
            if (callType > 5) {//选择专线
                call.setLine(true);
                // Type 6 gives line type "1"; any other type above 5 gives "2".
                call.setLineType(callType == 6 ? "1" : "2");
                intent = CallVoiceActivity.newIntent(context, call);
            } else {
                // The expand signalling flag "1" picks the ui.songYu CallInActivity; otherwise the
                // activity-package one is used, which also gets a voipAccount. Both pack userName
                // as "uid-pic-name-1".
                if (null != expand && "1".equals(expand.getIsSignalling())) {
                    intent = new Intent(context, CallInActivity.class);
                    intent.putExtra("username", user.getUsername());
                    intent.putExtra("isPlayer", true);
                    intent.putExtra("toUid", user.getUid());
                    intent.putExtra("orderId", order.getId());
                    String userPic = User.getUserPic(user.getUid(), "big.png");
                    String userName = user.getUsername();//对方昵称
                    intent.putExtra("user", user);
                    intent.putExtra("userName", user.getUid() + "-" + userPic + "-" + userName + "-" + 1);
                    intent.putExtra("isAgora", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent = new Intent(context, com.app.pinealgland.activity.CallInActivity.class);
                    String userPic = User.getUserPic(user.getUid(), "big.png");
                    String userName = user.getUsername();//对方昵称
                    intent.putExtra("isPlayer", true);
                    intent.putExtra("user", user);
                    intent.putExtra("userName", user.getUid() + "-" + userPic + "-" + userName + "-" + 1);
                    intent.putExtra("orderId", order.getId());
                    intent.putExtra("isAgora", true);
                    intent.putExtra("voipAccount", order.getId() + "_" + System.currentTimeMillis());
                }
            }
        }

        // Background audio is closed before the call; an active live room also has its service
        // stopped and the same close broadcast sent.
        if (null != AppApplication.mediaStatus) {
            context.sendBroadcast(new Intent("com.app.pinealgland.data.service.AudioPlayServiceForeground.ACTION_CLOSE"));
        }

        if (null != AppApplication.liveRoom) {
            Intent intent1 = new Intent(context, LiveRoomService.class);
            context.stopService(intent1);
            context.sendBroadcast(new Intent("com.app.pinealgland.data.service.AudioPlayServiceForeground.ACTION_CLOSE"));
        }

        view.gotoCall(intent);
    }
}
