/*
 * ButterKnife binder that fills a Content1ViewHolder's title, time, image and description views
 * from its item layout, and clears them again. bind looks up each id with findRequiredView, which
 * fails with the quoted field name if the layout lacks that id. castView then converts the view to
 * the field's type.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class SystemMessageActivityAdapter$Content1ViewHolder$$ViewBinder<T extends SystemMessageActivityAdapter.Content1ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and cast before the next one, so the first missing view stops binding
   * with the remaining fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.content_time_tv, "field 'contentTimeTv'");
    target.contentTimeTv = finder.castView(view, R.id.content_time_tv, "field 'contentTimeTv'");
    view = finder.findRequiredView(source, R.id.content_img_iv, "field 'contentImgIv'");
    target.contentImgIv = finder.castView(view, R.id.content_img_iv, "field 'contentImgIv'");
    view = finder.findRequiredView(source, R.id.content_des_tv, "field 'contentDesTV'");
    target.contentDesTV = finder.castView(view, R.id.content_des_tv, "field 'contentDesTV'");
  }

  /**
   * Nulls exactly the four fields that bind sets, so the holder no longer references the views.
   * Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.contentTimeTv = null;
    target.contentImgIv = null;
    target.contentDesTV = null;
  }
}
