/*
 * Lets the user top up their balance by picking a preset amount or typing one, choosing one of
 * three payment channels, and paying. onCreate sends every tap to onClick, and it keeps the preset
 * grid and the text field mutually exclusive through selectedIndex. On confirm the amount is
 * resolved, startPay builds the three channel helpers, and createOrder posts the order to the
 * server. The server's reply carries the trade number and prepay id, which the helper picked by
 * the use* flags hands to its channel. A success from any channel opens RechargeSucActivity with
 * the amount.
 */
package com.app.pinealgland.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter2;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.ExpandListActivity;
import com.app.pinealgland.alipay.AlipayHelper;
import com.app.pinealgland.alipay.PayResult;
import com.app.pinealgland.bankpay.BankPayHelper;
import com.app.pinealgland.entity.OrderEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.weixinpay.WeixinPayHelper;
import com.app.pinealgland.wxapi.WXPayEntryActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private EditText amountInput;
    private CheckBox alipayCheckBox, weixinCheckBox, bankCardCheckBox;
    /**
     * After any channel tap exactly one of these flags is true; they start on Alipay to match
     * payType "1", and createOrder tests them in Alipay, WeChat, bank order.
     */
    private boolean useAlipay = true, useWeixin, useBankCard;
    /**
     * Amount string sent to the server and shown on the success screen; it is set only by the
     * confirm branch, just before startPay.
     */
    private String amount;
    /**
     * Filled from each create-order response; only its prepay id is read, for the WeChat payment.
     */
    private OrderEntity order;

    /**
     * Static, so the last chosen channel code outlives this activity, while
     * useAlipay/useWeixin/useBankCard reset to Alipay on each new instance; onCreate resets it to
     * Alipay as well so the two agree.
     */
    private static String payType = "1";
    /**
     * All three helpers are rebuilt on every startPay; createOrder's response callback uses
     * whichever one the use* flags pick.
     */
    private AlipayHelper alipayHelper;
    private WeixinPayHelper weixinPayHelper;
    private BankPayHelper bankPayHelper;

    private final int requestCode = 1383;


    /**
     * Outer-activity reference for the pay callbacks, where this would mean the anonymous callback
     * object.
     */
    private RechargeActivity activity2 = this;

    private GridView priceGrid;
    private PriceAdapter priceAdapter;

    /**
     * Index into amounts, or -1 when no preset is chosen; starting at 1 preselects "50", so
     * confirming with an empty field pays 50.
     */
    private int selectedIndex = 1;  //选中哪一个

    /**
     * Preset amounts in yuan, shown in the grid in this order.
     */
    private String[] amounts = new String[]{"10", "50", "100", "300", "500", "1000"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        payType = "1";

        Button confirmBtn = (Button) findViewById(R.id.confirmBtn);
        amountInput = (EditText) findViewById(R.id.recharge_amount);
        TextView rechargeList = (TextView) findViewById(R.id.recharge_list);

        ImageButton btnCencel = (ImageButton) findViewById(R.id.btn_cencel);
        RelativeLayout rl_pay_alipay_are = (RelativeLayout) findViewById(R.id.pay_alipay_are);
        RelativeLayout rl_pay_weipay_are = (RelativeLayout) findViewById(R.id.pay_weipay_are);
        RelativeLayout rl_pay_bank_card_are = (RelativeLayout) findViewById(R.id.pay_bank_card_are);
        alipayCheckBox = (CheckBox) findViewById(R.id.zfbcheckBox);
        weixinCheckBox = (CheckBox) findViewById(R.id.weicheckBox);
        bankCardCheckBox = (CheckBox) findViewById(R.id.bank_card_checkBox);
        priceGrid = (GridView) findViewById(R.id.myGridview_price);


        confirmBtn.setOnClickListener(this);
        btnCencel.setOnClickListener(this);
        rechargeList.setOnClickListener(this);
        rl_pay_alipay_are.setOnClickListener(this);
        rl_pay_weipay_are.setOnClickListener(this);
        rl_pay_bank_card_are.setOnClickListener(this);
        alipayCheckBox.setOnClickListener(this);
        weixinCheckBox.setOnClickListener(this);
        bankCardCheckBox.setOnClickListener(this);


        // The recharge-list link is shown only to users whose type is "1".
        if (!"1".equals(UserSession.getInstance().getUser().type)) {
            rechargeList.setVisibility(View.GONE);
        }

        // bindData reads labels from the array passed here by position, not from the added items,
        // so both must stay in the same order.
        priceAdapter = new PriceAdapter(this, amounts);
        for (String s : amounts) {
            priceAdapter.addItem(s);
        }
        priceGrid.setAdapter(priceAdapter);
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rebinding makes bindData highlight the tapped cell and clear the typed amount,
                // so a preset tap overrides earlier text.
                selectedIndex = i;
                priceAdapter.notifyDataSetChanged();
            }
        });

        amountInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            public void afterTextChanged(Editable editable) {
                // Any typed character deselects the preset; emptying the field leaves
                // selectedIndex unchanged, so a preset chosen earlier stays in force.
                if (editable.length() > 0) {
                    selectedIndex = -1;
                }
                priceAdapter.notifyDataSetChanged();
                // A lone "0" is rejected at once and wiped; other values under 1, such as "0.5",
                // are caught only on confirm.
                if ("0".equals(editable.toString())) {
                    ToastUtils.showText("充值金额不能小于1元");
                    amountInput.setText("");
                }
            }
        });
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
     * Builds fresh callbacks for all three channels on each call, whichever one is used, and then
     * asks the server for an order. Each success callback opens the success screen with the
     * current amount. The WeChat callback is handed to WXPayEntryActivity through a static setter,
     * so the one from the latest startPay is the one it calls.
     */
    private void startPay() {
        showLoadingDialog();

        alipayHelper = new AlipayHelper(this, new AlipayHelper.AlipayCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(activity2, RechargeSucActivity.class);
                intent.putExtra("amount", amount);
                startActivity(intent);

            }

            @Override
            public void onFailure(PayResult payResult) {
                Toast.makeText(getApplicationContext(), payResult.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        weixinPayHelper = new WeixinPayHelper(this);
        WXPayEntryActivity.setPayCallback(new WXPayEntryActivity.WXPayCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(activity2, RechargeSucActivity.class);
                intent.putExtra("amount", amount);
                startActivity(intent);


            }

            @Override
            public void onFailure() {
                Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
            }
        });
        bankPayHelper = new BankPayHelper(this, new BankPayHelper.BankPayCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(activity2, RechargeSucActivity.class);
                intent.putExtra("amount", amount);
                startActivity(intent);
            }

            @Override
            public void onFailure(String s) {
                Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
            }
        });

        showLoadingDialog();
        createOrder();
        cancelLoadingDialog();
    }

    /**
     * Posts the recharge order; rechargeNum and thirdPayMoney both carry amount, and payType
     * carries the code from the last channel tap. On success, the tradeNO, money, prepay_id and
     * userCreate fields of the response's data object feed the chosen helper. A missing key throws
     * JSONException, which is routed to onFailure so the loading dialog closes.
     */
    private void createOrder() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("serve_uid", "10000");
        params.put("rechargeNum", amount);
        params.put("orderType", "3");

        String uid = UserSession.getInstance().getUid();
        params.put("uid", uid);
        params.put("thirdPayMoney", String.valueOf(amount));
        params.put("isSmart", "1");
        if (!TextUtils.isEmpty(payType)) {
            params.put("payType", payType);
        }

        httpClient.postAsync(this, HttpUrl.POST_CreateOrder, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                try {

                    AppLog.error(json.toString());
                    JSONObject data = json.getJSONObject("data");

                    order = new OrderEntity();
                    // Every response must carry data.prepay_id whatever the channel; without it
                    // the JSONException path runs before any helper pays.
                    order.setPrepay_id(json.getJSONObject("data").getString("prepay_id"));
                    // Only one helper pays, because the click handlers keep exactly one flag true.
                    if (useAlipay) {
                        alipayHelper.pay(data.getString("tradeNO"), data.getString("money"), "青柚充值", "青柚充值", RechargeActivity.this);
                    } else if (useWeixin) {
                        weixinPayHelper.pay(order.getPrepay_id());
                    } else if (useBankCard) {
                        bankPayHelper.pay("青柚充值", uid, amount, data.getString("tradeNO"), data.getString("userCreate"));
                    }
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

    /**
     * Time of the last accepted confirm tap; a confirm tap within 3000 ms of it is ignored, e.g.
     * one 2.5 s later is dropped.
     */
    long lastClickTime;//用于防止重复点击

    /**
     * Each channel row and its checkbox run the same code: check that one box, set the matching
     * flag, and set payType to "1" for Alipay, "2" for WeChat or "5" for bank card.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cencel:
                finish();
                break;
            case R.id.recharge_list:
                Intent intent = new Intent(this, ExpandListActivity.class);
                startActivity(intent);
                break;
            case R.id.pay_alipay_are:
                alipayCheckBox.setChecked(true);
                weixinCheckBox.setChecked(false);
                bankCardCheckBox.setChecked(false);
                useAlipay = true;
                useWeixin = false;
                useBankCard = false;
                payType = "1";
                break;
            case R.id.zfbcheckBox:
                alipayCheckBox.setChecked(true);
                weixinCheckBox.setChecked(false);
                bankCardCheckBox.setChecked(false);
                useAlipay = true;
                useWeixin = false;
                useBankCard = false;
                payType = "1";
                break;
            case R.id.pay_weipay_are:
                alipayCheckBox.setChecked(false);
                weixinCheckBox.setChecked(true);
                bankCardCheckBox.setChecked(false);
                useAlipay = false;
                useWeixin = true;
                useBankCard = false;
                payType = "2";
                break;
            case R.id.weicheckBox:
                alipayCheckBox.setChecked(false);
                weixinCheckBox.setChecked(true);
                bankCardCheckBox.setChecked(false);
                useAlipay = false;
                useWeixin = true;
                useBankCard = false;
                payType = "2";
                break;
            case R.id.pay_bank_card_are:
                alipayCheckBox.setChecked(false);
                weixinCheckBox.setChecked(false);
                bankCardCheckBox.setChecked(true);
                useAlipay = false;
                useWeixin = false;
                useBankCard = true;
                payType = "5";
                break;
            case R.id.bank_card_checkBox:
                alipayCheckBox.setChecked(false);
                weixinCheckBox.setChecked(false);
                bankCardCheckBox.setChecked(true);
                useAlipay = false;
                useWeixin = false;
                useBankCard = true;
                payType = "5";
                break;
            case R.id.confirmBtn:
                // The time is recorded before validation, so even a rejected empty tap blocks
                // confirm for the next 3 seconds.
                if (System.currentTimeMillis() - lastClickTime < 3000) {
                    break;
                }
                lastClickTime = System.currentTimeMillis();

                // With an empty field the preset decides; e.g. selectedIndex 2 pays "100".
                if (TextUtils.isEmpty(amountInput.getText().toString())) {
                    if (selectedIndex == -1) {
                        showToast("充值金额不能为空", false);
                        break;
                    } else {
                        amount = amounts[selectedIndex];
                        startPay();
                    }
                } else {
                    // Typed text under 1 (e.g. "0.5") falls back to the preset when one is
                    // selected, else is refused. Non-numeric text such as "." is treated the
                    // same way.
                    double typedAmount;
                    try {
                        typedAmount = Double.parseDouble(amountInput.getText().toString());
                    } catch (NumberFormatException e) {
                        typedAmount = 0;
                    }
                    if (typedAmount < 1) {
                        if (selectedIndex == -1) {
                            showToast("充值金额不能少于1元", false);
                            break;
                        } else {
                            amount = amounts[selectedIndex];
                            startPay();
                            break;
                        }

                    } else {
                        // The typed text is sent as typed, e.g. "12.5" stays "12.5", not the
                        // parsed double.
                        amount = amountInput.getText().toString();
                        startPay();
                    }
                }

                break;
            default:
                break;
        }

    }

    /**
     * Mirrors the checkbox branches of onClick for a checked id that is one of the three
     * checkboxes; the newly checked box itself is not set here.
     */
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.zfbcheckBox) {
            weixinCheckBox.setChecked(false);
            bankCardCheckBox.setChecked(false);
            useAlipay = true;
            useWeixin = false;
            useBankCard = false;
            payType = "1";
        }

        if (i == R.id.weicheckBox) {
            alipayCheckBox.setChecked(false);
            bankCardCheckBox.setChecked(false);
            useAlipay = false;
            useWeixin = true;
            useBankCard = false;
            payType = "2";
        }

        if (i == R.id.bank_card_checkBox) {
            alipayCheckBox.setChecked(false);
            weixinCheckBox.setChecked(false);

            useAlipay = false;
            useWeixin = false;
            useBankCard = true;
            payType = "5";
        }

    }

    /**
     * Holds the grid cell's label, found by the id text in the cell layout.
     */
    class PriceViewHolder extends BaseViewHolder {
        public TextView textView;

        public PriceViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);
        }
    }

    /**
     * Draws the preset grid; the cell whose position equals selectedIndex gets the selected color
     * and background, and every other cell gets the normal ones.
     */
    class PriceAdapter extends BaseListAdapter2<String, PriceViewHolder> {
        private String[] prices;

        public PriceAdapter(Context context, String[] prices) {
            super(context);
            this.prices = prices;
        }

        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_price_zhifu;
        }

        @Override
        protected PriceViewHolder createViewHolder(View itemView, int type) {

            return new PriceViewHolder(itemView);
        }

        @Override
        protected void bindData(PriceViewHolder holder, String item, int position) {
            // The label comes from prices by position; the item argument is not read.
            holder.textView.setText(prices[position]);
            if (position == selectedIndex) {
                holder.textView.setTextColor(getResources().getColor(R.color.bg_default_color));

                //更换背景图片
                holder.textView.setBackgroundResource(R.drawable.solid_price_zhifu);

                // Clears any typed amount whenever the selected cell is drawn. This fires the text
                // watcher with an empty field, which leaves selectedIndex set.
                amountInput.setText("");
            } else {
                holder.textView.setTextColor(getResources().getColor(R.color.price_zhifu_normal));

                holder.textView.setBackgroundResource(R.drawable.solid_price_zhifu_normal);
            }
        }
    }
}
