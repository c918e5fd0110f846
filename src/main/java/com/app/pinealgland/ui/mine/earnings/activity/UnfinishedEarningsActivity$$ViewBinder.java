/*
 * Attaches UnfinishedEarningsActivity to its layout. bind stores four views in the activity's
 * fields and sends clicks on the explain label and the back arrow to onClick(View), which tells
 * them apart by id. unbind clears the four fields only.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public class UnfinishedEarningsActivity$$ViewBinder<T extends UnfinishedEarningsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The explain label is both a field, so its visibility can be changed, and a click source.
    view = finder.findRequiredView(source, R.id.tv_earnings_explain, "field 'tvEarningsExplain' and method 'onClick'");
    target.tvEarningsExplain = finder.castView(view, R.id.tv_earnings_explain, "field 'tvEarningsExplain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.prv_content, "field 'prvContent'");
    target.prvContent = finder.castView(view, R.id.prv_content, "field 'prvContent'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    // The back arrow gets a listener but no field.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind remain attached after these fields are cleared.
    target.tvTitle = null;
    target.tvEarningsExplain = null;
    target.prvContent = null;
    target.tvEmpty = null;
  }
}
