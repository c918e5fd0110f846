/*
 * Binds the four views of a comment row (avatar, nickname, time and content) from a ButterKnife
 * source into a LocalViewHolderComment, and nulls them again on unbind. The holder's fields are
 * valid only between the two calls.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class MediaPlayerActivityPresenter$LocalViewHolderComment$$ViewBinder<T extends MediaPlayerActivityPresenter.LocalViewHolderComment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView stops with an error quoting the field
    // description if an id is absent, so a faulty row layout fails at bind time.
    View view;
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.nick_tv, "field 'nickTv'");
    target.nickTv = finder.castView(view, R.id.nick_tv, "field 'nickTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
  }

  @Override
  public void unbind(T target) {
    target.avatarIv = null;
    target.nickTv = null;
    target.timeTv = null;
    target.contentTv = null;
  }
}
