/*
 * Connects PlaceOrderActivity's view fields to the inflated layout and routes its clicks, in the
 * ButterKnife binder style. bind looks up each id in source through the Finder, casts the view to
 * the declared field type and stores it on the target. Six of the views also get a debounced
 * listener, and every one of those forwards to the single target.onClick. unbind clears the same
 * fields afterwards, so both methods must stay in step with the @Bind fields and layout ids of
 * PlaceOrderActivity.
 */
package com.app.pinealgland.ui.songYu.order.view;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

/**
 * The type parameter lets this binder serve PlaceOrderActivity or any subclass; every field it
 * writes is assigned directly from this package, so none of them can be private.
 */
public class PlaceOrderActivity$$ViewBinder<T extends PlaceOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn and is reassigned before every field step, so a
    // listener always attaches to the view just found.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from
    // source, so a layout without tv_username stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.iv_resting, "field 'ivResting'");
    target.ivResting = finder.castView(view, R.id.iv_resting, "field 'ivResting'");
    view = finder.findRequiredView(source, R.id.iv_servicing, "field 'ivServicing'");
    target.ivServicing = finder.castView(view, R.id.iv_servicing, "field 'ivServicing'");
    view = finder.findRequiredView(source, R.id.iv_can_order, "field 'ivCanOrder'");
    target.ivCanOrder = finder.castView(view, R.id.iv_can_order, "field 'ivCanOrder'");
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead'");
    target.ivUserHead = finder.castView(view, R.id.iv_user_head, "field 'ivUserHead'");
    view = finder.findRequiredView(source, R.id.iv_level, "field 'ivLevel'");
    target.ivLevel = finder.castView(view, R.id.iv_level, "field 'ivLevel'");
    view = finder.findRequiredView(source, R.id.tl_server_type, "field 'tlServerType'");
    target.tlServerType = finder.castView(view, R.id.tl_server_type, "field 'tlServerType'");
    view = finder.findRequiredView(source, R.id.tv_unit_price, "field 'tvUnitPrice'");
    target.tvUnitPrice = finder.castView(view, R.id.tv_unit_price, "field 'tvUnitPrice'");
    view = finder.findRequiredView(source, R.id.tv_buy_num, "field 'tvBuyNum'");
    target.tvBuyNum = finder.castView(view, R.id.tv_buy_num, "field 'tvBuyNum'");
    // The description names both the field and the onClick method because this view serves both
    // purposes; the string is only used in the error message.
    view = finder.findRequiredView(source, R.id.btn_subtract, "field 'btnSubtract' and method 'onClick'");
    target.btnSubtract = finder.castView(view, R.id.btn_subtract, "field 'btnSubtract'");
    // DebouncingOnClickListener drops a tap that arrives before the reset posted by the previous
    // tap has run, and that flag is shared by all debounced listeners, so one quick burst cannot
    // fire two of these views at once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Every bound click reaches the same onClick(View), so PlaceOrderActivity has to tell
          // the views apart by v.getId(); a new clickable id needs a matching branch there.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_call_num, "field 'tvCallNum'");
    target.tvCallNum = finder.castView(view, R.id.tv_call_num, "field 'tvCallNum'");
    view = finder.findRequiredView(source, R.id.btn_plus, "field 'btnPlus' and method 'onClick'");
    target.btnPlus = finder.castView(view, R.id.btn_plus, "field 'btnPlus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_voice_operate, "field 'llVoiceOperate'");
    target.llVoiceOperate = finder.castView(view, R.id.ll_voice_operate, "field 'llVoiceOperate'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    // tv_select_time and tv_select_num are text views, yet they are made clickable here, so their
    // taps reach onClick just like the buttons.
    view = finder.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime' and method 'onClick'");
    target.tvSelectTime = finder.castView(view, R.id.tv_select_time, "field 'tvSelectTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_select_num, "field 'tvSelectNum' and method 'onClick'");
    target.tvSelectNum = finder.castView(view, R.id.tv_select_num, "field 'tvSelectNum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_not_voice, "field 'llNotVoice'");
    target.llNotVoice = finder.castView(view, R.id.ll_not_voice, "field 'llNotVoice'");
    view = finder.findRequiredView(source, R.id.tv_discount_coupon, "field 'tvDiscountCoupon'");
    target.tvDiscountCoupon = finder.castView(view, R.id.tv_discount_coupon, "field 'tvDiscountCoupon'");
    view = finder.findRequiredView(source, R.id.tv_discount_money, "field 'tvDiscountMoney'");
    target.tvDiscountMoney = finder.castView(view, R.id.tv_discount_money, "field 'tvDiscountMoney'");
    view = finder.findRequiredView(source, R.id.iv_arrow_right, "field 'ivArrowRight'");
    target.ivArrowRight = finder.castView(view, R.id.iv_arrow_right, "field 'ivArrowRight'");
    view = finder.findRequiredView(source, R.id.tv_discount_price, "field 'tvDiscountPrice'");
    target.tvDiscountPrice = finder.castView(view, R.id.tv_discount_price, "field 'tvDiscountPrice'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    // gv_combo is only stored; any item clicks on the grid have to be set up by the activity
    // itself.
    view = finder.findRequiredView(source, R.id.gv_combo, "field 'gvCombo'");
    target.gvCombo = finder.castView(view, R.id.gv_combo, "field 'gvCombo'");
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice'");
    target.ivVoice = finder.castView(view, R.id.iv_voice, "field 'ivVoice'");
    view = finder.findRequiredView(source, R.id.iv_work_room, "field 'ivWorkRoom'");
    target.ivWorkRoom = finder.castView(view, R.id.iv_work_room, "field 'ivWorkRoom'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    // ll_discount_coupon gets a click handler but no field, so the activity reacts to taps on the
    // coupon row without holding a reference to it.
    view = finder.findRequiredView(source, R.id.ll_discount_coupon, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * unbind nulls only the fields; listeners set in bind stay on the views, and ll_discount_coupon
   * has no field to clear.
   */
  @Override
  public void unbind(T target) {
    target.tvUsername = null;
    target.ivResting = null;
    target.ivServicing = null;
    target.ivCanOrder = null;
    target.ivUserHead = null;
    target.ivLevel = null;
    target.tlServerType = null;
    target.tvUnitPrice = null;
    target.tvBuyNum = null;
    target.btnSubtract = null;
    target.tvCallNum = null;
    target.btnPlus = null;
    target.llVoiceOperate = null;
    target.tvNum = null;
    target.tvSelectTime = null;
    target.tvSelectNum = null;
    target.llNotVoice = null;
    target.tvDiscountCoupon = null;
    target.tvDiscountMoney = null;
    target.ivArrowRight = null;
    target.tvDiscountPrice = null;
    target.tvTotalPrice = null;
    target.gvCombo = null;
    target.ivVoice = null;
    target.ivWorkRoom = null;
    target.btnConfirm = null;
  }
}
