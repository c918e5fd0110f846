/*
 * Contract for a screen that lists group-chat services: it shows apply and buy dialogs for a group
 * and messages, refreshes the list, and opens payment or a group chat.
 */
package com.app.pinealgland.activity.view;

import android.content.Intent;

import com.app.pinealgland.entity.GroupChatEntity;

public interface ServiceOrderView {
    void showApplyDialog(GroupChatEntity group);

    void showMessage(String msg);

    void refreshList();

    void toPaywayActivity(Intent intent);

    void toGroupChatActivity(String groupId, String title, String avatar);

    void showBuyDialog(GroupChatEntity group);
}
