/*
 * Runs the message area of a chat screen: it lists one conversation's messages and drives the
 * input bar, which handles text with inline emoji, press-and-hold voice recording, album and
 * camera pictures, cards, gifts, and a per-message menu for delete, copy and revoke. In
 * onViewCreated it takes its ChatActivity host, gets the presenter injected from the activity
 * component, builds its helpers and windows, wires the listeners, attaches itself to the presenter
 * and loads the conversation into a ChatMessageAdapter. Outgoing content goes through
 * ChatMessagePresenter, and the presenter calls back through the ChatMessageView methods such as
 * refresh and isShowNotice. Voice recording shares the fields recording, recordTimedOut and
 * elapsedSeconds between the button's touch listener, a Timer task and two Handlers that hold the
 * fragment weakly. These fields enforce the 60-second cap. Group announcement and @-mention state
 * is kept in SharePref under keys built from the chat id.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.CardSelectActivity;
import com.app.pinealgland.activity.GiftPlayTourActivity;
import com.app.pinealgland.activity.GroupMemberListActivity;
import com.app.pinealgland.data.entity.ChatBean;
import com.app.pinealgland.data.entity.ChatUserEntity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.EmojiBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.songYu.chat.ChatConversation;
import com.app.pinealgland.ui.songYu.chat.adapter.ChatMessageAdapter;
import com.app.pinealgland.ui.songYu.chat.presenter.ChatMessagePresenter;
import com.app.pinealgland.utils.PermissionUtils;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.utils.SystemUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.im.ImHelper;
import com.app.pinealgland.utils.im.SmileUtils;
import com.app.pinealgland.utils.im.VoicePlayListener;
import com.app.pinealgland.view.EmojiPackageView;
import com.app.pinealgland.window.FrequentlyUsedWindow;
import com.app.pinealgland.window.GiftWindow;
import com.app.pinealgland.window.MessageOperateWindow;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.PathUtil;
import com.hyphenate.util.VoiceRecorder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * 聊天详情
 */
@SuppressLint("ValidFragment")
public class ChatMessageFragment extends RBaseFragment implements ChatMessageView {
    /**
     * Nine volume levels, from quietest to loudest. VolumeHandler turns a recorder level into an
     * index into this array and clamps that index to the last entry.
     */
    private final int[] volumeIcons = new int[]{R.drawable.volume_1,
            R.drawable.volume_2, R.drawable.volume_3, R.drawable.volume_4,
            R.drawable.volume_5, R.drawable.volume_6, R.drawable.volume_7,
            R.drawable.volume_8, R.drawable.volume_9};
    /**
     * Receives the remaining seconds of a recording as msg.what from the timer task and writes
     * them into tvVoiceTime. It is created with the fragment, so it uses the Looper of the thread
     * that constructs the fragment.
     */
    private Handler timeHandler = new VoiceTimeHandler(this);
    @Bind(R.id.tv_prompt_title)
    TextView tvPromptTitle;
    @Bind(R.id.tv_prompt_time)
    TextView tvPromptTime;
    @Bind(R.id.tv_prompt_content)
    TextView tvPromptContent;
    @Bind(R.id.ll_group_prompt)
    LinearLayout llGroupPrompt;
    @Bind(R.id.lv_content)
    ListView lvContent;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.iv_voice)
    ImageView ivVoice;
    @Bind(R.id.et_content)
    public EditText etContent;
    @Bind(R.id.iv_emoji)
    ImageView ivEmoji;
    @Bind(R.id.iv_gift)
    ImageView ivGift;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.rl_bottom_bar)
    RelativeLayout rlBottomBar;
    @Bind(R.id.btn_voice)
    Button btnVoice;
    @Bind(R.id.rl_record_prompt)
    RelativeLayout rlRecordPrompt;
    @Bind(R.id.ll_input)
    LinearLayout llInput;
    @Bind(R.id.iv_volume)
    ImageView ivVolume;
    @Bind(R.id.tv_voice_time)
    TextView tvVoiceTime;
    @Bind(R.id.rl_recording)
    RelativeLayout rlRecording;
    @Bind(R.id.iv_cancel_record)
    ImageView ivCancelRecord;
    @Bind(R.id.iv_keyboard)
    ImageView ivKeyboard;
    @Bind(R.id.ll_more)
    LinearLayout llMore;
    @Bind(R.id.ll_emoji)
    EmojiPackageView llEmoji;
    @Bind(R.id.root_layout)
    RelativeLayout rootLayout;
    /**
     * Set by the activity component's inject call in onViewCreated, so it is null before that
     * point. Every send path and the model go through it.
     */
    @Inject
    public ChatMessagePresenter presenter;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    /**
     * Panel area that hosts the llEmoji and llMore sub-panels. KPSwitchConflictUtil switches
     * between this panel and the soft keyboard.
     */
    @Bind(R.id.panel_root)
    KPSwitchPanelRelativeLayout panelRoot;

    /**
     * Set in onViewCreated by casting getActivity(), so this fragment has to be hosted by a
     * ChatActivity.
     */
    private ChatActivity chatActivity;
    private InputMethodManager inputMethodManager;
    /**
     * Created in initMessageList and null until onViewCreated has run.
     */
    public ChatMessageAdapter adapter;
    private ClipboardManager clipboard;
    private FrequentlyUsedWindow expressionWindow;
    private GiftWindow giftPanel;
    private SimpleDateFormat timeFormat;
    /**
     * Target file for the camera capture. It is assigned just before the capture intent starts
     * with request code 12 and is read back when that result arrives.
     */
    public File cameraFile;
    /**
     * hasRecordPermission is written by the grant callback on the voice icon. recording becomes
     * true on a permitted ACTION_DOWN, and ACTION_UP only stops or sends while it is true.
     */
    private boolean hasRecordPermission, recording;
    private VoiceRecorder voiceRecorder;
    /**
     * Dim-screen wake lock acquired with a 5000 ms timeout when recording starts, and released on
     * stop, cancel or timeout.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * One Timer for the fragment's lifetime. Each recording schedules a fresh volumeTask on it.
     */
    private Timer recordTimer;
    private TimerTask volumeTask;
    /**
     * elapsedSeconds counts one-second ticks since recording began. maxRecordSeconds is the
     * 60-second cap and the value shown when a recording starts.
     */
    private int elapsedSeconds, maxRecordSeconds = 60;
    /**
     * Set by the timer when the cap is reached and the recording has already been stopped and
     * sent. The later ACTION_UP then skips its own stop and send.
     */
    private boolean recordTimedOut;
    private MessageOperateWindow menuWindow;

    /**
     * Peer or group id. It is used as the recipient of sent messages, as the member-list group
     * number and as a prefix of SharePref keys.
     */
    private String chatId;
    /**
     * Compared against "chat" and "group" to enable private-only or group-only behaviour.
     */
    private String conversationType;

    /**
     * Both values are kept in fields and read throughout the fragment instead of being read from
     * arguments.
     */
    public ChatMessageFragment(String chatId, String conversationType) {
        this.chatId = chatId;
        this.conversationType = conversationType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appStatistics("1001", false);
    }

    @Override
    protected int getLayoutResId() {
        // onCreateView below inflates fragment_chat_msg itself and does not use this value.
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_msg, container, false);
        // Fills every @Bind field from the inflated view. onDestroyView unbinds them, after which
        // those fields are null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast and the injection have to come first, because initMessageList and the listeners
        // call presenter and chatActivity members.
        chatActivity = (ChatActivity) getActivity();
        chatActivity.getActivityComponent().inject(this);
        clipboard = (ClipboardManager) chatActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        PowerManager powerManager = (PowerManager) chatActivity.getSystemService(Context.POWER_SERVICE);
        // Held only while recording, so the screen does not sleep during a long press.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        recordTimer = new Timer();
        inputMethodManager = (InputMethodManager) chatActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Formats the group announcement time shown in tvPromptTime. The pattern uses a full-width
        // colon.
        timeFormat = new SimpleDateFormat("yyyy-MM-dd HH：mm");
        // The recorder reports its levels to VolumeHandler, whose msg.what values select the
        // volume icon.
        voiceRecorder = new VoiceRecorder(new VolumeHandler(ChatMessageFragment.this));

        initListeners();
        presenter.attachView(this);
        initMessageList();

        // Gift panel for private chats. Group chats first pick a member through
        // gotoGroupMemberList with type "gift".
        giftPanel = new GiftWindow(chatActivity, chatActivity.uid);

        //消息操作菜单窗口
        menuWindow = new MessageOperateWindow(chatActivity, new MessageOperateWindow.MessageOperateListener() {
            @Override
            public void onDelete(EMMessage message) {
                // The message is removed from the stored conversation and from the adapter's list,
                // then the list is redrawn.
                presenter.getModel().removeMessage(message);
                adapter.removeItem(message);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCopy(EMMessage message) {
                // Copies the message text as produced by imHelper.getMessageText.
                clipboard.setText(AppApplication.getApp().imHelper.getMessageText(message));
            }

            @Override
            public void onRevoke(EMMessage message) {
                //创建一条消息。
                final EMMessage revokeMessage = EMMessage.createTxtSendMessage("撤回了一条消息", chatId);
                //如果是群聊，设置chattype，默认是单聊
                if ("group".equals(chatActivity.chatType)) {
                    // A group revoke notice carries the group name. A private notice carries the
                    // peer's display name as to_name, and both come from chatActivity.title.
                    revokeMessage.setChatType(EMMessage.ChatType.GroupChat);
                    revokeMessage.setAttribute("groupName", chatActivity.title);
                } else {
                    revokeMessage.setChatType(EMMessage.ChatType.Chat);
                    revokeMessage.setAttribute("to_name", chatActivity.title);
                }
                if (!TextUtils.isEmpty(UserSession.getInstance().getUsername())) {
                    revokeMessage.setAttribute("name", UserSession.getInstance().getUsername());
                }
                // msgId ties the outgoing notice to the message being revoked.
                revokeMessage.setAttribute("msgId", message.getMsgId());
                // The local copy is flagged isRevocation "1" and saved with updateMessage, so the
                // list shows it as revoked.
                message.setAttribute("isRevocation", "1");

                adapter.notifyDataSetChanged();
                presenter.getModel().getConversation().updateMessage(message);
                // The notice is removed from the local conversation whether sending succeeds or
                // fails, so it never stays as a bubble of its own.
                AppApplication.getApp().imHelper.sendMessage(revokeMessage, new ImHelper.SendCallback() {
                    @Override
                    public void onSuccess() {
                        presenter.getModel().getConversation().removeMessage(revokeMessage.getMsgId());
                    }

                    @Override
                    public void onError(String error) {
                        presenter.getModel().getConversation().removeMessage(revokeMessage.getMsgId());
                    }
                });
            }
        });

        // Selecting a phrase in the frequently-used window sends it straight away as text, without
        // passing through etContent.
        expressionWindow = new FrequentlyUsedWindow(chatActivity, new FrequentlyUsedWindow.OnItemSelectListener() {
            @Override
            public void onItemSelected(String word) {
                presenter.sendText(word);
            }
        });
    }

    /**
     * Loads the saved input text and the conversation's messages, marks them read and scrolls to
     * the newest.
     */
    private void initMessageList() {

        // When nothing is stored under the activity's chat_content key, an empty string is saved
        // so the following read returns "".
        if (TextUtils.isEmpty(SharePref.getInstance().getString(chatActivity.chat_content))) {
            SharePref.getInstance().saveString(chatActivity.chat_content, "");
        }

        etContent.setText(SharePref.getInstance().getString(chatActivity.chat_content));
        // Places the cursor after any restored text.
        etContent.setSelection(etContent.length());

        adapter = new ChatMessageAdapter(chatActivity, lvContent, presenter.getModel());
        lvContent.setAdapter(adapter);
        // The adapter is filled with every message the conversation currently holds, and then all
        // of them are marked read.
        adapter.setData(presenter.getModel().getConversation().getAllMessages());
        presenter.getModel().markAllRead();
        // An empty customer-service chat gets a local greeting message added through the
        // activity's presenter.
        if (StringUtils2.isCustomerService(chatId) && adapter.getCount() <= 0) {
            chatActivity.presenter.addLocalMessage("您好，我是松果客服，请问有什么可以帮助您的吗？", "");
        }
        adapter.refreshSelectLast();

    }

    private void initListeners() {

        // The gift icon is hidden while the panel is showing and shown otherwise, but only when
        // the activity needs a gift button.
        KeyboardUtil.attach(chatActivity, panelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean showPanel) {
                if (chatActivity.isNeedGiftBtn)
                    ivGift.setVisibility(showPanel ? View.GONE : View.VISIBLE);
            }
        });

        // Links panelRoot to etContent and to two trigger pairs: ivEmoji opens llEmoji and ivMore
        // opens llMore. Opening a panel puts the bar back into text mode and hides the user info.
        KPSwitchConflictUtil.attach(panelRoot, etContent, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(boolean showPanel) {
                if (showPanel) {
                    ivVoice.setVisibility(View.VISIBLE);
                    ivKeyboard.setVisibility(View.GONE);
                    btnVoice.setVisibility(View.GONE);
                    llInput.setVisibility(View.VISIBLE);
                    presenter.userInfoIsShow(View.GONE);
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(llEmoji, ivEmoji),
                new KPSwitchConflictUtil.SubPanelAndTrigger(llMore, ivMore));

        llEmoji.setOnItemClickListener(new EmojiPackageView.OnEmojiClickListener() {
            @Override
            public void onEmojiSelected(EmojiBean emojiBean) {
                // Emoji only affect the text field while it is visible, and do nothing in voice
                // mode.
                if (llInput.getVisibility() == View.VISIBLE) {
                    // Deletes one emoji token or one character before the cursor. For "hi[a]" with
                    // the cursor at 5, lastIndexOf("[") is 2, so "[a]" is removed when SmileUtils
                    // knows that key; otherwise only the last character is removed.
                    if (("delete_expression").equals(emojiBean.getName())) {
                        if (etContent.length() > 0) {
                            int selectionStart = etContent.getSelectionStart();
                            // With the cursor at position 0 there is nothing before it, so nothing
                            // is deleted.
                            if (selectionStart > 0) {
                                String body = etContent.getText().toString().substring(0, selectionStart);
                                int i = body.lastIndexOf("[");
                                if (i != -1) {
                                    CharSequence cs = body.substring(i, selectionStart);
                                    if (SmileUtils.containsKey(cs.toString()))
                                        etContent.getEditableText().delete(i, selectionStart);
                                    else
                                        etContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                } else {
                                    etContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            }
                        }
                    } else {
                        // The emoji text is turned into a spannable with its image and appended at
                        // the end of the field, not at the cursor.
                        Spannable span = SmileUtils.getSmiledText(chatActivity, emojiBean.getContent(), 0);
                        etContent.append(span);
                    }
                }
            }

            @Override
            public void onPineConeSelected(EmojiBean emojiBean) {
                // The large emoji is sent at once as its own text message. Its type goes into the
                // isBigEmoji attribute, and the field is left untouched.
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                message.setTo(chatId);
                message.addBody(new EMTextMessageBody(emojiBean.getContent()));
                message.setAttribute("isBigEmoji", String.valueOf(emojiBean.getType()));
                presenter.sendMessage(message);
            }

            @Override
            public void onSongSelected(EmojiBean emojiBean) {
                // Same as onPineConeSelected, but the type goes into the isLongMaoEmoji attribute.
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                message.setTo(chatId);
                message.addBody(new EMTextMessageBody(emojiBean.getContent()));
                message.setAttribute("isLongMaoEmoji", String.valueOf(emojiBean.getType()));
                presenter.sendMessage(message);
            }
        });

        lvContent.setOnTouchListener(new View.OnTouchListener() {
            // Raw Y of the last ACTION_DOWN, kept per listener so ACTION_UP can measure the drag.
            float y = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Until the activity reports loading finished, touches pass through untouched.
                // After that, every touch closes the panel and the keyboard.
                if (chatActivity.isLoadFinish) {
                    if (panelRoot != null)
                        panelRoot.setVisibility(View.GONE);
                    keyboardIsShow(false);
                } else {
                    return false;
                }
                // Private chats only. A drag down of more than 30 px shows the user info when the
                // user type allows it, and a drag up of more than 30 px hides it. For example,
                // down at 400 and up at 450 gives 50, which shows it.
                if ("chat".equals(conversationType)) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            y = event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            ChatBean chatBean = chatActivity.presenter.getChatBean();
                            if (chatBean != null) {
                                ChatUserEntity user = chatBean.getUser();
                                if (event.getRawY() - y > 30 && user != null && StringUtils2.canShowUserInfo(user.getType())) {
                                    presenter.userInfoIsShow(View.VISIBLE);
                                } else if (event.getRawY() - y < -30) {
                                    presenter.userInfoIsShow(View.GONE);
                                }
                            }

                            break;
                    }
                }
                // Returning false lets the ListView keep scrolling normally.
                return false;
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Older messages from the model are handed to adapter.downRefresh, and the spinner
                // is stopped right after the call returns.
                adapter.downRefresh(presenter.getModel().loadMoreMessages());
                swipeRefresh.setRefreshing(false);
            }
        });

        // Captured once, so every event can toggle whether the parent may intercept the gesture.
        final ViewParent parent = btnVoice.getParent();
        btnVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Without permission, ACTION_DOWN only shows a toast. recording stays
                            // false, so the matching ACTION_UP does nothing.
                            if (!hasRecordPermission) {
                                ToastUtils.showText("录音权限被禁止,请开启录音权限!");
                                break;
                            }
                            parent.requestDisallowInterceptTouchEvent(false);
                            recording = true;
                            if (volumeTask != null)
                                volumeTask.cancel();
                            btnVoice.setPressed(true);
                            btnVoice.setText("松开 发送");
                            // Shows the full cap, for example 60", before the first timer tick.
                            tvVoiceTime.setText(maxRecordSeconds + "\"");
                            // When the presenter refuses voice, the branches below show the reason
                            // for the first matching condition in order: the activity's
                            // isCanSendVoice flag, then the peer's chat switch not being "1", then
                            // a general prompt.
                            if (presenter.isCanSendVoice()) {
                                rlRecordPrompt.setVisibility(View.VISIBLE);
                                try {
                                    wakeLock.acquire(5000);
                                    // Any voice playing is stopped before the microphone is taken.
                                    if (VoicePlayListener.instance != null && VoicePlayListener.instance.isPlaying)
                                        VoicePlayListener.instance.stopVoice();
                                    recordTimedOut = false;
                                    elapsedSeconds = 0;
                                    // Recording starts before the timer so the first tick counts
                                    // from the start. If either throws, the catch block undoes the
                                    // button, timer, wake lock and prompt state.
                                    voiceRecorder.startRecording(null, chatId, chatActivity);
                                    startVoiceTimer(btnVoice);
                                } catch (Exception e) {
                                    btnVoice.setPressed(false);
                                    btnVoice.setText("按住 说话");
                                    if (volumeTask != null) {
                                        elapsedSeconds = 0;
                                        volumeTask.cancel();
                                    }
                                    if (wakeLock.isHeld())
                                        wakeLock.release();
                                    rlRecordPrompt.setVisibility(View.INVISIBLE);
                                }
                            } else if (chatActivity.isCanSendVoice) {
                                ToastUtils.showText("未下单无法发送语音");
                            } else if (!"1".equals(chatActivity.presenter.getChatBean().getExpand().getIs_chat_on())) {
                                ToastUtils.showText("对方已开启勿扰模式");
                            } else {
                                ToastUtils.showText("约好时间就快通话吧");
                            }
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // While the finger moves, the parent is kept from stealing the
                            // gesture. Moving above the button's top edge (y < 0) switches the
                            // prompt to the cancel indicator.
                            parent.requestDisallowInterceptTouchEvent(true);
                            if (event.getY() < 0) {
                                rlRecording.setVisibility(View.INVISIBLE);
                                ivCancelRecord.setVisibility(View.VISIBLE);
                            } else {
                                rlRecording.setVisibility(View.VISIBLE);
                                ivCancelRecord.setVisibility(View.INVISIBLE);
                            }
                            break;

                        // Handles every action other than DOWN, MOVE and UP, such as a cancelled
                        // gesture. It resets the button, timer and prompt and discards the
                        // recording.
                        default:
                            parent.requestDisallowInterceptTouchEvent(false);
                            btnVoice.setPressed(false);
                            btnVoice.setText("按住 说话");
                            if (volumeTask != null) {
                                elapsedSeconds = 0;
                                volumeTask.cancel();
                            }
                            rlRecordPrompt.setVisibility(View.INVISIBLE);
                            if (voiceRecorder != null)
                                voiceRecorder.discardRecording();
                            break;

                        case MotionEvent.ACTION_UP:
                            parent.requestDisallowInterceptTouchEvent(false);
                            // Acts only on a recording that began with permission. When
                            // recordTimedOut is set, the timer has already stopped and sent the
                            // recording.
                            if (recording) {
                                recording = false;
                                if (volumeTask != null) {
                                    elapsedSeconds = 0;
                                    volumeTask.cancel();
                                }
                                if (!recordTimedOut) {
                                    btnVoice.setPressed(false);
                                    btnVoice.setText("按住 说话");
                                    if (presenter.isCanSendVoice()) {
                                        rlRecordPrompt.setVisibility(View.INVISIBLE);
                                        if (wakeLock.isHeld())
                                            wakeLock.release();
                                        // Releasing above the button discards the recording.
                                        // Otherwise it is stopped, and it is sent only when the
                                        // reported duration is above zero.
                                        if (event.getY() < 0) {
                                            voiceRecorder.discardRecording();
                                        } else {
                                            try {
                                                int duration = voiceRecorder.stopRecoding();
                                                if (duration > 0)
                                                    presenter.sendVoice(voiceRecorder.getVoiceFilePath(), duration);
                                                else
                                                    ToastUtils.showText("录音时间太短");
                                            } catch (Exception e) {
                                                ToastUtils.showText("发送失败!");
                                            }
                                        }
                                    }
                                    if (voiceRecorder != null)
                                        voiceRecorder.discardRecording();
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true keeps the whole gesture on the button, so MOVE and UP keep
                // arriving here.
                return true;
            }
        });

        etContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ChatBean chatBean = chatActivity.presenter.getChatBean();
                        // A touch opens the gift-bag flow only if none of these hold: neither side
                        // is customer service or a system account, the chat bean and its user are
                        // loaded, there is no order, neither side is blocked, mainUid is empty,
                        // and both user types are gift-bag types. In every other case the user
                        // info is hidden.
                        if (StringUtils2.isCustomerService(chatId) || StringUtils2.isCustomerService(UserSession.getInstance().getUid())
                                || StringUtils2.isSystemAccount(chatId) || StringUtils2.isSystemAccount(UserSession.getInstance().getUid())
                                || chatBean == null || chatBean.getUser() == null || chatBean.getOrder() != null
                                || chatActivity.isBlack() || chatActivity.isBeBlack() || !TextUtils.isEmpty(chatActivity.mainUid)
                                || !StringUtils2.isGiftBagUserType(chatBean.getUser().getType()) || !StringUtils2.isGiftBagUserType(UserSession.getInstance().getType())) {
                            presenter.userInfoIsShow(View.GONE);
                        } else {
                            chatActivity.toGiveGiftBag();
                        }
                        break;
                }
                // Returning false lets the EditText still take focus and place the cursor.
                return false;
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In a group chat, inserting exactly one character that is "@" opens the member
                // picker with request code 14. Typing "@" gives before 0 and count 1, so count -
                // before is 1.
                if ("group".equals(conversationType) && count - before == 1 && "@".equals(String.valueOf(s.toString().charAt(start)))) {
                    gotoGroupMemberList(chatId, "0", "@");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Input is capped at 150 characters. Longer text is cut to the first 150 and the
                // cursor moves to the end; the setText call runs this watcher again with length
                // 150.
                if (length > 150) {
                    ToastUtils.showText(String.format("最多输入%d个字", 150));
                    etContent.setText(s.toString().substring(0, 150));
                    etContent.setSelection(etContent.length());
                }
                // Non-empty text shows the send button in place of the more button.
                if (length > 0) {
                    tvSend.setVisibility(View.VISIBLE);
                    ivMore.setVisibility(View.GONE);
                } else {
                    tvSend.setVisibility(View.GONE);
                    ivMore.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Schedules volumeTask at once and then every 999 ms, and each tick runs on the UI thread.
     * Ticks push 60, 59 and so on to timeHandler. When elapsedSeconds reaches 60, the recording is
     * stopped and sent, elapsedSeconds is reset to 0 and the task is cancelled.
     */
    private void startVoiceTimer(final Button button) {
        volumeTask = new TimerTask() {
            @Override
            public void run() {
                // Ticks that arrive after the fragment has left its activity do nothing.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (elapsedSeconds == maxRecordSeconds) {
                                chatActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        button.setPressed(false);
                                        button.setText("按住 说话");
                                        rlRecordPrompt.setVisibility(View.INVISIBLE);
                                    }
                                });
                                // Set before stopping, so a finger lifted later skips the
                                // ACTION_UP stop and send.
                                recordTimedOut = true;
                                if (wakeLock.isHeld())
                                    wakeLock.release();
                                try {
                                    int duration = voiceRecorder.stopRecoding();
                                    if (duration > 0)
                                        presenter.sendVoice(voiceRecorder.getVoiceFilePath(), duration);
                                    else
                                        ToastUtils.showText("录音时间太短");
                                } catch (Exception e) {
                                    ToastUtils.showText("发送失败!");
                                }
                                elapsedSeconds = 0;
                                volumeTask.cancel();
                            }
                            // Posts the remaining seconds, for example 60 - 15 = 45, before
                            // incrementing the counter.
                            timeHandler.sendEmptyMessage(maxRecordSeconds - elapsedSeconds);
                            elapsedSeconds = elapsedSeconds + 1;
                        }
                    });
                }
            }
        };
        recordTimer.schedule(volumeTask, 0, 999);
    }

    /**
     * Holds the fragment weakly, so messages still queued do not keep it reachable. Once the
     * fragment has been collected, messages are ignored.
     */
    private static class VolumeHandler extends Handler {

        private WeakReference<ChatMessageFragment> fragmentRef;

        public VolumeHandler(ChatMessageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef.get() != null) {
                ChatMessageFragment fragment = fragmentRef.get();
                // Scales the level by 1.5 and rounds up. Level 3 gives ceil(4.5) = 5, which shows
                // volume_6. Level 7 gives 11, which is clamped to index 8 and shows volume_9. A
                // negative index is ignored.
                int index = (int) Math.ceil(1.5 * msg.what);
                if (index < 0)
                    return;
                if (index >= fragment.volumeIcons.length)
                    index = fragment.volumeIcons.length - 1;
                // After onDestroyView unbinds the views, ivVolume is null and the update is
                // skipped.
                if (fragment.ivVolume != null)
                    fragment.ivVolume.setImageResource(fragment.volumeIcons[index]);
            }
        }
    }

    /**
     * Group chats always offer revoke. Private chats offer it only when the chat bean's expand has
     * canRevocation equal to "1".
     */
    public void showMsgOperateWindow(EMMessage message) {
        boolean canRevocation = true;
        if ("chat".equals(conversationType))
            canRevocation = "1".equals(chatActivity.presenter.getChatBean().getExpand().getCanRevocation());

        menuWindow.showFor(rootLayout, message, canRevocation);
    }

    /**
     * The request code tells onActivityResult what the picked member is for: 14 for "@", 13 for
     * "gift" and 0 for any other type.
     */
    public void gotoGroupMemberList(String chatId, String isOwner, String type) {
        Intent intent = new Intent(chatActivity, GroupMemberListActivity.class);
        intent.putExtra("groupNo", chatId);
        intent.putExtra("isOwner", isOwner);
        intent.putExtra("type", type);
        int requestCode = 0;
        if ("@".equals(type))
            requestCode = 14;
        else if ("gift".equals(type))
            requestCode = 13;

        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and each request code has its own case.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2001:
                    if (data != null) {
                        // Every picked media item is sent as its own picture message.
                        final ArrayList<BaseMedia> result = Boxing.getResult(data);
                        assert result != null;
                        for (BaseMedia media : result) {
                            presenter.sendPicture(media.getPath());
                        }
                    }
                    break;
                case 12:
                    // The photo is sent only if the camera actually wrote the file prepared before
                    // capture.
                    if (cameraFile != null && cameraFile.exists()) {
                        presenter.sendPicture(cameraFile.getAbsolutePath());
                    }
                    break;
                case 13:
                    // The chosen member's toUid and subId are forwarded to GiftPlayTourActivity
                    // with type "2".
                    Intent intent1 = new Intent(chatActivity, GiftPlayTourActivity.class);
                    intent1.putExtra("toUid", data.getStringExtra("toUid"));
                    intent1.putExtra("subId", data.getStringExtra("subId"));
                    intent1.putExtra("type", "2");
                    startActivity(intent1);
                    break;
                case 14:
                    // Appends the picked username and a space, so "hi @" with username "abc"
                    // becomes "hi @abc ". The keyboard is then reopened.
                    etContent.setText(String.format("%s%s ", etContent.getText().toString(), data.getStringExtra("username")));
                    keyboardIsShow(true);
                    break;
            }
        }
    }

    /**
     * Does nothing once the views are unbound. Showing toggles the soft input and then focuses the
     * field with the cursor at the end. Hiding uses the field's window token.
     */
    public void keyboardIsShow(boolean isShow) {
        if (etContent != null)
            if (isShow) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                etContent.setFocusable(true);
                etContent.setFocusableInTouchMode(true);
                etContent.requestFocus();
                etContent.setSelection(etContent.length());
            } else
                inputMethodManager.hideSoftInputFromWindow(etContent.getWindowToken(), 0);

    }

    /**
     * Returns the conversation model held by the presenter, the same object the adapter was built
     * with.
     */
    public ChatConversation getModel() {
        return presenter.getModel();
    }

    @Override
    public void refresh() {
        adapter.refresh();
    }

    @Override
    public void refreshSelectLast() {
        adapter.refreshSelectLast();
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void isShowNotice(String notice, String timestamp) {
        // Groups only. A non-empty notice newer than the stored announceTime is shown as the
        // announcement. Otherwise a pending @ flag shows a mention prompt with the stored time and
        // name, and the flag is cleared.
        if ("group".equals(conversationType)) {
            long time = SharePref.getInstance().getLong(chatId + "announceTime");
            // With an empty notice the && stops early, so an empty timestamp, as passed by
            // setGroupPromptVisibility, is never parsed.
            if (!TextUtils.isEmpty(notice) && time < Long.parseLong(timestamp)) {
                llGroupPrompt.setVisibility(View.VISIBLE);
                tvPromptTime.setText(timeFormat.format(new Date(Long.parseLong(timestamp))));
                tvPromptContent.setText(notice);
            } else if (SharePref.getInstance().getBoolean("@" + chatId)) {
                llGroupPrompt.setVisibility(View.VISIBLE);
                tvPromptTitle.setText("提示");
                tvPromptTime.setText(SharePref.getInstance().getString("@" + chatId + "msgTime"));
                tvPromptContent.setText(String.format("%s在群消息中@了你，请注意查看消息。", SharePref.getInstance().getString("@" + chatId + "name")));
                SharePref.getInstance().setBoolean("@" + chatId, false);
            }
            // The current time is stored after every group call, so a notice timestamped earlier
            // is not shown again.
            SharePref.getInstance().setLong(chatId + "announceTime", System.currentTimeMillis());
        }
    }

    public void downRefreshFalse() {
        // Turns off pull-to-load of older messages.
        swipeRefresh.setEnabled(false);
    }

    public void setGroupPromptVisibility(int visibility) {
        // A pending @ mention takes priority over the requested visibility. Closing the prompt can
        // therefore bring up the mention prompt instead.
        if (SharePref.getInstance().getBoolean("@" + chatId))
            isShowNotice("", "");
        else
            llGroupPrompt.setVisibility(visibility);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, which is why the handlers and keyboardIsShow check
        // them.
        ButterKnife.unbind(this);
        presenter.detachView();
    }

    /**
     * Shows msg.what as seconds with a trailing double quote, so 45 appears as 45". The fragment
     * is held weakly in the same way as VolumeHandler.
     */
    private static class VoiceTimeHandler extends Handler {

        private WeakReference<ChatMessageFragment> fragmentRef;

        public VoiceTimeHandler(ChatMessageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef.get() != null) {
                ChatMessageFragment fragment = fragmentRef.get();
                fragment.tvVoiceTime.setText(String.format("%d\"", msg.what));
            }
        }
    }

    @OnClick({2131691466, 2131691463, 2131690090, 2131691582, 2131691585, 2131690565, 2131691571, 2131691589,
            2131691590, 2131691591, 2131691592, 2131691148})
    public void onClick(View view) {
        // Dispatches by the clicked view's id. An id without a case here does nothing.
        switch (view.getId()) {
            case R.id.iv_keyboard:
                // Returns the bar to text mode and opens the keyboard.
                ivVoice.setVisibility(View.VISIBLE);
                btnVoice.setVisibility(View.GONE);
                ivKeyboard.setVisibility(View.GONE);
                llInput.setVisibility(View.VISIBLE);
                presenter.userInfoIsShow(View.GONE);
                keyboardIsShow(true);
                break;
            case R.id.iv_voice:
                // Voice messages to a customer-service peer in a private chat are refused with a
                // toast.
                if ("chat".equals(conversationType) && chatActivity.presenter.getChatBean() != null && StringUtils2.isCustomerService(chatActivity.presenter.getChatBean().getUser().getUid())) {
                    ToastUtils.showText("无法对客服发送语音消息");
                    break;
                }
                chatActivity.grant(Manifest.permission.RECORD_AUDIO, new RBaseActivity.GrantResultCallBack() {
                    @Override
                    public void callBack(int permissionSupport) {
                        // A support value of 1 counts as granted as well as PERMISSION_GRANTED.
                        hasRecordPermission = PackageManager.PERMISSION_GRANTED == permissionSupport || 1 == permissionSupport;
                    }
                });
                // Switches to voice mode: the hold button and keyboard icon appear, and the text
                // row, keyboard and panel are hidden. Without permission a permission dialog is
                // shown instead.
                if (hasRecordPermission) {
                    ivVoice.setVisibility(View.GONE);
                    btnVoice.setVisibility(View.VISIBLE);
                    ivKeyboard.setVisibility(View.VISIBLE);
                    llInput.setVisibility(View.GONE);
                    keyboardIsShow(false);
                    panelRoot.setVisibility(View.GONE);
                } else {
                    PermissionUtils.showPermissionDialog(getActivity(), R.string.permission_content_call_voice);
                }
                break;
            case R.id.tv_send:
                // Sends the field's current text through the presenter.
                presenter.sendText(etContent.getText().toString());
                break;
            case R.id.iv_gift:
                // Logs an analytics event, then closes the keyboard before showing the gift UI.
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "N_Main08_Gift");
                keyboardIsShow(false);
                // Groups first pick a recipient, and the flow continues in onActivityResult with
                // request code 13. Private chats open the gift panel above the bottom bar.
                if ("group".equals(chatActivity.chatType)) {
                    gotoGroupMemberList(chatId, "0", "gift");
                } else {
                    giftPanel.show(rlBottomBar);
                }
                break;
            case R.id.tv_photo:
                presenter.openPhotoAlbum();
                break;
            case R.id.tv_camera:
                chatActivity.grant(Manifest.permission.CAMERA, new RBaseActivity.GrantResultCallBack() {
                    @Override
                    public void callBack(int permissionSupport) {
                        // Denied shows a toast. Granted or 1 prepares a timestamped jpg file and
                        // starts a capture that writes into it with request code 12, provided
                        // storage is mounted and a camera app can handle the intent.
                        switch (permissionSupport) {
                            case PackageManager.PERMISSION_DENIED:
                                ToastUtils.showText("没有拍照权限");
                                break;
                            case PackageManager.PERMISSION_GRANTED:
                            case 1:
                                if (SystemUtils.isExternalStorageMounted()) {
                                    cameraFile = new File(PathUtil.getInstance().getImagePath(),
                                            System.currentTimeMillis() + ".jpg");
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                        startActivityForResult(intent, 12);
                                    } else {
                                        ToastUtils.showText("未安装照相机应用!");
                                    }

                                } else {
                                    ToastUtils.showText("SD卡不存在，不能拍照");
                                }
                                break;
                        }
                    }
                });
                break;
            case R.id.tv_business_card:
                // Opens card selection for this chat with type 0. No result is expected back here.
                Intent intent = new Intent(chatActivity, CardSelectActivity.class);
                intent.putExtra("title", "选择名片");
                intent.putExtra("type", 0);
                intent.putExtra("uid", chatId);
                startActivity(intent);
                break;
            case R.id.tv_useful_expressions:
                // The panel is hidden before the frequently-used window is shown over the root
                // layout.
                panelRoot.setVisibility(View.GONE);
                expressionWindow.showAt(rootLayout);
                break;
            case R.id.ll_group_prompt:
                // Only the announcement title opens the notice page. Tapping an @ mention prompt
                // does nothing.
                if ("群公告".equals(tvPromptTitle.getText().toString()))
                    chatActivity.toGroupNoticeActivity();
                break;
            case R.id.iv_prompt_close:
                // Goes through setGroupPromptVisibility, so a pending @ mention replaces the
                // closed announcement.
                setGroupPromptVisibility(View.GONE);
                break;
        }
    }
}
