/*
 * Connects each field of a member row holder to the view with the matching id inside the row
 * layout, and clears those fields again. bind takes a finder and the row view as its source, and
 * for every field it looks the view up as required and casts it to the field's type. A layout that
 * lacks any of these ids therefore fails when bind runs, not later when the field is first used.
 * unbind sets the same sixteen fields back to null, so the holder no longer references the row's
 * views.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class WorkRoomMangerPresenter$MemberHolder$$ViewBinder<T extends com.app.pinealgland.ui.mine.workroom.presenter.WorkRoomMangerPresenter.MemberHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.nick_tv, "field 'nickTv'");
    target.nickTv = finder.castView(view, R.id.nick_tv, "field 'nickTv'");
    view = finder.findRequiredView(source, R.id.status_tv, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.status_tv, "field 'statusTv'");
    view = finder.findRequiredView(source, R.id.label_container_fl, "field 'labelContainerFl'");
    target.labelContainerFl = finder.castView(view, R.id.label_container_fl, "field 'labelContainerFl'");
    view = finder.findRequiredView(source, R.id.recommend_ib, "field 'recommendIb'");
    target.recommendIb = finder.castView(view, R.id.recommend_ib, "field 'recommendIb'");
    view = finder.findRequiredView(source, R.id.today_order_tv, "field 'todayOrderTv'");
    target.todayOrderTv = finder.castView(view, R.id.today_order_tv, "field 'todayOrderTv'");
    view = finder.findRequiredView(source, R.id.today_charge_tv, "field 'todayChargeTv'");
    target.todayChargeTv = finder.castView(view, R.id.today_charge_tv, "field 'todayChargeTv'");
    view = finder.findRequiredView(source, R.id.working_time_tv, "field 'workingTimeTv'");
    target.workingTimeTv = finder.castView(view, R.id.working_time_tv, "field 'workingTimeTv'");
    view = finder.findRequiredView(source, R.id.working_time_label_tv, "field 'workingTimeLabelTv'");
    target.workingTimeLabelTv = finder.castView(view, R.id.working_time_label_tv, "field 'workingTimeLabelTv'");
    view = finder.findRequiredView(source, R.id.plan_red_dot_v, "field 'planRedDotV'");
    // planRedDotV is declared as a plain View, so the found view is assigned without a cast. The
    // same holds for dividerBelowScoreBoradV below.
    target.planRedDotV = view;
    view = finder.findRequiredView(source, R.id.plan_container_fl, "field 'planContainerFl'");
    target.planContainerFl = finder.castView(view, R.id.plan_container_fl, "field 'planContainerFl'");
    view = finder.findRequiredView(source, R.id.score_board_ll, "field 'scoreBoardLl'");
    target.scoreBoardLl = finder.castView(view, R.id.score_board_ll, "field 'scoreBoardLl'");
    view = finder.findRequiredView(source, R.id.divider_below_score_borad_v, "field 'dividerBelowScoreBoradV'");
    target.dividerBelowScoreBoradV = view;
    view = finder.findRequiredView(source, R.id.plan_tv, "field 'planTv'");
    target.planTv = finder.castView(view, R.id.plan_tv, "field 'planTv'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.service_statistics_tv, "field 'serviceStatisticsTv'");
    target.serviceStatisticsTv = finder.castView(view, R.id.service_statistics_tv, "field 'serviceStatisticsTv'");
  }

  @Override
  public void unbind(T target) {
    target.avatarIv = null;
    target.nickTv = null;
    target.statusTv = null;
    target.labelContainerFl = null;
    target.recommendIb = null;
    target.todayOrderTv = null;
    target.todayChargeTv = null;
    target.workingTimeTv = null;
    target.workingTimeLabelTv = null;
    target.planRedDotV = null;
    target.planContainerFl = null;
    target.scoreBoardLl = null;
    target.dividerBelowScoreBoradV = null;
    target.planTv = null;
    target.tvMore = null;
    target.serviceStatisticsTv = null;
  }
}
