/*
 * Callback the complaint presenter uses to close the screen.
 */
package com.app.pinealgland.ui.songYu.complain.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface ComplainView extends MvpView {

    /**
     * 举报已受理
     */
    void complainSent();
}
