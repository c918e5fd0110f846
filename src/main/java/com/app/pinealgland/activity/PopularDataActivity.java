/*
 * Shows a popularity purchase's click rate, sale amount and sale name in three text fields. The
 * values come through the PopularView methods from a PopularDataPresender, which is built from
 * this activity and its launch intent. The same view side also gives the presenter a loading
 * dialog and an error toast. The header back button and the re-buy button share one onClick.
 */
package com.app.pinealgland.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.presender.PopularDataPresender;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.widget.HeadView;

public class PopularDataActivity extends BaseActivity implements View.OnClickListener, PopularDataPresender.PopularView {
    private ImageView imageView3;
    private Button btnReBuy;
    private TextView tvTips;
    private TextView tvClickValue;
    private TextView tvClickTitle;
    private ImageView imageView2;
    private HeadView headView;
    private PopularDataPresender presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_popular_data);

        initViews();
        setupHeader();
        // Views are looked up before the presenter is built, so the text fields already exist when
        // any view method is called.
        initPresenter();
        setupListeners();
    }

    private void initPresenter() {
        presenter = new PopularDataPresender(this, getIntent());
    }

    private void initViews() {
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        btnReBuy = (Button) findViewById(R.id.btnPop_reBuy);
        tvTips = (TextView) findViewById(R.id.tvPop_tips);
        tvClickValue = (TextView) findViewById(R.id.tvPop_clickValue);
        tvClickTitle = (TextView) findViewById(R.id.tvPop_clickTitle);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        headView = (HeadView) findViewById(R.id.header);
    }

    private void setupHeader() {
        headView.setBackGround(R.color.popular_data_bg);
        // setBtnback passes this activity as the listener, so the back press lands in onClick's
        // btn_back case.
        headView.setBtnback(this);
        headView.setTvtitle("", null);
    }

    private void setupListeners() {
        btnReBuy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btnPop_reBuy:
                // Opens the buy screen and closes this one, so going back from the buy screen
                // skips this page.
                ActivityIntentHelper.toBuyPopularActivity(this);
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        cancelLoadingDialog();
    }

    @Override
    public void showError(String msg) {
        showToast(msg, false);
    }

    @Override
    public void setClickRate(String clickValue) {
        tvClickValue.setText(clickValue);
    }

    @Override
    public void setSaleAmount(String tips) {
        tvTips.setText(tips);
    }

    @Override
    public void setSaleName(String clickTitle) {
        tvClickTitle.setText(clickTitle);
    }
}
