/*
 * Binds TopicFragment's seven view fields: bind finds each required id in source and casts the
 * view to the field's type, failing with the field named if a view is missing or of another type,
 * and unbind nulls the same seven fields. The fragment binds its root view before wiring the pager
 * and the segmented control, so all seven ids must exist in its layout.
 */
package com.app.pinealgland.ui.topic.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class TopicFragment$$ViewBinder<T extends TopicFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.toolbarTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.toolbar_title, "field \'toolbarTitle\'"), R.id.toolbar_title, "field \'toolbarTitle\'");
        target.newRb = (RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.new_rb, "field \'newRb\'"), R.id.new_rb, "field \'newRb\'");
        target.hotRb = (RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.hot_rb, "field \'hotRb\'"), R.id.hot_rb, "field \'hotRb\'");
        target.segmented = (SegmentedGroup)finder.castView((View)finder.findRequiredView(source, R.id.segmented, "field \'segmented\'"), R.id.segmented, "field \'segmented\'");
        target.ivFabu = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_fabu, "field \'ivFabu\'"), R.id.iv_fabu, "field \'ivFabu\'");
        // contentVp is bound as a plain ViewPager, but TopicFragment.getViewPager casts it to
        // ControlScrollViewPager, so the layout has to hold that subclass.
        target.contentVp = (ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.content_vp, "field \'contentVp\'"), R.id.content_vp, "field \'contentVp\'");
        target.llRoot = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_root, "field \'llRoot\'"), R.id.ll_root, "field \'llRoot\'");
    }

    @Override
    public void unbind(T target) {
        target.toolbarTitle = null;
        target.newRb = null;
        target.hotRb = null;
        target.segmented = null;
        target.ivFabu = null;
        target.contentVp = null;
        target.llRoot = null;
    }
}
