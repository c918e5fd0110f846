/*
 * A GridLayoutManager that PullRecycler can use. setUpAdapter installs a span lookup that asks the
 * adapter, on every layout, whether a position is the load-more footer.
 */
package com.app.pinealgland.ui.base.widgets.pull.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;

public class CustomGridLayoutManager extends GridLayoutManager implements PullLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }

    @Override
    public int findLastVisiblePosition() {
        // Partly visible rows count, so loading can start while the last row is only half on
        // screen.
        return findLastVisibleItemPosition();
    }

    @Override
    public void setUpAdapter(final BaseListAdapter adapter) {
        // The load-more footer spans every column; data rows take one cell each.
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // getSpanCount() is read at each call, so the lookup follows later span-count
                // changes.
                return adapter.isLoadMoreFooter(position) ? getSpanCount() : 1;
            }
        });
    }
}
