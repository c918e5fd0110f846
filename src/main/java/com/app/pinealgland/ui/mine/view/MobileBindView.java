/*
 * Each method is a one-way command with no result, so the implementing screen decides how to
 * render it.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * A phone binding screen: the code button's count-down, the voice-code button, the loading state
 * and the step after the code is checked.
 */
public interface MobileBindView extends MvpView {
    void initCountDownBtn();

    void showMainLoading(boolean show);

    void next();

    void closeKeyBoard();

    void disableVoiceBtn();
}
