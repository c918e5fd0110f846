package com.app.pinealgland.ui.base.widgets.pull.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder of the ListView adapters in this package: it holds the row view (given, or inflated
 * from its own getLayoutId() into the list) and binds the item at a position into it.
 */
public abstract class BaseViewHolder {
    protected final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public BaseViewHolder(ViewGroup parent) {
        this.itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    public int getLayoutId() {
        return 0;
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }

    public abstract void bindData(int position);
}
