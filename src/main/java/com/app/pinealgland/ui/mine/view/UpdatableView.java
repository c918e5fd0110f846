package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * View contract that shows the refund apply time.
 */
public interface UpdatableView extends MvpView {
    public void updateView(String applyTime);
}
