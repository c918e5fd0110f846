/*
 * A ListView adapter whose rows come in several types. getView asks getViewHolder for a holder of
 * the row's type, keeps it as the view's tag, reuses it for recycled rows, and calls bindData for
 * each position.
 */
package com.app.pinealgland.ui.base.widgets.pull.multitype;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter whose rows come in several types, each with its own ItemViewHolder.
 */
public abstract class MultiTypeAdapter<T> extends BaseAdapter {
    private List<T> data = new ArrayList<>();

    public void setData(List<T> data) {
        // The caller's list is kept, not copied.
        this.data = data;
        notifyDataSetChanged();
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
        // Ids are positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Must give values from 0 to getItemTypeCount() - 1, because ListView uses them as indexes
        // into its recycle pools.
        return getItemType(position);
    }

    @Override
    public int getViewTypeCount() {
        return getItemTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = getViewHolder(parent, getItemType(position));
            convertView = holder.getItemView();
            convertView.setTag(holder);
        } else {
            // A recycled view always has a holder tagged by an earlier call, and ListView returns
            // only views of the same type.
            holder = (ItemViewHolder) convertView.getTag();
        }
        holder.bindData(position);
        return convertView;
    }

    public abstract ItemViewHolder getViewHolder(ViewGroup parent, int viewType);

    public abstract int getItemType(int position);

    public abstract int getItemTypeCount();
}
