/*
 * Screen that shows the progress of an application. A caller builds the intent with createIntent,
 * and the base class hooks set the layout, bind the views and attach the injected presenter. Once
 * attached, the presenter fills the list through its adapter and calls showProgress with a time
 * string.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.presenter.ApplyListenerProgressPresenter;
import com.app.pinealgland.view.MyListView;

import javax.inject.Inject;

public class ApplyListenerProgressActivity extends RBaseActivity implements ApplyListenerProgressView {

    @Bind(R.id.pullRecycler)
    MyListView pullRecycler;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_refund_order)
    TextView tvRefundOrder;
    @Inject
    ApplyListenerProgressPresenter presenter;


    /**
     * isV travels as a string extra, and showProgress reads it back under the same key.
     */
    public static Intent createIntent(Context context, String isV) {
        Intent intent = new Intent(context, ApplyListenerProgressActivity.class);
        intent.putExtra("isV", isV);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_apply_listener_progress);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        // Injection has to come before attachView and getAdapter, because presenter is null until
        // it runs.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        pullRecycler.setAdapter(presenter.getAdapter());

    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showProgress(String applyTime) {
        // The number shown defaults to "1" when the extra is missing, empty or not an integer.
        // Otherwise it is the extra plus one, so an isV of "2" shows "3".
        String isV = "1";
        if (!TextUtils.isEmpty(getIntent().getStringExtra("isV"))) {
            try {
                isV = (Integer.parseInt(getIntent().getStringExtra("isV")) + 1) + "";
            } catch (Exception e) {

            }
        }
        // tvMoney gets the derived isV number while the apply time goes to tvRefundOrder.
        tvMoney.setText(isV);
        tvRefundOrder.setText(applyTime);
    }


}
