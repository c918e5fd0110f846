/*
 * Wires the guide dialog's pager, close icon and dot list into its fields by view id, failing in
 * findRequiredView when any of the three ids is missing from the bound layout, and clears the
 * fields again on unbind.
 */
package com.app.pinealgland.ui.listener.view;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class FragmentListenerGuideDialog$$ViewBinder<T extends com.app.pinealgland.ui.listener.view.FragmentListenerGuideDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listener_guide_vp, "field 'listenerGuideVp'");
    target.listenerGuideVp = finder.castView(view, R.id.listener_guide_vp, "field 'listenerGuideVp'");
    view = finder.findRequiredView(source, R.id.close_btn_iv, "field 'closeBtnIv'");
    target.closeBtnIv = finder.castView(view, R.id.close_btn_iv, "field 'closeBtnIv'");
    view = finder.findRequiredView(source, R.id.guide_dot_rv, "field 'guideDotRv'");
    target.guideDotRv = finder.castView(view, R.id.guide_dot_rv, "field 'guideDotRv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the dialog's references to views of a destroyed layout, but the
    // listeners set on those views stay in place.
    target.listenerGuideVp = null;
    target.closeBtnIv = null;
    target.guideDotRv = null;
  }
}
