/*
 * Wraps the Hyphenate EMClient so the app has one place for IM setup, sessions, conversations and
 * messages. init must run first, and it only takes effect in the process named after the package.
 * login loads groups and conversations into memory and rebuilds the app's conversation list. It
 * then tells both the caller's callback and the one-shot callback stored by addCallback. Outgoing
 * messages go through sendMessage, which attaches a status callback and, on success, also forwards
 * the message through SocketUtil; command sends, resend and retry all end there.
 */
package com.app.pinealgland.utils.im;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Process;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.AppLog;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.songYu.messageList.presenter.MessageListPresenter;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMChatRoomManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * IM帮助类
 */
public class ImHelper {

    /**
     * Reports the outcome of a single sendMessage call; onError receives the SDK's error text.
     */
    public interface SendCallback {
        void onSuccess();

        void onError(String error);
    }

    /**
     * Outcome of login, logout, disconnect or reconnect, with no details on failure.
     */
    public interface IMCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile ImHelper instance = null;

    /**
     * Told once about the next login's outcome, then dropped.
     */
    private IMCallback loginCallback;

    private ImHelper() {
    }

    /**
     * The outer check skips the lock once the object exists. The inner check stops two threads
     * that both saw null from each building one.
     */
    public static ImHelper getInstance() {
        if (instance == null) {
            synchronized (ImHelper.class) {
                if (instance == null) {
                    instance = new ImHelper();
                }
            }
        }

        return instance;
    }

    /**
     * 初始化EaseMobClient
     */
    public void init() {

        Log.e("ImHelper", "init_IM");
        // The Application can start in more than one process. Only the process whose name equals
        // the package name initializes the SDK. If the pid is not found the name is null and init
        // is skipped.
        String processName = getProcessName(Process.myPid());
        if (processName != null && processName.equalsIgnoreCase(AppApplication.getApp().getApplication().getPackageName())) {

            Log.e("ImHelper", "init_IM_2");

            EMOptions options = new EMOptions();
            // Turns on message acknowledgements, which ackMessage's read receipts depend on.
            options.setRequireAck(true);
            options.setHuaweiPushAppId("");
            options.setMipushConfig("", "");
            EMClient.getInstance().init(AppApplication.getApp().getApplication(), options);

            Log.e("ImHelper", "init_IM_3");

        }

    }

    public void createAccount(String username, String password) {
        // Failures are logged and shown only as a toast. The exception never reaches the caller,
        // so the caller cannot tell whether the account was made.
        try {
            EMClient.getInstance().createAccount(username, password);
        } catch (Exception e) {
            AppLog.logException(e);
            ToastUtils.showText("");
        }
    }

    /**
     * 登录
     */
    public void login(final IMCallback callback) {
        // Credentials come from UserSession, so that session must already hold the uid and
        // password.
        EMClient.getInstance().login(UserSession.getInstance().getUid(), UserSession.getInstance().getPassword(), new EMCallBack() {
            @Override
            public void onSuccess() {
                // Cleared on every successful login so the message list presenter requests its
                // data again.
                MessageListPresenter.isAlreadyRequest = false;
                // 加载所有群组到内存
                EMClient.getInstance().groupManager().loadAllGroups();
                // 加载所有会话到内存
                EMClient.getInstance().chatManager().loadAllConversations();
                // The cached list is emptied and set to null, not just emptied. Anything reading
                // it sees null until ConversationListManager reloads.
                if (AppApplication.dataList != null) {
                    AppApplication.dataList.clear();
                    AppApplication.dataList = null;
                }
                ConversationListManager.getInstance().loadConversations();
                // The caller's callback runs before the registered one.
                if (callback != null) {
                    callback.onSuccess();
                }
                // The registered callback is nulled after it fires, so it hears about one login
                // only, whoever started that login.
                if (loginCallback != null) {
                    loginCallback.onSuccess();
                    loginCallback = null;
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String error) {

                ToastUtils.showText("");
                // The failure path mirrors success: both callbacks are told, and the registered
                // one is dropped.
                if (callback != null) {
                    callback.onFailure();
                }
                if (loginCallback != null) {
                    loginCallback.onFailure();
                    loginCallback = null;
                }
            }
        });
    }

    /**
     * Registers a callback for the outcome of the next login, whoever starts it.
     */
    public void addCallback(IMCallback callback) {
        // There is a single slot, so registering replaces any earlier callback that has not fired
        // yet.
        loginCallback = callback;
    }

    /**
     * Drops the given login callback; null drops whichever is registered.
     */
    public void removeCallback(IMCallback callback) {
        // Removing a callback that is not the registered one does nothing. For example, with A
        // registered, removeCallback(B) leaves A in place.
        if (callback == null || callback == loginCallback) {
            loginCallback = null;
        }
    }

    /**
     * 退出登录
     */
    public void logout(final IMCallback callback) {
        // true also asks the SDK to unbind this device's push token, unlike disconnect, which
        // passes false.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * 断开连接：退出登录但保留推送绑定
     */
    public void disconnect(final IMCallback callback) {
        EMClient.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * 先退出登录，成功后重新登录
     */
    public void reconnect(final IMCallback callback) {
        // Login is only tried after logout succeeds. If logout fails, the caller gets onFailure
        // and no login happens. On success, login's own callbacks, including any registered one,
        // report the final result.
        logout(new IMCallback() {
            @Override
            public void onSuccess() {
                login(callback);
            }

            @Override
            public void onFailure() {
                ToastUtils.showText("");
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }


    /**
     * 获取IM用户id
     */
    public String getCurrentUserName() {
        return EMClient.getInstance().getCurrentUser();
    }

    /**
     * 判断是否是当前用户
     */
    public boolean isCurrentUser() {
        boolean result;

        try {
            // Any exception, such as a null uid, is treated as "not the current user".
            result = UserSession.getInstance().getUid().equals(getCurrentUserName());
        } catch (Exception ignored) {
            result = false;
        }

        return result;
    }

    /**
     * 检测IM是否连接成功
     *
     * @return boolean
     */
    public boolean isConnected() {
        return EMClient.getInstance().isConnected();
    }

    /**
     * 检测用户是否初始化IM
     *
     * @return boolean
     */
    public boolean isLoggedIn() {
        // True when the SDK remembers an earlier login, even if it is not connected right now; use
        // isConnected for the live state.
        return EMClient.getInstance().isLoggedInBefore();
    }


    /**
     * 注册消息监听器
     */
    public void setMessageListener(EMMessageListener emMessageListener) {
        try {
            // Exceptions are swallowed, so a listener can fail to register without any sign.
            EMClient.getInstance().chatManager().addMessageListener(emMessageListener);
        } catch (Exception ignored) {
        }
    }

    /**
     * 注销消息监听器
     */
    public void removeMessageListener(EMMessageListener emMessageListener) {
        EMClient.getInstance().chatManager().removeMessageListener(emMessageListener);
    }

    /**
     * 删除会话
     */
    public void deleteConversation(String id, boolean deleteMessages) {
        EMClient.getInstance().chatManager().deleteConversation(id, deleteMessages);
    }

    /**
     * 清空会话
     */
    public void clearConversation(String id, boolean deleteMessages) {
        // Same as deleteConversation; kept as a separate name for callers.
        deleteConversation(id, deleteMessages);
    }

    /**
     * 关闭会话，markAllRead为true时把会话消息标为已读
     */
    public void closeConversation(String id, boolean markAllRead) {
        // This lookup does not create a conversation. A missing id, or markAllRead set to false,
        // does nothing.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(id);
        if (conversation != null && markAllRead) {
            conversation.markAllMessagesAsRead();
        }
    }

    /**
     * 用以获取单个会话
     */
    public EMConversation getConversation(String id, String type) {

        EMConversation conversation;

        // The three known types call the SDK with create set to true, so an unknown id gets a new
        // empty conversation. Any other string does a plain lookup by id. A null type throws,
        // because a switch on a null String does.
        switch (type) {
            case "chat":
                conversation = EMClient.getInstance().chatManager().getConversation(id, EMConversation.EMConversationType.Chat, true);
                break;
            case "group":
                conversation = EMClient.getInstance().chatManager().getConversation(id, EMConversation.EMConversationType.GroupChat, true);
                break;
            case "room":
                conversation = EMClient.getInstance().chatManager().getConversation(id, EMConversation.EMConversationType.ChatRoom, true);
                break;
            default:
                conversation = EMClient.getInstance().chatManager().getConversation(id);
                break;
        }

        return conversation;
    }

    public List<EMConversation> getConversationsByType(String type) {
        // Unknown type strings return null, so callers must pass "chat", "group" or "room" to get
        // a list.
        List<EMConversation> conversations = null;
        switch (type) {
            case "chat":
                conversations = EMClient.getInstance().chatManager().getConversationsByType(EMConversation.EMConversationType.Chat);
                break;
            case "group":
                conversations = EMClient.getInstance().chatManager().getConversationsByType(EMConversation.EMConversationType.GroupChat);
                break;
            case "room":
                conversations = EMClient.getInstance().chatManager().getConversationsByType(EMConversation.EMConversationType.ChatRoom);
                break;
            default:
                break;
        }

        return conversations;
    }


    public List<EMConversation> getAllConversations() {
        // The values are copied into a new list, so changing the result does not touch the SDK's
        // map.
        return new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().values());
    }


    /**
     * Adds up unread counts from single chats and groups. A single chat is skipped when its last
     * message is missing, lacks a sender or recipient, or when its id (trimmed) is the user's own
     * uid. Every group counts. Example: chats with 2 and 3 unread plus a self chat with 4, and a
     * group with 1, give 6. Any exception falls back to the SDK's total, and if that also throws,
     * to 0.
     */
    public int getUnreadMsgCount() {
        int unreadCount;

        try {
            List<EMConversation> chatList = AppApplication.getApp().imHelper.getConversationsByType("chat");
            List<EMConversation> groupList = AppApplication.getApp().imHelper.getConversationsByType("group");

            unreadCount = 0;
            for (int i = 0; i < chatList.size(); i++) {
                EMConversation conversation = chatList.get(i);
                EMMessage message = conversation.getLastMessage();
                if (message != null &&
                        !TextUtils.isEmpty(message.getFrom())
                        && !TextUtils.isEmpty(message.getTo())
                        && !UserSession.getInstance().getUid().equals(conversation.conversationId().trim())) {
                    unreadCount += conversation.getUnreadMsgCount();
                }
            }

            for (int i = 0; i < groupList.size(); i++) {
                EMConversation conversation = groupList.get(i);
                unreadCount += conversation.getUnreadMsgCount();
            }

        } catch (Exception ignored) {
            try {
                unreadCount = EMClient.getInstance().chatManager().getUnreadMsgsCount();
            } catch (Exception e) {
                unreadCount = 0;
            }
        }


        return unreadCount;
    }

    /**
     * 发送消息
     */
    public void sendMessage(final EMMessage message, final SendCallback callback) {
        Log.e("sendMessage_SendMsgCallBack", message.getMsgId() + "_" + (callback == null ? "null" : "exist"));
        // The status callback is attached before the message is handed to the chat manager, so no
        // status change is missed. The send finishes later, on SDK callbacks.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("sendMessage_onSuccess", message.getMsgId());
                if (callback != null)
                    callback.onSuccess();
                // The socket copy is sent only after a confirmed send and after the caller's
                // onSuccess. If that callback throws, the socket send is skipped.
                SocketUtil.getInstance().sendChatMsg(message);
            }

            @Override
            public void onError(int code, String error) {
                Log.e("sendMessage_onError", message.getMsgId());
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.e("sendMessage_onProgress", message.getMsgId());
            }
        });
        // 发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 重发消息
     */
    public void resendMessage(EMMessage message, SendCallback callback) {
        // Sending the same message again replaces the status callback attached by the previous
        // attempt.
        sendMessage(message, callback);
    }

    /**
     * 重发发送失败的消息
     */
    public void retryFailedMessage(EMMessage message) {
        resendMessage(message, null);
    }

    /**
     * 发送透传消息
     */
    public void sendMessage(String to, String action, Map<String, String> datas, SendCallback callback) {
        // Overload kept for callers; both this and sendCommandMessage only forward to
        // sendCmdMessage.
        sendCmdMessage(to, action, datas, callback);
    }

    public void sendCommandMessage(String to, String action, Map<String, String> datas, SendCallback callback) {
        sendCmdMessage(to, action, datas, callback);
    }

    /**
     * 发送透传消息
     */
    public void sendCmdMessage(String to, String action, Map<String, String> datas, SendCallback callback) {
        // An empty recipient or action returns silently, and the callback is never called.
        if (TextUtils.isEmpty(to) || TextUtils.isEmpty(action)) {
            return;
        }
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        cmdMsg.setTo(to);
        //设置自定义参数
        if (datas != null && datas.size() > 0) {
            // Each map entry becomes a string attribute of the command message.
            for (String key : datas.keySet()) {
                cmdMsg.setAttribute(key, datas.get(key));
            }
        }

        cmdMsg.addBody(cmdBody);

        this.sendMessage(cmdMsg, callback);

        // The caller's map is cleared after sending, so it cannot be reused with its old contents.
        // An unmodifiable map would throw here.
        if (datas != null)
            datas.clear();
    }

    /**
     * 检查消息是否为接受到的
     */
    public boolean isReceived(EMMessage message) {
        return message.direct() == EMMessage.Direct.RECEIVE;
    }

    public String getMessageText(EMMessage message) {
        String content = "";
        // Only TXT messages yield their body text. Image, voice and every other type return the
        // value content was initialized with.
        switch (message.getType()) {
            case IMAGE:
                content = "";
                break;
            case VOICE:
                content = "";
                break;
            case TXT:
                content = ((EMTextMessageBody) message.getBody()).getMessage();
                break;
        }

        return content;
    }

    /**
     * 消息类型：特殊消息（如通话邀请）以其文字区分
     */
    public String getMessageType(EMMessage message) {
        // Special messages are identified by their text, so this returns the same result as
        // getMessageText.
        return getMessageText(message);
    }

    /**
     * 收到的消息和未发送成功的消息不能撤回
     */
    public boolean isNotRevocable(EMMessage message) {
        // For example, a sent message that is still INPROGRESS or FAIL cannot be revoked, and
        // neither can any received message.
        return isReceived(message) || message.status() != EMMessage.Status.SUCCESS;
    }

    /**
     * 标记消息已读
     */
    public void ackMessage(String conversationId, String msgId) {
        try {
            // Sends a read receipt for the message. SDK errors are printed and not rethrown.
            EMClient.getInstance().chatManager().ackMessageRead(conversationId, msgId);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    public void setListened(EMMessage message) {
        EMClient.getInstance().chatManager().setMessageListened(message);
    }

    public void downloadAttachment(EMMessage message) {
        EMClient.getInstance().chatManager().downloadAttachment(message);
    }

    public void downloadThumbnail(EMMessage message) {
        EMClient.getInstance().chatManager().downloadThumbnail(message);
    }

    public EMGroupManager getGroupManager() {
        return EMClient.getInstance().groupManager();
    }

    public EMChatRoomManager getChatRoomManager() {
        return EMClient.getInstance().chatroomManager();
    }

    /**
     * Scans the running app processes for the given pid and returns its name, or null when none
     * matches.
     */
    private String getProcessName(int pid) {

        String processName = null;
        ActivityManager activityManager = (ActivityManager) AppApplication.getApp().getApplication().getSystemService(Application.ACTIVITY_SERVICE);
        List processes = activityManager.getRunningAppProcesses();
        Iterator iterator = processes.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (iterator.next());
            try {
                if (info.pid == pid) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }

        return processName;
    }
}
