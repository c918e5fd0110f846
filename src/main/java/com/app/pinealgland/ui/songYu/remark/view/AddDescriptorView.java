/*
 * Contract AddDescriptorActivity offers its presenter: three recording-state callbacks plus the
 * message codes DescriptorHandler switches on.
 */
package com.app.pinealgland.ui.songYu.remark.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface AddDescriptorView extends MvpView {

    int REFRESH_PROGRESS = 11;
    int REFRESH_TIME = 12;
    int PLAYING = 14;
    int STOP = 15;
    int CANCEL = 16;

    void startRecord();

    void stopRecord();

    void cancelRecord();
}
