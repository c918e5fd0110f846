/*
 * Fills a CustomEdit's fields from its inflated layout and clears them on unbind. key_tv and
 * value_edit are found with findRequiredView, which fails when a view is missing, and are then
 * cast to TextView and EditText. The divider is stored as a plain View, so it needs no cast.
 * unbind sets all three fields to null.
 */
package com.app.pinealgland.ui.base.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class CustomEdit$$ViewBinder<T extends CustomEdit> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.key_tv, "field 'keyTv'");
        target.keyTv = finder.castView(view, R.id.key_tv, "field 'keyTv'");
        view = finder.findRequiredView(source, R.id.value_edit, "field 'valueEdit'");
        target.valueEdit = finder.castView(view, R.id.value_edit, "field 'valueEdit'");
        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.divider = view;
    }

    @Override public void unbind(T target) {
        target.keyTv = null;
        target.valueEdit = null;
        target.divider = null;
    }
}
