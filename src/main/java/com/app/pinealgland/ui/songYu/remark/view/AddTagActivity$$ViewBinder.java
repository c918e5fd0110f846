/*
 * Binds AddTagActivity's two RecyclerView fields by id and sends taps on the back and confirm
 * views, through debounced listeners, to target.onClick; unbind clears both fields.
 */
package com.app.pinealgland.ui.songYu.remark.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class AddTagActivity$$ViewBinder<T extends AddTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rvRecommend = finder.castView((View) finder.findRequiredView(source, R.id.rv_recommend, "field 'rvRecommend'"), R.id.rv_recommend, "field 'rvRecommend'");
    target.rvMy = finder.castView((View) finder.findRequiredView(source, R.id.rv_my, ""), R.id.rv_my, "");
    View view;
    // These two ids get listeners only, but a missing id still fails bind, because
    // findRequiredView requires every one.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

  }

  /**
   * Clears just the list fields and leaves the click listeners on their views.
   */
  @Override
  public void unbind(T target) {
    target.rvRecommend = null;
    target.rvMy = null;
  }
}
