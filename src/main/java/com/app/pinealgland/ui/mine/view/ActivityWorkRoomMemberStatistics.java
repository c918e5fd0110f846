/*
 * Shows a work-room member's statistics and lets the user change the period. The member id arrives
 * as an Intent extra, the presenter is attached in setUpData and immediately asked for the TODAY
 * period, and bindData, the view callback, copies titles and values into the bound TextViews.
 * Tapping the "查询更多" action opens ActivityWorkRoomMemberQuery for a result; onActivityResult turns
 * the returned period, or a custom start and end time, into a new presenter query. onDestroy
 * unsubscribes the click stream and detaches the presenter.
 */
package com.app.pinealgland.ui.mine.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageServiceStatistics;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 成员统计
 */

public class ActivityWorkRoomMemberStatistics extends RBaseActivity implements WorkRoomMemberStatisticsView {

    /**
     * Extra key under which getStartIntent stores the member uid and setUpData reads it back.
     */
    public static final String ARG_UID = "com.app.pinealgland.ui.mine.view.ActivityWorkRoomMemberStatistics.ARG_UID";

    /**
     * Keys read from the result Intent in onActivityResult: RES_PRAM carries a QUERY_TIME as a
     * Serializable, and the two time keys are read only when that value is CUSTOM.
     */
    public static final String RES_PRAM = "com.app.pinealgland.ui.mine.view.ActivityWorkRoomMemberStatistics.RES_PRAM";
    public static final String RES_START_TIME = "com.app.pinealgland.ui.mine.view.ActivityWorkRoomMemberStatistics.RES_START_TIME";
    public static final String RES_END_TIME = "com.app.pinealgland.ui.mine.view.ActivityWorkRoomMemberStatistics.RES_END_TIME";


    /**
     * Assigned by getActivityComponent().inject(this) in setUpData, so it is null before that
     * call.
     */
    @Inject
    WorkRoomMemberStatisticsPresenter presenter;
    //------------------------------------------控件----------------------------

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Toolbar action; setUpView relabels it, and setUpData attaches the throttled click that opens
     * the query screen.
     */
    @Bind(R.id.action_send_tv)
    TextView actionSendTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.statistics_time_tv)
    TextView statisticsTimeTv;


    @Bind(R.id.gains_val_tv)
    TextView gainsValTv;
    @Bind(R.id.order_count_val_tv)
    TextView orderCountValTv;
    @Bind(R.id.check_in_val_tv)
    TextView checkInValTv;

    @Bind(R.id.gains_key_tv)
    TextView gainsKeyTv;
    @Bind(R.id.order_count_key_tv)
    TextView orderCountKeyTv;
    @Bind(R.id.check_in_key_tv)
    TextView checkInKeyTv;

    @Bind(R.id.order_detail_key_a0_tv)
    TextView orderDetailKeyA0Tv;
    @Bind(R.id.order_detail_val_a0_tv)
    TextView orderDetailValA0Tv;
    @Bind(R.id.order_detail_key_a1_tv)
    TextView orderDetailKeyA1Tv;
    @Bind(R.id.order_detail_val_a1_tv)
    TextView orderDetailValA1Tv;
    @Bind(R.id.order_detail_key_a2_tv)
    TextView orderDetailKeyA2Tv;
    @Bind(R.id.order_detail_val_a2_tv)
    TextView orderDetailValA2Tv;
    @Bind(R.id.order_detail_key_a3_tv)
    TextView orderDetailKeyA3Tv;
    @Bind(R.id.order_detail_val_a3_tv)
    TextView orderDetailValA3Tv;

    @Bind(R.id.index_view_a0_key_tv)
    TextView indexViewA0KeyTv;
    @Bind(R.id.index_view_a0_val_tv)
    TextView indexViewA0ValTv;
    @Bind(R.id.index_view_a1_key_tv)
    TextView indexViewA1KeyTv;
    @Bind(R.id.index_view_a1_val_tv)
    TextView indexViewA1ValTv;

    @Bind(R.id.active_a0_key_tv)
    TextView activeA0KeyTv;
    @Bind(R.id.active_a0_val_tv)
    TextView activeA0ValTv;

    @Bind(R.id.active_a2_key_tv)
    TextView activeA2KeyTv;
    @Bind(R.id.active_a2_val_tv)
    TextView activeA2ValTv;

    @Bind(R.id.active_a1_key_tv)
    TextView activeA1KeyTv;
    @Bind(R.id.active_a1_val_tv)
    TextView activeA1ValTv;

    @Bind(R.id.active_a3_key_tv)
    TextView activeA3KeyTv;
    @Bind(R.id.active_a3_val_tv)
    TextView activeA3ValTv;
    //------------------------------------------控件----------------------------

    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Member id from ARG_UID; it stays null if the extra is absent, and it is passed to the query
     * screen and returned by getUID.
     */
    private String uid;
    /**
     * Period choices; each constant carries the string returned by getNumVal, and CUSTOM means the
     * period is given by explicit start and end times instead.
     */
    public enum QUERY_TIME {
        /**
         * 今日
         */
        TODAY("today"),
        /**
         * 7天
         */
        SEVEN_DAYS("7days"),
        /**
         * 一月
         */
        ONE_MONTH("1months"),
        /**
         * 三月
         */
        THREE_MONTH("3months"),
        /**
         * 自定义
         */
        CUSTOM("other");

        private String numVal;

        QUERY_TIME(String s) {
            this.numVal = s;
        }

        public String getNumVal() {
            return numVal;
        }
    }
    /**
     * Period used for the first query in setUpData; it starts as TODAY.
     */
    public QUERY_TIME mSelectedTYPE = QUERY_TIME.TODAY;


    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_work_room_member_statistics, R.string.activity_work_room_member_statistics);
    }

    @Override
    protected void setUpView() {
        // This must run before setUpData touches actionSendTv, because the fields are null until
        // ButterKnife binds them; a missing id makes this call throw.
        ButterKnife.bind(this);
        actionSendTv.setText("查询更多");

    }

    @Override
    protected void setUpData() {

        // Injection must come before presenter.attachView below, since presenter is assigned only
        // here.
        getActivityComponent().inject(this);

        if (getIntent() != null) {
            uid = this.getIntent().getStringExtra(ARG_UID);
        }

        presenter.attachView(this);

        // throttleFirst passes the first tap and drops any others within the next 500 ms, so a
        // double tap opens the query screen only once. For example, taps at 0, 200 and 600 ms
        // launch it at 0 and at 600.
        subscriptions.add(RxView.clicks(actionSendTv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Request code 0x5A is the one onActivityResult matches; results for other
                        // request codes are ignored there.
                        startActivityForResult(ActivityWorkRoomMemberQuery.getStartIntent(ActivityWorkRoomMemberStatistics.this, uid), 0x5A);
                    }
                }));

        // With the default TODAY, this issues the first query with no custom times.
        if (null != mSelectedTYPE) {
            presenter.queryStatistics(mSelectedTYPE, null, null);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the click subscription so taps no longer launch the query screen; detachView pairs
        // with attachView in setUpData.
        subscriptions.unsubscribe();
        presenter.detachView();
    }


    public static Intent getStartIntent(final Context context, @NonNull final String uid) {
        final Intent intent = new Intent(context, ActivityWorkRoomMemberStatistics.class);
        intent.putExtra(ARG_UID, uid);
        return intent;
    }


    @Override
    public String getUID() {
        // Null until setUpData has read the extra, or when the extra was missing.
        return uid;
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to this activity's own request is handled; a cancelled query
        // screen leaves the current figures unchanged.
        if (0x5A == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // For CUSTOM, the type argument is null and the range comes from the start and end
                // strings; any other period is passed as the type with both times null. For
                // example, ONE_MONTH leads to queryStatistics(ONE_MONTH, null, null).
                QUERY_TIME search = (QUERY_TIME) data.getSerializableExtra(RES_PRAM);
                //自定查询
                if (QUERY_TIME.CUSTOM == search) {
                    presenter.queryStatistics(null, data.getStringExtra(RES_START_TIME), data.getStringExtra(RES_END_TIME));
                    // The return keeps the period call below from running a second query.
                    return;
                }

                presenter.queryStatistics(search, null, null);
            }
        }
    }


    @Override
    public void bindData(MessageServiceStatistics bean) {

        // Each single value overwrites its view only when it is non-empty, so an empty or null
        // string leaves the previous text in place.
        if (!TextUtils.isEmpty(bean.getData().getTimes()))
            statisticsTimeTv.setText(bean.getData().getTimes());
        //收益
        if (!TextUtils.isEmpty(bean.getData().getGains().getTitle()))
            gainsKeyTv.setText(bean.getData().getGains().getTitle());
        if (!TextUtils.isEmpty(bean.getData().getGains().getValue()))
            gainsValTv.setText(bean.getData().getGains().getValue());
        //接单
        if (!TextUtils.isEmpty(bean.getData().getOrderCount().getTitle()))
            orderCountKeyTv.setText(bean.getData().getOrderCount().getTitle());
        if (!TextUtils.isEmpty(bean.getData().getOrderCount().getValue()))
            orderCountValTv.setText(bean.getData().getOrderCount().getValue());
        //签到
        if (!TextUtils.isEmpty(bean.getData().getWork().getTitle()))
            checkInKeyTv.setText(bean.getData().getWork().getTitle());
        if (!TextUtils.isEmpty(bean.getData().getWork().getValue()))
            checkInValTv.setText(bean.getData().getWork().getValue());
        //下单处理
        if (bean.getData().getOrderDetail().size() >= 4) {
            orderDetailKeyA0Tv.setText(bean.getData().getOrderDetail().get(0).getTitle());
            orderDetailValA0Tv.setText(bean.getData().getOrderDetail().get(0).getValue());
            orderDetailKeyA1Tv.setText(bean.getData().getOrderDetail().get(1).getTitle());
            orderDetailValA1Tv.setText(bean.getData().getOrderDetail().get(1).getValue());
            orderDetailKeyA2Tv.setText(bean.getData().getOrderDetail().get(2).getTitle());
            orderDetailValA2Tv.setText(bean.getData().getOrderDetail().get(2).getValue());
            orderDetailKeyA3Tv.setText(bean.getData().getOrderDetail().get(3).getTitle());
            orderDetailValA3Tv.setText(bean.getData().getOrderDetail().get(3).getValue());
        }

        //总体表现
        if (bean.getData().getIndexView().size() >= 2) {
            indexViewA0KeyTv.setText(bean.getData().getIndexView().get(0).getTitle());
            indexViewA0ValTv.setText(bean.getData().getIndexView().get(0).getValue());
            indexViewA1KeyTv.setText(bean.getData().getIndexView().get(1).getTitle());
            indexViewA1ValTv.setText(bean.getData().getIndexView().get(1).getValue());
        }
        //活跃度
        if (bean.getData().getActive().size() >= 4) {
            // Entries 1 and 2 go to the a1 and a2 views respectively, matching the binder's
            // separate a1 and a2 fields.
            activeA0KeyTv.setText(bean.getData().getActive().get(0).getTitle());
            activeA0ValTv.setText(bean.getData().getActive().get(0).getValue());
            activeA1KeyTv.setText(bean.getData().getActive().get(1).getTitle());
            activeA1ValTv.setText(bean.getData().getActive().get(1).getValue());
            activeA2KeyTv.setText(bean.getData().getActive().get(2).getTitle());
            activeA2ValTv.setText(bean.getData().getActive().get(2).getValue());
            activeA3KeyTv.setText(bean.getData().getActive().get(3).getTitle());
            activeA3ValTv.setText(bean.getData().getActive().get(3).getValue());
        }

    }
}
