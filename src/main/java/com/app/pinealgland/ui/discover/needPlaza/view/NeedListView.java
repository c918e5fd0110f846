/*
 * Lets a presenter reach the PullRecycler and switch the view to its error layout.
 */
package com.app.pinealgland.ui.discover.needPlaza.view;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public interface NeedListView extends MvpView {
    PullRecycler getPullRecycler();

    void errorLayout();
}
