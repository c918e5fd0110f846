/*
 * Lets a presenter turn this view's empty-state display on or off.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface GiftView extends MvpView {
    void showEmpty(boolean show);
}
