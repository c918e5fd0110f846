/*
 * Loads one member's service statistics and hands them to the attached view while the activity
 * shows a loading indicator. The activity is taken at construction and the view at attach time,
 * and queryStatistics needs both, so it may only be called after onAttachView.
 */
package com.app.pinealgland.ui.mine.view;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageServiceStatistics;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.utils.ToastUtils;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * Queries a member's service statistics for a preset period, or for a start and end time when
 * the period is null.
 */
public class WorkRoomMemberStatisticsPresenter extends BasePresenter {
    private AppRepository dataManager;
    /**
     * Cast from the injected Activity, so constructing this with any other activity type throws
     * ClassCastException.
     */
    private ActivityWorkRoomMemberStatistics activity;
    /**
     * Stays null until onAttachView, and onDetachView does not clear it.
     */
    private WorkRoomMemberStatisticsView view;

    @Inject
    public WorkRoomMemberStatisticsPresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        this.activity = (ActivityWorkRoomMemberStatistics) activity;
    }

    @Override
    public void onAttachView(MvpView mvpView) {
        // Any MvpView that is not a WorkRoomMemberStatisticsView throws ClassCastException here.
        view = (WorkRoomMemberStatisticsView) mvpView;
    }

    @Override
    public void onDetachView() {
    }

    /**
     * The uid is read from the view when the call is made, so it is not cached between queries.
     * The loading indicator is shown before subscribing and is hidden in onError and in onNext;
     * onCompleted does nothing.
     */
    public void queryStatistics(ActivityWorkRoomMemberStatistics.QUERY_TIME time, String start, String end) {
        activity.showLoading();
        addToSubscriptions(dataManager.getServiceQualityStat(view.getUID(), time, start, end)
                .subscribe(new Subscriber<MessageServiceStatistics>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the old data stays on screen and only a fixed network-error
                        // toast is shown.
                        activity.hideLoading();
                        ToastUtils.showText("网络异常");
                    }

                    @Override
                    public void onNext(MessageServiceStatistics bean) {
                        activity.hideLoading();
                        // Each emitted bean rebinds the whole view, so a later emission replaces
                        // the figures from an earlier one.
                        view.bindData(bean);
                    }
                }));
    }
}
