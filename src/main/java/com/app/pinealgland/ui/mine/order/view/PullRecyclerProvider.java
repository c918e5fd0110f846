/*
 * Lets a presenter reach the PullRecycler its view owns; RvFragment returns its prvContent.
 */
package com.app.pinealgland.ui.mine.order.view;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public interface PullRecyclerProvider extends MvpView {
    PullRecycler getPullRecycler();
}
