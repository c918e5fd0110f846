/*
 * A menu screen. One click listener, this activity, handles the back button and four entries; each
 * entry starts its own spokesman screen and keeps this one open underneath.
 */
package com.app.pinealgland.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.pinealgland.R;

/**
 * The spokesman's home (for agents): income, cash extraction record, offline team and
 * distribution orders.
 */
public class SpokesmanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * All five views share this activity as their listener, so a new entry needs both a
     * registration here and a case in onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spokesman);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_income).setOnClickListener(this);
        findViewById(R.id.tv_extract_cash).setOnClickListener(this);
        findViewById(R.id.tv_offline).setOnClickListener(this);
        findViewById(R.id.tv_separate_market).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Only the back case finishes, so returning from any sub-screen
        // lands here again; an unlisted id does nothing.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_income:
                startActivity(new Intent(this, SpokesmanIncomeStatisticsActivity.class));
                break;
            case R.id.tv_extract_cash:
                startActivity(new Intent(this, SpokesmanExtractCashRecordActivity.class));
                break;
            case R.id.tv_offline:
                startActivity(new Intent(this, SpokesmanOfflineActivity.class));
                break;
            case R.id.tv_separate_market:
                startActivity(new Intent(this, SpokesmanSeparateMarketActivity.class));
                break;
        }
    }
}
