package com.app.pinealgland.ui.discover.speech.view;

import android.widget.ListView;

import com.app.pinealgland.ui.base.core.MvpView;

public interface SpeechListView extends MvpView {

    void clearList();

    void scrollToPosition(int position);

    /**
     * emptyTip is an int, shown when itemCount indicates nothing to display.
     */
    void setVisibleRange(int itemCount, int emptyTip);

    void setRefreshing(boolean show);

    void hideLoading();

    ListView getListView();
}
