/*
 * Connects the four views of a tag category row (iv_icon, tv_title, iv_mark and rv_options) to a
 * SelectTagAdapter.ViewHolder as required, cast views, and unbind nulls them. The holder's
 * constructor runs this binding, so onBindViewHolder can use rvOptions and the other fields
 * straight away.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class SelectTagAdapter$ViewHolder$$ViewBinder<T extends com.app.pinealgland.ui.mine.presenter
.SelectTagAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_mark, "field 'ivMark'");
        target.ivMark = finder.castView(view, R.id.iv_mark, "field 'ivMark'");
        // rv_options must be a RecyclerView because the holder gives it a grid layout manager and
        // an adapter.
        view = finder.findRequiredView(source, R.id.rv_options, "field 'rvOptions'");
        target.rvOptions = finder.castView(view, R.id.rv_options, "field 'rvOptions'");
    }

    @Override
    public void unbind(T target) {
        target.ivIcon = null;
        target.tvTitle = null;
        target.ivMark = null;
        target.rvOptions = null;
    }
}
