/*
 * Lets a presenter switch this view's empty-state display on or off.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface MyFansView extends MvpView {
    void showEmptyView(boolean empty);
}
