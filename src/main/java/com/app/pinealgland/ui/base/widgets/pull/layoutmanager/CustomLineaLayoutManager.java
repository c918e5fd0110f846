/*
 * A LinearLayoutManager that PullRecycler can use. It reports the last visible row and needs
 * nothing from the adapter.
 */
package com.app.pinealgland.ui.base.widgets.pull.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;

public class CustomLineaLayoutManager extends LinearLayoutManager implements PullLayoutManager {

    public CustomLineaLayoutManager(Context context) {
        super(context);
    }

    public CustomLineaLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }

    @Override
    public int findLastVisiblePosition() {
        // Partly visible rows count, as in LinearLayoutManager.
        return findLastVisibleItemPosition();
    }

    @Override
    public void setUpAdapter(BaseListAdapter adapter) {
        // A linear list gives the footer a whole row anyway.
    }
}
