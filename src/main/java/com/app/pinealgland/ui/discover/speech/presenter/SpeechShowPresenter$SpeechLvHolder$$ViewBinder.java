/*
 * Fills the four view fields of a SpeechLvHolder, the live room row, from its inflated layout.
 * Each id is looked up as a required view and cast to the field's type.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class SpeechShowPresenter$SpeechLvHolder$$ViewBinder<T extends SpeechShowPresenter.SpeechLvHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
    target.pic = finder.castView(view, R.id.pic, "field 'pic'");
    view = finder.findRequiredView(source, R.id.ll_living, "field 'llLiving'");
    target.llLiving = finder.castView(view, R.id.ll_living, "field 'llLiving'");
    view = finder.findRequiredView(source, R.id.iv_gif_live_status, "field 'ivGifLiveStatus'");
    target.ivGifLiveStatus = finder.castView(view, R.id.iv_gif_live_status, "field 'ivGifLiveStatus'");
    view = finder.findRequiredView(source, R.id.tv_live_status, "field 'tvLiveStatus'");
    target.tvLiveStatus = finder.castView(view, R.id.tv_live_status, "field 'tvLiveStatus'");
  }

  /**
   * Undoes bind field by field, leaving the holder with no view references.
   */
  @Override public void unbind(T target) {
    target.pic = null;
    target.llLiving = null;
    target.ivGifLiveStatus = null;
    target.tvLiveStatus = null;
  }
}
