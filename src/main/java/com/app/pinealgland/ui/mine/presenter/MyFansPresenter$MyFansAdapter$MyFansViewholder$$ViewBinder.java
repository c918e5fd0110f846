/*
 * Binds a fans row holder's avatar image and name text fields to the row views with ids thumb_iv
 * and name_tv, and clears both fields again on unbind.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class MyFansPresenter$MyFansAdapter$MyFansViewholder$$ViewBinder<T extends  MyFansPresenter.MyFansAdapter.MyFansViewholder > implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {


		// findRequiredView fails with an exception when the id is missing from the row layout, and
		// the quoted field description goes into that failure message.
		target.thumbIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.thumb_iv, "field 'thumbIv'"),
				R.id.thumb_iv, "field 'thumbIv'");
		target.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"),
				R.id.name_tv, "field 'nameTv'");
	}

	@Override
	public void unbind(T target) {

		// Nulling the fields drops the holder's references to the row views once unbinding
		// happens.
		target.thumbIv = null;
		target.nameTv = null;
	}
}
