/*
 * Drives the conversation list screen: it feeds the global AppApplication.dataList into
 * MessageListAdapter, caches group details in SharePref for the adapter to read, and routes row
 * taps and long presses. onAttachView stores the view, fills the list, starts the group request
 * and registers on the Otto bus; onDetachView unregisters. Bus events keyed by string then refresh
 * the list, reload groups or toggle the loading view.
 */
package com.app.pinealgland.ui.songYu.messageList.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.activity.AllGroupActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.agoranative.AgoraSignalHandler;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.GroupBean;
import com.app.pinealgland.data.entity.MessageListBean;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.ChatDataModels.ConversationHolder;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.songYu.messageList.view.MessageListView;
import com.app.pinealgland.ui.songYu.myClient.view.MyClientsListActivity;
import com.app.pinealgland.ui.songYu.myListener.view.MyListenerActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageActivity;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.im.ConversationListManager;
import com.app.pinealgland.utils.im.ImHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class MessageListPresenter extends BasePresenter<MessageListView> {
    /**
     * Public static flag that onDetachView resets to false.
     */
    public static boolean isAlreadyRequest = false;
    private MessageListAdapter adapter;
    private Bus bus;
    private AppRepository dataRepository;
    private MessageListView view;

    @Inject
    public MessageListPresenter(MessageListAdapter messageListAdapter, Bus bus, AppRepository appRepository) {
        this.adapter = messageListAdapter;
        this.dataRepository = appRepository;
        this.bus = bus;
    }

    /**
     * Requests group info with argument "1" and, for each returned group, saves name, block flag
     * and money under the group number plus a suffix. The adapter reads the name and money keys,
     * and the click handler reads the block key.
     */
    private void loadGroups() {
        addToSubscriptions(this.dataRepository.getGroupInfo("1").subscribe(new Subscriber() {
            @Override
            public void onNext(Object obj) {
                handleGroups((MessageWrapper) obj);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable th) {
                // Errors are only printed, so cached group values from an earlier load stay in
                // place.
                th.printStackTrace();
            }

            public void handleGroups(MessageWrapper<GroupBean> messageWrapper) {
                List<GroupBean.ListBean> list = messageWrapper.getData().getList();
                // A null or empty list writes nothing and skips the refresh.
                if (list != null && list.size() > 0) {
                    for (GroupBean.ListBean listBean : list) {
                        SharePref.getInstance().saveString(listBean.getGroupNo() + "name", listBean.getGroupName());
                        SharePref.getInstance().saveString(listBean.getGroupNo() + "block", listBean.getIsBlocking());
                        SharePref.getInstance().saveString(listBean.getGroupNo() + "money", listBean.getMoney());
                    }
                    MessageListPresenter.this.adapter.notifyDataSetChanged();
                }
            }
        }));
    }

    @Override
    public void onAttachView(MessageListView messageListView) {
        // The view must be stored before updateList, which calls showClearMsgPrompt on it; bus
        // events posted before the register call below are not received.
        this.view = messageListView;
        updateList();
        loadGroups();
        this.bus.register(this);
    }

    @Override
    public void onDetachView() {
        isAlreadyRequest = false;
        this.bus.unregister(this);
    }

    /**
     * Attaches the shared adapter to the given ListView and installs the tap and long-press
     * handlers, both of which read the row's bean from the adapter by position.
     */
    public void setListView(ListView listView, final MainActivity mainActivity) {
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int i, long j) {
                MessageListBean messageListBean = (MessageListBean) MessageListPresenter.this.adapter.getItem(i);
                // Every tap calls loginWithCallback with a null callback before navigating.
                AgoraSignalHandler.getInstance(mainActivity).loginWithCallback((ImHelper.IMCallback) null);
                // Fixed uids open their own screens, and among them only "10000" resets the unread
                // count.
                switch (messageListBean.getUid()) {
                    case "3456":
                        com.umeng.analytics.MobclickAgent.onEvent(mainActivity, "N_Message_Client");
                        mainActivity.startActivity(new Intent(mainActivity, MyClientsListActivity.class));
                        break;
                    case "4567":
                        com.umeng.analytics.MobclickAgent.onEvent(mainActivity, "N_Message_Allgroups");
                        mainActivity.startActivity(new Intent(mainActivity, AllGroupActivity.class));
                        break;
                    case "10000":
                        com.umeng.analytics.MobclickAgent.onEvent(mainActivity, "N_Message_Sysnotification");
                        mainActivity.startActivity(SystemMessageActivity.getStartIntent(mainActivity, messageListBean.getUid()));
                        // Setting the count to "0" makes the adapter hide the badge on the next
                        // bind.
                        messageListBean.setNumber("0");
                        break;
                    case "6789":
                        mainActivity.startActivity(new Intent(mainActivity, MyListenerActivity.class));
                        break;
                    default:
                        // Order matters: an assistant uid wins over a group chat type. After that,
                        // a bean with no main uid opens a plain chat passing "1009", while one
                        // with a main uid opens the other chat kind without clearing its count.
                        if (StringUtils2.isAssistantUid(messageListBean.getUid())) {
                            com.umeng.analytics.MobclickAgent.onEvent(mainActivity, "N_Message_Nassistant");
                            StatisticsUtils.getInstance().uploadData("101");
                            ActivityIntentHelper.toChatActivity(mainActivity, messageListBean.getUid(), messageListBean.getName());
                            messageListBean.setNumber("0");
                        } else if ("group".equals(messageListBean.getChatType())) {
                            // The block flag passed here is the value loadGroups saved for this
                            // group.
                            ActivityIntentHelper.toGroupChatActivity(mainActivity, messageListBean.getUid(), messageListBean.getName(), SharePref.getInstance().getString(messageListBean.getUid() + "block"));
                            messageListBean.setNumber("0");
                        } else if (TextUtils.isEmpty(messageListBean.getMainUid())) {
                            StatisticsUtils.getInstance().uploadData("101");
                            ActivityIntentHelper.toChatActivityFrom(mainActivity, messageListBean.getUid(), messageListBean.getName(), "1009");
                            messageListBean.setNumber("0");
                        } else {
                            com.umeng.analytics.MobclickAgent.onEvent(mainActivity, "N_Message_Secretary");
                            ActivityIntentHelper.toZhuliChatActivity(mainActivity, messageListBean.getUid(), messageListBean.getMainUid(), messageListBean.getName());
                        }
                        break;
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View itemView, int i, long j) {
                final MessageListBean messageListBean = (MessageListBean) MessageListPresenter.this.adapter.getItem(i);
                // Protected rows, matched by fixed uid or assistant uid, only show a toast and are
                // never deleted.
                if ("10000".equals(messageListBean.getUid())) {
                    ToastUtils.showText("亲不能删除系统通知哦~");
                } else if ("80000".equals(messageListBean.getUid())) {
                    ToastUtils.showText("亲不能删除客服哦~");
                } else if ("3456".equals(messageListBean.getUid())) {
                    ToastUtils.showText("亲不能删除客户哦~");
                } else if ("4567".equals(messageListBean.getUid())) {
                    ToastUtils.showText("亲不能删除全部群组哦~");
                } else if (StringUtils2.isAssistantUid(messageListBean.getUid())) {
                    ToastUtils.showText("亲不能删除小秘书哦~");
                } else if ("6789".equals(messageListBean.getUid())) {
                    ToastUtils.showText("亲不能删除我的倾听者哦~");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                    if ("group".equals(messageListBean.getChatType())) {
                        builder.setMessage("" + messageListBean.getName() + "】的会话吗？");
                    } else {
                        builder.setMessage("您确定删除和【" + messageListBean.getName() + "】的会话吗？");
                    }
                    builder.setNegativeButton("", null).setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Deletion removes the bean from the global list and the IM
                            // conversation first, then updates the unread label and the adapter,
                            // so later refreshes from dataList no longer include it.
                            AppApplication.dataList.remove(messageListBean);
                            AppApplication.getApp().imHelper.deleteConversation(messageListBean.getUid(), true);
                            mainActivity.updateUnReadMsgLabel();
                            MessageListPresenter.this.adapter.removeItem(messageListBean);
                            MessageListPresenter.this.adapter.notifyDataSetChanged();
                            dialogInterface.dismiss();
                        }
                    }).show();
                }
                return true;
            }
        });
    }

    @Subscribe
    public void updateInfo(ConversationHolder event) {
        // The "update_msg_list" key rebinds the list and hides loading, and "update_group_info"
        // reloads groups. The two connection keys show or hide loading, and any other key is
        // ignored.
        switch (event.getKey()) {
            case "update_msg_list":
                updateList();
                this.view.hideLoadingView();
                return;
            case "update_group_info":
                loadGroups();
                return;
            case "msg_list_start_conn":
                this.view.showLoadingView();
                return;
            case "msg_list_conn":
                this.view.hideLoadingView();
                return;
            default:
                return;
        }
    }

    public void updateList() {
        // When the global list exists it is handed to the adapter. When it is null, conversations
        // are requested from ConversationListManager instead and nothing is bound here.
        if (AppApplication.dataList != null) {
            this.adapter.setData(AppApplication.dataList);
            // Offer clearing when the last clear is over a week old and the list is large
            if (System.currentTimeMillis() - SharePref.getInstance().getLong("clear_msg_time") > 604800000L && AppApplication.invalidMsgNum > 0 && AppApplication.dataList.size() > 500) {
                this.view.showClearMsgPrompt(View.VISIBLE);
            } else {
                this.view.showClearMsgPrompt(View.GONE);
            }
            return;
        }
        ConversationListManager.getInstance().loadConversations();
    }
}
