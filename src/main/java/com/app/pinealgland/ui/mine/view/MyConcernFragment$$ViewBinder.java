/*
 * Gives MyConcernFragment its two views from a view source and takes them back again. bind looks
 * up each id with findRequiredView, which throws when the id is absent, then casts the view to the
 * field's type. unbind nulls both fields so that the fragment stops holding the destroyed views.
 */
package com.app.pinealgland.ui.mine.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public class MyConcernFragment$$ViewBinder<T extends MyConcernFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pullRecycler, "field 'pullRecycler'");
        target.pullRecycler = (PullRecycler) finder.castView(view, R.id.pullRecycler, "field 'pullRecycler'");
        view = finder.findRequiredView(source, R.id.empty_focus_area, "field 'emptyFocusArea'");
        target.emptyFocusArea = (LinearLayout) finder.castView(view, R.id.empty_focus_area, "field 'emptyFocusArea'");
    }

    @Override
    public void unbind(T target) {
        target.pullRecycler = null;
        target.emptyFocusArea = null;
    }
}
