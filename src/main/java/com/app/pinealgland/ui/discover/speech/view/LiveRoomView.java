/*
 * Defines what a live room screen must offer: a connection-failure signal, a redraw from a
 * LiveRoomBean, and four int codes.
 */
package com.app.pinealgland.ui.discover.speech.view;

import com.app.pinealgland.data.entity.LiveRoomBean;
import com.app.pinealgland.ui.base.core.MvpView;

public interface LiveRoomView extends MvpView {

    void setConnFail();

    void updateView(LiveRoomBean bean);

    /**
     * Interface fields are implicitly public static final, so these four distinct codes are
     * constants.
     */
    static int REFRESH_PERSON_NUM = 70;
    static int REFRESH_CURRENT_TIME = 71;
    static int BIG_GIFT = 72;
    static int SMALL_GIFT = 73;
}
