package com.app.pinealgland.activity.view;

/**
 * Common loading, error and reload callbacks for screens that load data.
 */
public interface LoadableView {
    void showError();

    void showLoadingMessage(String str);

    void recordStartTime();

    void refreshLogic();
}
