package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * View contract that exposes a start-time record and a statistics upload.
 */
public interface ActionView extends MvpView {

    public void recordStartTime();

    void uploadStatistics();
}
