package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * View contract that takes a destination string to refresh the view.
 */
public interface UpdatableView extends MvpView {
    public void updateView(String destination);
}
