/*
 * Wires ComplainActivity's back and confirm views to its onClick method. Both listeners forward
 * the clicked view, so onClick tells them apart by id.
 */
package com.app.pinealgland.ui.songYu.complain.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class ComplainActivity$$ViewBinder<T extends ComplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, so both ids must exist in
    // the bound layout.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // The debouncing listener suppresses rapid repeat clicks, which keeps a double tap on confirm
    // from sending two reports.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Nothing to reset, because only listeners are set and no fields of the target are assigned.
   */
  @Override
  public void unbind(T target) {
  }
}
