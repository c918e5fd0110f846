/*
 * Binds the six view fields of FeelingActivityPresenter.LocalViewHolderADD by resource id through
 * ButterKnife's Finder, casting each to its declared type; unbind sets the same six back to null.
 */
package com.app.pinealgland.ui.topic.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class FeelingActivityPresenter$LocalViewHolderADD$$ViewBinder<T extends FeelingActivityPresenter.LocalViewHolderADD> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required, so bind throws at the first one missing from the layout; content_tv is
   * also bound by the ReplyViewHolder binder, so both holders' layouts use that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_content_image, "field 'headerContentImage'");
    target.headerContentImage = finder.castView(view, R.id.header_content_image, "field 'headerContentImage'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.hot_tv, "field 'hotTv'");
    target.hotTv = finder.castView(view, R.id.hot_tv, "field 'hotTv'");
    view = finder.findRequiredView(source, R.id.iv_pine_cone, "field 'ivPineCone'");
    target.ivPineCone = finder.castView(view, R.id.iv_pine_cone, "field 'ivPineCone'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh'");
    target.ivRefresh = finder.castView(view, R.id.iv_refresh, "field 'ivRefresh'");
  }

  /**
   * Clears every field that bind set, so the holder stops referencing the views.
   */
  @Override public void unbind(T target) {
    target.headerContentImage = null;
    target.contentTv = null;
    target.hotTv = null;
    target.ivPineCone = null;
    target.tvName = null;
    target.ivRefresh = null;
  }
}
