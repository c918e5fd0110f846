// A stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMConversation: one user's messages
// with one peer, group or room, oldest first. As in the SDK, only the newest part of the history is
// "in memory" (getAllMessages); loadMoreMsgFromDB brings older messages in.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {
        Chat, GroupChat, ChatRoom, DiscussionGroup, HelpDesk
    }

    private final String conversationId;
    private final EMConversationType type;
    /** The whole history ("the database"), oldest first. */
    private final List<EMMessage> messages = new ArrayList<>();
    /** How many of the newest messages are in memory. */
    private int loaded;

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    synchronized void appendMessage(EMMessage message) {
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).getMsgTime() > message.getMsgTime()) {
            i--;
        }
        messages.add(i, message);
        if (messages.size() - i <= loaded + 1) {
            loaded++;
        }
    }

    /** What the SDK keeps in memory when a conversation is loaded: its last message. */
    synchronized void unloadAllButLast() {
        loaded = Math.min(1, messages.size());
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages.subList(messages.size() - loaded, messages.size()));
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /**
     * Brings up to pageSize messages older than startMsgId (the newest ones when it is null) into
     * memory and returns them, oldest first.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = startMsgId == null ? messages.size() : indexOf(startMsgId);
        if (end < 0) {
            return new ArrayList<>();
        }
        int start = Math.max(0, end - pageSize);
        loaded = Math.max(loaded, messages.size() - start);
        return new ArrayList<>(messages.subList(start, end));
    }

    public synchronized EMMessage getMessage(String msgId, boolean markAsRead) {
        int i = indexOf(msgId);
        if (i < 0) {
            return null;
        }
        if (markAsRead) {
            messages.get(i).setUnread(false);
        }
        return messages.get(i);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    public synchronized void markMessageAsRead(String msgId) {
        getMessage(msgId, true);
    }

    public synchronized void removeMessage(String msgId) {
        int i = indexOf(msgId);
        if (i >= 0) {
            if (messages.size() - i <= loaded) {
                loaded--;
            }
            messages.remove(i);
        }
    }

    /** Puts the given message in place of the stored one with its id. */
    public synchronized boolean updateMessage(EMMessage message) {
        int i = indexOf(message.getMsgId());
        if (i < 0) {
            return false;
        }
        messages.set(i, message);
        return true;
    }

    private int indexOf(String msgId) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getMsgId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }
}
