/*
 * Wraps one IM conversation and keeps the app-wide current conversation in step with it. The
 * constructor fetches the conversation as a group or single chat and publishes it in
 * AppApplication.currentConversation. It then marks everything read and, if fewer than a page of
 * messages is in memory, preloads older ones from the local database. loadMoreMessages pages
 * further back, using the oldest cached message as the anchor. removeMessage deletes one message
 * and, once the conversation is empty, drops its entry from the shared AppApplication.dataList.
 */
package com.app.pinealgland.ui.songYu.chat;

import com.app.pinealgland.AppApplication;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatConversation {
    private EMConversation conversation;
    private String conversationId;
    private String conversationType;
    private ConversationCallback callback;
    /**
     * Number of history messages requested per page; initConversation's preload asks for one
     * fewer.
     */
    private int pageSize =20;

    public ChatConversation(String conversationId, String conversationType, ConversationCallback callback){
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.callback = callback;
        // Runs last, so the id, type and callback it reads are already set.
        initConversation();
    }

    public EMConversation getConversation() {
        return conversation;
    }

    /**
     * 删除消息
     */
    public void removeMessage(EMMessage message) {
        conversation.removeMessage(message.getMsgId());
        //删除会话
        if (AppApplication.dataList != null && conversation.getAllMessages().size() == 0) {
            // Finds the first dataList entry whose uid equals the trimmed conversation id; if none
            // matches, the list is left unchanged.
            int position = -1;
            for (int i = 0; i < AppApplication.dataList.size(); i++) {
                if (AppApplication.dataList.get(i).getUid().equals(conversation.conversationId().trim())) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                AppApplication.dataList.remove(position);
            }
        }
    }

    public void openConversation(String conversationId) {
        // Always asks for a single-chat conversation, unlike initConversation, which can also open
        // a group conversation.
        conversation = AppApplication.getApp().imHelper.getConversation(conversationId, "chat");
        AppApplication.currentConversation = conversation;
    }

    public void closeConversation(String conversationId) {
        AppApplication.currentConversation = null;
        // Clears the shared reference before closing, so code reading currentConversation stops
        // seeing a conversation that is being closed.
        AppApplication.getApp().imHelper.closeConversation(conversationId, true);
    }
    /*
    * 加载更多历史消息
    * */
    public List<EMMessage> loadMoreMessages() {
        List<EMMessage> userData = new ArrayList<>();
        List<EMMessage> messageCache = conversation.getAllMessages();
        if (messageCache != null && messageCache.size() > 0) {
            int sourceCount = messageCache.size();
            // The oldest message in memory is the anchor, so the database load returns messages
            // older than it.
            String previewMessageId = messageCache.get(0).getMsgId();
            conversation.loadMoreMsgFromDB(previewMessageId, pageSize);
            List<EMMessage> allMessages = conversation.getAllMessages();
            // Counts how many messages the load added, e.g. 20 before and 35 after gives 15, and
            // returns those first 15 entries as the newly loaded older page.
            int currentCount = allMessages.size() - sourceCount;
            if (currentCount > 0)
                userData.addAll(allMessages.subList(0, currentCount));
        }
        // Returns an empty list when nothing was cached or nothing older was found.
        return userData;
    }

    /**
     * 全部标为已读
     */
    public void markAllRead() {
        conversation.markAllMessagesAsRead();
    }

    /*
   * 初始化会话
   * */
    private void initConversation(){
        try {
            // Any type other than "group", including null, opens a single chat.
            conversation = AppApplication.getApp().imHelper.getConversation(conversationId, "group".equals(conversationType) ? "group" : "chat");
            AppApplication.currentConversation = conversation;
        } catch (Exception e) {
            // On failure the error is reported and the mark-read and preload steps are skipped.
            callback.onError();
            return;
        }
        //全部已读
        conversation.markAllMessagesAsRead();
        List<EMMessage> messages = conversation.getAllMessages();
        int msgCount = messages != null ? messages.size() : 0;
        //从第一条消息开始往前加载
        if (msgCount <= conversation.getAllMsgCount() && msgCount < pageSize) {
            String msgId = null;
            if (messages != null && messages.size() > 0) {
                msgId = messages.get(0).getMsgId();
            }
            conversation.loadMoreMsgFromDB(msgId, pageSize - 1);
        }
    }


    public static interface ConversationCallback {
        void onReady();
        void onError();
    }
}
