package com.app.pinealgland.ui.base.widgets.pull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomGridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseListAdapterTest {

    private final List<String> items = Arrays.asList("a", "b", "c");

    private class ItemAdapter extends BaseListAdapter {
        @Override
        protected int getDataCount() {
            return items.size();
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(new TextView(parent.getContext())) {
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
        assertEquals(4, adapter.getItemCount());
        assertNotEquals(adapter.getItemViewType(2), adapter.getItemViewType(3));
        assertEquals(2, manager.getSpanSizeLookup().getSpanSize(3));
        assertEquals(1, manager.getSpanSizeLookup().getSpanSize(2));

        adapter.onLoadMoreStateChange(false);
        assertEquals(3, adapter.getItemCount());
    }
}
