/*
 * Wires PayActivity's @Bind fields and click handler for ButterKnife. bind looks up each required
 * view by id and fails with the quoted description if the view is missing. It casts each view into
 * the matching field and attaches a debouncing click listener to the confirm button and the back
 * icon. Both listeners route to the activity's onClick. unbind sets the fields back to null;
 * PayActivity calls it from onDestroy through ButterKnife.unbind.
 */
package com.app.pinealgland.ui.songYu.pay.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

/**
 * T is bound to PayActivity so the binder can write the activity's package-private fields
 * directly. For that reason this class has to stay in the activity's package.
 */
public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_explain, "field 'tvExplain'");
    target.tvExplain = finder.castView(view, R.id.tv_explain, "field 'tvExplain'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.cb_balance, "field 'cbBalance'");
    target.cbBalance = finder.castView(view, R.id.cb_balance, "field 'cbBalance'");
    view = finder.findRequiredView(source, R.id.et_say, "field 'etSay'");
    target.etSay = finder.castView(view, R.id.et_say, "field 'etSay'");
    view = finder.findRequiredView(source, R.id.tv_need_money, "field 'tvNeedMoney'");
    target.tvNeedMoney = finder.castView(view, R.id.tv_need_money, "field 'tvNeedMoney'");
    // The description names both the field and the method, so a missing tv_confirm reports both
    // bindings; the same view then gets the click listener below.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    // The debouncing listener filters rapid repeated taps before they reach onClick, which adds
    // its own three-second guard for tv_confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lv_content, "field 'lvContent'");
    // iv_left has only a click binding and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Fields are cleared so the activity keeps no view references after onDestroy; the click
   * listeners are left on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivIcon = null;
    target.tvType = null;
    target.tvExplain = null;
    target.tvTotalMoney = null;
    target.tvBalance = null;
    target.cbBalance = null;
    target.etSay = null;
    target.tvNeedMoney = null;
    target.tvConfirm = null;
    target.pbLoading = null;
    target.lvContent = null;
  }
}
