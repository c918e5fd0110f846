/*
 * Shows one settlement's details. setUpView binds the views, sets the title, and uses the
 * session's store status to choose the month label and which earnings breakdown frames to show.
 * setUpData attaches the injected presenter. Values arrive later through showEarningsData, which
 * copies each present JSON key into its text view, and onDestroy detaches the presenter before
 * unbinding the views.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.earnings.presenter.EarningsDetailsPresenter;
import com.app.pinealgland.ui.mine.earnings.view.EarningsDataView;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class EarningsDetailsActivity extends RBaseActivity implements EarningsDataView
{
    @Bind(R.id.tv_month)
    TextView tvMonth;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_real_earnings)
    TextView tvRealEarnings;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.tv_apply_time)
    TextView tvApplyTime;
    @Bind(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @Bind(R.id.tv_self_earnings)
    TextView tvSelfEarnings;
    @Bind(R.id.fl_self_earnings)
    FrameLayout flSelfEarnings;
    @Bind(R.id.tv_work_earnings)
    TextView tvWorkEarnings;
    @Bind(R.id.fl_work_earnings)
    FrameLayout flWorkEarnings;
    @Inject
    EarningsDetailsPresenter presenter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_earnings_details);
    }

    @Override
    protected void setUpView() {
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
        tvTitle.setText("结算详情");
        // If the intent has no "month" extra this is null, and the labels below then read "null"
        // followed by the suffix.
        String month = getIntent().getStringExtra("month");
        // Status "2" reveals both breakdown frames and labels the month as actual earnings, and
        // "3" keeps that label without the frames. Any other value, null included, gets the plain
        // earnings label.
        if ("2".equals(UserSession.getInstance().getStoreStatus())) {
            flSelfEarnings.setVisibility(View.VISIBLE);
            flWorkEarnings.setVisibility(View.VISIBLE);
            tvMonth.setText(month + "实际收益");
        } else if ("3".equals(UserSession.getInstance().getStoreStatus())) {
            tvMonth.setText(month + "实际收益");
        } else {
            tvMonth.setText(month + "收益");
        }
    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);

    }

    @Override
    protected void onDestroy() {
        // Detaching comes first; unbind then sets every bound field to null, so a view callback
        // arriving afterwards would meet null views.
        presenter.detachView();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick(R.id.iv_left)
    public void onClick() {
        finish();
    }

    @Override
    public void showEarningsData(JSONObject jsonObject) {
        // Each key is optional, and a missing one leaves its view unchanged; a JSONException stops
        // the remaining keys and is only printed. money gets a ￥ prefix, so "12.50" shows as
        // ￥12.50, while storeMoney and personMoney are shown as received.
        try {
            if (jsonObject.has("money")) {
                tvRealEarnings.setText("￥" + jsonObject.getString("money"));
            }
            if (jsonObject.has("applyTime")) {
                tvApplyTime.setText(jsonObject.getString("applyTime"));
            }
            if (jsonObject.has("balancedTime")) {
                tvArriveTime.setText(jsonObject.getString("balancedTime"));
            }
            if (jsonObject.has("bankInfo")) {
                tvAccount.setText(jsonObject.getString("bankInfo"));
            }
            if (jsonObject.has("storeMoney")) {
                tvWorkEarnings.setText(jsonObject.getString("storeMoney"));
            }
            if (jsonObject.has("personMoney")) {
                tvSelfEarnings.setText(jsonObject.getString("personMoney"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
