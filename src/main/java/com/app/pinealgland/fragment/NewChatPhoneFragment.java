/*
 * Runs the phone-call panel of a chat screen. It binds the call views, passes button clicks and
 * dialog choices to a ChatCallController, and takes display updates back through the CallPanelView
 * methods. Call state arrives as SessionInfo events on the default EventBus, keyed by getUserId().
 * The fragment registers in onCreateView and unregisters in onDestroyView, so it gets events only
 * while its view exists. A line-selection dialog stores callType, and a confirm dialog hands it to
 * onCallClick and starts a ten-second countdown on its button. When a call update follows the
 * user's own tap, a background thread runs the progress ring from 100 down to 0.
 */
package com.app.pinealgland.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.data.entity.ChatExpandEntity;
import com.app.pinealgland.data.entity.ChatOrderEntity;
import com.app.pinealgland.data.entity.ChatUserEntity;
import com.app.pinealgland.data.ChatDataModels.SessionInfo;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.fragment.order.ChatCallController;
import com.app.pinealgland.fragment.view.CallPanelView;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.ThreadUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.widget.CircleProgressView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Instances are meant to come from newInstance, which puts the uid into the arguments bundle that
 * onActivityCreated reads back.
 */
@SuppressLint("ValidFragment")
public class NewChatPhoneFragment extends BaseFragment implements View.OnClickListener, CallPanelView {
    /**
     * Event key matched in onEvent: sets the not-available image and call mode 0 on the
     * controller.
     */
    public static final String ORDER_SELLER_CALL_BUTTON_UP = "order_seller_call_button_up";

    /**
     * Event key matched in onEvent: sets the available image and call mode 3 on the controller.
     */
    public static final String ORDER_SELLER_CALL_BUTTON_DOWN = "order_seller_call_button_down";

    String chatUid;

    /**
     * Holds the fragment only weakly, so queued animation messages do not keep a destroyed
     * fragment reachable. Once the fragment has been collected, messages are dropped.
     */
    private static class PhoneHandler extends Handler {

        private WeakReference<NewChatPhoneFragment> fragmentRef;

        public PhoneHandler(NewChatPhoneFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewChatPhoneFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    // What 111 comes from startCallAnimation, with arg1 counting down from 100 to
                    // 0.
                    case 111:
                        if (fragment.phoneProgress != null) {
                            // Values 100 to 1 only move the ring. The final 0 restores the idle
                            // button, and only while the fragment is attached, because
                            // setPhoneImage needs the host's resources.
                            if (msg.arg1 > 0) {
                                fragment.phoneProgress.setProgress(msg.arg1);
                            } else {
                                if (fragment.isAdded()) {
                                    fragment.phoneProgress.setProgress(0);
                                    fragment.phoneProgress.setEnabled(true);
                                    fragment.callText.setEnabled(true);
                                    fragment.setPhoneImage(R.drawable.chat_phone_yes);
                                    // Clearing the thread lets startCallAnimation build a new
                                    // one, since a finished Thread cannot be started again.
                                    fragment.callThread = null;
                                }
                            }
                        }
                        break;
                }

            }
        }
    }

    private LinearLayout callLayout;
    private LinearLayout privacyTipLayout;
    private TextView callText;
    private TextView promptText;
    private TextView privacyTipText;
    private TextView timeText;
    private CircleProgressView phoneProgress;
    /**
     * Set to 6 by the general option or 11 by the superior option, and passed to onCallClick on
     * confirm. It stays 0 if neither option was picked.
     */
    private int callType;
    private TextView confirmButton;
    /**
     * Number shown on the confirm button. It is reset to 10 by startConfirmCountdown and
     * post-decremented on each tick.
     */
    private int countdown;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new PhoneHandler(this);

    /**
     * A null value lets startCallAnimation build a new thread. Both the handler's final message
     * and the 3.5 s reset task set it back to null.
     */
    Thread callThread;
    /**
     * Cast in onActivityCreated, so the host must be a ChatActivity or the cast throws.
     */
    ChatActivity chatActivity;

    private AlertDialog selectDialog;
    private AlertDialog confirmDialog;
    private CountDownTimer countDownTimer;
    /**
     * Set when the user taps the phone button or confirms a call. The next ACTION_CALL_UPDATETIME
     * event reads it and clears it, so only a call the user started plays the animation.
     */
    private boolean calling;

    public static NewChatPhoneFragment newInstance(String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        NewChatPhoneFragment fragment = new NewChatPhoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads "uid" from the given bundle, which gives null if the key is absent.
     */
    public static NewChatPhoneFragment build(Bundle args) {

        return newInstance(args.getString("uid"));
    }


    /**
     * Created in onViewCreated, or lazily in initData's delayed task if that runs first.
     */
    ChatCallController presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports statistics code 1002 once each time the fragment is created.
        appStatistics("1002", true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        chatUid = getArguments().getString("uid");
        chatActivity = (ChatActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chat_phone, container, false);
        // Pairs with the unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so the pairing must stay balanced when the view is recreated.
        EventBus.getDefault().register(this);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        // Built after initView so the controller's first callbacks find bound views.
        presenter = new ChatCallController(getActivity(), this);
    }

    /**
     * Neither saves anything nor calls super, so the outgoing bundle is left as received.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupting cuts short the animation thread's current 30 ms sleep. Any exception from
        // the call is swallowed.
        try {
            if (callThread != null) {
                callThread.interrupt();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Only the privacy tip, the phone ring and the call text are wired here. Dialog buttons get
     * this listener when each dialog is built.
     */
    public void initView(View view) {
        timeText = (TextView) view.findViewById(R.id.tv_time);
        phoneProgress = (CircleProgressView) view.findViewById(R.id.iv_phone);
        promptText = (TextView) view.findViewById(R.id.tv_prompt);
        callText = (TextView) view.findViewById(R.id.tv_call);
        callLayout = (LinearLayout) view.findViewById(R.id.ll_call);
        privacyTipLayout = (LinearLayout) view.findViewById(R.id.ll_privacy_tip);
        privacyTipText = (TextView) view.findViewById(R.id.tv_privacy_tip);
        privacyTipText.setOnClickListener(this);
        phoneProgress.setOnClickListener(this);
        callText.setOnClickListener(this);

    }

    public void initData(ChatOrderEntity order, ChatUserEntity user, ChatExpandEntity expand) {

        // Hands the data over after 100 ms on the main thread, creating the controller first if
        // none exists yet.
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter == null) {
                    presenter = new ChatCallController(getActivity(), NewChatPhoneFragment.this);
                }
                presenter.setData(order, user, expand);

            }
        },100);
    }

    @Override
    public void gotoKefu(Intent intent) {
        getActivity().startActivity(intent);
    }

    @Override
    public void openPlaceOrder() {
        chatActivity.openPlaceOrder();
    }

    @Override
    public void gotoCall(Intent intent) {
        getActivity().startActivity(intent);
    }

    @Override
    public void gotoGiveGiftBag() {
        chatActivity.toGiveGiftBag();
    }

    @Override
    public void setTime(String time) {
        // May be called from any thread, so the update is posted to the main thread. Null or empty
        // text leaves the previous time shown.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (timeText != null && !TextUtils.isEmpty(time)) {
                    timeText.setText(time);
                }
            }
        });
    }


    @Override
    @TargetApi(21)
    public void setPhoneImage(int id) {
        // Does nothing when the fragment is detached. From Lollipop on, the drawable is resolved
        // against a fresh theme from getResources().
        if (isAdded())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                phoneProgress.setBitmap(chatActivity.getResources().getDrawable(id, getResources().newTheme()), 0, 7);
            } else {
                phoneProgress.setBitmap(chatActivity.getResources().getDrawable(id), 0, 7);
            }
    }

    @Override
    public void setPrompt(String prompt) {
        // Like the other panel setters, this ignores calls while detached and when the view is not
        // yet bound.
        if (!isAdded()) return;
        if (promptText != null) {
            promptText.setText(prompt);
        }
    }

    @Override
    public void setTvCallVisibility(int visibility) {
        if (!isAdded()) return;
        if (callLayout != null) {
            callLayout.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Marks the call as user-started so the next time-update event animates the button.
            case R.id.iv_phone: //点击了通电话按钮
                presenter.onPhoneButtonClick();
                calling = true;
                break;
            case R.id.iv_cancel:
                //点击了取消按钮
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                break;
            case R.id.iv_confirm:
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                // Sends the line chosen in the selection dialog, then disables the confirm button
                // for ten seconds.
                presenter.onCallClick(callType);
                startConfirmCountdown();
                calling = true;
                //点击了确定按钮
                MobclickAgent.onEvent(getActivity(), "N_Main08_SLine");
                break;
            case R.id.btn_sline_explain:
                //点击了查看说明

                openIntroducePage();

                break;

            // The general option dismisses the selection dialog here. The superior option leaves
            // it open until showSlSelecterConfirm dismisses it.
            case R.id.iv_general:
                callType = 6;
                // 点击了普通按钮
                presenter.onBindOrConfirm();
                MobclickAgent.onEvent(getActivity(), "N_Main08_ULine");
                selectDialog.dismiss();
                break;
            case R.id.iv_superior:
                callType = 11;
                presenter.onBindOrConfirm();
                //点击了高级按钮
                break;

            case R.id.tv_call:
                //点击了拨打按钮
            {
                // While AppApplication.isSigCalling is set, only a toast is shown and no dialog
                // opens.
                if (AppApplication.isSigCalling) {
                    ToastUtils.showText("正在通话中...");
                    return;
                }
                callSlSelecter();

            }
            break;
            // Opens the introduction, hides the tip, and tells the controller the tip has been
            // read, so the controller can keep it hidden.
            case R.id.tv_privacy_tip: {
                openIntroducePage();
                setPrivacyTipVisibility(View.GONE);
                presenter.markPrivacyTipRead();
            }
        }
    }

    /**
     * Chooses mobile=0 only when a uid exists, the account is a main account (subuid equals uid or
     * is "0"), and no mobile number is stored. Every other case, including a null uid, opens the
     * page with mobile=1.
     */
    private void openIntroducePage() {
        if(UserSession.getInstance().getUid() != null) {
            if (UserSession.getInstance().getUid().equals(UserSession.getInstance().getSubuid())
                    || "0".equals(UserSession.getInstance().getSubuid())) {
                if (TextUtils.isEmpty(UserSession.getInstance().getMobile())) {
                    startActivity(HuodongWebActivity.getStartIntent("", "http://www.listenapp" +
                            ".example/html/introduce/introduce.html?uid=" + UserSession.getInstance()
                            .getUid() + "&mobile=0", "", getActivity(), "0"));
                    return;
                }
            }
        }

        startActivity(HuodongWebActivity.getStartIntent("", "http://www.listenapp" +
                ".example/html/introduce/introduce.html?uid=" + UserSession.getInstance()
                .getUid() + "&mobile=1", "", getActivity(), "0"));
    }

    /**
     * Relies on showSlSelecterConfirm having set confirmButton to the current dialog's button.
     */
    private void startConfirmCountdown() {
        confirmButton.setEnabled(false);
        countdown = 10;
        // Ten-second timer with one-second ticks. Because countdown is post-decremented, the first
        // tick shows 10, the next 9, and so on.
        countDownTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    confirmButton.setEnabled(false);
                    confirmButton.setText("拨打(" + countdown-- + ")");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Restores the plain label and re-enables the button whatever count was last
                // shown.
                confirmButton.setText("拨打");
                confirmButton.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    //拨打前进行二次确认的弹窗
    @Override
    public void showSlSelecterConfirm() {

        // Closes the selection dialog so only the confirm dialog is visible.
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
        }
        // Each call builds a new dialog and replaces confirmButton, so the countdown always drives
        // the latest dialog's button.
        confirmDialog = new AlertDialog.Builder(getActivity(), R.style.DialogStyle).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_call_confirm, null);
        view.findViewById(R.id.iv_cancel).setOnClickListener(this);
        confirmButton = (TextView) view.findViewById(R.id.iv_confirm);
        confirmButton.setOnClickListener(this);
        confirmDialog.setView(view, 0, 0, 0, 0);
        confirmDialog.show();
    }

    @Override
    public void setPrivacyTipVisibility(int visibility) {
        if (!isAdded()) return;
        if (privacyTipLayout != null) {
            privacyTipLayout.setVisibility(visibility);
        }
    }

    //弹出线路选择弹窗
    public void callSlSelecter() {
        StatisticsUtils.getInstance().uploadData("1009");

        // A new dialog is built on every call. The selectDialog field keeps only the newest one,
        // which is what the option handlers dismiss.
        selectDialog = new AlertDialog.Builder(getActivity(), R.style.DialogStyle).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_slcall, null);
        view.findViewById(R.id.iv_general).setOnClickListener(this);
        view.findViewById(R.id.iv_superior).setOnClickListener(this);
        view.findViewById(R.id.btn_sline_explain).setOnClickListener(this);
        selectDialog.setView(view, 0, 0, 0, 0);
        selectDialog.show();
    }

    /**
     * EventBus's default posting mode delivers on the poster's thread, so the body is moved to the
     * main thread.
     */
    @Subscribe
    public void onEvent(final SessionInfo action) {
        // 更新通话进度与通话状态

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // getUserId() carries the action key here, and getDraftText() the payload: timer
                // text, or an order id.
                if ("ACTION_CALL_UPDATETIME".equals(action.getUserId())) {
                    if (presenter != null && (presenter.isBuyer() || presenter.isListenerCall())) {
                        // Example: 101 animation steps at 30 ms take about 3.03 s. The task posted
                        // for 3.5 s later then restores the idle button even if the thread's last
                        // message never arrived.
                        if (calling) {
                            phoneProgress.setEnabled(false);
                            callText.setEnabled(false);
                            setPhoneImage(R.drawable.chat_phone_not);
                            startCallAnimation();
                            ThreadUtils.postToMainThreadDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    phoneProgress.setProgress(0);
                                    phoneProgress.setEnabled(true);
                                    callText.setEnabled(true);
                                    setPhoneImage(R.drawable.chat_phone_yes);
                                    callThread = null;
                                }
                            }, 3500);
                            // Cleared so that later updates during the same call only refresh the
                            // timer.
                            calling = false;
                        } // 自己拨打的电话，稍后恢复状态
                    }
                    int type = action.getType();
                    // Negative types are clamped, so -1 is passed on as 0.
                    if (type < 0) {
                        type = 0;
                    }
                    if (!TextUtils.isEmpty(action.getDraftText()))
                        presenter.refreshCallTimer(type, action.getDraftText(), chatActivity);
                } else if ("ACTION_CALL_UPDATEORDER".equals(action.getUserId())) {
                    // Ends the order only for the buyer, and only when the payload equals the
                    // current order's id.
                    if (presenter.getOrder() != null && action.getDraftText().equals(presenter.getOrder().getId()) && presenter.isBuyer()) {
                        chatActivity.endOrderCallBack(true, presenter.getOrder().getId(), presenter.getOrder().getServiceType());
                    }
                } else if ("ACTION_SHOW_DIALOG".equals(action.getUserId())) {
                    // For the buyer of the matching order, this reopens line selection.
                    if (presenter.getOrder() != null && action.getDraftText().equals(presenter.getOrder().getId()) && presenter.isBuyer()) {
                        callSlSelecter();
                    }
                } else if ("H5_BIND_PHONE".equals(action.getUserId())) {
                    // This key skips line selection and goes straight to the confirm dialog, using
                    // the callType already stored.
                    showSlSelecterConfirm();
                } else if (ORDER_SELLER_CALL_BUTTON_DOWN.equals(action.getUserId())) {
                    setPhoneImage(R.drawable.chat_phone_yes);
                    presenter.setCallMode(3);

                } else if (ORDER_SELLER_CALL_BUTTON_UP.equals(action.getUserId())) {
                    setPhoneImage(R.drawable.chat_phone_not);
                    presenter.setCallMode(0);

                }
            }
        });
    }

    //通话按钮的动画
    private void startCallAnimation() {
        // A new thread is built only when none is held. A non-null thread is started again as is.
        if (callThread == null) {
            callThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Posts progress 100 down to 0, one value per 30 ms sleep. The handler applies
                    // each value on its own thread.
                    for (int i = 100; i >= 0; --i) {
                        // Takes a pooled message targeted at handler, with arg1 as the progress
                        // value.
                        Message message = Message.obtain(handler, 111, i, 0);
                        message.sendToTarget();
                        try {
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        callThread.start();
    }

}
