package com.app.pinealgland.ui.discover.speech.view;

import android.widget.EditText;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public interface LiveRoomMsgView extends MvpView {

    void showMainLoading(boolean show);

    PullRecycler getPullRecycler();

    void showKeyBorad(boolean show);

    void showInput(boolean show);

    /**
     * The comment input; its tag holds the id of the comment being replied to.
     */
    EditText getSendEt();
}
