/*
 * Looks up the visitor row's avatar, name, time text, follow button and outer layout by id and
 * stores them in VisitorListActivityPresenter.ListAdapter.CViewHolder. findRequiredView fails with
 * the quoted field name when a view is missing.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class VisitorListActivityPresenter$ListAdapter$CViewHolder$$ViewBinder<T extends VisitorListActivityPresenter.ListAdapter.CViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.thumb, "field 'thumb'");
    target.thumb = finder.castView(view, R.id.thumb, "field 'thumb'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.action, "field 'action'");
    target.action = finder.castView(view, R.id.action, "field 'action'");
    view = finder.findRequiredView(source, R.id.focusBtn, "field 'focusBtn'");
    target.focusBtn = finder.castView(view, R.id.focusBtn, "field 'focusBtn'");
    view = finder.findRequiredView(source, R.id.my_fans_concern_area, "field 'myFansConcernArea'");
    target.myFansConcernArea = finder.castView(view, R.id.my_fans_concern_area, "field 'myFansConcernArea'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, all five fields are null. Any callback that runs later must null-check them,
    // as the follow reply handler does for focusBtn.
    target.thumb = null;
    target.tvName = null;
    target.action = null;
    target.focusBtn = null;
    target.myFansConcernArea = null;
  }
}
