/*
 * Presenter for a chat screen: it turns text, pictures, voice and business cards into IM messages,
 * decides whether each one may be sent, and reacts to events posted on the Otto bus. The
 * constructor builds the image picker config and a ChatConversation and registers on the bus.
 * onAttachView stores the view, loads group members and the notice for group chats, and reads the
 * free-chat counter. Every send funnels into sendMessage: group messages go straight out, while
 * one-to-one messages pass canSendMessage/checkFreeChat, paused-order prompts and per-order quota
 * counting before sendAndRefresh. Counters live in SharePref under keys held on ChatActivity and
 * are reported to the server through updateChatCount; most state is read from ChatActivity's
 * public fields and its presenter's ChatBean.
 */
package com.app.pinealgland.ui.songYu.chat.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.dialog.LeaveMessageDialog;
import com.app.pinealgland.dialog.PromptDialog;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.ChatDataModels;
import com.app.pinealgland.data.entity.ChatBean;
import com.app.pinealgland.data.entity.ChatOrderEntity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.GroupMemberEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.injection.util.ImageFileUtils;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.widgets.DialogFactory;
import com.app.pinealgland.ui.mine.view.ActivityComment;
import com.app.pinealgland.ui.songYu.chat.ChatConversation;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.ui.songYu.chat.view.ChatMessageFragment;
import com.app.pinealgland.ui.songYu.chat.view.ChatMessageView;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.NetworkUtils;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.im.ConversationListManager;
import com.app.pinealgland.utils.im.ImHelper;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class ChatMessagePresenter extends BasePresenter<ChatMessageView> {
    private AppRepository repository;
    private Bus eventBus;
    private ChatMessageView view;
    private ChatActivity activity;
    private BoxingConfig boxingConfig;
    private ChatConversation chatModel;
    /**
     * Makes the local aid-server notice go out only once per presenter, the first time a message
     * is rerouted through the expand aid uid in sendMessage.
     */
    private boolean aidServerMsgSend = false;
    /**
     * Makes sendAndRefresh insert the peer's status content as a local message only once per
     * presenter.
     */
    private boolean chatStatusMsgSend = false;
    /**
     * Remaining free messages, read in onAttachView from SharePref under activity.free_chat_num
     * and decremented and written back by checkFreeChat. If the stored value is not a number (for
     * example the empty string saved after an order is paid), the parse fails and the old value, 0
     * at first, is kept.
     */
    public int timesSend;

    /*群成员*/
    private List<GroupMemberEntity> groupMemberList = new ArrayList<>();

    /**
     * The activity must be a ChatActivity, otherwise the cast throws; its uid and chatType are
     * read here, so they must be set before injection runs.
     */
    @Inject
    ChatMessagePresenter(Activity activity, AppRepository repository, Bus bus) {
        this.activity = (ChatActivity) activity;
        this.repository = repository;
        this.eventBus = bus;
        boxingConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
        // Multi-image mode with a camera entry, but a max count of 1, so each pick returns at most
        // one image.
        boxingConfig.needCamera().withMaxCount(1);
        // If the conversation cannot be set up, the user is shown a toast and the chat screen is
        // closed; onReady needs no action.
        chatModel = new ChatConversation(this.activity.uid, this.activity.chatType, new ChatConversation.ConversationCallback() {
            @Override
            public void onReady() {

            }

            @Override
            public void onError() {
                ToastUtils.showText("用户信息错误");
                ChatMessagePresenter.this.activity.finish();
            }
        });
        // Pairs with eventBus.unregister in onDetachView; the @Subscribe methods below only
        // receive events between construction and detach.
        bus.register(this);
    }

    /**
     * Requires the attached view to be a ChatMessageFragment; the picked image comes back to that
     * fragment with request code 2001.
     */
    public void openPhotoAlbum() {
        Boxing.of(boxingConfig).withIntent(((ChatMessageFragment) view).getContext(),
                BoxingActivity.class).start((ChatMessageFragment) view, 2001);
    }

    public ChatConversation getModel() {
        return chatModel;
    }

    public void setModel(ChatConversation chatModel) {
        this.chatModel = chatModel;
    }

    public void userInfoIsShow(int isShow) {
        activity.userInfoIsShow(isShow);
    }

    /**
     * The view must be stored before loadGroupNotice runs, because that request's callbacks call
     * view.isShowNotice.
     */
    @Override
    public void onAttachView(ChatMessageView view) {
        this.view = view;
        if ("group".equals(activity.chatType)) {
            loadGroupMembers(activity.uid);
        }
        loadGroupNotice();
        try {
            timesSend = Integer.parseInt(SharePref.getInstance().getString(activity.free_chat_num));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops bus delivery and releases the member list; after this groupMemberList is null.
     */
    @Override
    public void onDetachView() {
        eventBus.unregister(this);
        groupMemberList.clear();
        groupMemberList = null;
    }

    /**
     * A message carrying the boolean attribute notAdd=true is not inserted, but the list is
     * refreshed either way so status changes still show.
     */
    @Subscribe
    public void addNewMessage(ChatDataModels.MessageHolder holder) {
        EMMessage message = holder.getMessage();
        if (!message.getBooleanAttribute("notAdd", false)) {
            activity.messageFragment.adapter.addItem(message);
        }
        activity.messageFragment.adapter.refresh();
    }

    /**
     * On "msg_list_start_conn" the loading overlay is shown and hidden again after 3000 ms, with a
     * toast if the network is then down; "msg_list_conn" hides it at once. Other keys are ignored.
     */
    @Subscribe
    public void netListener(ChatDataModels.ConversationHolder holder) {
        switch (holder.getKey()) {
            case "msg_list_start_conn":
                activity.flLoading.setVisibility(View.VISIBLE);
                activity.flLoading.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetworkUtils.isNetworkConnected()) {
                            ToastUtils.showText("与服务器断开连接，请检查网络");
                        }
                        activity.flLoading.setVisibility(View.INVISIBLE);
                    }
                }, 3000);
                break;
            case "msg_list_conn":
                activity.flLoading.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Events are ignored until activity.isLoadFinish. The first string picks the action, the third
     * is usually a conversation uid compared with activity.uid so events for other chats are
     * skipped, and the second carries the payload (text, order id or user uid).
     */
    @Subscribe
    public void addNewMessageByBusEvent(ChatDataModels.TripleStringHolder holder) {
        if (activity.isLoadFinish) {
            switch (holder.getFirst()) {
                // After payment the free-chat counter is blanked and the order is fetched again
                // for this peer and the current user.
                case "order_payed_call_seller":
                    if (activity.uid.equals(holder.getThird())) {
                        SharePref.getInstance().saveString(activity.free_chat_num, "");
                        activity.refreshOrderEntity(activity.uid, UserSession.getInstance().getUid());
                    }
                    break;
                case "payOrderTips":
                    if (activity.uid.equals(holder.getThird())) {
                        activity.sendLocalMsg(holder.getSecond(), "isLocalMsg");
                    }
                    break;
                // Ends the current order on the server if there is one, then clears the order on
                // the activity even when there was none.
                case "show_my_order":
                    if (activity.uid.equals(holder.getThird())) {
                        if (activity.presenter.getChatBean().getOrder() != null) {
                            endOrder(activity.presenter.getChatBean().getOrder().getId());
                        }
                        activity.setOrder(null);
                    }
                    break;
                // Only acts when the event's order id equals the current order's id. The callback
                // gets the order id and its service type when the order text is empty or "0",
                // otherwise the text and "2"; for example text "T7" gives endOrderCallBack("T7",
                // "2").
                case "gift_over_msg":
                case "order_text_hangup":
                    final ChatOrderEntity order = activity.presenter.getChatBean().getOrder();
                    if (activity.uid.equals(holder.getThird()) && order != null) {
                        if (!TextUtils.isEmpty(order.getId()) && order.getId().equals(holder.getSecond())) {
                            endOrder(order.getId());
                            if (TextUtils.isEmpty(order.getText()) || "0".equals(order.getText())) {
                                activity.endOrderCallBack(order.getId(), order.getServiceType());
                            } else {
                                activity.endOrderCallBack(order.getText(), "2");
                            }
                        }
                    }
                    break;
                case "msg_read_ack":
                    if (activity.uid.equals(holder.getThird())) {
                        view.notifyDataSetChanged();
                    }
                    break;
                case "msg_image":
                    if (activity.uid.equals(holder.getThird())) {
                        activity.messageFragment.adapter.notifyDataSetChanged();
                    }
                    break;
                // These two cases compare the third string with the peer user's uid, not
                // activity.uid, and set the blacklist flag to "2" on add or "0" on delete.
                case "server_talking_black_add":
                    if (activity.presenter.getChatBean().getUser() != null && holder.getThird().equals(activity.presenter.getChatBean().getUser().getUid())) {
                        activity.presenter.getChatBean().getUser().setIsMyBeBlack("2");
                    }
                    break;
                case "server_talking_black_del":
                    if (activity.presenter.getChatBean().getUser() != null && holder.getThird().equals(activity.presenter.getChatBean().getUser().getUid())) {
                        activity.presenter.getChatBean().getUser().setIsMyBeBlack("0");
                    }
                    break;
                // Compares the second string with the current user's uid, so only a quit event
                // aimed at this user closes the chat.
                case "chatView_quit":
                    if (UserSession.getInstance().getUid().equals(holder.getSecond())) {
                        activity.finish();
                    }
                    break;
            }
        }
    }

    /**
     * msgType 30000 marks the text message as a business card; the card name is also the body
     * text, and the card uid travels as an attribute.
     */
    public void sendBusinessCard(String card_name, String card_uid) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setTo(activity.uid);
        message.setAttribute("cardName", card_name);
        message.setAttribute("cardUid", card_uid);
        message.setAttribute("msgType", 30000);
        EMTextMessageBody emTextMessageBody = new EMTextMessageBody(card_name);
        message.addBody(emTextMessageBody);
        sendMessage(message);
    }

    /**
     * Group chats only. The loading dialog is hidden on every path: error, handled codes and parse
     * failure. Code 0 stores the announcement and turns announceTime from seconds into a
     * millisecond string, e.g. "1700" becomes "1700000"; code 1000 hides the notice; other codes
     * leave it unchanged.
     */
    private void loadGroupNotice() {
        if ("group".equals(activity.chatType)) {
            LoadingDialog.showLoading(true, activity);
            Map<String, String> params = new HashMap<>();
            params.put("groupNo", activity.uid);
            addToSubscriptions(repository.getGroupNotice(
                    params).subscribe(new Subscriber() {
                @Override
                public void onNext(Object o) {
                    handleResponse((JSONObject) o);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    view.isShowNotice("", "");
                    LoadingDialog.showLoading(false, activity);
                }

                private void handleResponse(JSONObject response) {
                    try {
                        switch (response.getInt("code")) {
                            case 0:
                                JSONObject jsonObject = response.getJSONObject("data");
                                activity.notice = jsonObject.getString("announcement");
                                activity.noticeTime = String.valueOf(Long.parseLong(jsonObject.getString("announceTime")) * 1000L);
                                view.isShowNotice(activity.notice, activity.noticeTime);
                                break;
                            case 1000:
                                view.isShowNotice("", "");
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LoadingDialog.showLoading(false, activity);
                }
            }));
        }
    }


    /**
     * Members are gathered in a temporary list and appended in one go only after the whole array
     * parses, so an exception midway adds nobody. The current user is left out, and request errors
     * are ignored. The list is appended to, not replaced.
     */
    private void loadGroupMembers(String groupNo) {
        final List<GroupMemberEntity> tmpGroupMemberList = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("groupNo", groupNo);
        addToSubscriptions(repository.getGroupMembers(
                params).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((JSONObject) o);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            private void handleResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 0:
                            JSONObject jsonObject = response.getJSONObject("data");
                            JSONArray dataArray = jsonObject.getJSONArray("list");
                            for (int i = 0; i < dataArray.length(); i++) {
                                GroupMemberEntity member = new GroupMemberEntity();
                                member.fillFromJson(dataArray.getJSONObject(i));
                                if (!member.getUid().equals(UserSession.getInstance().getUid())) {
                                    tmpGroupMemberList.add(member);
                                }
                            }
                            groupMemberList.addAll(tmpGroupMemberList);
                            break;
                        // Code 1000 shows the server's msg text as a toast.
                        case 1000:
                            //处理错误码
                            ToastUtils.showText(response.getString("msg"));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Blank or whitespace-only input is dropped. In group chats every member whose "@" + username
     * + " " occurs in the text is mentioned, with uids joined by underscores.
     */
    public void sendText(String content) {
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        EMMessage txtMsg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        txtMsg.setTo(activity.uid);
        EMTextMessageBody txtBody = new EMTextMessageBody(content);
        txtMsg.addBody(txtBody);
        if ("group".equals(activity.chatType)) {
            // Example: members "x" (uid 11) and "y" (uid 22) with content "@x hi @y ok" build
            // "11_22_", trimmed below to "11_22". A mention at the very end with no trailing space
            // does not match.
            StringBuilder mentionList = new StringBuilder();
            for (GroupMemberEntity entity : groupMemberList) {
                if (content.contains("@" + entity.getUsername() + " ")) {
                    mentionList.append(entity.getUid()).append("_");
                }
            }
            String ss = mentionList.toString();
            if (!TextUtils.isEmpty(ss)) {
                // Every append ends with "_", so a non-empty builder always loses its last
                // character here.
                if ("_".equals(String.valueOf(ss.charAt(ss.length() - 1)))) {
                    ss = ss.substring(0, ss.length() - 1);
                }
                txtMsg.setAttribute("antanUids", ss);
            }
        }
        sendMessage(txtMsg);
    }

    public void sendPicture(String filePath) {
        // Passes false for the SDK's original-image flag and addresses the message to the current
        // conversation uid.
        EMMessage imgMsg = EMMessage.createImageSendMessage(filePath, false, activity.uid);
        sendMessage(imgMsg);
    }

    /**
     * A missing file is ignored without notice. length is the recording duration handed to the
     * voice body; any exception while building or sending is caught, so nothing is sent and the
     * user is not told.
     */
    public void sendVoice(String filePath, int length) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        try {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
            message.setTo(activity.uid);
            // Adds a push extension whose title is the sender's username followed by a voice tag.
            message.setAttribute("em_apns_ext", new JSONObject().put("em_push_title", UserSession.getInstance().getUsername() + ":[语音]"));
            message.setAttribute("name", UserSession.getInstance().getUsername());
            message.addBody(new EMVoiceMessageBody(new File(filePath), length));
            sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In a one-to-one chat whose expand haveStatistics is "1", nothing is sent while the IM
     * connection is down; only a toast is shown.
     */
    public void sendMessage(final EMMessage message) {
        if ("chat".equals(activity.chatType) && "1".equals(activity.presenter.getChatBean().getExpand().getHaveStatistics())
                && !AppApplication.getApp().imHelper.isConnected()) {
            ToastUtils.showText("网络好像出问题了，请稍后尝试重新发送");
        } else {
            // Group path: input is cleared, and the message is typed as a group chat and tagged
            // with the group title and sender name. It is added to the adapter right after being
            // handed to the IM helper, so it shows before the callback; the callbacks may run off
            // the UI thread, hence runOnUiThread.
            if ("group".equals(activity.chatType)) {
                activity.messageFragment.etContent.setText("");
                message.setChatType(EMMessage.ChatType.GroupChat);
                message.setAttribute("groupName", activity.title);
                if (!TextUtils.isEmpty(UserSession.getInstance().getUsername())) {
                    message.setAttribute("name", UserSession.getInstance().getUsername());
                }
                AppApplication.getApp().imHelper.sendMessage(message, new ImHelper.SendCallback() {
                    @Override
                    public void onSuccess() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onError(String message) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showTextWithContext(activity, "发送消息失败,请检查网络或稍候重试");
                                view.notifyDataSetChanged();
                            }
                        });
                    }
                });
                activity.messageFragment.adapter.addItem(message);
                activity.messageFragment.adapter.refreshSelectLast();
            } else {
                // One-to-one path: without loaded chat info it returns quietly, and canSendMessage
                // may show dialogs or use a free message. The input is cleared only after these
                // checks pass, so a blocked message keeps its text.
                final ChatBean chatBean = activity.presenter.getChatBean();
                if (chatBean == null || chatBean.getUser() == null) {
                    return;
                }
                if (!canSendMessage()) {
                    return;
                }
                activity.messageFragment.etContent.setText("");
                final ChatOrderEntity chatOrder = chatBean.getOrder();
                // Paused text order, where the current user is not the seller: a confirm dialog
                // asks to resume. On a code 0 reply the local pause flag is cleared and
                // sendMessage runs again with the same message, which now takes the normal branch,
                // and the chat info is reloaded. Cancel sends nothing.
                if (chatOrder != null && "2".equals(chatOrder.getServiceType()) && !TextUtils.isEmpty(chatOrder.getIsPause())
                        && !chatOrder.getSell_uid().equals(UserSession.getInstance().getUid())) {
                    // 文字订单暂停
                    new PromptDialog(activity, new PromptDialog.PromptListener() {
                        @Override
                        public void onConfirm() {
                            activity.showLoading("更新订单信息中...");
                            addToSubscriptions(repository.updatePauseStatus(UserSession.getInstance().getUid(), chatOrder.getId(), "0").subscribe(new ActionListener(), new ErrorActionListener()));
                        }

                        @Override
                        public void onCancel() {

                        }

                        class ActionListener implements rx.functions.Action1 {
                            @Override
                            public void call(Object o) {
                                handleResponse((JSONObject) o);
                            }

                            private void handleResponse(JSONObject response) {
                                try {
                                    activity.hideLoading();
                                    if (response.getInt("code") == 0) {
                                        activity.presenter.getChatBean().getOrder().setIsPause("");
                                        sendMessage(message);
                                        activity.setEtContentHint("");
                                        activity.presenter.reloadChatInfo(UserSession.getInstance().getUid(), activity.uid);
                                    } else {
                                        ToastUtils.showText(response.getString("msg"));
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showText("更新订单信息失败");
                                }
                            }
                        }

                        class ErrorActionListener implements rx.functions.Action1 {
                            @Override
                            public void call(Object o) {
                                handleError((Throwable) o);
                            }

                            protected void handleError(Throwable t) {
                                ToastUtils.showText("网络异常");
                                activity.hideLoading();
                            }
                        }
                    }).setTitleText("开始文字订单？").setContentText("文字单暂停中，继续发送消息将开启此订单").setCancelText("取消").setConfirmText("确定").show();
                } else if (chatOrder != null && "1".equals(chatOrder.getServiceType()) && (TextUtils.isEmpty(chatOrder.getNumberCallOrder())
                        || !"1".equals(chatOrder.getNumberCallOrder())) && !TextUtils.isEmpty(chatOrder.getIsPause())) {
                    //通话单暂停
                    int leftCount = 0;
                    try {
                        leftCount = Integer.parseInt(SharePref.getInstance().getString(activity.call_chat_num));
                    } catch (Exception e) {
                    }
                    if (leftCount > 0) {
                        leftCount = leftCount - 1;
                        updateChatCount(2, chatOrder.getCall(), leftCount);
                        message.setAttribute("order_id", chatOrder.getId());
                        message.setAttribute("call_chat_num", leftCount + "");
                        sendAndRefresh(message);
                        SharePref.getInstance().saveString(activity.call_chat_num, String.valueOf(leftCount));
                        if (leftCount == 0) {
                            activity.setEtContentHint("约好时间就快通话吧");
                        } else {
                            activity.setEtContentHint(String.format("通话服务赠送聊天剩%d句", leftCount));
                        }
                    } else {
                        activity.isCanSendVoice = false;
                        new PromptDialog(activity, new PromptDialog.PromptListener() {
                            @Override
                            public void onConfirm() {
                                activity.showLoading("更新订单信息中...");
                                addToSubscriptions(repository.updatePauseStatus(UserSession.getInstance().getUid(), chatOrder.getIsPause(), "0").subscribe(new ActionListener(), new ErrorActionListener()));
                            }

                            @Override
                            public void onCancel() {
                                activity.setEtContentHint("约好时间就快通话吧");
                            }

                            class ActionListener implements rx.functions.Action1 {
                                @Override
                                public void call(Object o) {
                                    handleResponse((JSONObject) o);
                                }

                                private void handleResponse(JSONObject response) {
                                    try {
                                        activity.hideLoading();
                                        if (response.getInt("code") == 0) {
                                            activity.presenter.getChatBean().getOrder().setIsPause("");
                                            sendMessage(message);
                                            activity.isCanSendVoice = true;
                                            activity.setEtContentHint("");
                                            activity.presenter.reloadChatInfo(UserSession.getInstance().getUid(), activity.uid);
                                        } else {
                                            ToastUtils.showText(response.getString("msg"));
                                        }
                                    } catch (Exception e) {
                                        ToastUtils.showText("更新订单信息失败");
                                    }
                                }
                            }

                            class ErrorActionListener implements rx.functions.Action1 {
                                @Override
                                public void call(Object o) {
                                    handleError((Throwable) o);
                                }

                                protected void handleError(Throwable t) {
                                    ToastUtils.showText("网络异常");
                                    activity.hideLoading();
                                }
                            }
                        }).setTitleText("开始文字订单？").setContentText("文字单暂停中，继续发送消息将开启此订单").setCancelText("取消").setConfirmText("确定").show();
                    }
                } else {
                    // With an aid uid in the expand data, the message is readdressed to it and
                    // carries the conversation uid as mainUid. The first such send also posts a
                    // local aid-server notice to the conversation, and the conversation list entry
                    // is refreshed whether that succeeds or fails.
                    if (!TextUtils.isEmpty(chatBean.getExpand().getAidUid())) {
                        message.setTo(chatBean.getExpand().getAidUid());
                        message.setAttribute("mainUid", activity.uid);
                        if (!aidServerMsgSend) {
                            EMMessage aidMsg = EMMessage.createSendMessage(EMMessage.Type.TXT);
                            aidMsg.addBody(new EMTextMessageBody(activity.getString(R.string.aid_server)));
                            aidMsg.setTo(activity.uid);
                            aidMsg.setAttribute("isLocalMsg", "1");
                            if (!TextUtils.isEmpty(UserSession.getInstance().getUsername())) {
                                aidMsg.setAttribute("name", UserSession.getInstance().getUsername());
                            }
                            AppApplication.getApp().imHelper.sendMessage(aidMsg, new ImHelper.SendCallback() {
                                @Override
                                public void onSuccess() {
                                    ConversationListManager.getInstance().updateConversation(AppApplication.getApp().imHelper.getConversation(activity.uid, "chat"));
                                }

                                @Override
                                public void onError(String message) {
                                    ConversationListManager.getInstance().updateConversation(AppApplication.getApp().imHelper.getConversation(activity.uid, "chat"));
                                }
                            });
                            aidServerMsgSend = true;
                        }
                    } else if (!TextUtils.isEmpty(activity.mainUid)) {
                        message.setAttribute("mainUid", activity.mainUid);
                    }
                    if (!TextUtils.isEmpty(activity.title)) {
                        message.setAttribute("to_name", activity.title);
                    }
                    if (!TextUtils.isEmpty(UserSession.getInstance().getUsername())) {
                        message.setAttribute("name", UserSession.getInstance().getUsername());
                    }

                    // Stored text quota, read once here and used by the text-order branch below.
                    String text_number = SharePref.getInstance().getString(activity.text_number);
                    if (chatOrder != null) {
                        // Free sends: any message from a non-buyer, and buyer messages on a
                        // numbered call order, a text order whose numberTextOrder is "0", a call
                        // or text order where both sides are expert type, or service type "3".
                        // Other buyer messages go through the text quota, then the call quota.
                        if (!activity.presenter.isSelfBuyer(chatOrder)) { // 判断该条消息是否是买手发送的
                            sendAndRefresh(message);
                        } else if (("1".equals(chatOrder.getServiceType()) && !TextUtils.isEmpty(chatOrder.getNumberCallOrder()) && "1".equals(chatOrder.getNumberCallOrder()))
                                || (!TextUtils.isEmpty(chatOrder.getText()) && !"0".equals(chatOrder.getText()) && !TextUtils.isEmpty(chatOrder.getNumberTextOrder())
                                && "0".equals(chatOrder.getNumberTextOrder()))
                                || ("1".equals(chatOrder.getServiceType()) && StringUtils2.isExpertType(UserSession.getInstance().getType())
                                && StringUtils2.isExpertType(chatBean.getUser().getType())) // 如果通话单，买手为专家，不需要判断
                                || ("2".equals(chatOrder.getServiceType()) && StringUtils2.isExpertType(UserSession.getInstance().getType())
                                && StringUtils2.isExpertType(chatBean.getUser().getType()))//文字单，买手为专家，不需要判断
                                || ("3".equals(chatOrder.getServiceType()))) {
                            sendAndRefresh(message);
                        } else {
                            // Text quota needs an order text id, a non-zero textNum and a non-zero
                            // stored count. Example: stored "5" sends with text_number "4", saves
                            // "4" and reports it with tOrderId; stored "1" drops to 0 and ends the
                            // text order through activity.endOrder.
                            if (!TextUtils.isEmpty(chatOrder.getText()) && !TextUtils.isEmpty(chatOrder.getTextNum()) && !"0".equals(chatOrder.getTextNum())
                                    && !TextUtils.isEmpty(SharePref.getInstance().getString(activity.text_number))
                                    && !"0".equals(SharePref.getInstance().getString(activity.text_number))) {
                                if (!TextUtils.isEmpty(text_number) && !"0".equals(text_number)) {
                                    int textCount = Integer.parseInt(text_number);
                                    message.setAttribute("text_number", String.valueOf(textCount - 1));
                                }
                                message.setAttribute("order_id", chatOrder.getId());
                                sendAndRefresh(message);
                                int leftCount = Integer.parseInt(text_number) - 1;
                                SharePref.getInstance().saveString(activity.text_number, String.valueOf(leftCount));
                                updateChatCount(1, chatOrder.getText(), leftCount);
                                if (leftCount == 0) {
                                    activity.endOrder(chatOrder.getText(), "2");
                                }
                                activity.setEtContentHint(String.format("您文字单剩余聊天数%d条", leftCount));
                            } else if (!TextUtils.isEmpty(chatOrder.getCall()) && !TextUtils.isEmpty(chatOrder.getCallNum())
                                    && !"0".equals(chatOrder.getCallNum())
                                    && !TextUtils.isEmpty(SharePref.getInstance().getString(activity.call_chat_num))
                                    && !"0".equals(SharePref.getInstance().getString(activity.call_chat_num))) {
                                int leftCount = Integer.parseInt(SharePref.getInstance().getString(activity.call_chat_num)) - 1;
                                SharePref.getInstance().saveString(activity.call_chat_num, String.valueOf(leftCount));
                                updateChatCount(2, chatOrder.getCall(), leftCount);
                                message.setAttribute("order_id", chatOrder.getId());
                                message.setAttribute("call_chat_num", leftCount + "");
                                sendAndRefresh(message);
                                if (leftCount == 0) {
                                    activity.setEtContentHint("约好时间就快通话吧");
                                } else {
                                    activity.setEtContentHint(String.format("通话服务赠送聊天剩%d句", leftCount));
                                }
                            } else {
                                activity.setEtContentHint("约好时间就快通话吧");
                                activity.isCanSendVoice = false;
                            }
                        }
                    } else {
                        sendAndRefresh(message);
                    }
                    // Runs after every one-to-one branch above, including the one where the quota
                    // blocked the send.
                    if (chatBean.getExpand() != null && "1".equals(chatBean.getExpand().getIsMonitor())) {
                        sendMonitorMessage();
                    }

                    // Sends a chat notice when the peer's status is "0", at most once per 10
                    // minutes (600000 ms) per stored chat_notice key. The timestamp is saved
                    // before the request, and its result and errors are ignored.
                    if (chatBean.getUser() != null && "0".equals(chatBean.getUser().getStatus()) &&
                            (System.currentTimeMillis() - SharePref.getInstance().getLong(activity.chat_notice) > 10 * 60 * 1000)) {
                        SharePref.getInstance().setLong(activity.chat_notice, System.currentTimeMillis());
                        Map<String, String> params = new HashMap<>();
                        params.put("from", UserSession.getInstance().getUid());
                        params.put("to", activity.uid);
                        addToSubscriptions(repository.sendChatNotice(params).subscribe(new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                handleResponse((JSONObject) o);
                            }

                            private void handleResponse(JSONObject response) {
                            }
                        }, new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                handleError((Throwable) o);
                            }

                            private void handleError(Throwable t) {
                            }
                        }));
                    }

                }
            }
        }
    }

    /**
     * Sends through the IM helper, adds the message to the list without waiting for the callback,
     * inserts the peer's status text once as a local message, and scrolls to the last item.
     * Success also hides the loading overlay; failure shows a toast and redraws.
     */
    private void sendAndRefresh(EMMessage message) {
        AppApplication.getApp().imHelper.sendMessage(message, new ImHelper.SendCallback() {
            @Override
            public void onSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.notifyDataSetChanged();
                        activity.flLoading.setVisibility(View.INVISIBLE);
                    }
                });
            }

            @Override
            public void onError(String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showText("发送消息失败,请检查网络或稍候重试");
                        view.notifyDataSetChanged();
                    }
                });
            }
        });
        activity.messageFragment.adapter.addItem(message);
        if (!TextUtils.isEmpty(activity.presenter.getChatBean().getExpand().getUserStatusContent())
                && !chatStatusMsgSend) {
            activity.sendLocalMsg(activity.presenter.getChatBean().getExpand().getUserStatusContent(), "");
            chatStatusMsgSend = true;
        }
        view.refreshSelectLast();
    }

    /**
     * Counts the current user's messages in the adapter, which includes the one just added. When
     * that count is 1, the peer's type is "1" and a commendMsg exists, a local recommendation
     * message is inserted with the peer's title as its name.
     */
    private void sendMonitorMessage() {
        int msgNum = 0;
        for (int i = 0; i < activity.messageFragment.adapter.getCount(); i++) {
            if (activity.messageFragment.adapter.getItem(i).getFrom().equals(UserSession.getInstance().getUid())) {
                msgNum++;
            }
        }

        final ChatBean chatBean = activity.presenter.getChatBean();
        if (chatBean != null) {
            if ("1".equals(chatBean.getUser().getType()) && !TextUtils.isEmpty(chatBean.getExpand().getCommendMsg())
                    && msgNum == 1) { // msgNum==1,指的是第一条消息
                EMMessage message1 = EMMessage.createSendMessage(EMMessage.Type.TXT);
                message1.setAttribute("name", activity.title);
                EMTextMessageBody emTextMessageBody = new EMTextMessageBody(chatBean.getExpand().getCommendMsg());
                message1.addBody(emTextMessageBody);
                message1.setTo(activity.uid);
                message1.setAttribute("isLocalMsg", "1");
                activity.messageFragment.adapter.addItem(message1);
                activity.messageFragment.adapter.refresh();
            }

            // The monitor request goes out only while the count is below monitorLimit; with limit
            // "3" the first two own messages trigger it and later ones do not. The response and
            // errors are ignored.
            if (msgNum < Integer.valueOf(chatBean.getExpand().getMonitorLimit())) {
                Map<String, String> params = new HashMap<>();
                params.put("sell_uid", activity.uid);
                params.put("buy_uid", UserSession.getInstance().getUid());

                addToSubscriptions(repository.fetchJson(params).subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleResponse((JSONObject) o);
                    }

                    private void handleResponse(JSONObject response) {
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    private void handleError(Throwable t) {
                    }
                }));
            }
        }
    }


    /**
     * Checks run in a fixed order, and the first match decides: service or official account on
     * either side allows; being blacklisted blocks with a toast; an aid or main uid allows; an
     * existing order allows; a normal user writing to an expert allows; two experts without an
     * order are blocked; anything else goes to checkFreeChat.
     */
    private boolean canSendMessage() {
        if (StringUtils2.isServiceAccount(activity.uid) || StringUtils2.isServiceAccount(UserSession.getInstance().getUid())
                || StringUtils2.isOfficialAccount(activity.uid) || StringUtils2.isOfficialAccount(UserSession.getInstance().getUid())) { // 官方账号和助手
            return true;
        } else if (activity.isBeBlack()) { // 判断他是否被这个买手给拉黑了
            ToastUtils.showText("你已被对方拉黑");
            return false;
        } else if (!TextUtils.isEmpty(activity.mainUid) || !TextUtils.isEmpty(activity.presenter.getChatBean().getExpand().getAidUid())) { // 小蜜和助手可以发消息
            return true;
        } else if (activity.presenter.getChatBean().getOrder() != null) { // 有订单
            return true;
        } else if (StringUtils2.isNormalType(UserSession.getInstance().getType()) && StringUtils2.isExpertType(activity.presenter.getChatBean().getUser().getType())) { // 如果是买手，不需要判断
            return true;
        } else if (StringUtils2.isExpertType(activity.presenter.getChatBean().getUser().getType()) && StringUtils2.isExpertType(UserSession.getInstance().getType())
                && activity.presenter.getChatBean().getOrder() == null) {
            return false;
        } else {
            return checkFreeChat();
        }
    }

    /**
     * Only limits chats whose peer is a normal-type user. With chat on ("1"), each send uses one
     * free message and returns true; for example timesSend 3 becomes 2, is saved, is reported with
     * type 0 and shown in the hint. At 1 it becomes 0 and that last message is still allowed.
     */
    private boolean checkFreeChat() {
        if (StringUtils2.isNormalType(activity.presenter.getChatBean().getUser().getType())) {
            if ("1".equals(activity.presenter.getChatBean().getExpand().getIs_chat_on())) {
                if (timesSend > 0) {
                    timesSend--;
                    if (timesSend == 0) {
                        activity.setEtContentHint("这么聊得来，快下单");
                    } else {
                        activity.setEtContentHint("今天您还能免费聊" + timesSend + "句");
                    }
                    SharePref.getInstance().saveString(activity.free_chat_num, String.valueOf(timesSend));
                    updateChatCount(0, "", timesSend);
                } else {
                    showOrderPromptDialog();
                    Map<String, String> params = new HashMap<>();
                    params.put("prompt_531", "系统已提醒用户下单");
                    AppApplication.getApp().imHelper.sendCommandMessage(activity.uid, "payOrderTips", params, null);
                    return false;
                }
            } else {
                showChatTipDialog();
                return false;
            }
        }
        return true;
    }

    private void showChatTipDialog() {
        new LeaveMessageDialog(activity, activity.uid).show();
    }

    /**
     * Shows the peer's avatar and an order button that opens order placement and closes the
     * dialog. The comment link only shows when chat is not on, so it stays hidden when
     * checkFreeChat opens this dialog. An analytics event is logged on every show.
     */
    private void showOrderPromptDialog() {
        final Dialog promptDialog = DialogFactory.createGenericDialog(activity, R.layout.widget_dialog_531);
        ImageView avatar = (ImageView) promptDialog.findViewById(R.id.avatar_iv);
        ImageLoader.loadCircleAvatarIfNotEmpty(activity, avatar, activity.uid);
        TextView orderBtn = (TextView) promptDialog.findViewById(R.id.order_btn_tv);
        TextView tvComment = (TextView) promptDialog.findViewById(R.id.comment_tv);
        if ("1".equals(activity.presenter.getChatBean().getExpand().getIs_chat_on())) {
            tvComment.setVisibility(View.GONE);
        } else {
            tvComment.setVisibility(View.VISIBLE);
            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(ActivityComment.getStartIntent(activity, activity.uid));
                }
            });
        }
        orderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openPlaceOrder();
                promptDialog.dismiss();
            }
        });
        promptDialog.show();
        com.umeng.analytics.MobclickAgent.onEvent(activity, "N_IM08_Popup");
    }

    /**
     * Group chats always allow voice. With an order, voice is allowed unless it is a call order
     * (type "1") that is not a numbered call order; then the activity flag set by sendMessage's
     * quota branches decides. Without an order, only service or official accounts or an aid or
     * main uid allow it.
     */
    public boolean isCanSendVoice() {
        if ("group".equals(activity.chatType)) {
            return true;
        }

        ChatOrderEntity orderEntity = activity.presenter.getChatBean().getOrder();
        if (orderEntity != null) {//订单存在
            // Read as !(type "1") || (numbered call order), since && binds tighter than ||.
            if (!"1".equals(orderEntity.getServiceType()) || !TextUtils.isEmpty(orderEntity.getNumberCallOrder()) &&
                    "1".equals(orderEntity.getNumberCallOrder())) {
                return true;
            } else {
                return activity.isCanSendVoice;
            }
        } else {//订单不存在
            if (StringUtils2.isServiceAccount(activity.uid) || StringUtils2.isServiceAccount(UserSession.getInstance().getUid())
                    || StringUtils2.isOfficialAccount(activity.uid) || StringUtils2.isOfficialAccount(UserSession.getInstance().getUid())
                    || !TextUtils.isEmpty(activity.mainUid) || !TextUtils.isEmpty(activity.presenter.getChatBean().getExpand().getAidUid())) {
                //官方账号 || 聊天双方其中一方是助手 || 小蜜
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * chatType 0 reports the free-chat count with no order id, 1 reports a text order as tOrderId
     * and 2 a call order as cOrderId. Request errors and code 1000 replies are posted as error
     * logs of type "20" and appended to the local log file.
     */
    private void updateChatCount(int chatType, String orderId, int leftCount) {
        Map map = new HashMap();
        map.put("uid", UserSession.getInstance().getUid());
        map.put("toUid", activity.uid);
        map.put("action", "update");
        map.put("localTextNumber", leftCount + "");
        if (chatType == 1) {//文字单
            map.put("tOrderId", orderId);
        } else if (chatType == 2) {//通话单
            map.put("cOrderId", orderId);
        }
        addToSubscriptions(repository.updateOrderCount(map).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((JSONObject) o);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                new HttpClient().postErroLog("error:" + e.getMessage(), "20");
                ImageFileUtils.appendLog(AppApplication.getApp().getApplication(), "error:" + e.getMessage() + ",type=20");
            }

            private void handleResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    // A freeKey in the reply changes the SharePref key the free counter uses, to
                    // "free_chat_num" + uid + freeKey. Later reads in onAttachView and writes in
                    // checkFreeChat then use that key.
                    if (response.has("freeKey")) {
                        //更新免费聊天数的存储键
                        activity.free_chat_num = "free_chat_num" + activity.uid + response.getString("freeKey");
                    }
                    if (1000 == code) {
                        new HttpClient().postErroLog("msg:" + response.getString("msg"), "20");
                        ImageFileUtils.appendLog(AppApplication.getApp().getApplication(), "msg:" + response.getString("msg") + ",type=20");
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }));
    }


    /**
     * An empty id is logged and skipped. The server's reply message and any failure are only
     * written to the log; no UI changes here.
     */
    private void endOrder(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            Log.e("chat_end_order_CMD", "orderId is empty");
            return;
        }
        addToSubscriptions(repository.endOrderById(orderId).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                handleResponse((JSONObject) o);
            }

            private void handleResponse(JSONObject response) {
                Log.e("chat_end_order_CMD", response.optString("msg"));
            }
        }, new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            protected void handleError(Throwable t) {
                Log.e("chat_end_order_CMD", "error");
            }
        }));
    }

}
