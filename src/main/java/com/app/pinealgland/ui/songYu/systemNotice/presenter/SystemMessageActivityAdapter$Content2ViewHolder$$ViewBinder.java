/*
 * ButterKnife binder for a Content2ViewHolder: bind finds and casts the title, time, text and
 * bottom container views by id, and unbind nulls them. findRequiredView fails with the quoted
 * field name when an id is missing from the layout.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class SystemMessageActivityAdapter$Content2ViewHolder$$ViewBinder<T extends SystemMessageActivityAdapter.Content2ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Unlike the Content1 layout, this one has a plain text view and a bottom container instead of
   * an image and description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.content_time_tv, "field 'contentTimeTv'");
    target.contentTimeTv = finder.castView(view, R.id.content_time_tv, "field 'contentTimeTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.container_card_bottom_ll, "field 'containerCardBottomLl'");
    target.containerCardBottomLl = finder.castView(view, R.id.container_card_bottom_ll, "field 'containerCardBottomLl'");
  }

  /**
   * Clears the same four fields that bind sets, in the same order.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.contentTimeTv = null;
    target.contentTv = null;
    target.containerCardBottomLl = null;
  }
}
