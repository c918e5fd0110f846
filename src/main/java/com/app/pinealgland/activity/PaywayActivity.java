/*
 * Collects an order amount and service details from the launching Intent, splits the amount
 * between the user's account balance and one third-party channel (Alipay, WeChat Pay or bank
 * card), creates or re-submits the matching order on the server, and then either charges the
 * channel or settles from balance alone. onCreate reads the extras, builds the views and the
 * pay-type list, and fills the header; a tap on the pay button runs payProcess, which registers
 * channel callbacks and then calls requestOrder to pick an order endpoint by type. Every order
 * path reports back through PayCallback.onOrderInfo, which hands the shared thirdPayAmount to the
 * checked channel or confirms a balance-only order. All success routes meet in onPaySuccess, which
 * sets the result and finishes according to the order type. balancePayAmount, thirdPayAmount and
 * the check flags on the adapter items are the state shared by the balance checkbox, list clicks
 * and every request.
 */
package com.app.pinealgland.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.alipay.AlipayHelper;
import com.app.pinealgland.alipay.PayResult;
import com.app.pinealgland.bankpay.BankPayHelper;
import com.app.pinealgland.data.entity.PayTypeBean;
import com.app.pinealgland.dialog.PromptDialog;
import com.app.pinealgland.entity.OrderEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.mine.activity.GuranteenSucActivity;
import com.app.pinealgland.model.User;
import com.app.pinealgland.ui.songYu.pay.adapter.PayTypeAdapter;
import com.app.pinealgland.utils.ImageLoader2;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ResourceUtils;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.SystemUtils;
import com.app.pinealgland.utils.ThreadUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.weixinpay.WeixinPayHelper;
import com.app.pinealgland.wxapi.WXPayEntryActivity;
import com.bumptech.glide.Glide;
import com.tencent.mars.xlog.Log;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * create an order and then pay
 */
public class PaywayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Order-type codes read from the "type" extra; requestOrder, renderTypeView and onPaySuccess
     * all branch on them. Some go to the server unchanged (createMixedOrder, createRewardOrder,
     * createServiceRewardOrder, createServiceOrder), while TYPE_VIDEO is sent as service_type "3"
     * and TYPE_POPULAR is sent as type "7".
     */
    public static final String TYPE_VIDEO = "-3";
    public static final String TYPE_CALL = "1";
    public static final String TYPE_TEXT = "2";
    public static final String TYPE_ZHIBO_REWARD = "13";
    public static final String TYPE_REWARD = "3";
    public static final String TYPE_GURANTEEN = "4";
    public static final String TYPE_POPULAR = "5";
    public static final String TYPE_GROUP = "11";
    private static final String TYPE_COURSE = "12";
    private static final String TYPE_PLAYBACK = "14";
    private static final String TYPE_BOUNTY = "16";
    private static final String TYPE_COIN_RECHARGE = "17";
    private static final String TYPE_DIAMOND_RECHARGE = "20";
    private static final String TYPE_STUDIO_GUARANTEE = "22";
    private static final String TYPE_PSYCH_TEST = "23";
    //总的费用
    private float needMoney;
    //用户余额
    private float balance;
    //用余额支付的费用
    private String balancePayAmount = "0";
    //第三方支付的费用
    private static BigDecimal thirdPayAmount;
    /**
     * Channel helpers are rebuilt on every payProcess call, so they stay null until the first pay
     * tap and always hold the callbacks of the latest attempt.
     */
    private AlipayHelper alipayPay;
    private WeixinPayHelper weixinPay;
    private BankPayHelper bankPay;
    /**
     * Replaced with a fresh OrderEntity in each order-creation success callback before parsing,
     * and again from the HintWebActivity result; onPaySuccess, finishOnSuccess and
     * checkOrderPayStatus read whichever value is current.
     */
    private OrderEntity order;
    /**
     * Header views filled by renderTypeView and then showOrderTitle; the text of text_yuzi is also
     * passed to the bank-card helper as the item name.
     */
    private ImageView image_yuzi;
    private TextView text_yuzi;
    private TextView text_time;
    /**
     * Shows the part still owed to the third-party channel; the balance checkbox listener and
     * applyNoBalanceSelection rewrite it, always with a "￥" prefix.
     */
    private TextView text_totalLabel;
    /**
     * Balance checkbox; its listener recomputes balancePayAmount and thirdPayAmount each time the
     * checked state changes.
     */
    private CheckBox yuecheckBox;
    /**
     * Remark field, capped at 20 characters by its TextWatcher; only createServiceOrder sends its
     * text, as "remark".
     */
    private EditText pay_say;
    private TextView text_username;
    private Button zhifuBtn;
    /**
     * promoMoney and promoMoneyText are read from the same "promoCodeMoney" extra;
     * createServiceOrder sends promoMoney and repayOrder sends promoMoneyText.
     */
    private String promoMoney;
    private String promoMoneyText;
    /**
     * Same "promoCodeId" key as promoId, read as a String here; repayOrder sends this value, while
     * createServiceOrder sends the int in promoId.
     */
    private String promoIdText;
    private PayTypeAdapter payTypeAdapter;
    /**
     * Read with getIntExtra and a default of 1, then sent by createServiceOrder as text, e.g. "1"
     * when the extra is absent.
     */
    private int promoId;
    /**
     * Sent as "cost" by the reward, service-reward, guarantee, group and purchase order requests.
     */
    private String unitPrice;
    /**
     * Forwarded unchanged as "param" to the mixed, reward, service-reward and group orders, and to
     * live-stream rewards in createPopularOrder.
     */
    private String param;
    /**
     * Minutes for call and video orders (sent as "duration" and shown in the header); for playback
     * it is shown as text instead.
     */
    private String duration;
    private String itemName;
    /**
     * Used as serve_uid for service orders and as toUid for reward, service-reward and guarantee
     * orders; renderTypeView also loads this user's picture for rewards.
     */
    private String serviceId;
    private String type;
    /**
     * isCall and isText are sent only by createGuaranteeOrder and only when guaranteeType is "6".
     */
    private String isCall;
    private String isText;
    /**
     * Both are added to the service order only when non-empty; packType also drives the header in
     * showOrderTitle.
     */
    private String customId;
    private String packType;
    // 担保的类型
    private String guaranteeType;
    private String guaranteeName;
    /**
     * Header subtitle for text orders and H5 pay; a null value shows as empty only on the H5 path.
     */
    private String textFrom;
    /**
     * Only compared with null and "0", to decide whether the header adds the tip-deducted note.
     */
    private String demandMoney;
    /**
     * Added to the service order as "demandGold" only when non-empty.
     */
    private String demandGold;
    /**
     * number is shown as the header subtitle for coin and diamond recharges; textNumber goes to
     * the service order only when non-empty.
     */
    private String number;
    private String textNumber;
    /**
     * When non-empty, requestOrder re-submits this existing order through repayOrder; only the H5
     * flag takes precedence over it.
     */
    private String orderId;
    /**
     * uid and serveUid go to the mixed and repay requests; serveUid is also returned to the caller
     * in the H5 and HintWebActivity results.
     */
    private String uid;
    private String serveUid;
    /**
     * When true it overrides the type: requestOrder uses createMixedOrder, renderTypeView shows
     * describe and picUrl, and onPaySuccess returns the order id.
     */
    private boolean isH5Pay = false;
    private String describe;
    private String picUrl;
    /**
     * Taken from the "userCreate" field of the latest order response and passed on to the
     * bank-card helper; it stays empty when the server omits it.
     */
    private String userCreate = "";
    /**
     * Time of the last accepted pay tap in milliseconds, used by onClick to ignore repeat taps
     * within 3 seconds; 0 lets the first tap through.
     */
    long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: readIntentExtras must fill balance and needMoney before initViews shows
        // and splits them, and showOrderTitle runs after renderTypeView so a package header
        // overwrites the type header.
        super.onCreate(savedInstanceState);
        Log.i("pay", "join");
        // Keeps the soft keyboard hidden when the screen opens, even though the remark field can
        // take focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_payway);
        //读取余额和启动时传入的信息
        readIntentExtras();
        //初始化对象
        initViews();

        renderTypeView();

        showOrderTitle();

    }

    /**
     * Only acts when packType is set. Values parsed as 0–9 mean a call package with minutes from
     * duration; any other value, including non-numeric text parsed to -1, means a text package.
     * Example: "5" with duration "30" shows a call package of 30 minutes, and "12" shows a text
     * package of two weeks; other text-package values leave text_time as renderTypeView set it.
     */
    private void showOrderTitle() {
        if (!TextUtils.isEmpty(packType)) {
            Glide.with(this).load(Integer.valueOf(R.drawable.combo_pay)).into(image_yuzi);
            int type = NumberUtils.parseIntOrDefault(packType, -1);
            if (type >= 0 && type < 10) {
                text_yuzi.setText("通话套餐");
                text_time.setText("时长" + duration + "分钟");
            } else {
                text_yuzi.setText("文字套餐");
                if (packType.equals("11")) {
                    text_time.setText("时长一周");
                }
                if (packType.equals("12")) {
                    text_time.setText("时长两周");
                }
                if (packType.equals("13")) {
                    text_time.setText("时长一月");
                }
            }
        }
    }

    /**
     * The session money string may carry thousands separators, so commas are removed before
     * parsing: "1,234.50" becomes 1234.5, and an empty value becomes 0.
     */
    private void readIntentExtras() {
        String money = UserSession.getInstance().getMoney();
        String amount = TextUtils.isEmpty(money) ? "0.00" : money;
        balance = Float.valueOf(amount.replace(",", ""));
        Intent intent = getIntent();
        describe = intent.getStringExtra("describe");
        picUrl = intent.getStringExtra("picUrl");
        // h5 支付标示
        isH5Pay = intent.getBooleanExtra("isH5Pay", false);
        type = intent.getStringExtra("type");
        // Falls back to 1 when the caller sent no "needmoney" extra; negative values are clamped
        // to 0 at the end of this method.
        needMoney = intent.getFloatExtra("needmoney", 1);
        unitPrice = intent.getStringExtra("danjia");
        itemName = intent.getStringExtra("name");
        param = intent.getStringExtra("param");
        duration = intent.getStringExtra("time");
        serviceId = intent.getStringExtra("fuWuId");
        promoMoney = intent.getStringExtra("promoCodeMoney");
        promoId = intent.getIntExtra("promoCodeId", 1);
        isCall = intent.getStringExtra("isCall");
        isText = intent.getStringExtra("isText");
        // 套餐类型
        packType = intent.getStringExtra("packType");
        customId = intent.getStringExtra("customId");
        // 担保类型
        guaranteeType = intent.getStringExtra("guranteenType");
        // 担保名称
        guaranteeName = intent.getStringExtra("guranteenName");
        textFrom = intent.getStringExtra("textFrom");
        demandMoney = intent.getStringExtra("demandMoney");
        // 应付果币
        demandGold = intent.getStringExtra("demandGold");
        number = intent.getStringExtra("number");
        textNumber = intent.getStringExtra("textNumber");
        // 订单id
        orderId = intent.getStringExtra("orderId");
        uid = intent.getStringExtra("uid");
        serveUid = intent.getStringExtra("serve_uid");
        // 优惠券
        promoMoneyText = intent.getStringExtra("promoCodeMoney");
        promoIdText = intent.getStringExtra("promoCodeId");
        // thirdPayAmount is built from Float.toString so it keeps the short decimal text (12.3f
        // becomes 12.3, not its binary expansion). The field is static, so this start resets any
        // value left by an earlier instance of the activity.
        needMoney = needMoney < 0 ? 0 : needMoney;
        thirdPayAmount = new BigDecimal(Float.toString(needMoney));
    }

    void initViews() {
        // The pay-type list must exist before the checkbox is set at the end of this method,
        // because the checkbox listener and applyNoBalanceSelection read and change the adapter
        // items.
        initPayTypeList();
        image_yuzi = (ImageView) findViewById(R.id.image_yuzi);
        text_yuzi = (TextView) findViewById(R.id.text_yuzi);
        ImageView btnBack = (ImageView) findViewById(R.id.btnBack_pay);
        text_time = (TextView) findViewById(R.id.text_time);
        text_totalLabel = (TextView) findViewById(R.id.text_totalLabel);
        yuecheckBox = (CheckBox) findViewById(R.id.yuecheckBox);
        TextView text_pay_total = (TextView) findViewById(R.id.text_pay_total);
        pay_say = (EditText) findViewById(R.id.pay_say);
        zhifuBtn = (Button) findViewById(R.id.zhifuBtn);
        // Starts in the idle state: loading hidden and pay button enabled.
        unlockPayButton();
        pay_say.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Cutting the text back to 20 characters calls this watcher again, but the new length
            // is 20, so it does not loop.
            @Override public void afterTextChanged(Editable editable) {
                if (editable.length() > 20) {
                    showToast("最多输入20个文字", false);
                    pay_say.setText(pay_say.getText().toString().subSequence(0, 20));
                }
            }
        });
        text_username = (TextView) findViewById(R.id.text_username);
        ((TextView) findViewById(R.id.yueLabel)).setText("￥" + balance);
        // Starts as the plain total without the "￥" prefix; the checkbox handling below overwrites
        // it right away in every branch.
        text_totalLabel.setText("" + needMoney);
        text_pay_total.setText("￥" + NumberUtils.formatToTwoDecimals(needMoney));
        btnBack.setOnClickListener(this);
        yuecheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // With the box checked, balance pays as much as it can and the channel pays the rest.
            // Example: needMoney 50 and balance 20 give balancePayAmount "20.0" and thirdPayAmount
            // 30; with a balance of 80 the channel share is 0 and balancePayAmount is "50.0". The
            // exact BigDecimal subtraction keeps float noise out of the shown and sent amount.
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //使用余额
                if (yuecheckBox.isChecked()) {
                    applyBalanceSelection();
                    //余额大于等于订单总额,取消第三方支付
                    if (balance >= needMoney) {
                        text_totalLabel.setText("￥" + "0.00");
                        balancePayAmount = String.valueOf(needMoney);
                        thirdPayAmount = new BigDecimal("0");
                    } else {
                        BigDecimal bigDecimal = (NumberUtils.subtractFloatExact(needMoney, balance));
                        text_totalLabel.setText("￥" + bigDecimal);
                        balancePayAmount = String.valueOf(balance);
                        thirdPayAmount = (NumberUtils.subtractFloatExact(needMoney, balance));
                    }
                }
                //不使用余额
                else {
                    // With the box unchecked, the whole amount goes to the third-party channel and
                    // nothing is taken from balance.
                    applyNoBalanceSelection();
                }
            }
        });
        zhifuBtn.setOnClickListener(this);
        // Because needMoney is never negative, the first test already implies a positive balance,
        // so the box is checked whenever balance is above 0. Checking it fires the listener above,
        // which sets the first split. With no balance, the box is disabled and the full amount
        // goes to a channel.
        if (needMoney < balance) {
            yuecheckBox.setChecked(true);
        } else if (balance > 0) {
            yuecheckBox.setChecked(true);
        } else {
            yuecheckBox.setEnabled(false);
            applyNoBalanceSelection();
        }
    }

    /**
     * Makes sure some channel is checked, choosing the first list item when none is, so an order
     * paid fully by a channel always carries a payType. This expects the list to hold at least one
     * item.
     */
    private void applyNoBalanceSelection() {
        if (!hasCheckedPayType()) {
            setPayItemChecked(0, true);
            payTypeAdapter.notifyDataSetChanged();
        }
        balancePayAmount = "0";
        text_totalLabel.setText("￥" + needMoney);
        thirdPayAmount = new BigDecimal(Float.toString(needMoney));
    }

    /**
     * Builds the channel list from the app's payment-mode order. Tapping an item makes it the only
     * checked one. If balance alone covers the total, tapping a channel unchecks the balance box,
     * so the chosen channel then pays the full amount; the listener keeps that item checked
     * because hasCheckedPayType is already true.
     */
    private void initPayTypeList() {
        ListView lvContent = (ListView) this.findViewById(R.id.lv_content);
        payTypeAdapter = new PayTypeAdapter();
        lvContent.setAdapter(payTypeAdapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < payTypeAdapter.getCount(); i++) {
                    setPayItemChecked(i, i == position);
                }

                if (needMoney <= balance) {
                    if (yuecheckBox.isChecked()) {
                        yuecheckBox.setChecked(false);
                    }
                }

                payTypeAdapter.notifyDataSetChanged();
            }
        });

        // Codes are split on "_" and added in the order given, so the first code becomes item 0,
        // the default channel. "1" adds Alipay, "2" WeChat Pay and "3" bank card, whose payType is
        // "5" (the code that onOrderInfo switches on). Unknown codes are ignored and repeated
        // codes add repeated items. Example: "2_1" lists WeChat Pay first.
        String paymentModeOrder = AppApplication.getPaymentModeOrder();
        for (String s : paymentModeOrder.split("_")) {
            switch (s) {
                case "1":
                    payTypeAdapter.addItem(new PayTypeBean(R.drawable.image_pay_alipay, ResourceUtils.getString2(R.string.alipay), ResourceUtils.getString2(R.string.alipay_intro), "1"));
                    break;
                case "2":
                    payTypeAdapter.addItem(new PayTypeBean(R.drawable.image_pay_wei, ResourceUtils.getString2(R.string.we_chat_pay), ResourceUtils.getString2(R.string.we_chat_pay_intro), "2"));
                    break;
                case "3":
                    payTypeAdapter.addItem(new PayTypeBean(R.drawable.image_pay_bank_card, ResourceUtils.getString2(R.string.bank_pay), ResourceUtils.getString2(R.string.bank_pay_intro), "5"));
            }
        }
        payTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Changes only the flag; callers must call notifyDataSetChanged themselves to redraw the list.
     */
    private void setPayItemChecked(int i, boolean b) {
        payTypeAdapter.getItems().get(i).setCheck(b);
    }

    /**
     * Sets the flag on every item whose payType code matches, and does not redraw the list.
     */
    private void setPayTypeChecked(String payType, boolean b) {
        for (PayTypeBean bean : payTypeAdapter.getItems()) {
            if (payType.equals(bean.getPayType())) {
                bean.setCheck(b);
            }
        }
    }

    private boolean hasCheckedPayType() {
        for (PayTypeBean bean : payTypeAdapter.getItems()) {
            if (bean.isCheck()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the payType of the first checked item, or "0" when none is checked; "0" is what
     * order requests send when balance covers everything, and no case in onOrderInfo matches it.
     */
    private String getCheckedPayType() {
        for (PayTypeBean bean : payTypeAdapter.getItems()) {
            if (bean.isCheck()) {
                return bean.getPayType();
            }
        }
        return "0";
    }

    /**
     * Applies the same flag to all items and redraws the list.
     */
    private void setAllPayTypesChecked(boolean b) {
        for (PayTypeBean bean : payTypeAdapter.getItems()) {
            bean.setCheck(b);
        }
        payTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Balance strictly greater than the total clears every channel. Equal or smaller keeps or
     * selects one. Example: needMoney 50 and balance 50 still select the first item, although the
     * listener then sets the channel share to 0.
     */
    private void applyBalanceSelection() {
        if (needMoney < balance) {
            setAllPayTypesChecked(false);
        } else if (!hasCheckedPayType()) {
            setPayItemChecked(0, true);
            payTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the service status ("2" when the order's service type is "2", otherwise "1") and opens
     * HintWebActivity with request code 1; its result is handled in onActivityResult, which closes
     * this screen.
     */
    public void finishOnSuccess(OrderEntity order) {
        if ("2".equals(order.getServiceType())) {
            order.setServiceStatus("2");
        } else {
            order.setServiceStatus("1");
        }
        Intent intent = new Intent();
        intent.setClass(this, HintWebActivity.class);
        intent.putExtra("order", order);
        this.startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes this screen: the order returned by HintWebActivity and, when
        // known, the served user id are passed back to the caller. Any other result leaves the pay
        // screen open.
        if (resultCode == RESULT_OK) {
            order = data.getParcelableExtra("order");
            Intent intent = new Intent();
            intent.putExtra("order", order);
            if (!TextUtils.isEmpty(serveUid)) {
                intent.putExtra("uid", serveUid);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
        // Hides the loading view whenever the screen is paused, for example while a third-party
        // pay app is in front.
        showMainLoading(false);
    }

    /**
     * Final step of every successful payment, whether by channel, balance or status check. H5
     * payments return orderId, server_uid and describe; studio guarantee, bounty, group, course,
     * playback and diamond orders just finish with RESULT_OK. Promotion orders wait for a dialog
     * that cannot be cancelled, and reward and guarantee orders branch on guaranteeType. Every
     * other type goes on to finishOnSuccess.
     */
    private void onPaySuccess() {
        if (isH5Pay) {
            Intent intent = new Intent();
            // Without an order, an H5 payment returns RESULT_OK with no extras.
            if (order != null) {
                intent.putExtra("orderId", order.getId());
                intent.putExtra("server_uid", serveUid);
                intent.putExtra("describe", describe);
            }
            setResult(RESULT_OK, intent);
            finish();
        } else if (type.equals(TYPE_STUDIO_GUARANTEE)) {
            setResult(RESULT_OK);
            finish();
        } else {
            if (type.equals(TYPE_COIN_RECHARGE)) {
                finish();
            }
            if (TYPE_BOUNTY.equals(type)) {
                setResult(RESULT_OK);
                finish();
            } else if (TYPE_POPULAR.equals(type)) {
                final AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogStyles).create();
                View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_pay_success_prompt, null);
                inflate.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        setResult(RESULT_OK);
                        finish();
                        dialog.dismiss();
                    }
                });
                dialog.setView(inflate);
                dialog.setCancelable(false);
                dialog.show();
            } else if (TYPE_GROUP.equals(type)) {
                setResult(RESULT_OK);
                finish();
            } else if (TYPE_COURSE.equals(type)) {
                setResult(RESULT_OK);
                finish();
            } else if (TYPE_PLAYBACK.equals(type)) {
                setResult(RESULT_OK);
                finish();
            } else if (TYPE_DIAMOND_RECHARGE.equals(type)) {
                setResult(RESULT_OK);
                finish();
            } else {
                if (TYPE_REWARD.equals(type) || TYPE_GURANTEEN.equals(type) || TYPE_ZHIBO_REWARD.equals(type) || TYPE_COIN_RECHARGE.equals(type)) {
                    // Guarantee type "8" opens GuranteenSucActivity and closes this screen; type
                    // "6" instead waits for the dialog's button before closing.
                    if ("8".equals(guaranteeType)) {
                        Intent intent = new Intent(PaywayActivity.this, GuranteenSucActivity.class);
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                    }
                    if ("6".equals(guaranteeType)) {
                        showPGDialog(this, "返回设置", new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }
                    // Rewards finish at once, without a follow-up screen.
                    if (TYPE_REWARD.equals(type) || TYPE_ZHIBO_REWARD.equals(type)) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    // When SystemUtils.isMeizu() is true, finishOnSuccess runs 1000 ms later on
                    // the main thread; otherwise it runs at once.
                    if (SystemUtils.isMeizu()) {
                        ThreadUtils.postToMainThreadDelayed(new Runnable() {
                            @Override public void run() {
                                finishOnSuccess(order);
                            }
                        }, 1000);
                    } else {
                        finishOnSuccess(order);
                    }
                }
                // Reached only from the reward, guarantee and service-order branches, which
                // re-enable the pay button after their success handling.
                zhifuBtn.setEnabled(true);
                unlockPayButton();
            }
        }
    }

    /**
     * While a request or payment is in progress, the button is disabled and the loading view
     * shown; unlockPayButton restores both.
     */
    private void lockPayButton() {
        zhifuBtn.setEnabled(false);
        showMainLoading(true);
    }

    private void unlockPayButton() {
        showMainLoading(false);
        zhifuBtn.setEnabled(true);
    }

    /**
     * Locks the UI first so that a second tap cannot start a parallel order while this one is
     * being created.
     */
    public void payProcess() {
        lockPayButton();
        initPayChannels();
    }

    /**
     * All three channel callbacks are registered before the order request, so any result reaches
     * this instance. WeChat results arrive through the callback set on WXPayEntryActivity, not
     * through weixinPay. Each channel failure re-enables the button and offers the pay-status
     * dialog, and each success leads to onPaySuccess.
     */
    private void initPayChannels() {
        alipayPay = new AlipayHelper(this, new AlipayHelper.AlipayCallback() {
            @Override public void onSuccess() {
                Log.i("pay", "pay Success by alipay");
                onPaySuccess();
            }

            @Override public void onFailure(PayResult payResult) {
                ToastUtils.showText(payResult.getMessage());
                Log.i("pay", "pay Failed by alipay:" + payResult.getMessage());
                zhifuBtn.setEnabled(true);
                unlockPayButton();
                showPayFailDialog();
            }
        });
        weixinPay = new WeixinPayHelper(this);
        bankPay = new BankPayHelper(this, new BankPayHelper.BankPayCallback() {
            @Override public void onSuccess() {
                Log.i("pay", "pay Success by bankCard");
                onPaySuccess();
            }

            @Override public void onFailure(String msg) {
                ToastUtils.showText(msg);
                Log.i("pay", "pay Failed by bankCard:" + msg);
                zhifuBtn.setEnabled(true);
                unlockPayButton();
                showPayFailDialog();
            }
        });
        WXPayEntryActivity.setPayCallback(new WXPayEntryActivity.WXPayCallback() {
            @Override public void onSuccess() {
                Log.i("pay", "pay Success by weixin");
                onPaySuccess();
            }

            @Override public void onFailure() {
                Log.i("pay", "pay Fail by weixin");
                zhifuBtn.setEnabled(true);
                unlockPayButton();
                showPayFailDialog();
            }
        });

        requestOrder(new PayCallback() {
            @Override public void onOrderInfo(String productName, String productDescription) {
                // A positive channel share starts the checked channel; a zero share means balance
                // covers the order, so the server is only asked to finalize it.
                if (thirdPayAmount.floatValue() > 0) {
                    // Without pay configuration in the session no channel is started; only a toast
                    // is shown, and the button is unlocked below.
                    if (UserSession.getInstance().getPayConstants() == null) {
                        Log.i("pay", "pay Fail by config is null");
                        ToastUtils.showTextWithContext(PaywayActivity.this, "支付错误，请退出APP重试");
                    } else {
                        switch (getCheckedPayType()) {
                            case "1":
                                // The channel receives the BigDecimal as text, e.g. "30" or
                                // "12.5", together with the trade number from the order.
                                alipayPay.pay(order.getTradeNO(), thirdPayAmount + "", productName, productDescription, PaywayActivity.this);
                                break;
                            case "2":
                                weixinPay.pay(order.getPrepay_id());
                                break;
                            case "5":
                                bankPay.pay(text_yuzi.getText().toString(), UserSession.getInstance().getUid(), thirdPayAmount + "", order.getTradeNO(), userCreate);
                                break;
                        }
                    }
                    // Unlocks as soon as the channel has been launched; the payment result comes
                    // later through the callbacks registered above.
                    unlockPayButton();
                } else {
                    // Balance-only payment: the server is asked to finalize the order by its id,
                    // and no channel is involved.
                    Map<String, String> params = new HashMap<>();
                    params.put("id", order.getId());
                    httpClient.postAsync(PaywayActivity.this, HttpUrl.ORDER_FINISH_QINGSU, params, new HttpCallback() {
                        @Override protected void onSuccess(JSONObject response) {
                            // finish() inside onPaySuccess does not stop this callback. The local
                            // balance is then reduced by the balance share and broadcast with the
                            // "refreshBalance" action. Example: balance 80 and balancePayAmount
                            // "50.0" leave 30.0.
                            onPaySuccess();
                            Log.i("pay", "pay Success The balance of");
                            showToast("支付成功", false);
                            balance = NumberUtils.subtractFloat(balance, Float.parseFloat(balancePayAmount));
                            UserSession.getInstance().setMoney(balance + "");
                            Intent intent = new Intent("refreshBalance");
                            intent.putExtra("balance", balance + "");
                            sendBroadcast(intent);
                        }

                        @Override protected void onFailure(Throwable e, String errorNo, String msg) {
                            zhifuBtn.setEnabled(true);
                            Log.i("pay", "pay Fail The balance of:" + msg);
                            ToastUtils.showTextWithContext(activity, "余额支付失败，请重试！" + msg);
                            unlockPayButton();
                            showPayFailDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shown after any failed payment unless the screen is closing; both buttons check the order's
     * real status on the server, since the payment may have gone through despite the failure.
     */
    private void showPayFailDialog() {
        if (!isFinishing()) {
            new PromptDialog(this, new PromptDialog.PromptListener() {
                @Override public void onConfirm() {
                    checkOrderPayStatus();
                }

                @Override public void onCancel() {
                    checkOrderPayStatus();
                }
            }).setTitleText("提示").setContentText("是否完成支付").setConfirmText("已完成支付").setCancelText("稍后支付").show();
        }
    }

    /**
     * Needs an order with an id, so it does nothing if order creation never succeeded. A
     * successful server reply counts as paid: its "msg" is shown and onPaySuccess runs. A reply
     * without "msg" is routed to onFailure, which unlocks the button.
     */
    private void checkOrderPayStatus() {
        if (order != null && !TextUtils.isEmpty(order.getId())) {
            lockPayButton();
            Map<String, String> params = new HashMap<>();
            params.put("orderId", order.getId());
            httpClient.postAsync(PaywayActivity.this, HttpUrl.CHECKORDERPAYSTATUS, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject response) {
                    try {
                        ToastUtils.showText(response.getString("msg"));
                        onPaySuccess();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailure(null, "", "服务器数据格式错误！");
                    }
                }

                @Override
                protected void onFailure(Throwable e, String errorNo, String msg) {
                    unlockPayButton();
                    ToastUtils.showText(msg);
                }
            });
        }
    }

    /**
     * Chooses the order endpoint in this order: H5 pay, then re-paying an existing orderId, then
     * the type. Example: an H5 request that also carries an orderId still goes to
     * createMixedOrder. Types with no branch here, such as calls, text and video, use
     * createServiceOrder.
     */
    private void requestOrder(PayCallback callback) {
        if (isH5Pay) {
            this.createMixedOrder(callback);
        } else if (!TextUtils.isEmpty(orderId)) {
            this.repayOrder(callback);
        } else if (type.equals(TYPE_REWARD)) {
            this.createPopularOrder(callback);
        } else if (type.equals(TYPE_ZHIBO_REWARD)) {
            this.createPopularOrder(callback);
        } else if (type.equals(TYPE_GURANTEEN)) {
            this.createGuaranteeOrder(callback);
        } else if (type.equals(TYPE_POPULAR)) {
            this.createPurchaseOrder(callback);
        } else if (type.equals(TYPE_GROUP)) {
            this.createGroupOrder(callback);
        } else if (type.equals(TYPE_COURSE)) {
            this.createServiceRewardOrder(callback);
        } else if (type.equals(TYPE_PLAYBACK)) {
            this.createServiceRewardOrder(callback);
        } else if (type.equals(TYPE_BOUNTY)) {
            this.createServiceRewardOrder(callback);
        } else if (type.equals(TYPE_COIN_RECHARGE) || type.equals(TYPE_DIAMOND_RECHARGE)) {
            this.createRewardOrder(callback);
        } else if (type.equals(TYPE_STUDIO_GUARANTEE)) {
            this.createStudioGuaranteeOrder(callback);
        } else {
            this.createServiceOrder(callback);
        }
    }

    /**
     * 工作室保证金
     */
    private void createStudioGuaranteeOrder(final PayCallback callback) {
        // Fixed orderType "22", the same code as TYPE_STUDIO_GUARANTEE. A malformed response is
        // passed to onFailure, which unlocks the button and shows the message.
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("orderType", "22");
        params.put("thirdPayMoney", String.valueOf(thirdPayAmount));
        params.put("balancePayMoney", balancePayAmount);
        params.put("payType", getCheckedPayType());
        httpClient.postAsync(this, HttpUrl.POST_CreateOrder, params, new HttpCallback() {
            @Override protected void onSuccess(JSONObject response) {
                order = new OrderEntity();
                try {
                    if (response.has("data")) {
                        JSONObject data = response.getJSONObject("data");
                        if (data.has("userCreate")) {
                            userCreate = data.getString("userCreate");
                        }
                        order.parse(data);
                        order.setPrepay_id(data.getString("prepay_id"));
                        if (callback != null) {
                            callback.onOrderInfo(data.getString("productName"), data.getString("productDescription"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(null, "", "服务器数据格式错误！");
                }
            }

            @Override protected void onFailure(Throwable e, String errorNo, String msg) {
                unlockPayButton();
                ToastUtils.showText(msg);
            }
        });
    }

    /**
     * H5 orders send the caller's type as orderType and the total as price, along with the current
     * balance/channel split and the checked payType.
     */
    private void createMixedOrder(final PayCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("serve_uid", serveUid);
        params.put("orderType", type);
        params.put("balancePayMoney", balancePayAmount);
        params.put("param", param);
        params.put("thirdPayMoney", String.valueOf(thirdPayAmount));
        params.put("price", "" + needMoney);
        params.put("payType", getCheckedPayType());
        httpClient.postAsync(PaywayActivity.this, HttpUrl.NEW_POST_CreateOrder, params, new HttpCallback() {
            @Override protected void onSuccess(JSONObject response) {
                order = new OrderEntity();
                try {
                    if (response.has("data")) {
                        JSONObject data = response.getJSONObject("data");
                        if (data.has("userCreate")) {
                            userCreate = data.getString("userCreate");
                        }
                        order.parse(data);
                        order.setPrepay_id(data.getString("prepay_id"));
                        if (callback != null) {
                            callback.onOrderInfo(data.getString("productName"),
                                    data.getString("productDescription"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(null, "", "服务器数据格式错误！");
                }
            }

            @Override protected void onFailure(Throwable e, String errorNo, String msg) {
                unlockPayButton();
                ToastUtils.showText(msg);
            }
        });
    }

    /**
     * Re-submits an existing order with the current payType and balance share; no channel amount
     * is sent. The order itself is read from data.orderData, while prepay_id and product texts
     * come from data.
     */
    private void repayOrder(final PayCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("uid", uid);
        params.put("serve_uid", serveUid);
        params.put("payType", getCheckedPayType());
        params.put("balancePayMoney", balancePayAmount);
        params.put("promoCodeMoney", promoMoneyText);
        params.put("promoCodeId", promoIdText);
        httpClient.postAsync(PaywayActivity.this, "newOrder/orderRepay", params, new HttpCallback() {
            @Override protected void onSuccess(JSONObject response) {
                order = new OrderEntity();
                try {
                    JSONObject data = response.getJSONObject("data");
                    if (data.has("userCreate")) {
                        userCreate = data.getString("userCreate");
                    }
                    order.parse(data.getJSONObject("orderData"));
                    order.setPrepay_id(response.getJSONObject("data").getString("prepay_id"));
                    if (callback != null) {
                        callback.onOrderInfo(response.getJSONObject("data").getString("productName"),
                                response.getJSONObject("data").getString("productDescription"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(null, "", "服务器数据格式错误！");
                }
            }

            @Override protected void onFailure(Throwable e, String errorNo, String msg) {
                ToastUtils.showText(msg);
                unlockPayButton();
            }
        });
    }

    /**
     * Coin and diamond recharges use a fixed toUid of "30000" and fixed product texts. On failure
     * the button is unlocked, but no message is shown.
     */
    private void createRewardOrder(final PayCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("param", param);
        params.put("type", type);
        params.put("toUid", "30000");
        params.put("cost", unitPrice);
        params.put("balancePayMoney", balancePayAmount);
        params.put("thirdPayMoney", String.valueOf(thirdPayAmount));
        params.put("payType", getCheckedPayType());
        httpClient.postAsync(this, HttpUrl.REWARD_, params, new HttpCallback() {
            @Override protected void onSuccess(JSONObject response) {
                order = new OrderEntity();
                try {
                    JSONObject data = response.getJSONObject("data");
                    if (data.has("userCreate")) {
                        userCreate = data.getString("userCreate");
                    }
                    order.parse(data);
                    if (callback != null) {
                        callback.onOrderInfo("晴空心语", "晴空心语");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(null, "", "服务器数据格式错误！");
                }
            }

            @Override protected void onFailure(Throwable e, String errorNo, String msg) {
                unlockPayButton();
            }
        });
    }

    /**
     * Course, playback and bounty orders share this request, which differs from createRewardOrder
     * only in sending serviceId as toUid and showing the failure message.
     */
    private void createServiceRewardOrder(final PayCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("param", param);
        params.put("type", type);
        params.put("toUid", serviceId);
        params.put("cost", unitPrice);
        params.put("balancePayMoney", balancePayAmount);
        params.put("thirdPayMoney", String.valueOf(thirdPayAmount));
        params.put("payType", getCheckedPayType());
        httpClient.postAsync(this, HttpUrl.REWARD_, params, new HttpCallback() {
            @Override protected void onSuccess(JSONObject response) {
                order = new OrderEntity();
                try {
                    JSONObject data = response.getJSONObject("data");
                    if (data.has("userCreate")) {
                        userCreate = data.getString("userCreate");
                    }
                    order.parse(data);
                    if (callback != null) {
                        callback.onOrderInfo("晴空心语", "晴空心语");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(null, "", "服务器数据格式错误！");
                }
            }

            @Override protected void onFailure(Throwable e, String errorNo, String msg) {
                unlockPayButton();

                ToastUtils.showText(msg);
            }
        });
    }

    /**
     * Sends guaranteeType as the order type; only type "6" also sends the isText and isCall flags.
     */
    private void createGuaranteeOrder(final PayCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("toUid", serviceId);
        params.put("type", guaranteeType);
        params.put("cost", unitPrice);
        if ("6".equals(guaranteeType)) {
            params.put("isText", isText);
            params.put("isCall", isCall);
        }
        params.put("balancePayMoney", balancePayAmount);
        params.put("thirdPayMoney", String.valueOf(thirdPayAmount));
        params.put("payType", getCheckedPayType());
        httpClient.postAsync(this, HttpUrl.REWARD_, params, new HttpCallback() {
            @Override protected void onSuccess(JSONObject response) {
                order = new OrderEntity();
                try {
                    JSONObject data = response.getJSONObject("data");
                    if (data.has("userCreate")) {
                        userCreate = data.getString("userCreate");
                    }
                    order.parse(data);
                    if (callback != null) {
                        callback.onOrderInfo("晴空心语", "晴空心语");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(null, "", "服务器数据格式错误！");
                }
            }

            @Override protected void onFailure(Throwable e, String errorNo, String msg) {
                unlockPayButton();
                ToastUtils.showText(msg);
            }
        });
    }

    /**
     * When the "isBuild" extra is "1", the group owner from the extras is the payee; otherwise the
     * fixed toUid "30000" is used.
     */
    private void createGroupOrder(final PayCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("param", param);
        params.put("type", TYPE_GROUP);
        if ("1".equals(getIntent().getStringExtra("isBuild"))) {
            params.put("toUid", getIntent().getStringExtra("group_owner_id"));
        } else {
            params.put("toUid", "30000");
        }

        params.put("cost", unitPrice);
        params.put("balancePayMoney", balancePayAmount);
        params.put("thirdPayMoney", String.valueOf(thirdPayAmount));
        params.put("payType", getCheckedPayType());
        httpClient.postAsync(this, HttpUrl.REWARD_, params, new HttpCallback() {
            @Override protected void onSuccess(JSONObject response) {
                order = new OrderEntity();
                try {
                    JSONObject data = response.getJSONObject("data");
                    if (data.has("userCreate")) {
                        userCreate = data.getString("userCreate");
                    }
                    order.parse(data);
                    if (callback != null) {
                        callback.onOrderInfo("晴空心语", "晴空心语");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(null, "", "服务器数据格式错误！");
                }
            }

            @Override protected void onFailure(Throwable e, String errorNo, String msg) {
                unlockPayButton();
                ToastUtils.showText(msg);
            }
        });
    }

    /**
     * Promotion-slot orders are sent as type "7" to their own endpoint, with the ad fields copied
     * from the Intent extras.
     */
    private void createPurchaseOrder(final PayCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("toUid", "30000");
        params.put("type", "7");
        params.put("cost", unitPrice);
        params.put("balancePayMoney", balancePayAmount);
        params.put("thirdPayMoney", String.valueOf(thirdPayAmount));
        params.put("payType", getCheckedPayType());
        params.put("adTId", getIntent().getStringExtra("adTId"));
        params.put("adId", getIntent().getStringExtra("adId"));
        params.put("adIntro", getIntent().getStringExtra("adIntro"));
        httpClient.postAsync(this, HttpUrl.PURCHASE_CREATE_ORDER, params, new HttpCallback() {
            @Override protected void onSuccess(JSONObject response) {
                order = new OrderEntity();
                try {
                    JSONObject data = response.getJSONObject("data");
                    if (data.has("userCreate")) {
                        userCreate = data.getString("userCreate");
                    }
                    order.parse(data);
                    if (callback != null) {
                        callback.onOrderInfo("晴空心语", "晴空心语");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(null, "", "服务器数据格式错误！");
                }
            }

            @Override protected void onFailure(Throwable e, String errorNo, String msg) {
                unlockPayButton();
                ToastUtils.showText(msg);
            }
        });

    }

    /**
     * Default order path for call, text, video and any other type. Optional fields are added only
     * when non-empty. Duration is sent only for call and video; every other type sends "1".
     */
    private void createServiceOrder(final PayCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("serve_uid", serviceId);
        params.put("balancePayMoney", balancePayAmount);
        params.put("storeId", getIntent().getStringExtra("storeId"));
        if (!TextUtils.isEmpty(pay_say.getText().toString())) {
            params.put("remark", pay_say.getText().toString());
        }
        if (type.equals(TYPE_VIDEO)) {
            params.put("service_type", "3");
        } else {
            params.put("service_type", type);
        }
        params.put("orderType", "1");
        if (!TextUtils.isEmpty(textNumber)) {
            params.put("textNumber", textNumber);
        }
        params.put("promoCodeMoney", promoMoney);
        params.put("promoCodeId", "" + promoId + "");
        params.put("thirdPayMoney", String.valueOf(thirdPayAmount));

        if (!TextUtils.isEmpty(demandGold)) {
            params.put("demandGold", demandGold);
        }

        if (type.equals(TYPE_CALL) || type.equals(TYPE_VIDEO)) {
            params.put("duration", duration);
        } else {
            params.put("duration", "1");
        }


        params.put("payType", getCheckedPayType());

        if (!TextUtils.isEmpty(packType)) {
            params.put("packType", packType);
        }
        if (!TextUtils.isEmpty(customId)) {
            params.put("customId", customId);
        }

        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("place_order"))) {
            params.put("placeType", getIntent().getStringExtra("place_order"));
        }
        httpClient.postAsync(this, HttpUrl.POST_CreateOrder, params, new HttpCallback() {
            @Override protected void onSuccess(JSONObject response) {
                order = new OrderEntity();
                try {
                    if (response.has("data")) {
                        Log.i("pay", "create order onSuccess");
                        JSONObject dataObject = response.getJSONObject("data");
                        if (dataObject.has("userCreate")) {
                            userCreate = dataObject.getString("userCreate");
                        }
                        order.parse(dataObject.getJSONObject("orderData"));
                        order.setPrepay_id(dataObject.getString("prepay_id"));
                        // When the order's useServerMoney is "1", the server's thirdPayMoney
                        // replaces the local channel share, and Alipay is checked if no channel
                        // was. Example: balance box checked with no channel selected and server
                        // thirdPayMoney "12.5" means Alipay charges 12.5.
                        if ("1".equals(order.getUseServerMoney())) {
                            thirdPayAmount = new BigDecimal(order.getThirdPayMoney());
                            if (thirdPayAmount.floatValue() > 0) {
                                if (!hasCheckedPayType()) {
                                    setPayTypeChecked("1", true);
                                    payTypeAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        if (callback != null) {
                            callback.onOrderInfo(dataObject.getString("productName"), dataObject.getString("productDescription"));
                        }
                    }
                } catch (JSONException e) {
                    Log.e("pay", "create order onSuccess but JsonException:" + e.getMessage());
                    e.printStackTrace();
                    onFailure(null, "", "服务器数据格式错误！");
                }
            }

            @Override protected void onFailure(Throwable e, String errorNo, String msg) {
                unlockPayButton();
                Log.e("pay", "create order Fail:" + msg);
                ToastUtils.showText(msg);
            }
        });
    }

    /**
     * Rewards send type "5", while live-stream rewards keep their own code "13" and also send
     * param.
     */
    private void createPopularOrder(final PayCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("toUid", serviceId);

        // 视频直播的打赏
        if (type.equals(TYPE_ZHIBO_REWARD)) {
            params.put("type", type);
        } else {
            params.put("type", "5");
        }
        params.put("cost", unitPrice);
        params.put("balancePayMoney", balancePayAmount);
        params.put("thirdPayMoney", String.valueOf(thirdPayAmount));
        params.put("payType", getCheckedPayType());
        // 视频直播的打赏
        if (type.equals(TYPE_ZHIBO_REWARD)) {
            params.put("param", param);
        }

        httpClient.postAsync(this, HttpUrl.REWARD_, params, new HttpCallback() {
            @Override protected void onSuccess(JSONObject response) {
                order = new OrderEntity();
                try {
                    JSONObject data = response.getJSONObject("data");
                    if (data.has("userCreate")) {
                        userCreate = data.getString("userCreate");
                    }
                    order.parse(data);
                    if (callback != null) {
                        callback.onOrderInfo("晴空心语", "晴空心语");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(null, "", "服务器数据格式错误！");
                }
            }

            @Override protected void onFailure(Throwable e, String errorNo, String msg) {
                unlockPayButton();
                ToastUtils.showTextWithContext(activity, "" + msg);
            }
        });

    }

    /**
     * Fills the order header. H5 pay uses describe, textFrom and picUrl; otherwise each type sets
     * its own title, subtitle, picture and remark-field visibility, and unknown types such as
     * unlisted codes leave the layout defaults. Call orders set only the subtitle and keep the
     * default title and picture. showOrderTitle may overwrite these views afterwards.
     */
    private void renderTypeView() {
        if (isH5Pay) {
            text_yuzi.setText(describe);
            text_time.setText(textFrom == null ? "" : textFrom);
            ImageLoader2.loadImage(picUrl, image_yuzi);
        } else {
            switch (type) {
                case TYPE_VIDEO: {
                    text_yuzi.setText("视频通话");
                    text_time.setText("时长" + duration + "分钟");
                    if (demandMoney != null && !demandMoney.equals("0")) {
                        text_time.setText("时长" + duration + "分钟（已减去小费）");
                    }
                    Glide.with(this).load(Integer.valueOf(R.drawable.pay_video)).into(image_yuzi);
                    pay_say.setVisibility(View.VISIBLE);
                }
                break;
                case TYPE_CALL:
                    text_time.setText("时长" + duration + "分钟");
                    if (demandMoney != null && !demandMoney.equals("0")) {
                        text_time.setText("时长" + duration + "分钟（已减去小费）");
                    }
                    pay_say.setVisibility(View.VISIBLE);
                    break;
                case TYPE_TEXT:
                    image_yuzi.setBackgroundResource(R.drawable.image_pay_yuwenzi);
                    text_yuzi.setText("文字服务");
                    text_time.setText(textFrom);
                    if (demandMoney != null && !demandMoney.equals("0")) {
                        text_time.setText(textFrom + "（已减去小费）");
                    }
                    pay_say.setVisibility(View.VISIBLE);
                    break;
                case TYPE_REWARD:
                case TYPE_ZHIBO_REWARD:
                    text_yuzi.setText("表心意");
                    text_time.setText("感谢：" + itemName);
                    text_username.setText("");
                    Glide.with(this).load(User.getUserPic(serviceId, "normal.png")).into(image_yuzi);
                    pay_say.setVisibility(View.VISIBLE);
                    pay_say.setHint("打赏备注");
                    break;
                case TYPE_GROUP:
                    text_yuzi.setText("付费群组");
                    text_time.setText("付费群组");
                    pay_say.setVisibility(View.GONE);
                    text_username.setText("晴空群组");
                    Glide.with(this).load(Integer.valueOf(R.drawable.icon_buy_group)).into(image_yuzi);
                    break;
                case TYPE_POPULAR:
                    //展示位
                    String popType = getIntent().getStringExtra("popType");
                    String popDate = getIntent().getStringExtra("popDate");
                    pay_say.setVisibility(View.GONE);
                    text_yuzi.setText("展示位置：" + popType);
                    text_time.setText(popDate);
                    text_username.setText("展示位");
                    Glide.with(this).load(Integer.valueOf(R.drawable.icon_pay_popular)).into(image_yuzi);
                    break;
                case TYPE_GURANTEEN:
                    text_yuzi.setText(itemName);
                    text_username.setText(guaranteeName);
                    text_time.setText("保证金");
                    Glide.with(this).load(Integer.valueOf(R.drawable.baozhengjin_)).into(image_yuzi);
                    pay_say.setVisibility(View.GONE);
                    break;
                case TYPE_COURSE:
                    //课程，订购
                    if (itemName.equals("5折预购")){
                        text_yuzi.setText("5折预购");
                        text_username.setText("5折预购");
                    }else {
                        text_yuzi.setText("课程支付");
                        text_username.setText("课程支付");
                    }
                    text_time.setText("");
                    pay_say.setVisibility(View.GONE);
                    text_username.setText("课程支付");
                    image_yuzi.setImageResource(R.drawable.bg_pay_zhibo);
                    PicUtils.setBackground(image_yuzi, null);
                    break;
                case TYPE_PLAYBACK:
                    //回放
                    text_yuzi.setText("回放购买");
                    text_time.setText(duration);
                    pay_say.setVisibility(View.GONE);
                    text_username.setText("回放购买");
                    PicUtils.setBackground(image_yuzi, null);
                    image_yuzi.setImageResource(R.drawable.bg_pay_huifang);
                    break;
                case TYPE_COIN_RECHARGE:
                    //果币
                    text_yuzi.setText("果币充值");
                    text_time.setText(number);
                    pay_say.setVisibility(View.GONE);
                    PicUtils.setBackground(image_yuzi, null);
                    Glide.with(this).load(Integer.valueOf(R.drawable.big_big_guobi)).into(image_yuzi);
                    break;
                case TYPE_DIAMOND_RECHARGE:
                    text_yuzi.setText("钻石充值");
                    text_time.setText(number);
                    pay_say.setVisibility(View.GONE);
                    PicUtils.setBackground(image_yuzi, null);
                    Glide.with(this).load(Integer.valueOf(R.drawable.img_diamo)).into(image_yuzi);
                    break;
                case TYPE_BOUNTY:
                    //悬赏
                    text_yuzi.setText("支付悬赏");
                    text_time.setText("");
                    pay_say.setVisibility(View.GONE);
                    text_username.setText("支付悬赏");
                    PicUtils.setBackground(image_yuzi, null);
                    Glide.with(this).load(Integer.valueOf(R.drawable.pay_chengyijin)).into(image_yuzi);
                    break;
                case TYPE_STUDIO_GUARANTEE:
                    text_yuzi.setText("工作室保证金");
                    text_time.setText("");
                    image_yuzi.setImageResource(R.drawable.baozhengjin_);
                    break;
                case TYPE_PSYCH_TEST:
                    text_yuzi.setText("心理测试");
                    text_time.setText("");
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back cancels without creating an order. The pay button drops taps within 3 seconds of
        // the last accepted one: a second tap 1.5 s later is ignored, and one 3.2 s later goes
        // through. The button is disabled before the statistics event is reported and payProcess
        // starts.
        switch (v.getId()) {
            case R.id.btnBack_pay:
                setResult(RESULT_CANCELED);
                finish();
                Log.i("pay", "user finish");
                break;
            case R.id.zhifuBtn:
                if (System.currentTimeMillis() - lastClickTime < 3000) {
                    Log.i("pay", "Click on the frequency too fast");
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                zhifuBtn.setEnabled(false);
                StatisticsUtils.getInstance().uploadData("1019");
                payProcess();
                break;
            default:
                break;
        }
    }

    //支付信息的请求回调
    private interface PayCallback {
        /**
         * 成功获取支付信息
         *
         * @param productName        商品名称
         * @param productDescription 商品描述
         */
        void onOrderInfo(String productName, String productDescription);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause in onPause, so the analytics session follows this
        // screen's lifecycle.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
