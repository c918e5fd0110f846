/*
 * View contract for a screen that opens a psychology dialog and receives a prompt string.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface PsychologyView extends MvpView{
    public void showPsychologyDialog();

    void isShowPrompt(String prompt);
}
