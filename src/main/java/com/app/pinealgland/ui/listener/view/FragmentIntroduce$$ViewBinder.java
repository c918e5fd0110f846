/*
 * Binds the six views of the introduction-editing layout to FragmentIntroduce fields by id and
 * nulls them on unbind. bind finds each id with findRequiredView, which throws on a missing id,
 * and casts the view to the field's type; unbind clears the same six fields.
 */
package com.app.pinealgland.ui.listener.view;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class FragmentIntroduce$$ViewBinder<T extends FragmentIntroduce> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.divider_toolbar, "field 'dividerToolbar'");
    // The field type is View, so no cast is needed.
    target.dividerToolbar = view;
    view = finder.findRequiredView(source, R.id.introduce_edit, "field 'introduceEdit'");
    target.introduceEdit = finder.castView(view, R.id.introduce_edit, "field 'introduceEdit'");
    view = finder.findRequiredView(source, R.id.text_count_tv, "field 'textCountTv'");
    target.textCountTv = finder.castView(view, R.id.text_count_tv, "field 'textCountTv'");
    view = finder.findRequiredView(source, R.id.tips_tv, "field 'tipsTv'");
    target.tipsTv = finder.castView(view, R.id.tips_tv, "field 'tipsTv'");
  }

  /**
   * Runs when FragmentIntroduce calls ButterKnife.unbind in onDestroyView.
   */
  @Override
  public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.dividerToolbar = null;
    target.introduceEdit = null;
    target.textCountTv = null;
    target.tipsTv = null;
  }
}
