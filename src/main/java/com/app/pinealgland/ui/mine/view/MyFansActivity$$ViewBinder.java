/*
 * Gives MyFansActivity its empty area and PullRecycler, and releases them on unbind. emptyFanArea
 * is declared as a plain View, so it is assigned without castView. pullRecycler is cast to
 * PullRecycler and fails if the layout holds some other widget type under that id.
 */
package com.app.pinealgland.ui.mine.view;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public class MyFansActivity$$ViewBinder<T extends MyFansActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.empty_fan_area, "field 'emptyFanArea'");
        target.emptyFanArea = view;
        view = finder.findRequiredView(source, R.id.pullRecycler, "field 'pullRecycler'");
        target.pullRecycler = (PullRecycler) finder.castView(view, R.id.pullRecycler, "field 'pullRecycler'");
    }

    @Override
    public void unbind(T target) {
        target.emptyFanArea = null;
        target.pullRecycler = null;
    }
}
