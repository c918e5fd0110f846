/*
 * Shows the logged-in user's balance, a month's income split by source in a CircleView, and the
 * gold count, all fetched from the asset endpoint. loadData posts the uid and an optional month
 * value. Its callback copies the reply into the string fields, updates session and app-wide
 * values, and calls showData to render them. The previous and next buttons reload with the
 * lastMonth and nextMonth values from the last reply, and onResume reloads the month held in
 * currentTimeStamp. Other buttons open recharge, withdrawal, bill, earnings and gold record
 * screens.
 */
package com.app.pinealgland.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.ExpandListActivity;
import com.app.pinealgland.activity.GuoBiTopUpRecordActivity;
import com.app.pinealgland.activity.WebActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsActivity;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsExplainActivity;
import com.app.pinealgland.ui.mine.earnings.activity.UnfinishedEarningsActivity;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.view.CircleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPropertyActivity extends BaseActivity implements View.OnClickListener {

    TextView timeText;
    private TextView balanceText;
    private TextView incomeText;
    private TextView goldNumText;
    private ProgressBar loadingBar;
    private CircleView circleView;


    /**
     * 资产接口返回的数据
     */
    String balance;
    /**
     * Filled only by loadData's success callback, and null until the first reply arrives.
     */
    String totalIncome;
    /**
     * Month key sent back as "time" by onResume and handed to the earnings explanation screen, so
     * returning to this page keeps the same month.
     */
    String currentTimeStamp;
    /**
     * currentMonth and currentAmount are both read from the reply's "current" key; only
     * currentMonth is displayed, as the month label.
     */
    String currentMonth;
    String lastMonth;
    String nextMonth;
    String currentAmount;
    String c2cIncome;
    String liveIncome;
    String packIncome;
    String storeIncome;
    String giftIncome;
    String groupIncome;
    String status;
    String goldNum;

    /**
     * 我的收益说明
     */
    private TextView tipsText;


    /**
     * The "type" extra, -1 when absent; only 0 hides the member-only section.
     */
    private int type;
    /**
     * 会员专属
     */
    private View memberLayout;

    private View rechargeRecordButton;
    private View consumeRecordButton;


    /**
     * 账单按钮-跳转账单页
     */
    private View billButton;

    /**
     * 提现按钮
     */
    private View withdrawButton;//提现按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", -1);
        setContentView(R.layout.activity_my_property);
        findViewById(R.id.backBtn).setOnClickListener(this);
        // initViews must run before the type check and loadData, which use memberLayout and
        // loadingBar.
        initViews();
        if (type == 0) {
            memberLayout.setVisibility(View.GONE);
        }
        // A null time leaves the "time" parameter out of the request.
        loadData(null);
    }

    private void initViews() {
        memberLayout = findViewById(R.id.ll_huiyuan);
        loadingBar = (ProgressBar) this.findViewById(R.id.loadingBar);
        billButton = findViewById(R.id.zhangdan_btn);
        withdrawButton = findViewById(R.id.tixian_btn);
        goldNumText = (TextView) findViewById(R.id.tv_goldNum);
        rechargeRecordButton = findViewById(R.id.btn_jilu_gold);
        consumeRecordButton = findViewById(R.id.btn_xiaofei_gold);
        consumeRecordButton.setOnClickListener(this);
        rechargeRecordButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);//点击提现
        billButton.setOnClickListener(this);//点击账单
        circleView = (CircleView) this.findViewById(R.id.circle_view);
        findViewById(R.id.btn_unfinished_earnings).setOnClickListener(this); //点击未完成收益
        findViewById(R.id.btn_earnings_explain).setOnClickListener(this);    //点击收益说明
        findViewById(R.id.btn_earnings).setOnClickListener(this);            //点击查看所有收益
        findViewById(R.id.last_btn).setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
        findViewById(R.id.chongzhi_btn).setOnClickListener(this);
        findViewById(R.id.songguoBtn).setOnClickListener(this);
        incomeText = (TextView) this.findViewById(R.id.income_tv);
        balanceText = (TextView) this.findViewById(R.id.yue_tv);
        timeText = (TextView) this.findViewById(R.id.time);
        tipsText = (TextView) this.findViewById(R.id.tv_tips);
        tipsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPropertyActivity.this, WebActivity.class);
                // getFansTotal is matched as the text "0", "1" or "2"; any other value, including
                // null, opens the web page with no url extra.
                if ("0".equals(UserSession.getInstance().getFansTotal())) {
                    intent.putExtra("url", HttpUrl.PROPERTY_0);
                } else if ("1".equals(UserSession.getInstance().getFansTotal())) {
                    intent.putExtra("url", HttpUrl.PROPERTY_1);
                } else if ("2".equals(UserSession.getInstance().getFansTotal())) {
                    intent.putExtra("url", HttpUrl.PROPERTY_2);
                }
                intent.putExtra("title", "收益详情");
                startActivity(intent);
            }
        });
        // INVISIBLE keeps the work room label's space in the layout while hidden.
        findViewById(R.id.tv_work_room).setVisibility(StringUtils2.hasWorkRoom() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The order of these colours matches the order of the income list given to circleView in
     * showData, which is live, c2c, pack, gift, group, store.
     */
    private ArrayList<String> getColors() {
        String[] colors = new String[]{
                "#d6a0ff", //紫色
                "#6dcfec", //浅蓝色
                "#bae387", //浅绿色
                "#ffe354", //黄色
                "#fe8999", //粉色
                "#50e3c2", //绿色
        };
        return new ArrayList<>(Arrays.asList(colors));
    }

    private void showData() {
        loadingBar.setVisibility(View.GONE);
        balanceText.setText(balance);
        timeText.setText(currentMonth);
        incomeText.setText(totalIncome);
        // Html.fromHtml turns the trailing font tag into coloured text for the details link, which
        // tipsText's click listener opens.
        tipsText.setText(Html.fromHtml("注：每月第十个工作日发放上月收益，青禾会从中抽取一部分作为推广费用。" + "<font color=\"#2abbb4\"> 《查看详情》</font>"));
        circleView.setCircleStyle(new ArrayList<String>(Arrays.asList(liveIncome, c2cIncome, packIncome, giftIncome, groupIncome, storeIncome)), getColors(), 0);
        goldNumText.setText(goldNum);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        // On first start onResume follows onCreate, so two requests go out; currentTimeStamp is
        // still null then, so both omit "time".
        loadData(currentTimeStamp);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    private void loadData(String time) {
        // Only showData hides the bar, so it stays shown after a failed request as well.
        loadingBar.setVisibility(View.VISIBLE);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", UserSession.getInstance().getUid());
        // TextUtils.isEmpty covers both null and "", so either sends no month.
        if (!TextUtils.isEmpty(time)) {
            paramsMap.put("time", time);
        }
        // postAsync runs the callback later; each success overwrites the fields below as a group,
        // replacing the previously shown month.
        this.httpClient.postAsync(this, HttpUrl.MY_ZICHAN, paramsMap, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                try {
                    // getString throws if any key is missing, and that aborts the whole update;
                    // showData then never runs and the loading bar stays visible. Only status
                    // is optional.
                    JSONObject dataJson = json.getJSONObject("data");
                    // nextMonth and lastMonth become the month keys for the arrow buttons.
                    nextMonth = dataJson.getString("nextMonth");
                    lastMonth = dataJson.getString("lastMonth");
                    currentMonth = dataJson.getString("current");
                    currentTimeStamp = dataJson.getString("currentTimeStamp");
                    currentAmount = dataJson.getString("current");
                    c2cIncome = dataJson.getString("c2c");
                    giftIncome = dataJson.getString("gift");
                    liveIncome = dataJson.getString("live");
                    groupIncome = dataJson.getString("group");
                    packIncome = dataJson.getString("pack");
                    storeIncome = dataJson.getString("store");
                    totalIncome = dataJson.getString("total");
                    balance = dataJson.getString("balance");
                    // The balance is also stored in the session, and goldNum in the static
                    // AppApplication field, so they outlive this screen.
                    UserSession.getInstance().setMoney(balance);
                    goldNum = dataJson.getString("goldNum");
                    AppApplication.goldNum = dataJson.getString("goldNum");
                    // status is kept only when present, so a reply without it leaves the previous
                    // value.
                    if (dataJson.has("status"))
                        status = dataJson.getString("status");

                    showData();
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppLog.error("出错了");
                }
            }

            @Override
            protected void onFailure(Throwable e, String state, String msg) {
                // Failures are only printed; the screen keeps the previously shown month.
                if (e != null) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                // An empty or null nextMonth is read as no later month, and no request is made.
                if (TextUtils.isEmpty(nextMonth)) {
                    showToast("亲~这已经是最后一个月了哦。", false);
                } else {
                    loadData(nextMonth);
                }
                break;
            case R.id.backBtn:
                finish();
                break;
            case R.id.last_btn:
                // lastMonth goes straight to loadData, where an empty or null value sends no time.
                loadData(lastMonth);
                break;
            case R.id.btn_earnings: //点击查看所有收益
                startActivity(new Intent(MyPropertyActivity.this, EarningsActivity.class));
                break;
            case R.id.btn_unfinished_earnings: //点击未完成收益
                startActivity(new Intent(MyPropertyActivity.this, UnfinishedEarningsActivity.class));
                break;
            case R.id.btn_earnings_explain: //点击收益说明
                // Passes the month currently shown, so the explanation matches it.
                startActivity(EarningsExplainActivity.newIntent(this, UserSession.getInstance().getUid(), currentTimeStamp));
                break;
            case R.id.chongzhi_btn://点击充值
                openActivity(RechargeActivity.class);
                break;
            case R.id.tixian_btn://点击提现
                // balance is null until the first reply, so a click before then does nothing. The
                // text is parsed as a number: "49.5" shows the minimum-amount toast, while "50"
                // opens withdrawal.
                if (balance != null) {
                    if (Double.parseDouble(balance) >= 50) {
                        startActivity(new Intent(MyPropertyActivity.this, WithdrawActicity.class));
                    } else {
                        showToast("单笔提现金额不得少于50元", false);
                    }
                }
                break;
            case R.id.zhangdan_btn://点击账单
                Intent it = new Intent(MyPropertyActivity.this, ExpandListActivity.class);
                startActivity(it);
                break;
            // Recharge and consumption records open the same activity, told apart only by the
            // "title" extra.
            case R.id.btn_jilu_gold://充值果币
                Intent it1 = new Intent(MyPropertyActivity.this, GuoBiTopUpRecordActivity.class);
                it1.putExtra("title", "充值记录");
                startActivity(it1);
                break;
            case R.id.btn_xiaofei_gold://消费果币
                Intent it2 = new Intent(MyPropertyActivity.this, GuoBiTopUpRecordActivity.class);
                it2.putExtra("title", "消费记录");
                startActivity(it2);
                break;
        }
    }
}
