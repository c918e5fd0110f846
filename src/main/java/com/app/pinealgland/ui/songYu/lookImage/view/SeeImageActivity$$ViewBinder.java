/*
 * Butter Knife binder for SeeImageActivity: bind fills the title, right icon and pager fields from
 * their ids, then wires the right and left icons to the activity's onClick through debouncing
 * listeners that suppress rapid repeat taps. unbind clears the three fields, and the listeners
 * stay on the views.
 */
package com.app.pinealgland.ui.songYu.lookImage.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class SeeImageActivity$$ViewBinder<T extends com.app.pinealgland.ui.songYu.lookImage.view.SeeImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // If iv_right is missing, the lookup fails with a message naming both the field and onClick.
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    // The left icon has no field; it is looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivRight = null;
    target.vpContent = null;
  }
}
