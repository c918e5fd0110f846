/*
 * Tests the load-more footer of BaseListAdapter in a grid and inside PullRecycler. ItemAdapter
 * draws one 100 px TextView per entry of the items field and reads that field on every call. The
 * first test toggles the footer by hand and checks the row count, the footer's view type and its
 * span. The second lays out 20 rows, refreshes, then scrolls to trigger loading more, and checks
 * the order of requests.
 */
package com.app.pinealgland.ui.base.widgets.pull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomGridLayoutManager;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs with the bare Application, so the adapter and layout managers are tested without the app's
 * own startup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseListAdapterTest {

    /**
     * Arrays.asList gives a fixed-size list, which is why the second test replaces it before
     * adding rows.
     */
    private List<String> items = Arrays.asList("a", "b", "c");

    private class ItemAdapter extends BaseListAdapter {
        @Override
        protected int getDataCount() {
            return items.size();
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setHeight(100);
            return new BaseViewHolder(row) {
                @Override
                public void onItemClick(View view, int position) {
                }

                @Override
                public boolean onItemLongClick(View view, int position) {
                    return false;
                }

                @Override
                public void onBindViewHolder(int position) {
                    ((TextView) itemView).setText(items.get(position));
                }
            };
        }
    }

    @Test
    public void loadMoreFooterFollowsTheRowsAndSpansTheGrid() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ItemAdapter adapter = new ItemAdapter();
        CustomGridLayoutManager manager = new CustomGridLayoutManager(activity, 2);
        manager.setUpAdapter(adapter);

        adapter.onLoadMoreStateChange(true);
        // The footer is appended after the three rows, so it sits at position 3 and has its own
        // view type.
        assertEquals(4, adapter.getItemCount());
        assertNotEquals(adapter.getItemViewType(2), adapter.getItemViewType(3));
        // In a 2-span grid the footer takes both spans while a normal row takes one.
        assertEquals(2, manager.getSpanSizeLookup().getSpanSize(3));
        assertEquals(1, manager.getSpanSizeLookup().getSpanSize(2));

        adapter.onLoadMoreStateChange(false);
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void pullRecyclerRefreshesThenLoadsTheNextPageWhenScrolledDown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A growable list is needed, because the fixed-size default would reject add.
        items = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            items.add("item " + i);
        }
        final List<Integer> requests = new ArrayList<>();
        PullRecycler pullRecycler = new PullRecycler(activity);
        activity.setContentView(pullRecycler);
        ItemAdapter adapter = new ItemAdapter();
        pullRecycler.setLayoutManager(new CustomLineaLayoutManager(activity));
        pullRecycler.setAdapter(adapter);
        pullRecycler.setRefreshListener(new PullRecycler.OnPullListener() {
            @Override
            public void onRefresh(int actionType) {
                requests.add(actionType);
            }
        });
        pullRecycler.enableLoadMore(true);
        pullRecycler.setRefreshAnimation(false);

        // Starting and completing a refresh records ACTION_PULL_TO_REFRESH first.
        pullRecycler.setRefreshing();
        pullRecycler.onRefreshCompleted();
        // A fixed 480 by 800 layout makes 20 rows of 100 px (2000 px) overflow, so the scroll can
        // move; after 300 px rows 0 to 10 are in view.
        pullRecycler.getmRecycleView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pullRecycler.getmRecycleView().layout(0, 0, 480, 800);
        pullRecycler.getmRecycleView().scrollBy(0, 300);

        assertEquals(Arrays.asList(PullRecycler.ACTION_PULL_TO_REFRESH, PullRecycler.ACTION_LOAD_MORE_REFRESH), requests);
        // During loading more the footer counts as a row, 20 plus 1; completing removes it again.
        assertEquals(21, adapter.getItemCount());
        pullRecycler.onRefreshCompleted();
        assertEquals(20, adapter.getItemCount());
    }
}
