/*
 * Binds SearchClientActivity to its search box and list views and routes taps on the back icon and
 * cancel text to the activity's onClick. Both share that one method, which tells them apart by
 * view id. unbind clears only the two view fields, and the click listeners stay on the views.
 */
package com.app.pinealgland.ui.songYu.myClient.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class SearchClientActivity$$ViewBinder<T extends SearchClientActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lv_content, "field 'lvContent'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // DebouncingOnClickListener ignores a tap that follows too closely on an earlier one, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etContent = null;
    target.lvContent = null;
  }
}
