/*
 * Binds the single replyCountTv field of ReplyAdapter.ReplyCountViewHolder to the required
 * reply_count_tv view and clears it on unbind.
 */
package com.app.pinealgland.ui.topic.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class FeelingActivityPresenter$ReplyAdapter$ReplyCountViewHolder$$ViewBinder<T extends FeelingActivityPresenter.ReplyAdapter.ReplyCountViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Throws during bind if the layout lacks reply_count_tv or holds it as a view of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reply_count_tv, "field 'replyCountTv'");
    target.replyCountTv = finder.castView(view, R.id.reply_count_tv, "field 'replyCountTv'");
  }

  @Override public void unbind(T target) {
    target.replyCountTv = null;
  }
}
