/*
 * Supplies a follow-list page's type, user id and pull list, plus an empty-state switch.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public interface MyConcernView extends MvpView {
    int getUserType();

    String getUid();

    PullRecycler getPullRecycler();

    void showEmptyView(boolean empty);
}
