/*
 * The RecyclerView adapter base of the pull lists. It adds up to two footer rows after the
 * subclass's data rows: a spinner shown while more items load, and a "no more" text row.
 * getItemCount and getItemViewType work out positions from getDataCount and the two flags. When
 * both footers show, the no-more row sits at getDataCount() and the spinner is last.
 * onLoadMoreStateChange and onNoMoreDataStateChange flip the flags and tell the RecyclerView.
 * Subclasses supply the data count, the data holders and, if needed, several data view types.
 */
package com.app.pinealgland.ui.base.widgets.pull;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * RecyclerView adapter of the pull lists: the data rows come from the subclass, and while more
 * items load a footer row with a spinner follows them (PullRecycler switches it on and off).
 * When the presenter says there is no more data, a "no more" row follows the data.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Data view types from getDataViewType must not be 100 or 101, or data rows would get footer
     * holders.
     */
    protected static final int VIEW_TYPE_LOAD_MORE_FOOTER = 100;
    protected static final int VIEW_TYPE_NO_MORE_FOOTER = 101;

    protected boolean isLoadMoreFooterShown;
    protected boolean isNoMoreFooterShown;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOAD_MORE_FOOTER) {
            return onCreateLoadMoreFooterViewHolder(parent);
        }
        if (viewType == VIEW_TYPE_NO_MORE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 24, 0, 24);
            footer.setText("没有更多了");
            // The no-more row reuses the empty footer holder, so it ignores binding and clicks.
            return new LoadMoreFooterViewHolder(footer);
        }
        return onCreateNormalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        // For example, 10 data rows with both footers shown gives 12 rows: the no-more row at 10
        // and the spinner at 11.
        return getDataCount() + (isLoadMoreFooterShown ? 1 : 0) + (isNoMoreFooterShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadMoreFooter(position)) {
            return VIEW_TYPE_LOAD_MORE_FOOTER;
        }
        if (isNoMoreFooterShown && position == getDataCount()) {
            return VIEW_TYPE_NO_MORE_FOOTER;
        }
        return getDataViewType(position);
    }

    public boolean isLoadMoreFooter(int position) {
        // The spinner is always the very last row, whatever the no-more flag says.
        return isLoadMoreFooterShown && position == getItemCount() - 1;
    }

    public void onLoadMoreStateChange(boolean isShown) {
        if (isLoadMoreFooterShown == isShown) {
            return;
        }
        isLoadMoreFooterShown = isShown;
        if (isShown) {
            // The flag is set first, so getItemCount() - 1 is the new spinner's position.
            notifyItemInserted(getItemCount() - 1);
        } else {
            // With the flag already cleared, getItemCount() equals the spinner's old index. With
            // 10 data rows it was at 10.
            notifyItemRemoved(getItemCount());
        }
    }

    public void onNoMoreDataStateChange(boolean isShown) {
        if (isNoMoreFooterShown != isShown) {
            isNoMoreFooterShown = isShown;
            // A full refresh, because the no-more row sits before the spinner when both show, so
            // single-row notices would have to track both positions.
            notifyDataSetChanged();
        }
    }

    /**
     * Subclasses may override this to give the spinner footer their own view.
     */
    protected BaseViewHolder onCreateLoadMoreFooterViewHolder(ViewGroup parent) {
        FrameLayout footer = new FrameLayout(parent.getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        return new LoadMoreFooterViewHolder(footer);
    }

    protected int getDataViewType(int position) {
        return 0;
    }

    protected abstract int getDataCount();

    protected abstract BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType);

    private static class LoadMoreFooterViewHolder extends BaseViewHolder {
        LoadMoreFooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onItemClick(View view, int position) {
        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            return false;
        }

        @Override
        public void onBindViewHolder(int position) {
        }
    }
}
