/*
 * Shows a fixed price list for buying one of two in-app currencies and hands the chosen package to
 * PaywayActivity for payment. The boolean extra isMasonry is read once in initViews. It picks the
 * currency name, the payType code sent to the payment screen and the icon. The adapter reads
 * currencyName and payType when it binds rows and again on each price tap. The balance label shows
 * the static AppApplication.goldNum: onResume redraws it, and GoldNumReceiver overwrites it
 * whenever an order_refund_goldNum broadcast arrives between onCreate and onDestroy.
 */
package com.app.pinealgland.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.logic.ActivityIntentHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuoBiTopUpActivity extends BaseActivity {

    /**
     * Read from the launching intent, default false. When true, currencyName and payType take
     * their second set of values and a price tap also finishes this screen.
     */
    private boolean        isMasonry;
    private ImageView      coinIcon;
    private TextView       goldNumView;
    private TextView       titleView;
    private String         currencyName;
    /**
     * Sent as the "type" extra to PaywayActivity: "20" when isMasonry is true, otherwise "17".
     */
    private String         payType;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it updates the label only while
     * this activity exists.
     */
    private GoldNumReceiver goldNumReceiver;

    private TextView        rechargeListBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_guobi_topup);
        // Must run before initProductList, because initViews sets currencyName and payType,
        // which the adapter reads when it binds rows and builds payment intents.
        initViews();
        initProductList();

        goldNumReceiver = new GoldNumReceiver();
        // The matching unregisterReceiver in onDestroy must stay paired with this call, or Android
        // reports the receiver as leaked when the activity is destroyed.
        registerReceiver(goldNumReceiver, new IntentFilter("order_refund_goldNum"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(goldNumReceiver);
    }

    /**
     * Builds the six hard-coded packages as (amount, reward, price, subType). An empty reward
     * hides the bonus label, and subType is the only value sent in the payment "param" JSON.
     */
    private void initProductList() {
        ListView listView = (ListView) findViewById(R.id.listview);

        List<GoldProduct> items = new ArrayList<>();
        // Example: this package has an empty reward, so its row hides the reward label and its
        // payment detail has no bonus clause. Its price "6.00" becomes needmoney 6.0f.
        items.add(new GoldProduct("36", "", "6.00", "1"));
        items.add(new GoldProduct("120", "12", "18.00", "2"));
        items.add(new GoldProduct("206", "26", "30.00", "3"));
        items.add(new GoldProduct("678", "90", "98.00", "4"));
        items.add(new GoldProduct("1868", "260", "268.00", "5"));
        items.add(new GoldProduct("3828", "540", "548.00", "6"));


        GoldProductAdapter goldProductAdapter = new GoldProductAdapter(items, this);
        listView.setAdapter(goldProductAdapter);
    }

    /**
     * isMasonry is read first because the branch below depends on it. The branch fixes
     * currencyName and payType for the rest of the activity's life.
     */
    private void initViews() {
        isMasonry = getIntent().getBooleanExtra("isMasonry", false);

        coinIcon = (ImageView) findViewById(R.id.iv_guobi);
        titleView = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rechargeListBtn = (TextView) findViewById(R.id.recharge_list);
        rechargeListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent recordIntent = new Intent(GuoBiTopUpActivity.this, GuoBiTopUpRecordActivity.class);
                recordIntent.putExtra("title", "充值记录");
                startActivity(recordIntent);
            }
        });

        // The record button keeps its listener but is INVISIBLE, so it still takes layout space
        // and receives no taps.
        rechargeListBtn.setVisibility(View.INVISIBLE);

        goldNumView = (TextView) findViewById(R.id.tv_goldNum);

        if (isMasonry) {
            currencyName = "钻石";
            payType = "20";
            coinIcon.setImageResource(R.drawable.img_diamo);
        } else {
            currencyName = "果币";
            payType = "17";
            coinIcon.setImageResource(R.drawable.need_guobi);
        }

        titleView.setText("充值" + currencyName);

        findViewById(R.id.kefu_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat with the fixed id "80000" through ActivityIntentHelper.
                ActivityIntentHelper.toChatActivity(GuoBiTopUpActivity.this, "80000", "示例客服");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redrawn on every resume because AppApplication.goldNum may have been changed elsewhere
        // while another screen was on top.
        goldNumView.setText("您的" + currencyName + "：" + AppApplication.goldNum);
    }

    /**
     * Writes the broadcast's goldNum extra into the shared static before redrawing, so later
     * onResume calls show the same value. If the extra is absent, both become null and the label
     * ends in "null".
     */
    class GoldNumReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppApplication.goldNum = intent.getStringExtra("goldNum");
            goldNumView.setText("您的" + currencyName + "：" + AppApplication.goldNum);
        }
    }

    /**
     * Every field is kept as display text. The price is parsed to a float only when a payment is
     * started.
     */
    class GoldProduct {
        private String goldNum;
        private String rewardNum;
        private String price;
        private String subType;

        public GoldProduct() {

        }

        public GoldProduct(String goldNum, String rewardNum, String price, String subype) {
            setGoldNum(goldNum);
            setRewardNum(rewardNum);
            setPrice(price);
            setSubType(subype);
        }

        public String getGoldNum() {
            return goldNum;
        }

        public void setGoldNum(String goldNum) {
            this.goldNum = goldNum;
        }

        public String getRewardNum() {
            return rewardNum;
        }

        public void setRewardNum(String rewardNum) {
            this.rewardNum = rewardNum;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSubType() {
            return subType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }
    }

    class GoldProductAdapter extends BaseAdapter {


        private List<GoldProduct> items;
        private LayoutInflater inflater;

        public GoldProductAdapter(List<GoldProduct> items, Context context) {
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public GoldProduct getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Reuses a recycled row and its ViewHolder tag when one is given. The reward label's
         * visibility is set in both branches so a recycled row never keeps the state of the
         * package it showed before.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;

            if (view == null) {
                view = inflater.inflate(R.layout.item_guobi_topup, null);
                viewHolder = new ViewHolder();
                viewHolder.goldNumView = (TextView) view.findViewById(R.id.tv_goldNum);
                viewHolder.priceView = (TextView) view.findViewById(R.id.tv_price);
                viewHolder.rewardView = (TextView) view.findViewById(R.id.tv_rewards);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            final GoldProduct product = items.get(i);
            String rewardNum = product.getRewardNum();
            if(TextUtils.isEmpty(rewardNum)){
                viewHolder.rewardView.setVisibility(View.INVISIBLE);
            }else {
                viewHolder.rewardView.setVisibility(View.VISIBLE);
                viewHolder.rewardView.setText("赠送" + rewardNum +"个"+ currencyName);
            }

            viewHolder.priceView.setText("￥" + product.getPrice());
            // A new listener is attached on each bind and captures this position's product, so a
            // recycled row always pays for the package it currently shows.
            viewHolder.priceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The param extra carries only subType, e.g. {"subType":"3"} for the 30.00
                    // package.
                    JSONObject paramBody = new JSONObject();
                    try {
                        paramBody.put("subType", product.getSubType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent finalPayment = new Intent(GuoBiTopUpActivity.this, PaywayActivity.class);
                    finalPayment.putExtra("type", payType);
                    // needmoney is the price parsed to float ("98.00" gives 98.0f) while danjia
                    // keeps the original string. A non-numeric price would throw
                    // NumberFormatException here.
                    finalPayment.putExtra("needmoney", Float.parseFloat(product.getPrice()));
                    finalPayment.putExtra("danjia", product.getPrice());
                    String rewardNum = product.getRewardNum();
                    // With currencyName 果币 the second package gives 充值120个果币,赠送12个果币, while the
                    // first package, having no reward, gives just 充值36个果币.
                    String detail = TextUtils.isEmpty(rewardNum) ? "充值"+product.getGoldNum() + "个"+currencyName
                            : "充值"+product.getGoldNum() + "个"+currencyName+",赠送"+rewardNum+"个" + currencyName ;
                    finalPayment.putExtra("number", detail);
                    finalPayment.putExtra("param", paramBody.toString());
                    finalPayment.putExtra("name", currencyName + "充值");
                    startActivity(finalPayment);
                    // In the isMasonry case this screen closes once the payment screen starts, so
                    // leaving payment does not return here.
                    if (isMasonry) {
                        finish();
                    }
                }
            });
            viewHolder.goldNumView.setText(product.getGoldNum());
            return view;
        }
    }

    /**
     * Holds the three row views looked up once per inflated row and stored as that row's tag.
     */
    class ViewHolder {
        TextView goldNumView;
        TextView rewardView;
        TextView priceView;
    }

}
