/*
 * Contract a detail view offers its presenter: the PullRecycler, the send input with its hint and
 * text, panel reset, Rx view setup and loading.
 */
package com.app.pinealgland.ui.discover.needPlaza.view;

import android.widget.EditText;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public interface NeedDetailView extends MvpView {
    PullRecycler getPullRecycler();

    EditText getSendEt();

    void setSendEdit(String hint, String edit);

    void resetCommentPanel();

    void initRxView();

    void showMainLoading(boolean show);
}
