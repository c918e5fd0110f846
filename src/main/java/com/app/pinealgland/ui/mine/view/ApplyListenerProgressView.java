/*
 * Adds one callback to MvpView. It takes the application time as a String, so any formatting
 * happens before the call.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * Shows the application time of the listener application progress.
 */
public interface ApplyListenerProgressView extends MvpView {
    void showProgress(String applyTime);
}
