/*
 * ButterKnife binder for a ContentTimeViewHolder: bind finds and casts the single time text view
 * by id, and unbind nulls it. A missing id fails with the quoted field name.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class SystemMessageActivityAdapter$ContentTimeViewHolder$$ViewBinder<T extends SystemMessageActivityAdapter.ContentTimeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
  }

  /**
   * Clears the only field bind sets.
   */
  @Override public void unbind(T target) {
    target.timeTv = null;
  }
}
