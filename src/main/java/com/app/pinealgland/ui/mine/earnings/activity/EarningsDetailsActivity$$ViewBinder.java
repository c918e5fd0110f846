/*
 * Connects EarningsDetailsActivity to its inflated layout. bind looks up ten views by resource id,
 * casts each to the type of the matching activity field and stores it there, then hooks the back
 * arrow to the activity's onClick. unbind reverses only the field assignments, so bind needs the
 * layout already in place and unbind should come after the activity is done with its views.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class EarningsDetailsActivity$$ViewBinder<T extends EarningsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the quoted description in its message, when the id is missing
    // from the layout, and castView does the same when the view is not of the field's type. A
    // layout change therefore fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.tv_real_earnings, "field 'tvRealEarnings'");
    target.tvRealEarnings = finder.castView(view, R.id.tv_real_earnings, "field 'tvRealEarnings'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tv_apply_time, "field 'tvApplyTime'");
    target.tvApplyTime = finder.castView(view, R.id.tv_apply_time, "field 'tvApplyTime'");
    view = finder.findRequiredView(source, R.id.tv_arrive_time, "field 'tvArriveTime'");
    target.tvArriveTime = finder.castView(view, R.id.tv_arrive_time, "field 'tvArriveTime'");
    view = finder.findRequiredView(source, R.id.tv_self_earnings, "field 'tvSelfEarnings'");
    target.tvSelfEarnings = finder.castView(view, R.id.tv_self_earnings, "field 'tvSelfEarnings'");
    view = finder.findRequiredView(source, R.id.fl_self_earnings, "field 'flSelfEarnings'");
    target.flSelfEarnings = finder.castView(view, R.id.fl_self_earnings, "field 'flSelfEarnings'");
    view = finder.findRequiredView(source, R.id.tv_work_earnings, "field 'tvWorkEarnings'");
    target.tvWorkEarnings = finder.castView(view, R.id.tv_work_earnings, "field 'tvWorkEarnings'");
    view = finder.findRequiredView(source, R.id.fl_work_earnings, "field 'flWorkEarnings'");
    target.flWorkEarnings = finder.castView(view, R.id.fl_work_earnings, "field 'flWorkEarnings'");
    // The back arrow is not kept in a field; only its listener is set, and the debouncing listener
    // drops clicks that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; click listeners set in bind stay on their views.
    target.tvTitle = null;
    target.tvMonth = null;
    target.tvRealEarnings = null;
    target.tvAccount = null;
    target.tvApplyTime = null;
    target.tvArriveTime = null;
    target.tvSelfEarnings = null;
    target.flSelfEarnings = null;
    target.tvWorkEarnings = null;
    target.flWorkEarnings = null;
  }
}
