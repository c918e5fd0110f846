package com.app.pinealgland.ui.discover.speech.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomChatPresenter;
import com.app.pinealgland.utils.DataUtil;
import com.app.pinealgland.utils.PermissionUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.hyphenate.chat.EMMessage;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class LiveRoomMsgFragment extends Fragment implements SpeechListView {

    /**
     * True while the text box owns the bottom bar: send button shown, call, gift and share hidden.
     */
    private boolean inputMode = false;

    @Bind(R.id.lv_content)
    ListView lvContent;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.tv_un_read_num)
    TextView tvUnReadNum;
    @Bind(R.id.iv_gift)
    ImageView ivGift;
    @Bind(R.id.iv_call) ImageView ivCall;
    @Bind(R.id.tv_calling)
    TextView tvCalling;

    @Inject
    LiveRoomChatPresenter presenter;

    private String userId;
    private String userName;

    private InputMethodManager inputMethodManager;
    private LiveRoomActivity activity;
    private long callTime;
    private Timer timer;
    private String callUserId;
    private String callUserName;
    /**
     * Created with the fragment, so it binds to the thread that builds the fragment; timer ticks
     * are posted here to reach the views.
     */
    private Handler handler = new MessageHandler(this);

    // Shows the call duration text posted from the timer thread
    private static class MessageHandler extends Handler {
        /**
         * Weak so a queued tick does not keep a destroyed fragment alive.
         */
        private WeakReference<LiveRoomMsgFragment> fragmentRef;

        public MessageHandler(LiveRoomMsgFragment fragment) {
            fragmentRef = new WeakReference<LiveRoomMsgFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // tvCalling is nulled by unbind after the view is destroyed, so a late tick can still
            // reach a null view.
            if (fragmentRef.get() != null)
                fragmentRef.get().tvCalling.setText((String) msg.obj);
        }
    }

    public LiveRoomMsgFragment() {
    }

    /**
     * All four values travel as strings in the arguments; "total" is parsed to an int later.
     */
    public static LiveRoomMsgFragment newInstance(String id,String numOfWatch,String anchorId,String anchorName) {
        Bundle args = new Bundle();
        args.putString("roomId",id);
        args.putString("total",numOfWatch);
        args.putString("uid",anchorId);
        args.putString("username",anchorName);
        LiveRoomMsgFragment fragment = new LiveRoomMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speech_show_msg, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arg = getArguments();
        String chatRoomId = arg.getString("roomId");
        userId = arg.getString("uid");
        userName = arg.getString("username");
        // A missing or non-numeric "total" leaves the audience count at 0 instead of failing.
        int numOfWatch = 0;
        try {
            numOfWatch = Integer.parseInt(arg.getString("total"));
        } catch (Exception e) {
            e.printStackTrace();
        }

            // The cast ties this fragment to LiveRoomActivity; any other host throws here.
            // Injection must run before presenter is used below.
            activity = (LiveRoomActivity) getActivity();
            activity.getActivityComponent().inject(this);


        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (activity.isOwner()) {
            ivCall.setVisibility(View.GONE);
            ivGift.setVisibility(View.GONE);
        }
        // The call button exists only for rooms of type "1", and never for the owner.
        if(!"1".equals(activity.type)){
            ivCall.setVisibility(View.GONE);
        }

        lvContent.setAdapter(presenter.getAdapter());
        // Touching the list leaves input mode and clears the unread badge; returning false lets
        // the list still scroll.
        lvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (inputMode)
                            setInputMode(false);
                        tvUnReadNum.setVisibility(View.INVISIBLE);
                        presenter.setUnreadCount(0);
                        break;
                }
                return false;
            }
        });

        // The first touch on the text box enters input mode; returning false keeps normal cursor
        // handling.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!inputMode)
                            setInputMode(true);
                        break;
                }
                return false;
            }
        });

        // Room id and audience count are set before attachView so the presenter has them when it
        // starts.
        presenter.setChatRoomId(chatRoomId);
        presenter.setAudienceCount(numOfWatch);
        presenter.attachView(this);
    }


    /**
     * time is the starting second count, so a call resumed elsewhere keeps counting from where it
     * was. Each call adds another task to the same timer if one already exists.
     */
    public void startCallTimer(long time,String uid,String username) {
        callUserId = uid;
        callTime = time;
        callUserName = username;
        if (timer == null)
            timer = new Timer();
        ivCall.setVisibility(View.GONE);
        tvCalling.setVisibility(View.VISIBLE);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                // callTime is bumped on the timer thread; e.g. starting at 65 shows 65, then 66,
                // one per tick.
                msg.obj = DataUtil.convertTime_M(callTime++);
                handler.sendMessage(msg);
            }
        }, 0, 999);

    }

    /**
     * Ends the call display: stops the timer, and a new one is made on the next start because the
     * field is reset to null.
     */
    @Override
    public void showCallEnded() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        tvCalling.setVisibility(View.GONE);
        // Restores the call button for non-owners without checking the room type.
        if (!activity.isOwner())
            ivCall.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles input mode: true shows the keyboard and send button, false
     * hides them and restores the action icons.
     */
    @Override
    public void setInputMode(boolean on) {
        inputMode = on;
        if (inputMode) {
            tvSend.setVisibility(View.VISIBLE);
            ivCall.setVisibility(View.GONE);
            ivGift.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
            etContent.setFocusable(true);
            etContent.setFocusableInTouchMode(true);
            etContent.requestFocus();
            inputMethodManager.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
        } else {
            inputMethodManager.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
            tvSend.setVisibility(View.GONE);
            if (!activity.isOwner()) {
                // The call button comes back only when no call is showing and the room type is
                // "1".
                if(tvCalling.getVisibility() == View.GONE&&"1".equals(activity.type))
                    ivCall.setVisibility(View.VISIBLE);
                ivGift.setVisibility(View.VISIBLE);
            }
            ivShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scrolls the chat down and resets the unread count. getBottom is a
     * pixel edge used as a position, and any index past the end scrolls to the last item.
     */
    @Override
    public void scrollToBottom() {
        if (lvContent != null) {
            lvContent.smoothScrollToPosition(lvContent.getBottom());
        }
        // Null after unbind, so late presenter callbacks are ignored.
        if (tvUnReadNum != null) {
            tvUnReadNum.setVisibility(View.INVISIBLE);
            presenter.setUnreadCount(0);
        }
    }

    /**
     * Shows the unread badge; zero or a negative count hides it.
     */
    @Override
    public void showUnreadCount(int count) {
        if (count > 0) {
            tvUnReadNum.setText(String.format("%d 条新消息", count));
            tvUnReadNum.setVisibility(View.VISIBLE);
        }else {
            tvUnReadNum.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public ListView getListView() {
        return lvContent;
    }

    @Override
    public void refreshPersonNum(int recent, int total) {
        activity.refreshPersonNum(recent,total);
    }

    /**
     * Left empty on purpose so nothing is saved; the state comes back from the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled but not set to null, so a later startCallTimer would schedule on
        // a cancelled timer and throw.
        if (timer != null) {
            timer.cancel();
        }
        // Detach before unbind so the presenter stops calling into views that are about to be
        // nulled.
        presenter.detachView();
        ButterKnife.unbind(this);
    }

    public void addMessage(EMMessage emMessage) {
        presenter.showMessage(emMessage);
    }


    @OnClick({R.id.tv_send, R.id.iv_share, R.id.tv_un_read_num, R.id.iv_gift,R.id.iv_call,R.id.tv_calling})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                // Blank or whitespace-only text is refused, but a valid message is sent untrimmed.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    ToastUtils.showText("评论内容不能为空");
                    return;
                }
                presenter.sendTextMessage(etContent.getText().toString());
                etContent.setText("");
                break;
            case R.id.iv_gift:
                activity.showGiftWindow();
                break;
            case R.id.iv_call:
                // The call screen needs the microphone, so the permission is asked first; request
                // code 10 is handled by the activity.
                activity.grant(Manifest.permission.RECORD_AUDIO, new RBaseActivity.GrantResultCallBack() {
                    @Override
                    public void callBack(int type) {
                        // 0 and 1 mean the permission is available
                        if (type == 0||1 == type) {
                            Intent intent = new Intent(activity,LiveRoomCallActivity.class);
                            intent.putExtra("uid",userId);
                            intent.putExtra("username",userName);
                            activity.startActivityForResult(intent,10);
                        } else {
                            // The settings dialog is only useful where runtime permissions exist,
                            // API 23 and up.
                            if (Build.VERSION.SDK_INT >= 23) {
                                PermissionUtils.showPermissionDialog(getActivity(),
                                        R.string.permission_content_call_voice);
                            }
                        }
                    }
                });
                break;
            case R.id.tv_calling:
                // Reopens the running call, passing the elapsed seconds so its clock carries on.
                activity.grant(Manifest.permission.RECORD_AUDIO, new RBaseActivity.GrantResultCallBack() {
                    @Override
                    public void callBack(int type) {
                        if (type == 0||1 == type) {
                            setInputMode(false);
                            Intent intent = new Intent(activity, LiveRoomCallActivity.class);
                            intent.putExtra("uid", callUserId);
                            intent.putExtra("username", callUserName);
                            intent.putExtra("callTime", callTime);
                            intent.putExtra("isOwner", activity.isOwner());
                            activity.startActivityForResult(intent, 10);
                        } else {
                            if (Build.VERSION.SDK_INT >= 23) {
                                PermissionUtils.showPermissionDialog(getActivity(),
                                        R.string.permission_content_call_voice);
                            }
                        }
                    }
                });
                break;
            case R.id.iv_share:
                activity.share();
                break;
            case R.id.tv_un_read_num:
                scrollToBottom();
                setInputMode(false);
                break;
        }

    }
}
