/*
 * The row holder of a MultiTypeAdapter: it inflates its layout and binds a position.
 */
package com.app.pinealgland.ui.base.widgets.pull.multitype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row of a MultiTypeAdapter: inflates its own layout and binds the item at a position.
 */
public abstract class ItemViewHolder {
    private final View itemView;

    public ItemViewHolder(ViewGroup parent) {
        // getLayoutRes runs here, before the subclass constructor, so it must not rely on the
        // subclass's fields. The view is not attached, and the ListView adds it later.
        itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
    }

    public View getItemView() {
        return itemView;
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }

    public abstract int getLayoutRes();

    public abstract void bindData(int position);
}
