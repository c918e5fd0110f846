package com.app.pinealgland.ui.discover.speech.view;

import android.widget.ListView;

import com.app.pinealgland.ui.base.core.MvpView;

public interface SpeechListView extends MvpView {

    void showCallEnded();

    void showUnreadCount(int count);

    /**
     * recent is the members now in the room, total the arrivals so far.
     */
    void refreshPersonNum(int recent, int total);

    void setInputMode(boolean on);

    void scrollToBottom();

    ListView getListView();
}
