/*
 * Holds the request codes for the three category sub-lists and the fixed uids that mark shortcut
 * rows in the card picker, alongside the loading hooks.
 */
package com.app.pinealgland.ui.songYu.card.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface CardView extends MvpView {

    public static final int REQ_WORK_ROOM = 113;
    public static final int REQ_FOCUS = 112;
    public static final int REQ_CLIENT = 111;

    public static final String RECENTLY_CHAT = "-100";
    public static final String WORK_ROOM = "-101";
    public static final String MY_FOCUS = "-102";

    void hideLoading();

    void showLoading();

    void showLoading(String text);

}
