/*
 * A ListView adapter over a list the caller owns. getView makes a row's holder once through
 * getViewHolder, keeps it as the view's tag, reuses it for recycled rows, and calls its bindData
 * for each position. By default the row is inflated from getLayoutId and wrapped by
 * createViewHolder, so a subclass overrides those two or getViewHolder itself.
 */
package com.app.pinealgland.ui.base.widgets.pull.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of items: a row is made by getViewHolder (by default the
 * subclass's layout and holder), kept as the row's tag, and bound by the holder.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private List<T> data = new ArrayList<>();

    public void setData(List<T> data) {
        // The caller's list is kept as is, not copied, so later changes the caller makes reach the
        // adapter too.
        this.data = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // The adapter's own list, so edits through it change the rows once notifyDataSetChanged is
        // called. getItems returns the same list.
        return data;
    }

    public List<T> getItems() {
        return data;
    }

    /**
     * The add and remove methods change the list only; callers notify the view when they are done.
     */
    public void addItem(T item) {
        data.add(item);
    }

    public void addItem(T item, int index) {
        data.add(index, item);
    }

    public void addItem(List<T> items, int index) {
        data.addAll(index, items);
    }

    public void removeItem(int position) {
        data.remove(position);
    }

    public void removeItem(T item) {
        data.remove(item);
    }

    public int getItemPosition(T item) {
        return data.indexOf(item);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across inserts or removals.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getViewTypeCount() {
        return getItemTypeCount();
    }

    /**
     * Every type returned must lie from 0 to getItemTypeCount() - 1, because ListView uses it as
     * an index into its recycle pools.
     */
    public int getItemType(int position) {
        return 0;
    }

    public int getItemTypeCount() {
        return 1;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected BaseViewHolder createViewHolder(View view) {
        return null;
    }

    public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            // The holder is made only for new rows. Recycled ones come from the tag, and ListView
            // hands back only views of the same view type.
            holder = getViewHolder(parent, getItemViewType(position));
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        holder.bindData(position);
        return convertView;
    }
}
