/*
 * Lets the user send a gift of a chosen type and quantity to another user and pays for the
 * resulting order. onCreate checks the intent extras, shows a one-time tour tip on the send
 * button, and wires the type radios and quantity controls to updateSum, which recomputes the
 * displayed total. Sending runs giveGift, which creates the order on the server and stores
 * canCall, canText and order in fields. payOrder then either charges the unpaid part through
 * Alipay or completes the order from the balance. finishGift returns the order to the caller when
 * calling or texting was allowed, then closes the screen.
 */
package com.app.pinealgland.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.pinealgland.R;
import com.app.pinealgland.alipay.AlipayHelper;
import com.app.pinealgland.alipay.PayResult;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.OrderEntity;
import com.app.pinealgland.entity.UserEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.mine.activity.RechargeActivity;
import com.app.pinealgland.utils.ThreadUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.NumberUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.Pointer;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

public class GiftActivity extends BaseActivity {

    private RadioGroup giftTypeGroup;
    private TextView sumLabel;
    private EditText sumEdit;

    private UserEntity user;
    private String extraId;

    Button songButton;
    /**
     * Set only when the tour tip was shown; the send button cleans it up if it is present.
     */
    TourGuide tourGuide;

    /**
     * Filled from the gift response; finishGift compares these with "1" to decide whether to
     * return the order.
     */
    private String canCall;
    private String canText;
    /**
     * Order built from the last giveGift response; payOrder and finishGift read it, so they must
     * only run after that response arrives.
     */
    private OrderEntity order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);

        songButton = (Button) findViewById(R.id.btnSong);
        // The tip shows only while the "TopicGuide" preference is empty, and the flag is saved
        // right after, so it appears once until that preference is cleared.
        if (TextUtils.isEmpty(SharePref.getInstance().getString("TopicGuide"))) {

            tourGuide = TourGuide.init(this)
                    .with(TourGuide.Technique.Click)
                    .setPointer(new Pointer())
                    .setToolTip(new ToolTip()
                            .setTitle(null)
                            .setBackgroundColor(getResources().getColor(R.color.orange))
                            .setDescription("赠送对方通话礼包亦可以交流~")
                            .setGravity(Gravity.BOTTOM))
                    .setOverlay(new Overlay()
                            .setBackgroundColor(Color.TRANSPARENT)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tourGuide.cleanUp();
                                }
                            }))
                    .playOn(songButton);
            SharePref.getInstance().saveString("TopicGuide", "TOPICGUIDE");
        }
        songButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tourGuide != null) {
                    tourGuide.cleanUp();
                }
                giveGift();
            }
        });

        // Radio button id to preselect, defaulting to rb1; it is applied at the end of onCreate.
        final int giftType = getIntent().getIntExtra("giftType", R.id.rb1);
        findViewById(R.id.btnBack2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        user = getIntent().getParcelableExtra("user");
        if (user == null) {
            ToastUtils.showTextWithContext(activity, "用户信息为空!");
            finish();
            return;
        }

        if (UserSession.getInstance().getType().equals("1") && !user.getType().equals("1")) {
            findViewById(R.id.rb2).setVisibility(View.GONE);
            findViewById(R.id.layout_rb2).setVisibility(View.GONE);
        }

        // Without this extra the screen closes at once, before any controls are wired.
        extraId = getIntent().getStringExtra("");
        if (TextUtils.isEmpty(extraId)) {
            finish();
            return;
        }

        giftTypeGroup = (RadioGroup) findViewById(R.id.rg);
        giftTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any type change recomputes the total, including the programmatic check at the
                // end of onCreate.
                updateSum();
            }
        });

        ((TextView)findViewById(R.id.yueLabel)).setText(UserSession.getInstance().getMoney());
        findViewById(R.id.goPaidLabel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GiftActivity.this, RechargeActivity.class));
            }
        });

        sumEdit = (EditText) findViewById(R.id.sumET);
        sumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the quantity at two digits: typing "100" replaces the text with "99", which
                // re-enters this watcher once with a two-character value, so updateSum runs for
                // both passes.
                if (s.length() > 2) {
                    sumEdit.setText("99");
                }
                updateSum();
            }
        });
        sumLabel = (TextView) findViewById(R.id.sumLabel);
        findViewById(R.id.btnJian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field counts as 1, and the decrement is clamped at 1, so both "1" and
                // an empty field stay at "1".
                if (TextUtils.isEmpty(sumEdit.getText().toString())) {
                    sumEdit.setText("1");
                }
                int temp = Integer.valueOf(sumEdit.getText().toString()) - 1;
                if (temp < 1) {
                    temp = 1;
                }
                // setText also fires the text watcher, so updateSum runs there as well as on the
                // next line.
                sumEdit.setText(temp + "");
                updateSum();
            }
        });
        findViewById(R.id.btnJia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is treated as 0, so the first press shows 1. A press at 99
                // produces "100", which the watcher resets to "99".
                if (TextUtils.isEmpty(sumEdit.getText().toString())) {
                    sumEdit.setText("0");
                }
                int temp = sumEdit.getText().toString() != "" ? Integer.valueOf(sumEdit.getText().toString()) : 1;
                sumEdit.setText((temp + 1) + "");
                updateSum();
            }
        });
        // If no radio is checked yet, the switch in updateSum matches no case and the price stays
        // at its default of 1 tenth.
        updateSum();

        // Checking the requested type fires the group listener, which recomputes the total for
        // that type.
        giftTypeGroup.check(giftType);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause for Umeng session statistics. The balance label is refreshed here so
        // that changes made on other screens, such as RechargeActivity, show on return.
        com.umeng.analytics.MobclickAgent.onResume(this);
        ((TextView)findViewById(R.id.yueLabel)).setText(UserSession.getInstance().getMoney());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    private void payOrder() {

        AlipayHelper alipayHelper = new AlipayHelper(this, new AlipayHelper.AlipayCallback() {
            @Override
            public void onSuccess() {
                finishGift(order);
                ToastUtils.showTextWithContext(activity, "");
                showToast("成功赠送礼物~", false);
            }

            @Override
            public void onFailure(PayResult payResult) {
                Toast.makeText(getApplicationContext(),
                        payResult.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // Amount still owed after the balance part. For example, money 8.0 with a balance payment
        // of 5.0 leaves 3.0 for Alipay, while 8.0 with 8.0 leaves 0 and takes the balance branch.
        // Both fields must parse as floats.
        float price = NumberUtils.subtractFloat(Float.parseFloat(order.getMoney()), Float.parseFloat(order.getBalancePayMoney()));
        if (price > 0) {
            alipayHelper.pay(order.getTradeNO(), price + "", "",
                    "ceshi", this);
        } else {
            HashMap<String, String> queryMap = new HashMap<>();
            queryMap.put("", order.getId());
            // Completes a fully balance-paid order on the server. It then deducts the order total
            // from the cached session balance and broadcasts "refreshBalance" with the new value
            // so other screens can update.
            httpClient.postAsync(this, HttpUrl.ORDER_FINISH_QINGSU, queryMap, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject response) {
                    finishGift(order);

                    float value = NumberUtils.subtractFloat(Float.parseFloat(UserSession.getInstance().getMoney()), Float.parseFloat(order.getMoney()));
                    UserSession.getInstance().setMoney(value + "");

                    Intent intent = new Intent("refreshBalance");
                    intent.putExtra("balance", value + "");
                    sendBroadcast(intent);

                    showToast("成功赠送礼物~", false);
                }

                @Override
                protected void onFailure(Throwable throwable, String errCode, String errMsg) {
                    cancelLoadingDialog();
                    ToastUtils.showTextWithContext(activity, "");
                }
            });
        }

    }

    /**
     * Sets RESULT_OK with the order only when either flag is "1"; otherwise no result is set here
     * before the activity closes.
     */
    private void finishGift(OrderEntity order) {
        if ("1".equals(this.canCall) || "1".equals(this.canText)) {
            Intent intent = new Intent();
            intent.putExtra("order", order);
            setResult(RESULT_OK, intent);
        }
        if ("1".equals(this.canCall)) {
            Intent intent = new Intent();
            intent.putExtra("order", order);
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    /**
     * Reads the quantity, resets any value below 1 to 1 with a warning, and shows unit price times
     * quantity. Prices are kept in tenths: rb1 is 1, giving 0.1, while rb2 and rb3 are 80, giving
     * 8.0, so three of rb2 shows 8.0 times 3. Text that is not all digits makes Integer.valueOf
     * throw NumberFormatException.
     */
    private void updateSum() {
        String countText = sumEdit.getText().toString();
        int count = 1;
        if (!TextUtils.isEmpty(countText)) {
            count = Integer.valueOf(countText);
            if (count < 1) {
                sumEdit.setText("1");
                ToastUtils.showTextWithContext(activity, "数量必须大于0");
                count = 1;
            }
        }
        int price = 1;
        switch (giftTypeGroup.getCheckedRadioButtonId()) {
            case R.id.rb1:
                price = 1;
                break;
            case R.id.rb2:
                price = 80;
                break;
            case R.id.rb3:
                price = 80;
                break;
        }
        float unitPrice = (float) (price * 0.1);
        NumberUtils.multiplyFloat(unitPrice, count);

        sumLabel.setText(NumberUtils.multiplyFloat(unitPrice, count) + "");

    }



    /**
     * Posts the sender, the receiver, the server gift id for the checked radio (rb1 1001, rb2
     * 1004, rb3 1003, otherwise 1001) and the quantity text. On success the loading dialog closes,
     * the order and flags are stored and payment starts. A JSON error is only logged and leaves
     * the screen open.
     */
    private void giveGift() {
        showLoadingDialog();
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("uid", UserSession.getInstance().getUid());
        queryMap.put("touid", user.getUid());
        String giftId;
        switch (giftTypeGroup.getCheckedRadioButtonId()) {
            case R.id.rb1:
                giftId = "1001";
                break;
            case R.id.rb2:
                giftId = "1004";
                break;
            case R.id.rb3:
                giftId = "1003";
                break;
            default:
                giftId = "1001";
        }
        queryMap.put("", giftId);
        queryMap.put("", extraId);
        queryMap.put("num", sumEdit.getText().toString());
        httpClient.postAsync(this, HttpUrl.GIVE_GIFT, queryMap, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                cancelLoadingDialog();
                try {
                    JSONObject object = response.getJSONObject("data").getJSONObject("order");
                    canCall = response.getJSONObject("data").getString("canCall");
                    canText = response.getJSONObject("data").getString("canText");
                    order = new OrderEntity();
                    order.parse(object);
                    payOrder();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable throwable, String errCode, String errMsg) {
                cancelLoadingDialog();
            }
        });
    }

    /**
     * Shows a loading dialog for three seconds, then closes it on the main thread and finishes
     * with the stored order.
     */
    private void finishGiftLater(){
        showLoadingDialogWithMessage("");

        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                cancelLoadingDialog();
                finishGift(order);
            }
        }, 3000L);
    }
}
