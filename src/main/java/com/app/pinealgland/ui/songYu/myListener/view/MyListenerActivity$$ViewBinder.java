/*
 * Connects MyListenerActivity's views and click handler to its layout. bind looks up the title
 * text view and the PullRecycler by id, stores them in the activity's fields, and wires the back
 * button to onClick. unbind clears the two fields again.
 */
package com.app.pinealgland.ui.songYu.myListener.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class MyListenerActivity$$ViewBinder<T extends MyListenerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the id is missing from the
        // layout.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.prv_content, "field 'prvContent'");
        target.prvContent = finder.castView(view, R.id.prv_content, "field 'prvContent'");
        view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        // The debouncing listener drops rapid repeat taps, so one burst of taps calls onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener stays on the view.
        target.tvTitle = null;
        target.prvContent = null;
    }
}
