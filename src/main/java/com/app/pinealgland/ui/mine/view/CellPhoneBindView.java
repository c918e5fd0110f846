/*
 * View contract for phone binding: presenters switch the screen's main loading indicator through
 * it.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface CellPhoneBindView extends MvpView {
    void showMainLoading(boolean show);
}
