/*
 * Binds the call screen's views to a CallInActivity's fields and sends clicks on its four buttons
 * to the one onClick(View) handler. bind must run after the layout is set, because each lookup
 * needs the view to be present in source. unbind then clears the same thirteen fields so the
 * activity stops holding the views.
 */
package com.app.pinealgland.ui.songYu.call.voice.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class CallInActivity$$ViewBinder<T extends CallInActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the given description text when the id is absent from the
		// layout. castView turns the found View into the field's declared type. A layout change
		// that drops or retypes one of these views therefore shows up here, at bind time.
		view = finder.findRequiredView(source, R.id.thumb, "field 'thumb'");
		target.thumb = finder.castView(view, R.id.thumb, "field 'thumb'");
		view = finder.findRequiredView(source, R.id.nameLabel, "field 'nameLabel'");
		target.nameLabel = finder.castView(view, R.id.nameLabel, "field 'nameLabel'");
		view = finder.findRequiredView(source, R.id.callTimeLabel, "field 'callTimeLabel'");
		target.callTimeLabel = finder.castView(view, R.id.callTimeLabel, "field 'callTimeLabel'");
		view = finder.findRequiredView(source, R.id.statusLabel, "field 'statusLabel'");
		target.statusLabel = finder.castView(view, R.id.statusLabel, "field 'statusLabel'");
		view = finder.findRequiredView(source, R.id.shengbo, "field 'shengbo'");
		target.shengbo = finder.castView(view, R.id.shengbo, "field 'shengbo'");
		view = finder.findRequiredView(source, R.id.tv_network_state, "field 'tvNetworkState'");
		target.tvNetworkState = finder.castView(view, R.id.tv_network_state, "field 'tvNetworkState'");
		// The description names both the field and the method, so a missing view reports both
		// uses. The same View instance receives the field and the listener.
		view = finder.findRequiredView(source, R.id.ivChangePlay, "field 'ivChangePlay' and method 'onClick'");
		target.ivChangePlay = finder.castView(view, R.id.ivChangePlay, "field 'ivChangePlay'");
		// ButterKnife's DebouncingOnClickListener drops a click that comes right after another
		// one, so a double tap on a button reaches onClick once. All four buttons share one
		// handler, which tells them apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.llChangePlay, "field 'llChangePlay'");
		target.llChangePlay = finder.castView(view, R.id.llChangePlay, "field 'llChangePlay'");
		view = finder.findRequiredView(source, R.id.btnHandup, "field 'btnHandup' and method 'onClick'");
		target.btnHandup = finder.castView(view, R.id.btnHandup, "field 'btnHandup'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onClick'");
		target.btnAccept = finder.castView(view, R.id.btnAccept, "field 'btnAccept'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
		target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
		view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
		target.rootLayout = finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
		view = finder.findRequiredView(source, R.id.btn_shouqi, "field 'btnShouqi' and method 'onClick'");
		target.btnShouqi = finder.castView(view, R.id.btn_shouqi, "field 'btnShouqi'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the fields are cleared here. The click listeners set in bind stay on their views
		// and still point at target.
		target.thumb = null;
		target.nameLabel = null;
		target.callTimeLabel = null;
		target.statusLabel = null;
		target.shengbo = null;
		target.tvNetworkState = null;
		target.ivChangePlay = null;
		target.llChangePlay = null;
		target.btnHandup = null;
		target.btnAccept = null;
		target.llLayout = null;
		target.rootLayout = null;
		target.btnShouqi = null;
	}
}
