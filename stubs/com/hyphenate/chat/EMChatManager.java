// A small working replacement of the Hyphenate chat SDK's com.hyphenate.chat.EMChatManager, the
// in-process chat server: each user has their own conversations. Sending stores the message in the
// sender's conversation and a receiver's copy (unread) in each receiver's; a receiver who is logged
// in gets it through the message listeners at once, the others when they next log in. Command
// messages are delivered but not stored. Read marks go back to the sender. Attachments are files on
// this machine: downloads copy them (a voice's as it reaches its receiver, as the SDK does by default).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** user -> (conversation id -> conversation) */
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    /** user -> messages that reached them while they were not logged in */
    private final Map<String, List<EMMessage>> waiting = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    private synchronized Map<String, EMConversation> conversationsOf(String user) {
        String key = user == null ? "" : user;
        Map<String, EMConversation> conversations = conversationsByUser.get(key);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            conversationsByUser.put(key, conversations);
        }
        return conversations;
    }

    private synchronized EMConversation conversationOf(String user, String id, EMConversation.EMConversationType type) {
        Map<String, EMConversation> conversations = conversationsOf(user);
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    private static EMConversation.EMConversationType typeOf(EMMessage message) {
        switch (message.getChatType()) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs to the end before returning: the status callback's onSuccess and the listeners of a
     * logged-in receiver are called on the caller's thread, while the SDK sends in the background
     * and calls back later on its own thread.
     */
    public void sendMessage(EMMessage message) {
        String sender = client.getCurrentUser();
        if (sender == null || message.getTo() == null || message.getTo().isEmpty()) {
            message.setStatus(EMMessage.Status.FAIL);
            if (message.messageStatusCallback != null) {
                message.messageStatusCallback.onError(sender == null ? EMError.USER_NOT_LOGIN : EMError.MESSAGE_INVALID,
                        sender == null ? "not logged in" : "no receiver");
            }
            return;
        }
        if (message.getFrom() == null) {
            message.setFrom(sender);
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        boolean cmd = message.getType() == EMMessage.Type.CMD;
        if (!cmd) {
            conversationOf(sender, message.conversationId(), typeOf(message)).appendMessage(message);
        }
        List<String> receivers = new ArrayList<>();
        switch (message.getChatType()) {
            case GroupChat:
                EMGroup group = client.groupManager().groupOf(message.getTo());
                group.addMember(sender);
                for (String member : client.groupManager().membersOf(message.getTo())) {
                    if (!member.equals(sender) && !group.isBlockedBy(member)) {
                        receivers.add(member);
                    }
                }
                break;
            case ChatRoom:
                for (String member : client.chatroomManager().roomOf(message.getTo()).getMemberList()) {
                    if (!member.equals(sender)) {
                        receivers.add(member);
                    }
                }
                break;
            default:
                receivers.add(message.getTo());
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (message.messageStatusCallback != null) {
            message.messageStatusCallback.onSuccess();
        }
        for (String receiver : receivers) {
            deliver(receiver, message.copyForReceiver(), cmd);
        }
    }

    /**
     * The app's server sending a text as another user (its system notices from 10000), with string
     * attributes: the receiver gets it as sendMessage delivers it. The server finds this chat server
     * under this class's name in the system properties (EMClient.init puts it there), and calls it by
     * JDK types only, as it may run in another class loader (the tests' server runs outside Robolectric's).
     */
    public void deliverFromServer(String from, String to, String text, Map<String, String> attributes) {
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setFrom(from);
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            message.setAttribute(attribute.getKey(), attribute.getValue());
        }
        deliver(to, message.copyForReceiver(), false);
    }

    /** As deliverFromServer, a command message (its action, with string attributes): delivered, not stored. */
    public void deliverCmdFromServer(String from, String to, String action, Map<String, String> attributes) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.addBody(new EMCmdMessageBody(action));
        message.setTo(to);
        message.setFrom(from);
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            message.setAttribute(attribute.getKey(), attribute.getValue());
        }
        deliver(to, message.copyForReceiver(), true);
    }

    private void deliver(String receiver, EMMessage copy, boolean cmd) {
        if (!cmd) {
            EMConversation conversation = conversationOf(receiver, copy.conversationId(), typeOf(copy));
            if (conversation.getMessage(copy.getMsgId(), false) == null) {
                conversation.appendMessage(copy);
            }
        }
        if (receiver.equals(client.getCurrentUser())) {
            notifyReceived(Collections.singletonList(copy));
        } else {
            synchronized (this) {
                List<EMMessage> list = waiting.get(receiver);
                if (list == null) {
                    list = new ArrayList<>();
                    waiting.put(receiver, list);
                }
                list.add(copy);
            }
        }
    }

    /** Called at login: hands the user what reached them while they were away. */
    void deliverWaitingMessages(String user) {
        List<EMMessage> list;
        synchronized (this) {
            list = waiting.remove(user);
        }
        if (list != null) {
            notifyReceived(list);
        }
    }

    private void notifyReceived(List<EMMessage> messages) {
        List<EMMessage> normal = new ArrayList<>();
        List<EMMessage> cmd = new ArrayList<>();
        for (EMMessage message : messages) {
            (message.getType() == EMMessage.Type.CMD ? cmd : normal).add(message);
            if (message.getBody() instanceof EMFileMessageBody) {
                EMFileMessageBody body = (EMFileMessageBody) message.getBody();
                body.localUrl = localFile(message).getAbsolutePath();
                if (message.getType() == EMMessage.Type.VOICE && copy(body.getRemoteUrl(), localFile(message))) {
                    body.downloadStatus = EMFileMessageBody.EMDownloadStatus.SUCCESSED; // as the SDK, a voice is downloaded as it arrives
                }
            }
        }
        for (EMMessageListener listener : listeners) {
            if (!normal.isEmpty()) {
                listener.onMessageReceived(normal);
            }
            if (!cmd.isEmpty()) {
                listener.onCmdMessageReceived(cmd);
            }
        }
    }

    public EMConversation getConversation(String id) {
        synchronized (this) {
            return conversationsOf(client.getCurrentUser()).get(id);
        }
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = getConversation(id);
        if (conversation == null && createIfNotExists) {
            conversation = conversationOf(client.getCurrentUser(), id, type);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversationsOf(client.getCurrentUser()));
    }

    public synchronized List<EMConversation> getConversationsByType(EMConversation.EMConversationType type) {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : conversationsOf(client.getCurrentUser()).values()) {
            if (conversation.getType() == type) {
                list.add(conversation);
            }
        }
        return list;
    }

    /** As the SDK does on loading: each conversation holds its last message in memory. */
    public synchronized void loadAllConversations() {
        for (EMConversation conversation : conversationsOf(client.getCurrentUser()).values()) {
            conversation.unloadAllButLast();
        }
    }

    /**
     * deleteMessages is ignored: the conversation leaves memory either way, and this user's copies
     * of its messages go with it, while the SDK keeps them in its database when the flag is false.
     */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversationsOf(client.getCurrentUser()).remove(id) != null;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversationsOf(client.getCurrentUser()).values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Marks the received message as acknowledged and tells its sender that it was read. */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        String reader = client.getCurrentUser();
        if (reader == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        EMConversation conversation = getConversation(to);
        EMMessage received = conversation == null ? null : conversation.getMessage(messageId, false);
        if (received != null) {
            received.setAcked(true);
        }
        EMConversation senderSide;
        synchronized (this) {
            senderSide = conversationsOf(to).get(reader);
        }
        EMMessage sent = senderSide == null ? null : senderSide.getMessage(messageId, false);
        if (sent != null) {
            sent.setAcked(true);
            // Only the logged-in user's listeners exist here, so onMessageRead fires only when a
            // user acks a message they sent to themselves; another sender's copy is marked acked,
            // but that sender is never told, not even at their next login, whereas the SDK sends
            // the read mark to them.
            if (to.equals(client.getCurrentUser())) {
                for (EMMessageListener listener : listeners) {
                    listener.onMessageRead(Collections.singletonList(sent));
                }
            }
        }
    }

    public void setMessageListened(EMMessage message) {
        message.setListened(true);
    }

    /**
     * Copies synchronously, so the status callback and onMessageChanged run before this returns;
     * the SDK downloads from its server in the background.
     */
    public void downloadAttachment(EMMessage message) {
        if (!(message.getBody() instanceof EMFileMessageBody)) {
            return;
        }
        EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        File local = localFile(message);
        body.downloadStatus = EMFileMessageBody.EMDownloadStatus.DOWNLOADING;
        if (copy(body.getRemoteUrl(), local)) {
            body.localUrl = local.getAbsolutePath();
            body.downloadStatus = EMFileMessageBody.EMDownloadStatus.SUCCESSED;
            downloaded(message, null);
        } else {
            body.downloadStatus = EMFileMessageBody.EMDownloadStatus.FAILED;
            downloaded(message, "cannot read " + body.getRemoteUrl());
        }
    }

    /** Where the current user's copy of a received attachment is kept (set as its local path when it arrives). */
    private static File localFile(EMMessage message) {
        File dir = message.getType() == EMMessage.Type.VOICE ? PathUtil.getInstance().getVoicePath()
                : PathUtil.getInstance().getImagePath();
        return new File(dir, message.getMsgId() + "_" + ((EMFileMessageBody) message.getBody()).getFileName());
    }

    public void downloadThumbnail(EMMessage message) {
        if (!(message.getBody() instanceof EMImageMessageBody)) {
            return;
        }
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        File local = new File(PathUtil.getInstance().getImagePath(), "th" + message.getMsgId() + "_" + body.getFileName());
        body.thumbnailDownloadStatus = EMFileMessageBody.EMDownloadStatus.DOWNLOADING;
        if (copy(body.getThumbnailUrl(), local)) {
            body.thumbnailLocalPath = local.getAbsolutePath();
            body.thumbnailDownloadStatus = EMFileMessageBody.EMDownloadStatus.SUCCESSED;
            downloaded(message, null);
        } else {
            body.thumbnailDownloadStatus = EMFileMessageBody.EMDownloadStatus.FAILED;
            downloaded(message, "cannot read " + body.getThumbnailUrl());
        }
    }

    private void downloaded(EMMessage message, String error) {
        if (message.messageStatusCallback != null) {
            if (error == null) {
                message.messageStatusCallback.onSuccess();
            } else {
                message.messageStatusCallback.onError(EMError.FILE_NOT_FOUND, error);
            }
        }
        if (error == null) {
            for (EMMessageListener listener : listeners) {
                listener.onMessageChanged(message, null);
            }
        }
    }

    /** Copies a file on this machine (a path or a file: URL) to localFilePath. */
    public void downloadFile(String remoteUrl, String localFilePath, Map<String, String> headers, EMCallBack callback) {
        // The headers are ignored and the callback runs before this returns; the SDK fetches the
        // URL over HTTP in the background.
        if (copy(remoteUrl, new File(localFilePath))) {
            callback.onSuccess();
        } else {
            callback.onError(EMError.FILE_NOT_FOUND, "cannot read " + remoteUrl);
        }
    }

    private static boolean copy(String source, File target) {
        if (source == null) {
            return false;
        }
        File from = new File(source.startsWith("file://") ? source.substring("file://".length()) : source);
        if (!from.isFile()) {
            return false;
        }
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
