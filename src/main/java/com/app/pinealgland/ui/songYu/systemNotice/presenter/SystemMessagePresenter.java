/*
 * Loads the system-notice conversation from the IM SDK's local store page by page, shows it in the
 * adapter, and keeps it updated. initialize reads the conversation id from the intent, registers
 * on the Otto bus, binds AudioPlayService and fetches the conversation. onRefresh reads messages
 * on an IO thread, converts them and drops system type "21" on a new thread, then hands the list
 * to the adapter on the main thread. The shared field pageIndex grows by one per completed load,
 * so each load shows a longer tail of history. Bus events append new messages and toggle the voice
 * animation; onDetachView undoes the registration and binding.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.ChatDataModels;
import com.app.pinealgland.data.entity.MessageIMExtend;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageView;
import com.app.pinealgland.utils.ToastUtils;
import com.google.gson.Gson;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Des:系统消息Presenter
 */

public class SystemMessagePresenter extends BasePresenter implements PullRecycler.OnPullListener {

    SystemMessageActivityAdapter adapter;
    SystemMessageActivity activity;
    AppRepository dataManager;
    Bus bus;

    private String uid;
    private EMConversation conversation;
    /**
     * Set only by the service connection callback.
     */
    private AudioPlayService audioPlayService;

    /**
     * Page counter starting at 1; page n shows up to the newest n*20 messages. onRefresh's own
     * pageIndex parameter shadows this name and is not read.
     */
    private int pageIndex = 1;

    @Override
    public void onAttachView(MvpView view) {
        initialize((SystemMessageView) view);
    }

    @Inject
    public SystemMessagePresenter(AppRepository dataManager, Activity activity, Bus bus,
                                  SystemMessageActivityAdapter adapter) {
        this.dataManager = dataManager;
        this.activity = (SystemMessageActivity) activity;
        this.adapter = adapter;
        this.bus = bus;
    }

    /**
     * Copies the text body, time and id of an EMMessage into a fresh template. The body cast means
     * a non-text message throws a ClassCastException.
     */
    public static MessageIMExtend convert(EMMessage msg) {
        MessageIMExtend messageIMExtend = MessageIMExtend.getTemplate();
        EMTextMessageBody body = (EMTextMessageBody) msg.getBody();
        messageIMExtend.setBody(body.getMessage());
        messageIMExtend.setMsgTime(msg.getMsgTime());
        messageIMExtend.setMsgID(msg.getMsgId());
        String stringAttribute = msg.getStringAttribute("info", "");
        // The "info" attribute is parsed as JSON only when it is neither empty nor "[]". Otherwise
        // the template's ext info is left unchanged.
        if (!TextUtils.isEmpty(stringAttribute) && !"[]".equals(stringAttribute)) {
            messageIMExtend.getExt().setInfo(new Gson().fromJson(stringAttribute, MessageIMExtend.ExtBean.InfoBean.class));
        }
        return messageIMExtend;
    }

    public void initialize(SystemMessageView view) {
        if (activity.getIntent() != null) {
            Bundle extras = activity.getIntent().getExtras();
            // If the extras lack this key, the string "10000" is used as the conversation id.
            uid = extras.getString("com.app.pinealgland.ui.communicate.view.SystemMessageActivity.PARAM_UID", "10000");
        }
        bus.register(this);
        // The audio service arrives asynchronously, so getVoicePlayer() returns null until
        // the connection callback runs.
        activity.bindService(new Intent(activity, AudioPlayService.class),
                audioServiceConnection, Context.BIND_AUTO_CREATE);
        // The conversation must be set before onRefresh runs, because the loader dereferences it
        // without a check.
        conversation = AppApplication.getApp().imHelper.getConversation(uid, "chat");
    }

    @Override
    public void onDetachView() {
        // Each step undoes one step of initialize: the adapter's subscriptions, the bus
        // registration, and the service binding.
        adapter.getSubscriptions().unsubscribe();
        bus.unregister(this);
        activity.unbindService(audioServiceConnection);
    }

    @Override
    public void onRefresh(int pageIndex) {
        addToSubscriptions(Observable.create(new Observable.OnSubscribe<List<EMMessage>>() {
            @Override
            public void call(Subscriber<? super List<EMMessage>> subscriber) {
                List<EMMessage> allMessages = conversation.getAllMessages();
                if (allMessages != null && allMessages.size() > 0) {
                    // The oldest in-memory message is the anchor, so loadMoreMsgFromDB pulls up to
                    // 20 older messages into the conversation.
                    String startMsgId = allMessages.get(0).getMsgId();
                    conversation.loadMoreMsgFromDB(startMsgId, 20);
                    List<EMMessage> msgList = conversation.getAllMessages();
                    // Takes the newest pageIndex*20 messages. For example, with pageIndex 2 and 55
                    // messages in memory, size is 40 and subList(15, 55) is emitted; with 12
                    // messages, min is 12 and the whole list goes out.
                    int size = SystemMessagePresenter.this.pageIndex * 20;
                    int min = Math.min(msgList.size(), size);
                    List<EMMessage> newMsgList = msgList.subList(msgList.size() - min, msgList.size());
                    subscriber.onNext(newMsgList);
                } else {
                    // When nothing is in memory, the list is emitted as it is, without a database
                    // load.
                    subscriber.onNext(allMessages);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // Only the first page shows the full-screen loading indicator; later pages rely on
                // the pull-to-refresh indicator.
                if (1 == SystemMessagePresenter.this.pageIndex) {
                    ((SystemMessageView) getMvpView()).showMainLoading(true);
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.newThread()).map(new Func1<List<EMMessage>, List<MessageIMExtend>>() {
            @Override
            public List<MessageIMExtend> call(List<EMMessage> messages) {
                return filterSystemMessages(messages);
            }

            private List<MessageIMExtend> filterSystemMessages(List<EMMessage> messages) {
                List<MessageIMExtend> allMessages = new ArrayList<>();
                for (EMMessage msg : messages) {
                    MessageIMExtend messageIMExtend = convert(msg);
                    // Messages whose system type is "21" are left out, and the rest keep their
                    // order.
                    if (!"21".equals(messageIMExtend.getExt().getInfo().getSystemType())) {
                        allMessages.add(messageIMExtend);
                    }
                }
                return allMessages;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<MessageIMExtend>>() {
            @Override
            public void onNext(List<MessageIMExtend> messageIMExtends) {
                showMessages(messageIMExtends);
            }

            @Override
            public void onCompleted() {
                // The post-increment compares the old value and then advances it. The first load
                // (1 becomes 2) hides loading and scrolls to the bottom; later loads only end the
                // pull refresh.
                if (1 == SystemMessagePresenter.this.pageIndex++) {
                    ((SystemMessageView) getMvpView()).showMainLoading(false);
                    activity.getPullRecycler().smoothToBottom();
                }
                activity.getPullRecycler().onRefreshCompleted();
                // Every successful load marks the whole conversation read.
                conversation.markAllMessagesAsRead();
            }

            @Override
            public void onError(Throwable e) {
                // pageIndex is not advanced on error, so the next refresh asks for the same page
                // again.
                if (1 == SystemMessagePresenter.this.pageIndex) {
                    ((SystemMessageView) getMvpView()).showMainLoading(false);
                }
                ToastUtils.showMessage(activity, e.getLocalizedMessage());
                e.printStackTrace();
            }

            public void showMessages(List<MessageIMExtend> messageIMExtends) {
                // setData receives the whole tail up to the current page, not just the newly
                // loaded part.
                adapter.setData(messageIMExtends);
            }
        }));
    }

    /**
     * Stores the service when the bind completes; a disconnect leaves the last reference in place.
     */
    private ServiceConnection audioServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioPlayService.PlaybackBinder binder = (AudioPlayService.PlaybackBinder) service;
            audioPlayService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public SystemMessageActivityAdapter getAdapter() {
        return adapter;
    }

    /**
     * Runs for each ExtendHolder posted on the bus while registered: it appends the item, scrolls
     * to it and marks the conversation read.
     */
    @Subscribe
    public void onMsgReceive(ChatDataModels.ExtendHolder holder) {
        adapter.addItem(holder.getExtend());
        activity.getPullRecycler().smoothToBottom();//滚动到底部
        conversation.markAllMessagesAsRead();//设为已读
    }

    /**
     * EventMarkerThree turns the adapter's voice animation on, while EventMarkerOne and
     * EventMarkerTwo turn it off.
     */
    @Subscribe
    public void onAudioReceive(ChatDataModels.EventMarkerThree eventMarkerThree) {
        adapter.updateVoiceAnimation(true);
    }

    @Subscribe
    public void onAudioReceive(ChatDataModels.EventMarkerTwo eventMarkerTwo) {
        adapter.updateVoiceAnimation(false);
    }

    @Subscribe
    public void onAudioReceive(ChatDataModels.EventMarkerOne eventMarkerOne) {
        adapter.updateVoiceAnimation(false);
    }

    public EMConversation getConversation() {
        return conversation;
    }

    /**
     * Returns null until onServiceConnected has run.
     */
    public AudioPlayService getVoicePlayer() {
        return audioPlayService;
    }

    public String getUid() {
        return uid;
    }
}
