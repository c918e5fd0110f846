/*
 * Copies the view with id pullRecycler from the inflated layout into the activity's pullRecycler
 * field, failing if the view is absent; unbind sets that field back to null.
 */
package com.app.pinealgland.ui.discover.publicclass.videoList.view;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public class LiveListActivity$$ViewBinder<T extends LiveListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullRecycler, "field 'pullRecycler'");
    target.pullRecycler = (PullRecycler) finder.castView(view, R.id.pullRecycler, "field 'pullRecycler'");
  }

  /**
   * Drops the reference so the activity does not hold the recycler view after unbinding.
   */
  @Override public void unbind(T target) {
    target.pullRecycler = null;
  }
}
