/*
 * Binds the activity's views for ButterKnife: bind looks up the title and list views as required
 * views and makes the left icon call the target's onClick, so a missing id fails during bind.
 */
package com.app.pinealgland.ui.listener.view.Search.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class AccuracySearchResultActivity$$ViewBinder<T extends AccuracySearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lv_content, "field 'lvContent'");
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two field references are cleared; the click listener stays set on the view.
    target.tvTitle = null;
    target.lvContent = null;
  }
}
