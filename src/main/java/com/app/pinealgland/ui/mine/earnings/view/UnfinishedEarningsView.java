/*
 * Loading-capable view contract that hands out its PullRecycler, shows explain or empty states by
 * an int flag, and defines a CLICK_EXPLAIN string constant.
 */
package com.app.pinealgland.ui.mine.earnings.view;

import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.core.LoadingView;

public interface UnfinishedEarningsView extends LoadingView {
    String CLICK_EXPLAIN ="unfinishedEarningsActivity_click_explain";
    PullRecycler getPullRecycler();
    void showExplain(int flag);
    void showEmpty(int flag);
}
