/*
 * Binds the view with id content_tv under the given source into the child-option holder's
 * contentTv field, casting it to TextView, and nulls that field on unbind. The lookup is required,
 * and the quoted field name describes it if the view is missing.
 */
package com.app.pinealgland.ui.base.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class DropDownMenuView$LocalChildViewAdapter$ViewHolder$$ViewBinder<T extends DropDownMenuView.LocalChildViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.contentTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.content_tv, "field \'contentTv\'"), R.id.content_tv, "field \'contentTv\'");
    }

    @Override
    public void unbind(T target) {
        target.contentTv = null;
    }
}
