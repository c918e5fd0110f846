/*
 * Binds the single content text view of a detail row into a LocalViewHolderDetail on bind, and
 * clears it on unbind so the holder stops holding that view.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class MediaPlayerActivityPresenter$LocalViewHolderDetail$$ViewBinder<T extends MediaPlayerActivityPresenter.LocalViewHolderDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
  }

  @Override
  public void unbind(T target) {
    target.contentTv = null;
  }
}
