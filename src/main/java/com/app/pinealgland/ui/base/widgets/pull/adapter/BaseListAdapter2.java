package com.app.pinealgland.ui.base.widgets.pull.adapter;

import android.view.View;

/**
 * A BaseListAdapter of one row type: the subclass names the row layout and makes its holder.
 */
public abstract class BaseListAdapter2<T> extends BaseListAdapter<T> {

    @Override
    protected abstract int getLayoutId();

    @Override
    protected abstract BaseViewHolder createViewHolder(View view);
}
