/*
 * Binds four MyPostActivity views by resource id: bind finds the back button, title, tab strip and
 * pager and casts each into the matching activity field, and unbind sets the four fields back to
 * null. The activity's ButterKnife.bind(this) call in setUpView reaches bind.
 */
package com.app.pinealgland.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class MyPostActivity$$ViewBinder<T extends com.app.pinealgland.mine.activity.MyPostActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error naming the quoted field when the id is absent from
		// the layout, so no field is left silently null.
		view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
		target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
		target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
		view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
		target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
	}

	@Override
	public void unbind(T target) {
		target.backBtn = null;
		target.tvTitle = null;
		target.tabLayout = null;
		target.viewPager = null;
	}
}
