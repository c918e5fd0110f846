/*
 * View contract through which a presenter sends this screen into a live room by id.
 */
package com.app.pinealgland.ui.discover.speech.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface LiveRoomEndView extends MvpView {
    String RESET_LIVE_ROOM="reset_live_room";
    void resetLiveRoom(String id);
}
