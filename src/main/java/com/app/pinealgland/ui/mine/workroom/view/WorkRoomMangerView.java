package com.app.pinealgland.ui.mine.workroom.view;

import android.view.View;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * Extends MvpView with two display calls: a dialog built from a title, a nick, ids and a delete
 * type, and a popup anchored to a given View.
 */
public interface WorkRoomMangerView extends MvpView {
    public static final int REQ_MORE = 111;
	void showTimeMineDialog(String title, String nick, String uid, String memberCode, String memberUid, int deleteType);
	void showPopupWinow(String isManager, String memberCode, View view);

}
