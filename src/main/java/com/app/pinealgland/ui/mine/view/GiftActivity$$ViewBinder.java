/*
 * Binds GiftActivity's empty-state label and pull-to-refresh list, and routes taps on the back
 * view to onBack. bind looks up each id in source and fails with the quoted description if it is
 * missing. unbind clears only the two fields and leaves the click listener on its view.
 */
package com.app.pinealgland.ui.mine.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public class GiftActivity$$ViewBinder<T extends GiftActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.emptyFanArea = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_fan_area, "field \'emptyFanArea\'"), R.id.empty_fan_area, "field \'emptyFanArea\'");
        target.pullRecycler = (PullRecycler) finder.castView((View) finder.findRequiredView(source, R.id.pullRecycler, "field \'pullRecycler\'"), R.id.pullRecycler, "field \'pullRecycler\'");
        View view = (View) finder.findRequiredView(source, R.id.my_gift_back, "method \'onBack\'");
        // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onBack(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.emptyFanArea = null;
        target.pullRecycler = null;
    }
}
