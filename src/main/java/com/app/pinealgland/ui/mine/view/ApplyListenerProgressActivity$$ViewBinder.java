/*
 * Wires the activity's views from its layout. bind finds each required view by id, casts it to the
 * field's type and stores it on the target. It also gives the back button a debounced click
 * listener that forwards to the activity's onClick. unbind clears the stored fields so the views
 * can be released, and it must mirror every field that bind assigns.
 */
package com.app.pinealgland.ui.mine.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;
import com.app.pinealgland.view.MyListView;

public class ApplyListenerProgressActivity$$ViewBinder<T extends ApplyListenerProgressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_refund_order, "field 'tvRefundOrder'");
    target.tvRefundOrder = finder.castView(view, R.id.tv_refund_order, "field 'tvRefundOrder'");
    view = finder.findRequiredView(source, R.id.pullRecycler, "field 'pullRecycler'");
    target.pullRecycler = finder.castView(view, R.id.pullRecycler, "field 'pullRecycler'");
    // The back button is looked up only to attach its listener, so no field holds it and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvMoney = null;
    target.tvRefundOrder = null;
    target.pullRecycler = null;
  }
}
