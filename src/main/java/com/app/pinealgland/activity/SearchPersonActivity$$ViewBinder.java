/*
 * Sets the activity's listenerSearchSp field to the layout view listener_search_sp, which the
 * finder requires to exist, and nulls the field again on unbind so the activity stops holding that
 * view.
 */
package com.app.pinealgland.activity;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class SearchPersonActivity$$ViewBinder<T extends SearchPersonActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listener_search_sp, "field 'listenerSearchSp'");
        target.listenerSearchSp = finder.castView(view, R.id.listener_search_sp, "field 'listenerSearchSp'");
    }

    @Override
    public void unbind(T target) {
        target.listenerSearchSp = null;
    }
}
