// A stand-in for the Hyphenate chat SDK's com.hyphenate.EMMessageListener: EMChatManager calls it
// when a message reaches the logged-in user, when a read mark comes back and when an attachment is fetched.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
