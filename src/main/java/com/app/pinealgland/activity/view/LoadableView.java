package com.app.pinealgland.activity.view;

/**
 * Navigation and skip-label callbacks of the launch screen.
 */
public interface LoadableView {
    void toMain();

    void toGuideActivity();

    void toGestureLock();

    void setSkipText(String str);
}
