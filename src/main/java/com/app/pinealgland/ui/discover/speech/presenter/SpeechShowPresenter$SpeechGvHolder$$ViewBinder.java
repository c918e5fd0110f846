/*
 * Fills the five view fields of a SpeechGvHolder, the recommendation grid cell, from its inflated
 * layout. bind pairs each id with one field through findRequiredView and castView, and the quoted
 * field name is used in the error when the view is absent.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class SpeechShowPresenter$SpeechGvHolder$$ViewBinder<T extends SpeechShowPresenter.SpeechGvHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_live_pic, "field 'ivLivePic'");
    target.ivLivePic = finder.castView(view, R.id.iv_live_pic, "field 'ivLivePic'");
    view = finder.findRequiredView(source, R.id.tv_live_title, "field 'tvLiveTitle'");
    target.tvLiveTitle = finder.castView(view, R.id.tv_live_title, "field 'tvLiveTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.play_num, "field 'playNum'");
    target.playNum = finder.castView(view, R.id.play_num, "field 'playNum'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  /**
   * Releases exactly the fields set in bind, so a recycled or destroyed row leaves no view
   * references in the holder.
   */
  @Override public void unbind(T target) {
    target.ivLivePic = null;
    target.tvLiveTitle = null;
    target.tvTime = null;
    target.playNum = null;
    target.name = null;
  }
}
