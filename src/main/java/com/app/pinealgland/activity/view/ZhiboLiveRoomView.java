/*
 * Callbacks for a live room screen: colseZhibo, adding a ChatMessage2, adding a progress View,
 * removing the background image and refreshing one list position.
 */
package com.app.pinealgland.activity.view;

import android.view.View;

import com.app.pinealgland.entity.ChatMessage2;

public interface ZhiboLiveRoomView {
    void colseZhibo();

    void refreshRoomMsg(ChatMessage2 msg);

    void addProgressView(View view);

    void removeBackgroundImage();

    void refreshListView(int position);
}
