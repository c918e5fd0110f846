/*
 * Hosts the yearly earnings screen and leaves the logic to MonthEarningsPresenter, which owns both
 * the month list adapter and the RecyclerView's month adapter. Each year reported through showYear
 * is displayed and its months are loaded, whether it comes from attaching or from the picker. Row
 * taps go to the presenter, which calls back to open a month's details, a settlement's progress or
 * a prompt to bind a withdrawal account. Submit asks the presenter to send the application.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.dialog.PromptDialog;
import com.app.pinealgland.mine.activity.WithDrawWaysActivity;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.earnings.presenter.MonthEarningsPresenter;
import com.app.pinealgland.ui.mine.earnings.view.EarningsActionView;

import javax.inject.Inject;

/**
 * 所有收益: a year's months; months with status "0" can be checked and sent together for
 * settlement, a month in settlement opens its progress, a settled month its details.
 */
public class EarningsActivity extends RBaseActivity implements EarningsActionView, View.OnClickListener {

    @Inject
    MonthEarningsPresenter presenter;

    private TextView tvYear;
    private TextView tvCount;
    private LinearLayout llYear;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_earnings, R.string.none);
    }

    @Override
    protected void setUpView() {
        toolbarTitle.setText("所有收益");
        tvYear = (TextView) findViewById(R.id.tv_year);
        tvCount = (TextView) findViewById(R.id.tv_count);
        llYear = (LinearLayout) findViewById(R.id.ll_year);
        // Both the year row and the submit button are handled in onClick below.
        llYear.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void setUpData() {
        // Injected before the adapters are read from the presenter.
        getActivityComponent().inject(this);
        ListView lvEarnings = (ListView) findViewById(R.id.lv_earnings);
        lvEarnings.setAdapter(presenter.getEarningsAdapter());
        lvEarnings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is passed; the presenter decides which screen the month leads
                // to.
                presenter.onMonthItemClick(position);
            }
        });
        RecyclerView rvMonth = (RecyclerView) findViewById(R.id.rv_month);
        rvMonth.setLayoutManager(new LinearLayoutManager(this));
        rvMonth.setAdapter(presenter.getMonthAdapter());
        // Attaching builds the year picker, which reports the current year through showYear.
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_year:
                presenter.showYearPicker(llYear);
                break;
            case R.id.btn_submit:
                presenter.submitApplication();
                break;
        }
    }

    /**
     * Called with the chosen year ("2017年"): shows it and loads its months.
     */
    @Override
    public void showYear(String year) {
        tvYear.setText(year);
        // Each call reloads, so the list follows the year on screen.
        presenter.loadMonthEarnings(year);
    }

    /**
     * The settlement needs a withdrawal account: offers to bind one.
     */
    @Override
    public void showBindWithdrawWayPrompt() {
        // Passes no code, and showDialog does not read one anyway.
        showDialog("请先绑定提现方式", null);
    }

    @Override
    public void showDialog(String message, String code) {
        // Whatever the message, confirming opens the withdrawal account screen, and cancelling
        // does nothing here.
        new PromptDialog(this, new PromptDialog.PromptListener() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(EarningsActivity.this, WithDrawWaysActivity.class));
            }

            @Override
            public void onCancel() {

            }
        }).setTitleText("提示").setContentText((CharSequence) message).show();
    }

    /**
     * Opens the progress of the settlement application with this id.
     */
    @Override
    public void toBalanceProgressActivity(String id) {
        Intent intent = new Intent(this, BalanceProgressActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void showCount(int visibility) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE.
        tvCount.setVisibility(visibility);
    }

    @Override
    public void showMonthDetails(String month, String year) {
        // EarningsDetailsActivity receives the month and the year as the "month" and "year"
        // extras.
        Intent intent = new Intent(this, EarningsDetailsActivity.class);
        intent.putExtra("month", month);
        intent.putExtra("year", year);
        startActivity(intent);
    }
}
