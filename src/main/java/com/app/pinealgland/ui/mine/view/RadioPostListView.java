/*
 * Supplies the user id and the pull list to fill, and sets the empty view's visibility from a View
 * visibility value.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public interface RadioPostListView extends MvpView {
    String getUid();

    PullRecycler getPullRecycler();

    void setEmptyViewVisibility(int visibility);
}
