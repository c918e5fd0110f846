/*
 * Lets a presenter show or hide this screen's main loading indicator.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface EncourageView extends MvpView {
    void showMainLoading(boolean show);
}
