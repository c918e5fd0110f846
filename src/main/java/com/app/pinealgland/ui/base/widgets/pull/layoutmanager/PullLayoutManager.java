/*
 * What PullRecycler needs from a layout manager. It reads the last visible row to start loading
 * more, and calls setUpAdapter so the spinner footer is laid out as a whole row.
 */
package com.app.pinealgland.ui.base.widgets.pull.layoutmanager;

import android.support.v7.widget.RecyclerView;

import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;

/**
 * The layout manager of a PullRecycler: PullRecycler reads the last visible row to start loading
 * more, and hands over its adapter so the load-more footer is laid out as a whole row.
 */
public interface PullLayoutManager {
    /**
     * Returns the manager itself, for the RecyclerView to use.
     */
    RecyclerView.LayoutManager getLayoutManager();

    int findLastVisiblePosition();

    void setUpAdapter(BaseListAdapter adapter);
}
