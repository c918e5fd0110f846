/*
 * Callbacks through which a presenter reaches the comment board's list, its empty label and its
 * input box.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public interface ActivityCommentView extends MvpView {
    PullRecycler getRecycleController();

    void showEmptyView(boolean empty);

    void clearEditFocus(boolean clear);
}
