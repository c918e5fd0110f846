/*
 * Binds the five view fields of ReplyAdapter.ReplyViewHolder by resource id through ButterKnife's
 * Finder and nulls them on unbind, so each row layout must contain all five ids.
 */
package com.app.pinealgland.ui.topic.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class FeelingActivityPresenter$ReplyAdapter$ReplyViewHolder$$ViewBinder<T extends FeelingActivityPresenter.ReplyAdapter.ReplyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order and stop at the first missing or mistyped view, because
   * findRequiredView and castView throw instead of returning null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.nick_tv, "field 'nickTv'");
    target.nickTv = finder.castView(view, R.id.nick_tv, "field 'nickTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.chat_iv, "field 'chatIv'");
    target.chatIv = finder.castView(view, R.id.chat_iv, "field 'chatIv'");
  }

  /**
   * Clears the same five fields, so the holder keeps no view references after unbind.
   */
  @Override public void unbind(T target) {
    target.avatarIv = null;
    target.nickTv = null;
    target.timeTv = null;
    target.contentTv = null;
    target.chatIv = null;
  }
}
