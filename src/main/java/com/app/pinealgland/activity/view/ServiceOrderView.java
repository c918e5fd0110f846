package com.app.pinealgland.activity.view;

import android.content.Intent;

import com.app.pinealgland.entity.GroupChatEntity;

/**
 * Callbacks the service-order presenter uses to drive its screen.
 */
public interface ServiceOrderView {
    void showOrder(GroupChatEntity orderInfo);

    void showError(String str);

    void refreshList();

    void launchIntent(Intent intent);

    void showPayDialog(String type,String price,String time);

    void showOrderDetail(GroupChatEntity orderInfo);
}
