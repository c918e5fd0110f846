/*
 * Finds the toolbar title, the toolbar and the fragment container in a UserReplyActivity's views
 * and stores them in its fields; unbind clears all three.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class UserReplyActivity$$ViewBinder<T extends UserReplyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking any of the three ids fails here instead of
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fragment_container_fl, "field 'fragmentContainerFl'");
    target.fragmentContainerFl = finder.castView(view, R.id.fragment_container_fl, "field 'fragmentContainerFl'");
  }

  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.fragmentContainerFl = null;
  }
}
