/*
 * Shows one help request loaded by the presenter into a pull-to-refresh list and lets the user
 * reply with text or with a priced voice recording. setUpData injects dependencies, registers on
 * the Otto bus, attaches the presenter as list adapter and refresh listener, binds
 * AudioPlayService for voices in the list, and installs press-and-hold recording on the mic image.
 * initRxView, declared by NeedDetailView, then wires the input panel according to whether the user
 * may comment. A background thread times each recording and posts the elapsed time through
 * ProgressHandler, while a separate MediaPlayer previews the user's own recording. onDestroy
 * detaches the presenter, drops every Rx subscription, unregisters from the bus and unbinds the
 * service.
 */
package com.app.pinealgland.ui.discover.needPlaza.view;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.ChatDataModels.EventMarkerFour;
import com.app.pinealgland.data.ChatDataModels.EventMarkerOne;
import com.app.pinealgland.data.ChatDataModels.EventMarkerThree;
import com.app.pinealgland.data.ChatDataModels.EventMarkerTwo;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.ActionPopupWindow;
import com.app.pinealgland.ui.base.widgets.DialogFactory;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.discover.needPlaza.presenter.NeedPlazaDetailActivityPresenter;
import com.app.pinealgland.utils.FileUtil;
import com.app.pinealgland.utils.ShareHelper;
import com.app.pinealgland.utils.ThreadUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.widget.CircleProgressView;
import com.hyphenate.util.VoiceRecorder;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class NeedPlazaDetailActivity extends RBaseActivity implements NeedDetailView {

    /**
     * Extra key under which getStartIntent stores the need id; the fully qualified string keeps it
     * apart from other extras.
     */
    public static final String PARAM_NEED_ID = "com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaDetailActivity.PARAM_NEED_ID";
    /**
     * Going over this limit only shows a toast in the text watcher; the send button stays enabled.
     */
    private static final int MAX_CONTENT_LENGTH = 150;//留言最大长度
    public static final int RESULT_ACTION_REFRESH = 154;

    @Inject
    NeedPlazaDetailActivityPresenter presenter;
    @Inject
    Bus bus;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_need_plaza_detail)
    RelativeLayout activityNeedPlazaDetail;
    @Bind(R.id.chat_voice_iv)
    ImageView chatVoiceIv;
    @Bind(R.id.send_et)
    EditText sendEt;
    @Bind(R.id.send_btn)
    TextView sendBtn;
    @Bind(R.id.container_input_ll)
    LinearLayout containerInputLl;
    /**
     * Looked up with findViewById in setUpView rather than bound, so it stays null until setUpView
     * has run.
     */
    private PullRecycler pullRecycler;
    @Bind(R.id.iv_guobi)
    ImageView ivGuobi;
    @Bind(R.id.tv_guobi)
    TextView tvGuobi;
    @Bind(R.id.rl_guobi)
    LinearLayout rlGuobi;
    @Bind(R.id.iv_play)
    CircleProgressView ivPlay;
    @Bind(R.id.tv_record_time)
    TextView tvRecordTime;
    @Bind(R.id.record_sumbit)
    TextView recordSumbit;
    @Bind(R.id.record_cancel)
    TextView recordCancel;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.mic_image)
    ImageView micImage;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;

    private VoiceRecorder voiceRecorder;
    /**
     * Milliseconds elapsed in the current recording, written by the timer thread and read on
     * ACTION_UP and on submit; only the cancel button resets it to 0.
     */
    private long recordTime;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; the timer thread polls it to know
     * when to end.
     */
    private boolean recording;
    /**
     * Path of the latest recording, set in startRecording and played by the ivPlay preview.
     */
    private String voiceFilePath;
    /**
     * Holds every subscription made in initRxView, including the two added each time the price
     * dialog opens; all are released together in onDestroy.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private Dialog dialog;
    /**
     * Used only to preview the user's own recording; voices in the list play through
     * AudioPlayService.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Price for a voice reply as a string of a non-negative integer; it becomes "0" again on
     * cancel and is sent with the reply.
     */
    private String price = "0";
    /**
     * Created on the main thread, so handleMessage runs on the UI thread even when worker threads
     * post to it.
     */
    private Handler handler = new ProgressHandler(this);
    private AudioPlayService playService;
    private boolean serviceBound = false;

    /**
     * Binding is asynchronous, so playService stays null until onServiceConnected runs; initVoice
     * and stopVoice call into it.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioPlayService.PlaybackBinder binder = (AudioPlayService.PlaybackBinder) service;
            playService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears only the flag, so onDestroy then skips stop and unbind.
            serviceBound = false;
        }
    };

    //handler回到UI刷新
    private static class ProgressHandler extends Handler {


        /**
         * A weak reference keeps queued messages from holding a finished activity; once it has
         * been collected, messages are dropped.
         */
        private WeakReference<NeedPlazaDetailActivity> activityRef;

        public ProgressHandler(NeedPlazaDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NeedPlazaDetailActivity activity = activityRef.get();
            if (activity == null) return;
            // Code 101 carries the elapsed seconds as a string, shown followed by a double quote
            // as a seconds mark.
            if (msg.what == 101) {
                activity.tvRecordTime.setText(msg.obj + "\"");
            } else if (msg.what == 102) {
                // Code 102 carries position in arg1 and duration in arg2, both in ms; for 1500 and
                // 6000 this gives 25. Converting to double first avoids integer division, which
                // would give 0.
                int progress = (int) (((double) msg.arg1 / (double) msg.arg2) * 100);
                activity.ivPlay.setProgress(progress);
            }

        }
    }

    public static Intent getStartIntent(String needId, Context context) {
        Intent intent = new Intent(context, NeedPlazaDetailActivity.class);
        intent.putExtra(PARAM_NEED_ID, needId);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        // Passes the layout, title string and toolbar menu to the base class, which builds the
        // screen around them.
        setContentView(R.layout.activity_need_plaza_detail, R.string.activity_need_plaza, R.menu.menu_need_plaza_detail, 0);
    }

    @Override
    protected void setUpView() {
        // Fills every @Bind field; the rest of the class reads them only after this call.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.white));
        pullRecycler = (PullRecycler) findViewById(R.id.pullRecycler);
    }

    @Override
    protected void setUpData() {
        // Must come first, because bus and presenter are both null until injection.
        getActivityComponent().inject(this);
        //注册bus
        bus.register(this);
        presenter.attachView(this);

        // The presenter supplies the adapter and also receives pull-to-refresh callbacks, so
        // reloading the list is left to it.
        pullRecycler.setLayoutManager(new CustomLineaLayoutManager(this));
        pullRecycler.setAdapter(presenter.getAdapter());
        pullRecycler.setRefreshListener(presenter);

        // BIND_AUTO_CREATE starts the service if needed; the connection callback arrives later on
        // the main thread.
        this.bindService(AudioPlayService.getIntent(this), serviceConnection, BIND_AUTO_CREATE);


        //声音录制
        voiceRecorder = new VoiceRecorder(new Handler());
        // Press and hold records; releasing after at least 5 seconds shows the preview controls,
        // and holding for 60 seconds stops the recorder automatically.
        micImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Captured on each press, so the timer measures from this touch-down.
                    final long startTime = System.currentTimeMillis();
                    if (!recording) {
                        recording = true;

                        try {
                            startRecording();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // A timer thread starts on every ACTION_DOWN; the recorder starts only when
                    // none is running yet.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Every 100 ms it updates recordTime and posts recordTime/1000
                            // formatted by NumberUtils; the loop ends when the finger lifts or
                            // 60000 ms is reached.
                            while (recordTime < 60000 && recording) {
                                recordTime = System.currentTimeMillis() - startTime;
                                try {
                                    Message msg = Message.obtain();
                                    msg.what = 101;
                                    msg.obj = String.valueOf(NumberUtils.formatToOneDecimal(recordTime / Double.valueOf(1000)));
                                    handler.sendMessage(msg);
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            //停止录制
                            if (voiceRecorder.isRecording()) {
                                voiceRecorder.stopRecoding();
                            }
                        }
                    }).start();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Uses the recordTime last written by the timer thread: 3200 ms stops the
                    // recorder with a toast and no preview controls, while 7000 ms goes to
                    // stopRecording.
                    recording = false;
                    if (recordTime < 5000) {
                        ToastUtils.showText("录音时间少于5秒");
                        if (voiceRecorder.isRecording()) {
                            voiceRecorder.stopRecoding();
                        }
                    } else {
                        stopRecording();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Only clears the flag; the timer thread then exits and stops the recorder,
                    // but no preview controls appear.
                    recording = false;
                }
                // Consuming the down event is what makes the later UP and CANCEL events reach this
                // listener.
                return true;
            }
        });

        // When the keyboard hides while a reply target is set in the tag but nothing was typed,
        // the default hint returns and the tag is cleared, so the next message is not sent to that
        // target.
        setmKetBoardListener(new KeyboardListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
                if (!keyboardVisible && sendEt.getTag() != null && TextUtils.isEmpty(sendEt.getText())) {
                    sendEt.setHint("快响应TA的求助......");
                    sendEt.setTag(null);
                }
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem menu) {
        switch (menu.getItemId()) {
            case R.id.action_more:
                // True only when the need has loaded and its uid matches the signed-in user; it
                // chooses which actions the popup offers.
                boolean isOwn = presenter.getNeed() != null && UserSession.getInstance().getUid().equals(presenter.getNeed().getUid());
                ActionPopupWindow popupWindow = new ActionPopupWindow(NeedPlazaDetailActivity.this, isOwn, new ActionPopupWindow.ActionListener() {
                    @Override
                    public void onClick(int res) {
                        switch (res) {
                            case R.id.share_tv:
                                // Sharing needs the loaded need for its content and id.
                                if (presenter.getNeed() == null) {
                                    break;
                                }
                                ThreadUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Shares the need content with a logo, a fixed title and
                                        // the share URL with "&id=" plus the need id appended.
                                        ShareHelper.getInstance().share(NeedPlazaDetailActivity.this, presenter.getNeed().getContent(), ShareHelper.img_log, "晴天树洞：放心说心事。", HttpUrl.QIUZHU_SHARE + "&id=" + presenter.getNeed().getId());
                                    }
                                });
                                break;
                            case R.id.report_tv:
                                presenter.reportNeed();
                                break;
                            case R.id.add_user_tv:
                                // Only users whose type is "1" may add the requester as a client;
                                // all others get a toast.
                                if ("1".equals(UserSession.getInstance().getUser().type)) {
                                    presenter.followUser();
                                } else {
                                    ToastUtils.showText("您不是倾听者！不能将其加入客户");
                                }
                                break;
                            case R.id.delete_tv:
                                presenter.finishNeed();//删除求助
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Anchored to the root layout at offset 0,0 with no gravity.
                popupWindow.showAtLocation(activityNeedPlazaDetail, Gravity.NO_GRAVITY, 0, 0);
                break;
            default:
                return super.onMenuItemClick(menu);
        }
        return true;
    }

    /**
     * Plays url on the preview player; isPlay decides whether ivPlay shows the icon change and
     * progress. Playback starts in onPrepared, because prepareAsync returns before the player is
     * ready.
     */
    private void playVoice(String url, final boolean isPlay) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // A player must be reset before setDataSource can be called again; otherwise the call
            // throws IllegalStateException.
            mediaPlayer.reset();
        } else {
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (isPlay) {
                    // Briefly shows full progress, then restores the play icon and clears the
                    // ring.
                    ivPlay.setProgress(100);
                    ivPlay.setBitmap(getResources().getDrawable(R.drawable.iv_play_start), 5);
                    ivPlay.setProgress(0);
                }
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
                if (isPlay) {
                    // Polls every 100 ms while the player is playing, sending code 102 with
                    // position and duration so the ring follows playback.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (mediaPlayer.isPlaying()) {
                                Message msg = Message.obtain();
                                msg.what = 102;
                                msg.arg1 = mediaPlayer.getCurrentPosition();
                                msg.arg2 = mediaPlayer.getDuration();
                                handler.sendMessage(msg);
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();

                }
            }
        });
        // The pause icon appears at once, before preparation has finished.
        if (isPlay) {
            ivPlay.setBitmap(getResources().getDrawable(R.drawable.iv_play_pause), 0);
        }
    }

    @Override
    public void initRxView() {
        // Users who are neither listeners nor owners of this need get an unfocusable input, and
        // every tap on the panel only shows a toast, worded one way for sub-accounts and another
        // for non-listeners.
        if (!StringUtils2.isListenerType(UserSession.getInstance().getType()) && !presenter.isOwnDemand()) {
            sendEt.setFocusable(false);
            subscriptions.add(Observable.merge(
                    RxView.clicks(containerInputLl),
                    RxView.clicks(chatVoiceIv),
                    RxView.clicks(sendEt),
                    RxView.clicks(sendBtn)
            )
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (AppApplication.isSubUser)
                                ToastUtils.showText("请切换到主账号再评论");
                            else
                                ToastUtils.showText("非倾听者不能评论");
                        }
                    }));
        } else {
            sendEt.setFocusable(true);
            // throttleFirst ignores repeat taps within 500 ms. String.valueOf turns a null tag
            // into the string "null".
            subscriptions.add(RxView.clicks(sendBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if ("1".equals(presenter.getNeed().getIsSolve()) && presenter.getNeed().getAccepted() != null && !UserSession.getInstance().getUid().equals(presenter.getNeed().getAccepted().getUid()))
                        presenter.sendReply(sendEt.getText().toString(), 0, "0", "0", null, String.valueOf(sendEt.getTag()));
                    else
                        presenter.sendReply(sendEt.getText().toString(), 0, "0", "0", null, String.valueOf(sendEt.getTag()));
                }
            }));
            subscriptions.add(RxView.clicks(chatVoiceIv).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // The "voice" tag means the voice panel is open; tapping again closes it and
                    // shows the voice icon again.
                    if ("voice".equals(chatVoiceIv.getTag())) {
                        chatVoiceIv.setImageResource(R.drawable.chat_voice);
                        rlContent.setVisibility(View.GONE);
                        chatVoiceIv.setTag(null);
                    } else {
                        // Opening the panel needs RECORD_AUDIO, and it also closes the soft
                        // keyboard so the two don't overlap.
                        grant(Manifest.permission.RECORD_AUDIO, new GrantResultCallBack() {
                            @Override
                            public void callBack(int result) {
                                if (result == PermissionChecker.PERMISSION_GRANTED || 1 == result) {
                                    chatVoiceIv.setTag("voice");
                                    rlContent.setVisibility(View.VISIBLE);
                                    chatVoiceIv.setImageResource(R.drawable.chatting_setmode_keyboard_btn_pressed);
                                    closeSoftKeyboard(sendEt, NeedPlazaDetailActivity.this);
                                } else {
                                    ToastUtils.showText("请授予录音权限");
                                }
                            }
                        });

                    }

                }
            }));
            // Tapping the text field always switches the panel back to text mode.
            subscriptions.add(RxView.clicks(sendEt).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    chatVoiceIv.setImageResource(R.drawable.chat_voice);
                    rlContent.setVisibility(View.GONE);
                    chatVoiceIv.setTag(null);
                }
            }));
        }
        // Registered for every user; the trimmed text decides whether send is enabled, so input
        // made only of spaces keeps it disabled.
        subscriptions.add(RxTextView.textChanges(sendEt).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                String content = charSequence.toString().trim();
                if (content.length() > 0) {
                    if (content.length() > MAX_CONTENT_LENGTH) {
                        ToastUtils.showText("不能超过150个字哦");
                    }
                    sendBtn.setTextColor(getResources().getColor(R.color.common_green));
                    sendBtn.setEnabled(true);
                } else {
                    sendBtn.setTextColor(getResources().getColor(R.color.text_color_grey));
                    sendBtn.setEnabled(false);
                }
            }
        }));
        // Undoes a finished recording: the mic and hint return, price goes back to "0", recordTime
        // to 0, and the voice panel closes.
        subscriptions.add(RxView.clicks(recordCancel).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ivPlay.setVisibility(View.GONE);
                micImage.setVisibility(View.VISIBLE);
                recordCancel.setVisibility(View.GONE);
                recordSumbit.setVisibility(View.GONE);
                tvMsg.setVisibility(View.VISIBLE);
                price = "0";
                tvGuobi.setText("设置价格");
                tvRecordTime.setText("按住说话");
                rlGuobi.setEnabled(true);
                recordTime = 0;
                chatVoiceIv.setImageResource(R.drawable.chat_voice);
                rlContent.setVisibility(View.GONE);
                chatVoiceIv.setTag(null);
            }
        }));
        // Pauses if playing; otherwise playVoice resets the player, so a paused preview starts
        // again from the beginning.
        subscriptions.add(RxView.clicks(ivPlay).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    ivPlay.setBitmap(getResources().getDrawable(R.drawable.iv_play_start), 5);
                } else {
                    playVoice(voiceFilePath, true);
                }

            }
        }));
        // Any earlier dialog is dismissed before a new one is built, and each opening adds two
        // more subscriptions to the shared set.
        subscriptions.add(RxView.clicks(rlGuobi).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = DialogFactory.createGenericDialog(NeedPlazaDetailActivity.this, R.layout.need_paza_detail_dialog);

                //阻止软键盘顶起整个界面
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

                dialog.show();
                final EditText et_money = (EditText) dialog.findViewById(R.id.dialog_et_money);
                Button button_yes = (Button) dialog.findViewById(R.id.dialog_monry_yes);
                Button button_no = (Button) dialog.findViewById(R.id.dialog_monry_no);
                subscriptions.add(RxView.clicks(button_yes).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String result = et_money.getText().toString().trim();
                        try {
                            // Takes only a non-empty integer of 0 or more: "12" sets price to
                            // "12", while "-3", "1.5" or "abc" leave it unchanged. The dialog
                            // closes in every case.
                            if (!TextUtils.isEmpty(result) && (Integer.parseInt(result) >= 0)) {
                                price = result;
                                tvGuobi.setText(result + "果币");
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                }));
                subscriptions.add(RxView.clicks(button_no).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                }));
            }
        }));
        subscriptions.add(RxView.clicks(recordSumbit).subscribe(new Action1<Void>() {

            @Override
            public void call(Void aVoid) {
                // Checks run in order: length at least 5 seconds, price not negative, need not yet
                // solved. Only then is the file from the recorder's path sent with recordTime and
                // price, passing "1" where the text reply passes "0".
                if (!TextUtils.isEmpty(price)) {
                    if (recordTime < 5000) {
                        ToastUtils.showText("时间少于5秒");
                    } else if (Double.parseDouble(price) < 0) {
                        ToastUtils.showText("价格没有设置成功");
                    } else if (presenter.getNeed().getIsSolve().equals("1")) {
                        ToastUtils.showText("该需求已解决！");
                    } else {
                        File file = FileUtil.getFilePath(voiceRecorder.getVoiceFilePath());
                        presenter.sendReply(sendEt.getText().toString(), recordTime, price, "1", file, "");
                    }
                }
            }
        }));
    }


    /**
     * 开始录音并记下录音文件路径
     */
    private void startRecording() throws IllegalStateException, IOException {
        // Starts the recorder and saves its file path for later preview.
        voiceRecorder.startRecording(null, null, getApplicationContext());
        voiceFilePath = voiceRecorder.getVoiceFilePath();
    }

    /**
     * 停止录音，显示试听、取消和提交按钮
     */
    private void stopRecording() {
        // Guarded because the timer thread may already have stopped the recorder at 60 seconds.
        if (voiceRecorder.isRecording()) {
            voiceRecorder.stopRecoding();
        }

        // Swaps the mic for the preview, cancel and submit controls; the cancel button swaps them
        // back.
        ivPlay.setVisibility(View.VISIBLE);
        micImage.setVisibility(View.INVISIBLE);
        recordCancel.setVisibility(View.VISIBLE);
        recordSumbit.setVisibility(View.VISIBLE);
        tvMsg.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes each time the screen becomes visible, so coming back to it reloads the need.
        pullRecycler.setRefreshing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Releasing the Rx subscriptions frees the view click listeners and the dialog
        // subscriptions together.
        subscriptions.unsubscribe();
        bus.unregister(this);
        // Playback is stopped before unbinding, and only when a binding is recorded.
        if (serviceBound) {
            if (playService != null) {
                playService.stop();
            }
            this.unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @Override
    public PullRecycler getPullRecycler() {
        return pullRecycler;
    }

    /**
     * Plays a voice from the list through the bound service; the bus events below then drive the
     * presenter's playing animation.
     */
    public void initVoice(String url) {
        playService.play(url);
    }

    @Subscribe
    public void onMediaPrepare(EventMarkerThree eventMarkerThree) {//准备播放
        // AudioPlayService posts these events on the bus; preparing turns the animation on, while
        // completion, pause and error turn it off.
        presenter.setPlayingAnimation(true);
    }

    @Subscribe
    public void onMediaComplete(EventMarkerOne eventMarkerOne) {//播放完成
        presenter.setPlayingAnimation(false);
    }

    @Subscribe
    public void onMediaPause(EventMarkerFour eventMarkerFour) {//播放暂停
        presenter.setPlayingAnimation(false);
    }

    @Subscribe
    public void onMedialError(EventMarkerTwo eventMarkerTwo) {//播放出错
        presenter.setPlayingAnimation(false);
        // An error also tells the user the voice URL could not be played.
        ToastUtils.showTextWithContext(this, getResources().getText(R.string.message_voice_url_error));
    }

    @Override
    public EditText getSendEt() {
        return this.sendEt;
    }

    public void stopVoice() {
        // Toggles the service between paused and playing rather than only stopping it.
        playService.togglePause();
    }

    @Override
    public void setSendEdit(String hint, String tag) {
        // The tag holds the reply target that the send button passes to sendReply, and the
        // keyboard listener clears it if the keyboard closes with nothing typed.
        sendEt.setHint(hint);
        sendEt.setTag(tag);
        /* 弹起键盘 */
        showSoftKeyboard(sendEt, this);
    }

    @Override
    public void resetCommentPanel() {
        chatVoiceIv.setImageResource(R.drawable.chat_voice);
        rlContent.setVisibility(View.GONE);
        chatVoiceIv.setTag(null);
    }

}
