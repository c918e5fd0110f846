/*
 * Shows the session balance and opens the recharge history, recharge and withdraw screens. The
 * withdraw button's enabled state and style are set once in initViews from the balance at that
 * moment. onResume refreshes only the amount text.
 */
package com.app.pinealgland.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.ExpandListActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.utils.color.ColorUtils;

/**
 * 我的余额页面
 */

public class MyBalanceActivity extends BaseActivity {
    private ImageButton cancelButton;
    private TextView rechargeListText;
    private TextView moneyText;
    private Button rechargeButton;
    private Button withdrawButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        initViews();
        setListeners();
    }

    private void initViews() {
        cancelButton = (ImageButton)findViewById(R.id.btn_cencel);
        rechargeListText = (TextView)findViewById(R.id.recharge_list);
        moneyText = (TextView)findViewById(R.id.tv_money);
        rechargeButton = (Button)findViewById(R.id.congzhiBtn);
        withdrawButton = (Button)findViewById(R.id.tixianBtn);
        moneyText.setText(UserSession.getInstance().getMoney());
        String  str = UserSession.getInstance().getMoney();
        // A null balance counts as 0; a non-numeric string throws NumberFormatException.
        double money = Double.parseDouble(str == null ? "0" : str);
        // The threshold is inclusive: "50" enables withdrawal, "49.99" leaves it disabled with a
        // white background.
        if (money >= 50) {
            withdrawButton.setEnabled(true);
            withdrawButton.setTextColor(Color.WHITE);
            withdrawButton.setBackgroundResource(R.color.btn_default_color_normal);

        } else {
            withdrawButton.setEnabled(false);
            withdrawButton.setTextColor(ColorUtils.getTextColor(""));
            withdrawButton.setBackgroundResource(R.color.white);
        }
    }

    private void setListeners() {
        rechargeListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 Intent intent=new Intent(MyBalanceActivity.this,ExpandListActivity.class);
                 startActivity(intent);
            }
        });
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyBalanceActivity.this, RechargeActivity.class);
                startActivity(intent);
            }
        });
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reachable only when the button is enabled, which requires a balance of at least
                // 50 at creation.
                Intent intent = new Intent(MyBalanceActivity.this, WithdrawActicity.class);
                startActivity(intent);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updates the amount after returning from recharge or withdraw, but the withdraw button
        // keeps the state set in initViews.
        moneyText.setText(UserSession.getInstance().getMoney());
    }
}
