package com.app.pinealgland.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.presenter.MainPresenter;
import com.app.pinealgland.activity.view.HomeNavigationView;
import com.app.pinealgland.agoranative.AgoraSignalHandler;
import com.app.pinealgland.data.ChatDataModels;
import com.app.pinealgland.data.entity.MessageIMExtend;
import com.app.pinealgland.data.entity.UMengEntity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.fragment.MineFragment;
import com.app.pinealgland.mine.activity.HuDongActivity;
import com.app.pinealgland.service.ReceiveMsgService;
import com.app.pinealgland.ui.base.widgets.DialogFactory;
import com.app.pinealgland.ui.discover.discoverPage.view.DiscoverFragment;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.listener.presenter.FragmentListenerPresenter;
import com.app.pinealgland.ui.listener.view.FragmentListener;
import com.app.pinealgland.ui.songYu.messageList.view.MessageListFragment;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.ui.topic.view.TopicFragment;
import com.app.pinealgland.utils.BackKeyHelper;
import com.app.pinealgland.utils.PermissionUtils;
import com.app.pinealgland.utils.im.ConversationListManager;
import com.cydarex.playsdk.PlaySdkUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Class-wide lint suppression so calls above the minimum API level, such as finishAffinity(),
 * compile without version checks.
 */
@SuppressLint("NewApi")
public class MainActivity extends BaseActivity implements HomeNavigationView {

    /**
     * Extra key holding a bottom-tab radio button id; onNewIntent reads it and selects that tab.
     */
    public static final String ARG_RADIO_ID = "com.app.pinealgland.activity.MainActivity.ARG_RADIO_ID";

    /**
     * Resource ids of the bottom navigation radio buttons, used as switch labels in
     * TabCheckedListener and as values for ARG_RADIO_ID.
     */
    public interface BottomTabIds {
        int homePageId = R.id.rb_home_page;
        int discoverId = R.id.rb_discover;
        int moodId = R.id.rb_mood;
        int imId = R.id.rb_im;
        int mineId = R.id.rb_my;
    }


    private MainPresenter mainPresenter;
    @Inject
    Bus bus;
    private RadioGroup bottomTabGroup;
    private TextView unreadMsgLabel;//即时消息未读消息数量
    private TextView mineMsgLabel;//我的未读消息数量
    private DiscoverFragment discoverFragment;
    private MessageListFragment messageListFragment;
    private MineFragment mineFragment;
    private FragmentListener listenerFragment;
    private TopicFragment topicFragment;
    private FragmentManager fragmentManager;
    /**
     * Fragments already added to fl_content, in the order they were added; showFragment adds each
     * fragment at most once and hides the others, so switching tabs never re-adds one.
     */
    private ArrayList<Fragment> fragmentStack = new ArrayList<>(); //保存已经添加到FragmentManager的Fragment，在切换Fragment时可以直接取出使用


    /**
     * 获取MainActivity恢复的Intent
     *
     * @param radioId MainActivity的固定位置[BottomTabIds]
     */
    public static Intent getResumeIntent(Context context, @IdRes int radioId) {
        // The id must be one of BottomTabIds; onNewIntent treats -1 as "no tab requested", so -1
        // cannot be passed as a real tab.
        final Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(ARG_RADIO_ID, radioId);
        return intent;
    }

    private AudioManager audioManager;
    private HeadsetReceiver headsetReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // When the application flag is set, every activity in this task is finished, but onCreate
        // still runs to the end, so the setup below still happens.
        if (AppApplication.isBreak) {
            finishAffinity();//关闭所有Activity
        }

        // The layout must be set before initViews, which looks up the tab views and
        // selects the home tab.
        setContentView(R.layout.activity_main);

        EventBus.getDefault().register(this);

        // The presenter must exist before initViews: selecting the home tab there and the
        // mood tab click handler both reach into it.
        mainPresenter = new MainPresenter(this);
        getActivityComponent().inject(this);

        initViews();

        // Created up front so the mood tab can show it at once; the null check in the tab listener
        // still covers the case where it is absent.
        topicFragment = TopicFragment.newInstance();

        //直播插件初始化
        PlaySdkUtils.init(this, 3);

        //账户被封
        if (!TextUtils.isEmpty(UserSession.getInstance().getStatus())
                && 100 == Integer.valueOf(UserSession.getInstance().getStatus())) {
            // A status of 100 marks a frozen account; the dialog cannot be dismissed and its
            // button finishes this activity.
            showForbidDialog();
        }

        //耳麦广播
        headsetReceiver = new HeadsetReceiver();
        // Registered here and unregistered in onDestroy, so headset routing stays active for the
        // whole life of the activity, even in the background.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, filter);
        AppApplication application = (AppApplication) AppApplication.get(this);
        // The AudioManager comes from the application context so the receiver does not keep its
        // own reference to this activity.
        audioManager = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);


        grant(Manifest.permission.READ_EXTERNAL_STORAGE, new GrantResultCallBack() {
            @Override
            public void callBack(int status) {
                switch (status) {
                    // A status of -1 means the permission was refused; other statuses need no
                    // action here.
                    case -1:
                        PermissionUtils.showPermissionDialog(MainActivity.this, R.string.permission_content_file);
                        break;
                }
            }
        });


        //开启收发消息服务
        try {
            // Started with startService rather than bound, so the service keeps running after this
            // activity is destroyed; a SecurityException is logged instead of crashing the launch.
            Intent intent = new Intent(MainActivity.this, ReceiveMsgService.class);
            startService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }

    // 不调用super，不保存状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Otto bus is registered only between onStart and onStop, so receMsg gets events only
        // while the activity is visible.
        bus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both badges are refreshed on every resume, because counts may change while another
        // screen is in front.
        mainPresenter.updateMsgLabel();
        updateUnReadMsgLabel();

        MobclickAgent.onResume(this);

        // Paired with activityPaused in onPause so the application can tell whether this activity
        // is in the foreground.
        AppApplication.activityResumed();
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);

        AppApplication.activityPaused();
    }

    @Override
    protected void onStop() {
        super.onStop();
        bus.unregister(this);
    }


    @Subscribe
    public void receMsg(ChatDataModels.ExtendHolder extendHolder) {
        MessageIMExtend messageIMExtend = extendHolder.getExtend();

        String systemTypeStr = messageIMExtend.getExt().getInfo().getSystemType();
        // A missing system type counts as 0, so only messages that explicitly say 21 trigger the
        // push broadcast below.
        int systemType = !TextUtils.isEmpty(systemTypeStr) ? Integer.valueOf(systemTypeStr) : 0;
        if (21 == systemType) {
            // The broadcast is sent only while the "search_prompt_cb" preference is false; once it
            // is true, type-21 messages are ignored here.
            if (!SharePref.getInstance().getBoolean("search_prompt_cb")) {
                UMengEntity entity = new UMengEntity();
                entity.setNewType(4004);
                entity.setUsername(messageIMExtend.getExt().getInfo().getUsername());
                entity.setVoiceUrl(messageIMExtend.getExt().getInfo().getVoiceUrl());
                entity.setUid(messageIMExtend.getExt().getInfo().getUid());
                entity.setVoiceDuration(messageIMExtend.getExt().getInfo().getVoiceDuration());
                entity.setSubContent(messageIMExtend.getExt().getInfo().getSubContent());
                entity.setSex(messageIMExtend.getExt().getInfo().getSex());

                Intent intent = new Intent();
                intent.setAction("push_msg");
                intent.putExtra("UMengEntity", entity);
                intent.putExtra("uniCode",messageIMExtend.getExt().getInfo().getUniCode());
                sendBroadcast(intent);
            }

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


        // -1 means no tab was requested, so the current tab is left unchanged.
        final int radioId = intent.getIntExtra(ARG_RADIO_ID, -1);
        if (-1 != radioId) {
            checkRadioButton(radioId);
        }

        // The tab is switched before the presenter handles the intent, so any screen the presenter
        // opens starts from the requested tab.
        mainPresenter.handleIntent(intent);
    }


    @Override
    public void gotoHuDong() {
        Intent intent = new Intent(MainActivity.this, HuDongActivity.class);
        startActivity(intent);
    }


    @Override
    public void gotoTopicDetail(Intent intent) {
        startActivity(intent.setClass(this, TopicDetailActivity.class));
    }

    @Override
    public void gotoLongStory(Intent intent) {
        startActivity(intent.setClass(this, ArticleDetailsActivity.class));
    }

    @Override
    public void gotoLongStoryComment(String topic_id) {
        Intent intent = new Intent(this, LongStoryCommentActivity.class);
        intent.putExtra("topic_id", topic_id);
        startActivity(intent);
    }

    @Override
    public void gotoAudio(String url) {
        startActivity(MediaPlayerActivity.getStartIntent(this, url));
    }

    @Override
    public void gotoCallIn(Intent intent) {
        startActivity(intent);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Receivers owned by the presenter are unregistered here; the headset receiver and the
        // EventBus registration are released just after.
        mainPresenter.unregisterReceivers();

        // Resets the launch source to "normal" so the next start of the app does not inherit the
        // previous value.
        SharePref.getInstance().saveString("come_way", "normal");

        unregisterReceiver(headsetReceiver);

        EventBus.getDefault().unregister(this);
    }

    private void initViews() {

        unreadMsgLabel = (TextView) findViewById(R.id.msgNumLabel);
        mineMsgLabel = (TextView) findViewById(R.id.mineNumLabel);

        bottomTabGroup = (RadioGroup) findViewById(R.id.rg_main_bottom_navigation_bar);
        RadioButton rb_mood = (RadioButton) findViewById(R.id.rb_mood);
        rb_mood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on every tap of the mood tab, including a tap on the tab that is already
                // selected, which does not fire the checked-change listener.
                mainPresenter.setEnabled(false);
            }
        });
        bottomTabGroup.setOnCheckedChangeListener(new TabCheckedListener());

        fragmentManager = getSupportFragmentManager();

        // Checking the button fires TabCheckedListener, which creates and shows the home fragment;
        // the listener must therefore be set first.
        checkRadioButton(R.id.rb_home_page);
    }

    public int getCurrentItem() {
        // Returns -1 before the views are bound, matching RadioGroup's own "nothing checked"
        // value.
        return bottomTabGroup != null ? bottomTabGroup.getCheckedRadioButtonId() : -1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed here, so the default behaviour of finishing the activity
            // never runs from this key.
            BackKeyHelper.handleBackKey(this);
            return true;
        }

        return super.onKeyDown(keyCode, e);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(String content) {

        if (content.equals("update_mine_num")) {
            mainPresenter.updateMsgLabel();
        } else if (content.equals("update_UnRead_Msg_Label")) {
            updateUnReadMsgLabel();
        }
    }

    private void checkRadioButton(@IdRes int id) {
        // The id must belong to a RadioButton in this layout; any other id fails with a cast error
        // or a null pointer.
        final RadioButton rb = (RadioButton) findViewById(id);
        rb.setChecked(true);
    }

    @Override
    public void updateMineMsgLabel(int count) {
        if (count <= 0) {
            mineMsgLabel.setVisibility(View.GONE);
        } else {
            mineMsgLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateUnReadMsgLabel() {
        // If the message list fragment has not been created yet, the count comes from the IM
        // helper; otherwise it comes from the conversation list manager.
        int unreadCount;
        /**
         * 消息未读数获取，如果未创建IM Fragment,就去IM Helper拿，否则去会话列表管理器直接拿
         */
        if (messageListFragment == null) {
            unreadCount = AppApplication.getApp().imHelper.getUnreadMsgCount();
        } else {
            unreadCount = ConversationListManager.getInstance().getUnreadCount();
        }
        // Can be called from EventBus or presenter threads, so the view update is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A zero or negative count hides the badge instead of showing 0.
                if (unreadCount <= 0) {
                    unreadMsgLabel.setVisibility(View.GONE);
                } else {
                    unreadMsgLabel.setText(String.valueOf(unreadCount));
                    unreadMsgLabel.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    //账户被封
    public void showForbidDialog() {
        DialogFactory.createGenericDialog(this, "您的账户异常，已被系统冻结！")
                .setCancelable(false)
                .setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void showMainToast(String tips, boolean isLong) {
        MainActivity.this.showToast(tips, isLong);
    }

    //耳麦广播
    private class HeadsetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only ACTION_HEADSET_PLUG is registered, so it is the only case handled.
            switch (intent.getAction()) {

                case Intent.ACTION_HEADSET_PLUG:// 耳机插拔广播
                    if (intent.hasExtra("state")) {
                        // State 0 means unplugged: sound goes to the speaker in normal mode. State
                        // 1 means plugged in: the speaker is turned off and in-call mode is used.
                        // Other values change nothing.
                        if (intent.getIntExtra("state", 0) == 0) {
                            audioManager.setSpeakerphoneOn(true);  //扬声器
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                        } else if (intent.getIntExtra("state", 0) == 1) {
                            audioManager.setSpeakerphoneOn(false);  //耳机
                            audioManager.setMode(AudioManager.MODE_IN_CALL);
                        }
                    }
                    break;

            }
        }
    }

    private class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {


            switch (checkedId) {
                case BottomTabIds.homePageId:
                    if (listenerFragment == null) {
                        listenerFragment = FragmentListener.newInstance(0);
                    }
                    showFragment(listenerFragment);
                    MobclickAgent.onEvent(MainActivity.this, "N_Main_Advisers");
                    // The presenter is null until the fragment's view has been created, so on the
                    // first show the refresh is left to the fragment itself.
                    if (listenerFragment.getmPresenter() != null) {
                        listenerFragment.getmPresenter().autoRefresh();
                        if (FragmentListenerPresenter.sIsAd1)
                            listenerFragment.getmPresenter().requestAdStatistics();
                    }

                    break;
                case BottomTabIds.discoverId:
                    if (discoverFragment == null) {
                        discoverFragment = new DiscoverFragment();
                    }
                    showFragment(discoverFragment);
                    break;
                case BottomTabIds.moodId:
                    if (topicFragment == null) {
                        topicFragment = TopicFragment.newInstance();
                    }
                    showFragment(topicFragment);
                    if (listenerFragment != null && listenerFragment.getmPresenter() != null && FragmentListenerPresenter.sIsAd2) {
                        listenerFragment.getmPresenter().requestAdStatistics();
                    }

                    MobclickAgent.onEvent(MainActivity.this, "N_Main_Class");
                    if (topicFragment != null)
                        topicFragment.refreshIfExpired();
                    break;
                case BottomTabIds.imId:
                    if (messageListFragment == null) {
                        messageListFragment = new MessageListFragment();
                    }
                    showFragment(messageListFragment);
                    MobclickAgent.onEvent(MainActivity.this, "N_Main_Message");
                    // Opening the message tab triggers the signalling login, passing no callback.
                    AgoraSignalHandler.getInstance(MainActivity.this).loginWithCallback(null);
                    break;
                case BottomTabIds.mineId:
                    if (mineFragment == null) {
                        mineFragment = new MineFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 0);
                        mineFragment.setArguments(bundle);
                    }
                    // Called on every selection of this tab, before the fragment is shown.
                    mineFragment.checkAutoSleepLocal();
                    showFragment(mineFragment);
                    MobclickAgent.onEvent(MainActivity.this, "N_Main_Mine");
                    break;
            }
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Reference comparison: each fragment instance is added to the container only once.
        if (!fragmentStack.contains(fragment)) {
            fragmentStack.add(fragment);
            transaction.add(R.id.fl_content, fragment);
        }
        for (Fragment item : fragmentStack) {
            if (item == fragment) {
                transaction.show(item);
            } else {
                transaction.hide(item);
            }
        }
        // Allows state loss because the tab can be switched from onNewIntent after the state would
        // normally be saved; onSaveInstanceState is left empty anyway.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        Log.d("TAG", "内存不足");
    }

    @Override
    public void onTrimMemory(int level) {
        Log.d("TAG", "清理内存" + level);
    }
}
