/*
 * Holds a request code and a string key used to close the bottom bar.
 */
package com.app.pinealgland.ui.discover.speech.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface BottomBarConstants extends MvpView {

    int CLOSE_REQUEST_CODE = 10010;
    String CLOSE_BOTTOM_BAR = "close_bottom_bar";
}
