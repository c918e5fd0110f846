/*
 * Copies the five views that the refund-reason screen needs from a view source into the activity's
 * fields, and clears them again. bind looks up each view by id with findRequiredView, which fails
 * with the quoted field name if the id is missing. It then casts the view to the field's type.
 * unbind sets the same five fields back to null so the activity no longer holds the views.
 */
package com.app.pinealgland.ui.songYu.systemNotice.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class RefundReasonActivity$$ViewBinder<T extends RefundReasonActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.toolbar_title,
				"field 'toolbarTitle'");
		target.toolbarTitle = finder.castView(view, R.id.toolbar_title,
				"field 'toolbarTitle'");
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.content_et,
				"field 'contentEt'");
		target.contentEt = finder
				.castView(view, R.id.content_et, "field 'contentEt'");
		view = finder.findRequiredView(source, R.id.content_limit_tv,
				"field 'contentLimitTv'");
		target.contentLimitTv = finder.castView(view, R.id.content_limit_tv,
				"field 'contentLimitTv'");
		view = finder.findRequiredView(source, R.id.activity_refund_reason,
				"field 'activityRefundReason'");
		target.activityRefundReason = finder.castView(view,
				R.id.activity_refund_reason, "field 'activityRefundReason'");
	}

	@Override
	public void unbind(T target) {
		// This must list the same fields that bind fills, or a view stays referenced after unbind.
		target.toolbarTitle = null;
		target.toolbar = null;
		target.contentEt = null;
		target.contentLimitTv = null;
		target.activityRefundReason = null;
	}
}
