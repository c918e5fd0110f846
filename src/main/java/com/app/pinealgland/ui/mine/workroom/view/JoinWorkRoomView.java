package com.app.pinealgland.ui.mine.workroom.view;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

/**
 * Extends MvpView with access to a PullRecycler for the screen content and one request code, 101.
 */
public interface JoinWorkRoomView extends MvpView {

    public static final int REQ_ZONE=101;
    PullRecycler getRvContent();

}
