/*
 * Binds FragmentTopicContent's single PullRecycler field from the inflated view by its id, failing
 * if it is missing; unbind sets that field back to null.
 */
package com.app.pinealgland.ui.topic.view;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public class FragmentTopicContent$$ViewBinder<T extends FragmentTopicContent> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullRecycler, "field 'pullRecycler'");
    target.pullRecycler = finder.castView(view, R.id.pullRecycler, "field 'pullRecycler'");
  }

  @Override public void unbind(T target) {
    target.pullRecycler = null;
  }
}
