/*
 * A ButterKnife binder for SearchTagActivity. bind looks up the title and tag-container views,
 * stores them in the activity's fields, and wires the back, search and VIP-search buttons to its
 * methods. unbind clears only the two stored fields.
 */
package com.app.pinealgland.ui.listener.view.Search.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class SearchTagActivity$$ViewBinder<T extends SearchTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so every id
    // here must be in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_tags, "field 'llTags'");
    target.llTags = finder.castView(view, R.id.ll_tags, "field 'llTags'");
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onBack'");
    // DebouncingOnClickListener ignores a second click that comes before the first has been
    // handled, so a double tap does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_vip, "method 'onSearchVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchVip();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners stay on their views, and only the field references are cleared.
    target.tvTitle = null;
    target.llTags = null;
  }
}
