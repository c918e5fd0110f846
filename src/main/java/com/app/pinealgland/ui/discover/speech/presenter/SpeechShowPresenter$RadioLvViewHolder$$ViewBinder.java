/*
 * Binds the three views of a RadioLvViewHolder from an inflated daily-pick row. bind looks up each
 * id as a required view and casts it into the matching field. A missing id makes the finder throw,
 * naming the field in the quoted text. unbind nulls the same fields so the holder drops its view
 * references.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class SpeechShowPresenter$RadioLvViewHolder$$ViewBinder<T extends SpeechShowPresenter.RadioLvViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_pic, "field 'radioPic'");
    target.radioPic = finder.castView(view, R.id.radio_pic, "field 'radioPic'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tv_author, "field 'tvAuthor'");
  }

  @Override public void unbind(T target) {
    target.radioPic = null;
    target.title = null;
    target.tvAuthor = null;
  }
}
