/*
 * Gives ReceiveEvaluateActivity its five views: the toolbar and its title, the segmented control,
 * the ViewPager that holds the pages, and the root layout. Each id goes through findRequiredView,
 * which throws when the layout lacks it, and then through castView to the field's type. A renamed
 * id or a changed widget class therefore fails at bind time. unbind nulls every field so that the
 * activity no longer references its views.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ReceiveEvaluateActivity$$ViewBinder<T extends ReceiveEvaluateActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.segmented, "field 'segmented'");
        target.segmented = (SegmentedGroup) finder.castView(view, R.id.segmented, "field 'segmented'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.fragment_container_vp, "field 'fragmentContainerVp'");
        target.fragmentContainerVp = (ViewPager) finder.castView(view, R.id.fragment_container_vp, "field 'fragmentContainerVp'");
        view = finder.findRequiredView(source, R.id.activity_receive_evaluate, "field 'activityReceiveEvaluate'");
        target.activityReceiveEvaluate = (LinearLayout) finder.castView(view, R.id.activity_receive_evaluate, "field 'activityReceiveEvaluate'");
    }

    @Override
    public void unbind(T target) {
        target.toolbarTitle = null;
        target.segmented = null;
        target.toolbar = null;
        target.fragmentContainerVp = null;
        target.activityReceiveEvaluate = null;
    }
}
