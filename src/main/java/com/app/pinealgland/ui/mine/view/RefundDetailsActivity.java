/*
 * Only the price is taken from the intent here; the list, the cancel action and the apply time
 * come from RefundDetailsPresenter through its adapter, cancelRefund and the updateView callback.
 * The other extras are not read in this class.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.presenter.RefundDetailsPresenter;

import javax.inject.Inject;

/**
 * 退款进度 of one order: the steps of the refund, and a button that withdraws the refund.
 */
public class RefundDetailsActivity extends RBaseActivity implements UpdatableView {

    /**
     * Readers must build the keys the same way, for example PREFIX + "price".
     */
    private static final String PREFIX = "com.app.pinealgland.ui.mine.view.RefundDetailsActivity.";

    @Inject
    RefundDetailsPresenter presenter;

    private TextView tvApplyTime;

    public static Intent newIntent(Context context, String id, String price, String serviceType, String uid,
                                   String isV, int serviceStatus) {
        Intent intent = new Intent(context, RefundDetailsActivity.class);
        intent.putExtra(PREFIX + "id", id);
        intent.putExtra(PREFIX + "price", price);
        intent.putExtra(PREFIX + "serviceType", serviceType);
        intent.putExtra(PREFIX + "uid", uid);
        intent.putExtra(PREFIX + "isV", isV);
        // serviceStatus is an int extra, unlike the string extras, so it must be read with
        // getIntExtra.
        intent.putExtra(PREFIX + "serviceStatus", serviceStatus);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_refund_details, R.string.none);
    }

    @Override
    protected void setUpView() {
        toolbarTitle.setText("退款进度");
        tvApplyTime = (TextView) findViewById(R.id.tv_apply_time);
        ((TextView) findViewById(R.id.tv_price)).setText(String.format("退款金额：%s元", getIntent().getStringExtra(PREFIX + "price")));
        findViewById(R.id.btn_cancel_refund).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.cancelRefund();
            }
        });
    }

    @Override
    protected void setUpData() {
        // Injection must come before the adapter lookup, or presenter is still null.
        getActivityComponent().inject(this);
        ((ListView) findViewById(R.id.lv_progress)).setAdapter(presenter.getAdapter());
        // The list already has its adapter when the presenter gets this view.
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Detaches before the base class tears the activity down.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void updateView(String applyTime) {
        // tvApplyTime is set in setUpView, so this method needs that to have run first.
        tvApplyTime.setText(applyTime);
    }
}
