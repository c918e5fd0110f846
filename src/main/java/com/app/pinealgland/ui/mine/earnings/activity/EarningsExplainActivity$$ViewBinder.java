/*
 * Attaches EarningsExplainActivity to its layout. bind fills seven fields from their resource ids
 * and routes clicks on five views (the two tab labels, the back arrow and the previous and next
 * arrows) to the activity's onClick(View), which switches on the clicked view's id. unbind clears
 * the seven fields but leaves the listeners in place.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class EarningsExplainActivity$$ViewBinder<T extends EarningsExplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");
    // tv_work_room is both stored in a field and clickable, and the description names both uses so
    // that a missing-view error points at each.
    view = finder.findRequiredView(source, R.id.tv_work_room, "field 'tvWorkRoom' and method 'onClick'");
    target.tvWorkRoom = finder.castView(view, R.id.tv_work_room, "field 'tvWorkRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards the view itself, so the single onClick(View) method must tell
        // the sources apart by id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_self, "field 'tvSelf' and method 'onClick'");
    target.tvSelf = finder.castView(view, R.id.tv_self, "field 'tvSelf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_classify, "field 'llClassify'");
    target.llClassify = finder.castView(view, R.id.ll_classify, "field 'llClassify'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    // iv_left, iv_previous and iv_next are looked up only to attach listeners and are not kept in
    // fields.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_previous, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields does not detach the listeners, so a click delivered after unbind still
    // reaches onClick.
    target.tvTitle = null;
    target.tvTime = null;
    target.tvTotalMoney = null;
    target.tvWorkRoom = null;
    target.tvSelf = null;
    target.llClassify = null;
    target.vpContent = null;
  }
}
