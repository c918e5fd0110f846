/*
 * Binds the radio post row holder's cover image and its title, play count and comment count text
 * fields to the views with ids cover_iv, title_tv, play_num_tv and comment_num_tv in the row, and
 * sets all four fields back to null on unbind.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class RadioPostListFragmentPresenter$LocalViewHolder$$ViewBinder<T extends  RadioPostListFragmentPresenter.LocalViewHolder > implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {


		// Each lookup goes through findRequiredView, so a row layout without any of these ids
		// fails at bind time. The quoted field name identifies the offending field in that
		// exception's message.
		target.coverIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'"),
				R.id.cover_iv, "field 'coverIv'");
		target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"),
				R.id.title_tv, "field 'titleTv'");
		target.playNumTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.play_num_tv, "field 'playNumTv'"),
				R.id.play_num_tv, "field 'playNumTv'");
		target.commentNumTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.comment_num_tv, "field 'commentNumTv'"),
				R.id.comment_num_tv, "field 'commentNumTv'");
	}

	@Override
	public void unbind(T target) {

		// The fields are cleared in the same order they were bound, releasing the holder's hold on
		// the row views.
		target.coverIv = null;
		target.titleTv = null;
		target.playNumTv = null;
		target.commentNumTv = null;
	}
}
