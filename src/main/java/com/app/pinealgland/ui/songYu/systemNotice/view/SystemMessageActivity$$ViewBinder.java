/*
 * Binds the single PullRecycler of the system-message screen into the activity by id, failing with
 * the field name if the layout lacks it. unbind nulls the field so the activity drops the view.
 */
package com.app.pinealgland.ui.songYu.systemNotice.view;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public class SystemMessageActivity$$ViewBinder<T extends SystemMessageActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.pullRecycler,
				"field 'pullRecycler'");
		target.pullRecycler = finder.castView(view, R.id.pullRecycler,
				"field 'pullRecycler'");
	}

	@Override
	public void unbind(T target) {
		target.pullRecycler = null;
	}
}
