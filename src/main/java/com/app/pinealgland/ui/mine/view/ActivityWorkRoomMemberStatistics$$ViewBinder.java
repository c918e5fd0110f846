/*
 * Fills the view fields of an ActivityWorkRoomMemberStatistics from its inflated layout and clears
 * them again. bind walks a fixed list of steps: for each field it asks the finder for the view
 * with one resource id, casts that view to the field's declared type and stores it on the target.
 * unbind sets the same thirty fields back to null. The two methods must list the same fields, so a
 * view added to or removed from the activity needs a matching step in both.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

/**
 * T is bounded by the activity so both methods can write its default-access fields directly from
 * the same package; any subclass of the activity is also accepted as the target.
 */
public class ActivityWorkRoomMemberStatistics$$ViewBinder<T extends ActivityWorkRoomMemberStatistics> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for views, such as the activity passed to
   * ButterKnife.bind(this). Every lookup here is required, so a layout lacking any one of these
   * ids makes findRequiredView throw, and the fields after that step stay unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the raw View from findRequiredView to
    // castView.
    View view;
    // The quoted text names the field and appears only in the error message when the id is missing
    // or the view has the wrong type. For example, toolbar_title must resolve to a TextView, or
    // castView fails naming 'toolbarTitle'.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.action_send_tv, "field 'actionSendTv'");
    target.actionSendTv = finder.castView(view, R.id.action_send_tv, "field 'actionSendTv'");
    // This id is cast to the support-library Toolbar imported above rather than a TextView,
    // because that is the declared type of target.toolbar.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.statistics_time_tv, "field 'statisticsTimeTv'");
    target.statisticsTimeTv = finder.castView(view, R.id.statistics_time_tv, "field 'statisticsTimeTv'");
    view = finder.findRequiredView(source, R.id.gains_val_tv, "field 'gainsValTv'");
    target.gainsValTv = finder.castView(view, R.id.gains_val_tv, "field 'gainsValTv'");
    view = finder.findRequiredView(source, R.id.order_count_val_tv, "field 'orderCountValTv'");
    target.orderCountValTv = finder.castView(view, R.id.order_count_val_tv, "field 'orderCountValTv'");
    view = finder.findRequiredView(source, R.id.check_in_val_tv, "field 'checkInValTv'");
    target.checkInValTv = finder.castView(view, R.id.check_in_val_tv, "field 'checkInValTv'");
    view = finder.findRequiredView(source, R.id.gains_key_tv, "field 'gainsKeyTv'");
    target.gainsKeyTv = finder.castView(view, R.id.gains_key_tv, "field 'gainsKeyTv'");
    view = finder.findRequiredView(source, R.id.order_count_key_tv, "field 'orderCountKeyTv'");
    target.orderCountKeyTv = finder.castView(view, R.id.order_count_key_tv, "field 'orderCountKeyTv'");
    view = finder.findRequiredView(source, R.id.check_in_key_tv, "field 'checkInKeyTv'");
    target.checkInKeyTv = finder.castView(view, R.id.check_in_key_tv, "field 'checkInKeyTv'");
    // The order-detail views come in key/value pairs numbered a0 to a3, matching the four list
    // entries the activity writes in bindData.
    view = finder.findRequiredView(source, R.id.order_detail_key_a0_tv, "field 'orderDetailKeyA0Tv'");
    target.orderDetailKeyA0Tv = finder.castView(view, R.id.order_detail_key_a0_tv, "field 'orderDetailKeyA0Tv'");
    view = finder.findRequiredView(source, R.id.order_detail_val_a0_tv, "field 'orderDetailValA0Tv'");
    target.orderDetailValA0Tv = finder.castView(view, R.id.order_detail_val_a0_tv, "field 'orderDetailValA0Tv'");
    view = finder.findRequiredView(source, R.id.order_detail_key_a1_tv, "field 'orderDetailKeyA1Tv'");
    target.orderDetailKeyA1Tv = finder.castView(view, R.id.order_detail_key_a1_tv, "field 'orderDetailKeyA1Tv'");
    view = finder.findRequiredView(source, R.id.order_detail_val_a1_tv, "field 'orderDetailValA1Tv'");
    target.orderDetailValA1Tv = finder.castView(view, R.id.order_detail_val_a1_tv, "field 'orderDetailValA1Tv'");
    view = finder.findRequiredView(source, R.id.order_detail_key_a2_tv, "field 'orderDetailKeyA2Tv'");
    target.orderDetailKeyA2Tv = finder.castView(view, R.id.order_detail_key_a2_tv, "field 'orderDetailKeyA2Tv'");
    view = finder.findRequiredView(source, R.id.order_detail_val_a2_tv, "field 'orderDetailValA2Tv'");
    target.orderDetailValA2Tv = finder.castView(view, R.id.order_detail_val_a2_tv, "field 'orderDetailValA2Tv'");
    view = finder.findRequiredView(source, R.id.order_detail_key_a3_tv, "field 'orderDetailKeyA3Tv'");
    target.orderDetailKeyA3Tv = finder.castView(view, R.id.order_detail_key_a3_tv, "field 'orderDetailKeyA3Tv'");
    view = finder.findRequiredView(source, R.id.order_detail_val_a3_tv, "field 'orderDetailValA3Tv'");
    target.orderDetailValA3Tv = finder.castView(view, R.id.order_detail_val_a3_tv, "field 'orderDetailValA3Tv'");
    // Two index-view pairs, a0 and a1, follow the same key/value pattern.
    view = finder.findRequiredView(source, R.id.index_view_a0_key_tv, "field 'indexViewA0KeyTv'");
    target.indexViewA0KeyTv = finder.castView(view, R.id.index_view_a0_key_tv, "field 'indexViewA0KeyTv'");
    view = finder.findRequiredView(source, R.id.index_view_a0_val_tv, "field 'indexViewA0ValTv'");
    target.indexViewA0ValTv = finder.castView(view, R.id.index_view_a0_val_tv, "field 'indexViewA0ValTv'");
    view = finder.findRequiredView(source, R.id.index_view_a1_key_tv, "field 'indexViewA1KeyTv'");
    target.indexViewA1KeyTv = finder.castView(view, R.id.index_view_a1_key_tv, "field 'indexViewA1KeyTv'");
    view = finder.findRequiredView(source, R.id.index_view_a1_val_tv, "field 'indexViewA1ValTv'");
    target.indexViewA1ValTv = finder.castView(view, R.id.index_view_a1_val_tv, "field 'indexViewA1ValTv'");
    // Active pairs are bound in the order a0, a2, a1, a3; the order does not matter because each
    // lookup is independent and writes a different field.
    view = finder.findRequiredView(source, R.id.active_a0_key_tv, "field 'activeA0KeyTv'");
    target.activeA0KeyTv = finder.castView(view, R.id.active_a0_key_tv, "field 'activeA0KeyTv'");
    view = finder.findRequiredView(source, R.id.active_a0_val_tv, "field 'activeA0ValTv'");
    target.activeA0ValTv = finder.castView(view, R.id.active_a0_val_tv, "field 'activeA0ValTv'");
    view = finder.findRequiredView(source, R.id.active_a2_key_tv, "field 'activeA2KeyTv'");
    target.activeA2KeyTv = finder.castView(view, R.id.active_a2_key_tv, "field 'activeA2KeyTv'");
    view = finder.findRequiredView(source, R.id.active_a2_val_tv, "field 'activeA2ValTv'");
    target.activeA2ValTv = finder.castView(view, R.id.active_a2_val_tv, "field 'activeA2ValTv'");
    view = finder.findRequiredView(source, R.id.active_a1_key_tv, "field 'activeA1KeyTv'");
    target.activeA1KeyTv = finder.castView(view, R.id.active_a1_key_tv, "field 'activeA1KeyTv'");
    view = finder.findRequiredView(source, R.id.active_a1_val_tv, "field 'activeA1ValTv'");
    target.activeA1ValTv = finder.castView(view, R.id.active_a1_val_tv, "field 'activeA1ValTv'");
    view = finder.findRequiredView(source, R.id.active_a3_key_tv, "field 'activeA3KeyTv'");
    target.activeA3KeyTv = finder.castView(view, R.id.active_a3_key_tv, "field 'activeA3KeyTv'");
    view = finder.findRequiredView(source, R.id.active_a3_val_tv, "field 'activeA3ValTv'");
    target.activeA3ValTv = finder.castView(view, R.id.active_a3_val_tv, "field 'activeA3ValTv'");
  }

  /**
   * After this call the target no longer holds these views, and any access to these fields on it
   * sees null.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.actionSendTv = null;
    target.toolbar = null;
    target.statisticsTimeTv = null;
    target.gainsValTv = null;
    target.orderCountValTv = null;
    target.checkInValTv = null;
    target.gainsKeyTv = null;
    target.orderCountKeyTv = null;
    target.checkInKeyTv = null;
    target.orderDetailKeyA0Tv = null;
    target.orderDetailValA0Tv = null;
    target.orderDetailKeyA1Tv = null;
    target.orderDetailValA1Tv = null;
    target.orderDetailKeyA2Tv = null;
    target.orderDetailValA2Tv = null;
    target.orderDetailKeyA3Tv = null;
    target.orderDetailValA3Tv = null;
    target.indexViewA0KeyTv = null;
    target.indexViewA0ValTv = null;
    target.indexViewA1KeyTv = null;
    target.indexViewA1ValTv = null;
    target.activeA0KeyTv = null;
    target.activeA0ValTv = null;
    target.activeA2KeyTv = null;
    target.activeA2ValTv = null;
    target.activeA1KeyTv = null;
    target.activeA1ValTv = null;
    target.activeA3KeyTv = null;
    target.activeA3ValTv = null;
  }
}
