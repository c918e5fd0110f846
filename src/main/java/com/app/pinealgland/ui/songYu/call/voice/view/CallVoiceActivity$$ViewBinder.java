/*
 * Binds the dialing screen's views to a CallVoiceActivity's nine fields and attaches the hang-up
 * click. Every view listed must exist in the layout passed as source. unbind clears the fields
 * once the screen is done with them.
 */
package com.app.pinealgland.ui.songYu.call.voice.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class CallVoiceActivity$$ViewBinder<T extends CallVoiceActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.thumb, "field 'thumb'");
		target.thumb = finder.castView(view, R.id.thumb, "field 'thumb'");
		view = finder.findRequiredView(source, R.id.nameLabel, "field 'nameLabel'");
		target.nameLabel = finder.castView(view, R.id.nameLabel, "field 'nameLabel'");
		view = finder.findRequiredView(source, R.id.callTimeLabel, "field 'callTimeLabel'");
		target.callTimeLabel = finder.castView(view, R.id.callTimeLabel, "field 'callTimeLabel'");
		view = finder.findRequiredView(source, R.id.statusLabel, "field 'statusLabel'");
		target.statusLabel = finder.castView(view, R.id.statusLabel, "field 'statusLabel'");
		view = finder.findRequiredView(source, R.id.llHandup, "field 'llHandup'");
		target.llHandup = finder.castView(view, R.id.llHandup, "field 'llHandup'");
		view = finder.findRequiredView(source, R.id.ll_start, "field 'llStart'");
		target.llStart = finder.castView(view, R.id.ll_start, "field 'llStart'");
		view = finder.findRequiredView(source, R.id.ll_SLstart, "field 'llSLstart'");
		target.llSLstart = finder.castView(view, R.id.ll_SLstart, "field 'llSLstart'");
		view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
		target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
		view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
		target.rootLayout = finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
		// btnHandup has no field, only a listener, so its description names just the method. The
		// listener calls the no-argument onClick, so the clicked view is not passed on. The
		// debouncing listener drops a click that comes right after another.
		view = finder.findRequiredView(source, R.id.btnHandup, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick();
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Clears the nine fields. The hang-up listener stays on its view and still points at
		// target.
		target.thumb = null;
		target.nameLabel = null;
		target.callTimeLabel = null;
		target.statusLabel = null;
		target.llHandup = null;
		target.llStart = null;
		target.llSLstart = null;
		target.llLayout = null;
		target.rootLayout = null;
	}
}
