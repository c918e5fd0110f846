/*
 * Binds the work room home screen. The title, deposit amount text and deposit button go into
 * fields. The deposit button, back icon, member management and main page views all send clicks to
 * the target's one onClick. unbind nulls the three fields, and the listeners remain on the views.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class WorkRoomActivity$$ViewBinder<T extends WorkRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.cash_deposit_money, "field 'cashDepositMoney'");
    target.cashDepositMoney = finder.castView(view, R.id.cash_deposit_money, "field 'cashDepositMoney'");
    // The deposit button gets both a field and a click listener from the same lookup.
    view = finder.findRequiredView(source, R.id.cash_deposit_btn, "field 'cashDepositBtn' and method 'onClick'");
    target.cashDepositBtn = finder.castView(view, R.id.cash_deposit_btn, "field 'cashDepositBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The member management and main page views are looked up only to attach click listeners, so
    // they have no fields.
    view = finder.findRequiredView(source, R.id.tv_member_manage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_work_room_main_page, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.cashDepositMoney = null;
    target.cashDepositBtn = null;
  }
}
