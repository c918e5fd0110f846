/*
 * Fills the five view fields of a WorkArticlePresenter.LocalHolderTrend from one article row. bind
 * finds each id in source through the Finder, casts the view to the field's type and stores it.
 * unbind sets the same fields back to null.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class WorkArticlePresenter$LocalHolderTrend$$ViewBinder<T extends WorkArticlePresenter.LocalHolderTrend> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so an id missing from the row layout makes bind fail rather than
    // leave a null field.
    view = finder.findRequiredView(source, R.id.pic_iv, "");
    target.picIv = finder.castView(view, R.id.pic_iv, "");
    view = finder.findRequiredView(source, R.id.dynamic_title, "field 'dynamicTitle'");
    target.dynamicTitle = finder.castView(view, R.id.dynamic_title, "field 'dynamicTitle'");
    view = finder.findRequiredView(source, R.id.dynamic_zan_tv, "field 'dynamicZanTv'");
    target.dynamicZanTv = finder.castView(view, R.id.dynamic_zan_tv, "field 'dynamicZanTv'");
    view = finder.findRequiredView(source, R.id.dynamic_comment_tv, "field 'dynamicCommentTv'");
    target.dynamicCommentTv = finder.castView(view, R.id.dynamic_comment_tv, "field 'dynamicCommentTv'");
    view = finder.findRequiredView(source, R.id.dynamic_time_tv, "field 'dynamicTimeTv'");
    target.dynamicTimeTv = finder.castView(view, R.id.dynamic_time_tv, "field 'dynamicTimeTv'");
  }

  /**
   * Clearing the fields drops the holder's hold on the row's views once the row is unbound.
   */
  @Override public void unbind(T target) {
    target.picIv = null;
    target.dynamicTitle = null;
    target.dynamicZanTv = null;
    target.dynamicCommentTv = null;
    target.dynamicTimeTv = null;
  }
}
