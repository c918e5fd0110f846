/*
 * Wires OrderDetailActivity's view fields to views found by id, and sends clicks on two of those
 * views to its onClick. bind walks a fixed list of ids in turn. It looks each one up with
 * findRequiredView and casts it with castView to the field's type, so the first missing or
 * mismatched id stops binding with an exception. The ids img_btn_huifu and iv_left get
 * DebouncingOnClickListener instances that both call target.onClick. unbind sets the fields that
 * bind assigned back to null.
 */
package com.app.pinealgland.ui.mine.order.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how each id is resolved inside source, so the same code can bind against
   * whatever object the caller passes; the description strings only feed the exception message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; after each step its value is either stored in a field
    // or, for the two clickable ids, given a listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView casts to the declared type of the field it is assigned to, so the widget type in
    // the layout and the field type must agree or binding fails at this step.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.order_name, "field 'orderName'");
    target.orderName = finder.castView(view, R.id.order_name, "field 'orderName'");
    view = finder.findRequiredView(source, R.id.iv_order_state, "field 'ivOrderState'");
    target.ivOrderState = finder.castView(view, R.id.iv_order_state, "field 'ivOrderState'");
    view = finder.findRequiredView(source, R.id.order_state, "field 'orderState'");
    target.orderState = finder.castView(view, R.id.order_state, "field 'orderState'");
    view = finder.findRequiredView(source, R.id.order_price, "field 'orderPrice'");
    target.orderPrice = finder.castView(view, R.id.order_price, "field 'orderPrice'");
    view = finder.findRequiredView(source, R.id.fl_order_state, "field 'flOrderState'");
    target.flOrderState = finder.castView(view, R.id.fl_order_state, "field 'flOrderState'");
    view = finder.findRequiredView(source, R.id.lis_type, "field 'lisType'");
    target.lisType = finder.castView(view, R.id.lis_type, "field 'lisType'");
    view = finder.findRequiredView(source, R.id.order_lis_head, "field 'orderLisHead'");
    target.orderLisHead = finder.castView(view, R.id.order_lis_head, "field 'orderLisHead'");
    view = finder.findRequiredView(source, R.id.order_listner, "field 'orderListner'");
    target.orderListner = finder.castView(view, R.id.order_listner, "field 'orderListner'");
    view = finder.findRequiredView(source, R.id.orderId, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.orderId, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tv_service_time, "field 'tvServiceTime'");
    target.tvServiceTime = finder.castView(view, R.id.tv_service_time, "field 'tvServiceTime'");
    view = finder.findRequiredView(source, R.id.time2, "field 'time2'");
    target.time2 = finder.castView(view, R.id.time2, "field 'time2'");
    view = finder.findRequiredView(source, R.id.no3, "field 'no3'");
    target.no3 = finder.castView(view, R.id.no3, "field 'no3'");
    view = finder.findRequiredView(source, R.id.tv_duration_time, "field 'tvDurationTime'");
    target.tvDurationTime = finder.castView(view, R.id.tv_duration_time, "field 'tvDurationTime'");
    view = finder.findRequiredView(source, R.id.date1, "field 'date1'");
    target.date1 = finder.castView(view, R.id.date1, "field 'date1'");
    view = finder.findRequiredView(source, R.id.no5, "field 'no5'");
    target.no5 = finder.castView(view, R.id.no5, "field 'no5'");
    view = finder.findRequiredView(source, R.id.date2, "field 'date2'");
    target.date2 = finder.castView(view, R.id.date2, "field 'date2'");
    view = finder.findRequiredView(source, R.id.no6, "field 'no6'");
    target.no6 = finder.castView(view, R.id.no6, "field 'no6'");
    view = finder.findRequiredView(source, R.id.date3, "field 'date3'");
    target.date3 = finder.castView(view, R.id.date3, "field 'date3'");
    view = finder.findRequiredView(source, R.id.no7, "field 'no7'");
    target.no7 = finder.castView(view, R.id.no7, "field 'no7'");
    view = finder.findRequiredView(source, R.id.up_are, "field 'upAre'");
    target.upAre = finder.castView(view, R.id.up_are, "field 'upAre'");
    // Only the reference is stored here; bind attaches no adapter or listener to listView.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // The ids from danjia through demandGold are bound as plain fields; bind stores the references
    // and sets no text on them.
    view = finder.findRequiredView(source, R.id.danjia, "field 'danjia'");
    target.danjia = finder.castView(view, R.id.danjia, "field 'danjia'");
    view = finder.findRequiredView(source, R.id.youhui, "field 'youhui'");
    target.youhui = finder.castView(view, R.id.youhui, "field 'youhui'");
    view = finder.findRequiredView(source, R.id.yu_e, "field 'yuE'");
    target.yuE = finder.castView(view, R.id.yu_e, "field 'yuE'");
    view = finder.findRequiredView(source, R.id.order_payType, "field 'orderPayType'");
    target.orderPayType = finder.castView(view, R.id.order_payType, "field 'orderPayType'");
    view = finder.findRequiredView(source, R.id.zhifubao, "field 'zhifubao'");
    target.zhifubao = finder.castView(view, R.id.zhifubao, "field 'zhifubao'");
    view = finder.findRequiredView(source, R.id.demandGold, "field 'demandGold'");
    target.demandGold = finder.castView(view, R.id.demandGold, "field 'demandGold'");
    // alreadyCalculate, tvAlreadyCalculate and rlAlreadyCalculate are three separate ids, each
    // bound on its own, so removing any one from the layout breaks bind even if the others remain.
    view = finder.findRequiredView(source, R.id.already_calculate, "field 'alreadyCalculate'");
    target.alreadyCalculate = finder.castView(view, R.id.already_calculate, "field 'alreadyCalculate'");
    view = finder.findRequiredView(source, R.id.tv_already_calculate, "field 'tvAlreadyCalculate'");
    target.tvAlreadyCalculate = finder.castView(view, R.id.tv_already_calculate, "field 'tvAlreadyCalculate'");
    view = finder.findRequiredView(source, R.id.rl_already_calculate, "field 'rlAlreadyCalculate'");
    target.rlAlreadyCalculate = finder.castView(view, R.id.rl_already_calculate, "field 'rlAlreadyCalculate'");
    view = finder.findRequiredView(source, R.id.liuyan, "field 'liuyan'");
    target.liuyan = finder.castView(view, R.id.liuyan, "field 'liuyan'");
    view = finder.findRequiredView(source, R.id.pinjia, "field 'pinjia'");
    target.pinjia = finder.castView(view, R.id.pinjia, "field 'pinjia'");
    view = finder.findRequiredView(source, R.id.tv_huifu_pinjia, "field 'tvHuifuPinjia'");
    target.tvHuifuPinjia = finder.castView(view, R.id.tv_huifu_pinjia, "field 'tvHuifuPinjia'");
    // LinHuifu, edtHuifu and imgBtnHuifu are bound in a row here, and only imgBtnHuifu also gets a
    // click listener.
    view = finder.findRequiredView(source, R.id.Lin_huifu, "field 'LinHuifu'");
    target.LinHuifu = finder.castView(view, R.id.Lin_huifu, "field 'LinHuifu'");
    view = finder.findRequiredView(source, R.id.edt_huifu, "field 'edtHuifu'");
    target.edtHuifu = finder.castView(view, R.id.edt_huifu, "field 'edtHuifu'");
    // This id serves both as a field and as a click source, so the description names both uses for
    // the error message if it is missing.
    view = finder.findRequiredView(source, R.id.img_btn_huifu, "field 'imgBtnHuifu' and method 'onClick'");
    // The field is assigned before the listener is attached, and both use the same view object
    // returned above.
    target.imgBtnHuifu = finder.castView(view, R.id.img_btn_huifu, "field 'imgBtnHuifu'");
    // DebouncingOnClickListener lets only one of several clicks delivered in the same frame reach
    // doClick, so a quick double tap triggers onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // Both listeners in bind call the same target.onClick, so that method has to tell
          // img_btn_huifu from iv_left by the view it is given.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.order_pinjia_are, "field 'orderPinjiaAre'");
    target.orderPinjiaAre = finder.castView(view, R.id.order_pinjia_are, "field 'orderPinjiaAre'");
    // The start, pause and end rows are each bound as a container plus its text view; bind sets
    // neither their visibility nor their text.
    view = finder.findRequiredView(source, R.id.rl_order_start, "field 'rlOrderStart'");
    target.rlOrderStart = finder.castView(view, R.id.rl_order_start, "field 'rlOrderStart'");
    view = finder.findRequiredView(source, R.id.tv_order_start, "field 'tvOrderStart'");
    target.tvOrderStart = finder.castView(view, R.id.tv_order_start, "field 'tvOrderStart'");
    view = finder.findRequiredView(source, R.id.rl_order_pause, "field 'rlOrderPause'");
    target.rlOrderPause = finder.castView(view, R.id.rl_order_pause, "field 'rlOrderPause'");
    view = finder.findRequiredView(source, R.id.tv_order_pause, "field 'tvOrderPause'");
    target.tvOrderPause = finder.castView(view, R.id.tv_order_pause, "field 'tvOrderPause'");
    view = finder.findRequiredView(source, R.id.rl_order_end, "field 'rlOrderEnd'");
    target.rlOrderEnd = finder.castView(view, R.id.rl_order_end, "field 'rlOrderEnd'");
    view = finder.findRequiredView(source, R.id.tv_order_end, "field 'tvOrderEnd'");
    target.tvOrderEnd = finder.castView(view, R.id.tv_order_end, "field 'tvOrderEnd'");
    view = finder.findRequiredView(source, R.id.tv_order_operate, "field 'tvOrderOperate'");
    target.tvOrderOperate = finder.castView(view, R.id.tv_order_operate, "field 'tvOrderOperate'");
    // iv_left is needed only for its click, so it is looked up but stored in no field, and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // doClick runs only for clicks the debouncer lets through, and it passes the clicked view
        // on unchanged.
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Clears every field that bind assigns, in the same order, so the target no longer references
   * the views; the two click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.orderName = null;
    target.ivOrderState = null;
    target.orderState = null;
    target.orderPrice = null;
    target.flOrderState = null;
    target.lisType = null;
    target.orderLisHead = null;
    target.orderListner = null;
    target.orderId = null;
    target.time = null;
    target.tvServiceTime = null;
    target.time2 = null;
    target.no3 = null;
    target.tvDurationTime = null;
    target.date1 = null;
    target.no5 = null;
    target.date2 = null;
    target.no6 = null;
    target.date3 = null;
    target.no7 = null;
    target.upAre = null;
    target.listView = null;
    target.danjia = null;
    target.youhui = null;
    target.yuE = null;
    target.orderPayType = null;
    target.zhifubao = null;
    target.demandGold = null;
    target.alreadyCalculate = null;
    target.tvAlreadyCalculate = null;
    target.rlAlreadyCalculate = null;
    target.liuyan = null;
    target.pinjia = null;
    target.tvHuifuPinjia = null;
    target.LinHuifu = null;
    target.edtHuifu = null;
    target.imgBtnHuifu = null;
    target.orderPinjiaAre = null;
    target.rlOrderStart = null;
    target.tvOrderStart = null;
    target.rlOrderPause = null;
    target.tvOrderPause = null;
    target.rlOrderEnd = null;
    target.tvOrderEnd = null;
    target.tvOrderOperate = null;
  }
}
