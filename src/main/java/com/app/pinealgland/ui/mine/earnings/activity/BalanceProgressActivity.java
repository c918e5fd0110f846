/*
 * Shows one settlement application. The presenter owns the progress list adapter and, once
 * attached, fills the header through showDetail with the months, the amount and the applied time.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.earnings.presenter.BalanceProgressPresenter;
import com.app.pinealgland.ui.mine.earnings.view.EarningsDetailView;

import javax.inject.Inject;

/**
 * 结算进度 of one settlement application, whose id comes in the "id" extra.
 */
public class BalanceProgressActivity extends RBaseActivity implements EarningsDetailView {

    @Inject
    BalanceProgressPresenter presenter;

    private TextView tvMonths;
    private TextView tvMoney;
    private TextView tvTime;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_balance_progress, R.string.none);
    }

    @Override
    protected void setUpView() {
        toolbarTitle.setText("结算进度");
        tvMonths = (TextView) findViewById(R.id.tv_months);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvTime = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    protected void setUpData() {
        // Injection must come first, because the next line reads the adapter from the presenter.
        getActivityComponent().inject(this);
        ((ListView) findViewById(R.id.lv_progress)).setAdapter(presenter.getAdapter());
        // Attached last, after the list already holds the presenter's adapter.
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showDetail(String months, String money, String appliedTime) {
        // All three values are shown as given, with no formatting here.
        tvMonths.setText(months);
        tvMoney.setText(money);
        tvTime.setText(appliedTime);
    }
}
