/*
 * Connects a SearchClientAdapter row holder to its four row views and later releases them. bind
 * looks up each required view by id in the source and casts it into the matching holder field.
 * unbind nulls those same fields, so the holder no longer references the row's views.
 */
package com.app.pinealgland.ui.songYu.myClient.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class SearchClientAdapter$ViewHolder$$ViewBinder<T extends SearchClientAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source. The quoted field name serves
    // only to describe that failure.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
    target.tvDescribe = finder.castView(view, R.id.tv_describe, "field 'tvDescribe'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
  }

  @Override
  public void unbind(T target) {
    target.ivHead = null;
    target.tvUsername = null;
    target.tvDescribe = null;
    target.tvStatus = null;
  }
}
