/*
 * Offers two gift bags, phone and text, each costing 64 and displayed converted to gold, and buys
 * the selected one for the user given by the "toUid" extra. Tapping a bag highlights it and
 * records it in selectedType. The give button checks the pay mode for 64 before buying. A
 * successful purchase updates the shared gold count in AppApplication, returns the order to the
 * caller when calling or texting is allowed, and closes the screen.
 */
package com.app.pinealgland.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.common.dialog.ConfirmDialog;
import com.app.pinealgland.entity.OrderEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.GuobiPayHelper;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.ResourceUtils;
import com.app.pinealgland.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftBagActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout phoneBagLayout;
    RelativeLayout textBagLayout;
    /**
     * Values compared against selectedType; the phone bag is the default selection.
     */
    private final int phoneBagType = 1;
    private final int textBagType = 2;
    TextView goldNumView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.activity_gift_bag);

        goldNumView = (TextView) findViewById(R.id.tv_gold_num);

        TextView textMoneyView = (TextView) findViewById(R.id.tv_text_money);
        TextView phoneMoneyView = (TextView) findViewById(R.id.tv_phone_money);
        textMoneyView.setText("" + NumberUtils.convertToGold("64") + "");
        phoneMoneyView.setText("" + NumberUtils.convertToGold("64") + "");

        phoneBagLayout = (RelativeLayout) findViewById(R.id.rl_phone_bag);
        textBagLayout = (RelativeLayout) findViewById(R.id.rl_text_bag);
        phoneBagLayout.setOnClickListener(this);
        textBagLayout.setOnClickListener(this);
        findViewById(R.id.iv_give_gift_bag).setOnClickListener(this);

        // The listener sits on the root, so v is always the root view and any touch that reaches
        // it closes the screen. Returning false leaves the event unconsumed.
        findViewById(R.id.rl_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() != R.id.ll_content)
                    finish();
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so that changes made elsewhere to the shared gold count show
        // on return.
        goldNumView.setText(AppApplication.goldNum);
    }

    /**
     * Starts at phoneBagType; onClick changes it and buyGiftBag reads it.
     */
    private int selectedType = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_phone_bag:
                // Tapping the bag that is already selected does nothing. Otherwise the tapped bag
                // gets the highlight drawable and the other bag's background is cleared.
                if (selectedType != phoneBagType) {
                    selectedType = 1;
                    phoneBagLayout.setBackgroundResource(R.drawable.xuanzhong);
                    textBagLayout.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
                }
                break;
            case R.id.rl_text_bag:
                if (selectedType != textBagType) {
                    selectedType = 2;
                    textBagLayout.setBackgroundResource(R.drawable.xuanzhong);
                    phoneBagLayout.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
                }
                break;
            case R.id.iv_give_gift_bag:
                giveGiftBag();
                break;
        }
    }

    private void giveGiftBag() {
        // Mode 0 opens the top-up screen instead of buying, mode 2 asks for confirmation first,
        // and any other mode buys at once.
        int hudgePay = GuobiPayHelper.getInstance().getPayMode(64.0F);
        if (hudgePay == 0) {
            startActivity(new Intent(this, GuoBiTopUpActivity.class));
        } else if (hudgePay == 2) {
            ConfirmDialog.create(this,
                    "" + NumberUtils.convertToGold("64") + "",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            buyGiftBag();
                        }
                    }).show();
        } else {
            buyGiftBag();
        }
    }

    /**
     * The phone bag sends giftType 12 with subType 1 and the text bag sends 13 with subType 2;
     * both send cost 64 and type 3.
     */
    private void buyGiftBag() {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("uid", UserSession.getInstance().getUid());
        if (selectedType == phoneBagType) {
            queryMap.put("remark", "");
            queryMap.put("giftType", "12");
            queryMap.put("subType", "1");
        } else if (selectedType == textBagType) {
            queryMap.put("remark", "");
            queryMap.put("giftType", "13");
            queryMap.put("subType", "2");
        }
        queryMap.put("toUid", getIntent().getStringExtra("toUid"));
        queryMap.put("cost", "64");
        queryMap.put("type", "3");
        httpClient.postAsync(this, HttpUrl.GIFT_PURCHASE, queryMap, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                try {
                    JSONObject data = response.getJSONObject("data");
                    // The server's gold count replaces the shared value that onResume displays.
                    AppApplication.goldNum = String.valueOf(data.getInt("goldNum"));
                    String canText = data.getString("canText");
                    String canCall = data.getString("canCall");
                    JSONObject orderObject = data.getJSONObject("order");
                    String orderid = orderObject.getString("orderid");
                    OrderEntity order = new OrderEntity();
                    order.parse(orderObject);
                    // The id is taken from "orderid" in the order object and overrides whatever
                    // parse set. The buyer uid, a duration of "0" and the pack type are filled in
                    // locally.
                    order.setId(orderid);
                    order.setBuy_uid(UserSession.getInstance().getUid());
                    order.setActualDuration("0");
                    order.setPackType("");
                    // The caller gets RESULT_OK with the order only when calling or texting is
                    // allowed; the screen closes either way.
                    if ("1".equals(canCall) || "1".equals(canText)) {
                        Intent intent = new Intent();
                        intent.putExtra("order", order);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                    showToast(response.getString("msg"), false);
                } catch (JSONException e) {
                    // A missing field stops processing at that point. Anything already assigned,
                    // such as the gold count, stays updated, and the screen stays open.
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable throwable, String errCode, String errMsg) {
                ToastUtils.showText("");
            }
        });
    }
}
