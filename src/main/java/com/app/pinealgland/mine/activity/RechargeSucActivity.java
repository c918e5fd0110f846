/*
 * Shows the amount just paid, taken from the "amount" extra, then fetches the account balance from
 * the server and displays it. On a good reply the balance is also stored in UserSession and sent
 * in a "refreshBalance" broadcast under the key "balance", so other screens can update.
 */
package com.app.pinealgland.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeSucActivity extends BaseActivity {
    private TextView  balanceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_suc);

        // Put by each of RechargeActivity's three success callbacks.
        String rechargeNum = getIntent().getStringExtra("amount");

        TextView recharge = (TextView) findViewById(R.id.recharge_num);
        balanceView = (TextView) findViewById(R.id.balance_num);
        recharge.setText(getString(R.string.recharge_num, rechargeNum));

        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_cencel);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        loadBalance();
    }

    // 友盟页面统计
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    // 友盟页面统计
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * A missing data or money key throws JSONException and ends in onFailure, which only hides the
     * loading dialog, so the balance view keeps whatever it showed.
     */
    private void loadBalance() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserSession.getInstance().getUid());

        httpClient.postAsync(this, HttpUrl.GET_BALANCE, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                try {
                    String money = json.getJSONObject("data").getString("money");
                    balanceView.setText(getString(R.string.listener_price, money));

                    // UserSession is updated before the broadcast is sent, so receivers that read
                    // the session see the new balance.
                    Intent intent = new Intent("refreshBalance");
                    UserSession.getInstance().setMoney(money);
                    intent.putExtra("balance", money);
                    sendBroadcast(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(null, "", "服务器数据格式错误！");
                }

            }

            @Override
            protected void onFailure(Throwable t, String errno, String strMsg) {
                cancelLoadingDialog();
            }
        });
    }

}
