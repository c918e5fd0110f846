/*
 * Lets the user pay for an order with the account balance, a third-party channel, or both.
 * initData fills the option list, reads the order details from the intent and sets the balance
 * check box, which fixes the split between balancePayMoney and thirdPayMoney. Confirm sends the
 * order through the presenter and prepares the payment helpers. onOrderCreated then either starts
 * Alipay, WeChat or bank payment for the external share, or finishes the order on the server when
 * the balance pays in full. A successful deposit order closes the screen with RESULT_OK.
 */
package com.app.pinealgland.ui.songYu.pay.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.alipay.AlipayHelper;
import com.app.pinealgland.alipay.PayResult;
import com.app.pinealgland.bankpay.BankPayHelper;
import com.app.pinealgland.data.entity.OrderBean;
import com.app.pinealgland.data.entity.PayTypeBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.pay.presenter.PayPresenter;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.ResourceUtils;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.weixinpay.WeixinPayHelper;
import com.app.pinealgland.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class PayActivity extends RBaseActivity implements PayView {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_explain)
    TextView tvExplain;
    @Bind(R.id.tv_total_money)
    TextView tvTotalMoney;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.cb_balance)
    CheckBox cbBalance;
    @Bind(R.id.et_say)
    EditText etSay;
    @Bind(R.id.tv_need_money)
    TextView tvNeedMoney;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;

    @Bind(R.id.lv_content)
    ListView lvContent;

    @Inject
    PayPresenter presenter;

    private String orderType;

    /**
     * Amount to charge through the chosen channel. It is built from the float's string form, so a
     * price of 0.1 stays 0.1 and not the float's binary value.
     */
    private BigDecimal thirdPayMoney;

    private float balance;

    private float orderPrice;

    /**
     * Balance share sent with the order, or "0" when the balance is not used. After a balance-only
     * payment it is parsed back to a float to lower the local balance.
     */
    private String balancePayMoney;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_pay);
    }

    @Override
    protected void setUpView() {
        getActivityComponent().inject(this);

        ButterKnife.bind(this);

    }

    @Override
    protected void setUpData() {
        // The presenter must be attached before initData, because attaching creates the adapter
        // that setupPayTypes fills.
        presenter.attachView(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        LoadingDialog.showLoading(true, this);
    }

    @Override
    public void showLoading(String text) {
        LoadingDialog.showLoadingWithText(true, this, text);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.showLoading(false, this);
    }

    @OnClick({R.id.tv_confirm, R.id.iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // A tap within 3000 ms of the last accepted one is ignored, so a second order is
                // not created while the first request runs. lastSubmitTime starts at 0, so the
                // first tap always passes.
                if (System.currentTimeMillis()-lastSubmitTime<3000){
                    return;
                }
                lastSubmitTime = System.currentTimeMillis();
                StatisticsUtils.getInstance().uploadData("1019");
                submitOrder();
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    private AlipayHelper alipayHelper;
    private WeixinPayHelper weixinHelper;
    private BankPayHelper bankPayHelper;

    private double lastSubmitTime;

    /**
     * The helpers are kept in fields because onOrderCreated, reached from the createOrder
     * response, uses them to start the actual payment.
     */
    private void submitOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserSession.getInstance().getUid());
        map.put("orderType", orderType);
        map.put("thirdPayMoney", String.valueOf(thirdPayMoney));
        map.put("balancePayMoney", balancePayMoney);
        // When the balance covers the whole price no option is ticked, so payType goes out as "0".
        map.put("payType", presenter.getCheckedPayType());

        presenter.createOrder(map);

        alipayHelper = new AlipayHelper(this, new AlipayHelper.AlipayCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess();
            }

            @Override
            public void onFailure(PayResult result) {
                ToastUtils.showText(result.getMessage());
                hideLoading();
            }
        });

        weixinHelper = new WeixinPayHelper(this);
        bankPayHelper = new BankPayHelper(this, new BankPayHelper.BankPayCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess();
            }

            @Override
            public void onFailure(String errorString) {
                ToastUtils.showText(errorString);
                hideLoading();
            }
        });

        // WeChat results arrive through WXPayEntryActivity rather than through the helper, so the
        // success and failure handling is registered there.
        WXPayEntryActivity.setPayCallback(new WXPayEntryActivity.WXPayCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess();
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });

    }

    /**
     * Called by the presenter after a code-0 response. A positive thirdPayMoney sends the user to
     * the ticked channel with the order's trade number, prepay id or creation data. Zero means the
     * balance covers everything, so the order is finished on the server directly.
     */
    public void onOrderCreated(OrderBean bean) {
        if (thirdPayMoney.floatValue() > 0) {
            // Channel payment needs pay constants in the session; without them only a toast is
            // shown.
            if (UserSession.getInstance().getPayConstants() == null) {
                ToastUtils.showText("支付错误，请退出APP重试");
            } else {
                switch (presenter.getCheckedPayType()) {
                    case TYPE_ALIPAY://支付宝
                        alipayHelper.pay(bean.getTradeNO(), thirdPayMoney + "", bean.getProductName(),
                                bean.getProductDescription(), this);
                        break;
                    case TYPE_WECHAT://微信支付
                        weixinHelper.pay(bean.getPrepay_id());
                        break;
                    case TYPE_BANK: //银联支付
                        bankPayHelper.pay(tvType.getText().toString(),
                                UserSession.getInstance().getUid(), thirdPayMoney+"",
                                bean.getTradeNO(), bean.getUserCreate());
                        break;
                }
            }

            // The dialog is hidden as soon as a channel is started; the channel callbacks hide it
            // again on failure.
            hideLoading();

        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", bean.getOrderid());
            httpClient.postAsync(this, HttpUrl.ORDER_FINISH_QINGSU, params, new HttpCallback() {

                @Override
                protected void onSuccess(JSONObject jo) {
                    onPaySuccess();
                    ToastUtils.showText("支付成功");

                    // For example, a balance of 50 and a balancePayMoney of "30" leave 20, which
                    // is written back to the session.
                    balance = NumberUtils.subtractFloat(balance, Float.parseFloat(balancePayMoney));
                    UserSession.getInstance().setMoney(balance + "");
                }

                @Override
                protected void onFailure(Throwable error, String errcode, String errstr) {
                    ToastUtils.showText("余额支付失败，请重试！" + errstr);

                    hideLoading();
                }
            });
        }

    }

    /**
     * Only deposit orders, type "22", close the screen and return RESULT_OK to the caller; other
     * order types stay open after payment.
     */
    private void onPaySuccess() {
        switch (orderType) {
            case ORDER_TYPE_DEPOSIT:
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    private void initData() {
        setupPayTypes();

        tvTitle.setText("支付平台");

        tvType.setText(presenter.orEmpty(getIntent().getStringExtra(EXTRA_ORDER_NAME)));
        tvExplain.setText(presenter.orEmpty(getIntent().getStringExtra(EXTRA_ORDER_EXPLAIN)));

        String price = getIntent().getStringExtra(EXTRA_ORDER_PRICE);
        String money = UserSession.getInstance().getMoney();
        // Without orEmpty, a missing price extra would be printed as "￥null" by the string
        // concatenation.
        tvTotalMoney.setText("￥" + presenter.orEmpty(price));
        tvBalance.setText("￥" + money);

        orderType = getIntent().getStringExtra(EXTRA_ORDER_TYPE);

        setupOrderIcon();

        // The intent must carry a numeric price and the session a numeric balance, because
        // Float.parseFloat throws on null or non-numeric text.
        orderPrice = Float.parseFloat(price);
        balance = Float.parseFloat(money);

        // The listener is registered before the initial setChecked below, so that call can already
        // compute the payment split.
        cbBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (cbBalance.isChecked()) {
                    applyBalanceFirst();

                    // For example, with a price of 100 and a balance of 30 the screen shows 70
                    // still needed, with balancePayMoney "30.0" and thirdPayMoney 70. With a
                    // balance of 120 the need shows ￥0.00 and balancePayMoney is "100.0".
                    if (balance >= orderPrice) {
                        tvNeedMoney.setText("￥0.00");
                        balancePayMoney = String.valueOf(orderPrice);
                        thirdPayMoney = new BigDecimal("0");
                    } else {
                        tvNeedMoney.setText("￥" + NumberUtils.subtractFloatExact(orderPrice, balance));
                        balancePayMoney = String.valueOf(balance);
                        thirdPayMoney = NumberUtils.subtractFloatExact(orderPrice, balance);
                    }
                } else {
                    useThirdPartyOnly();
                }
            }
        });

        // Any positive balance ticks the box, which runs the listener above when the state
        // changes. With no balance the box is disabled and the full price goes to a channel.
        if (orderPrice <= balance) {
            cbBalance.setChecked(true);
        } else if (balance > 0) {
            cbBalance.setChecked(true);
        } else {
            cbBalance.setEnabled(false);

            useThirdPartyOnly();
        }

    }

    /**
     * Makes sure a channel is ticked, taking the first listed one if none is, and charges the
     * whole price externally. For example, a price of 100 gives balancePayMoney "0" and
     * thirdPayMoney 100.
     */
    private void useThirdPartyOnly() {
        if (!presenter.hasCheckedType()) {
            presenter.setChecked(0, true);
            presenter.getPayTypeAdapter().notifyDataSetChanged();
        }

        balancePayMoney = "0";
        tvNeedMoney.setText("￥" + orderPrice);
        thirdPayMoney = new BigDecimal(Float.toString(orderPrice));
    }

    private void setupPayTypes() {
        lvContent.setAdapter(presenter.getPayTypeAdapter());

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Single choice: every row is set, so only the tapped one stays ticked.
                for (int i = 0; i < presenter.getPayTypeAdapter().getCount(); i++) {
                    presenter.setChecked(i, i == position);
                }

                // If the balance alone covers the price, picking a channel unticks the balance
                // box, and its listener then moves the whole price to that channel.
                if (orderPrice <= balance && cbBalance.isChecked()) {
                    cbBalance.setChecked(false);
                }

                presenter.getPayTypeAdapter().notifyDataSetChanged();
            }
        });

        // The mode order is an underscore-separated list of type codes; for example, "2_1" lists
        // WeChat before Alipay. Unknown codes are skipped, and the list order decides which row is
        // index 0, the default pick.
        String[] payTypes = AppApplication.getPaymentModeOrder().split("_");
        for (String mode : payTypes) {
            switch (mode) {
                case TYPE_ALIPAY:
                    presenter.getPayTypeAdapter().addItem(new PayTypeBean(
                            R.drawable.image_pay_alipay,
                            ResourceUtils.getString2(R.string.alipay),
                            ResourceUtils.getString2(R.string.alipay_intro),
                            TYPE_ALIPAY));
                    break;
                case TYPE_WECHAT:
                    presenter.getPayTypeAdapter().addItem(new PayTypeBean(
                            R.drawable.image_pay_wei,
                            ResourceUtils.getString2(R.string.we_chat_pay),
                            ResourceUtils.getString2(R.string.we_chat_pay_intro),
                            TYPE_WECHAT));
                    break;
                // The config code "3" adds a row whose pay type is TYPE_BANK ("5"), so the payType
                // sent with the order differs from the config code.
                case "3":
                    presenter.getPayTypeAdapter().addItem(new PayTypeBean(
                            R.drawable.image_pay_bank_card,
                            ResourceUtils.getString2(R.string.bank_pay),
                            ResourceUtils.getString2(R.string.bank_pay_intro),
                            TYPE_BANK));
                    break;
            }
        }

        presenter.getPayTypeAdapter().notifyDataSetChanged();

    }

    private void setupOrderIcon(){
        switch (orderType) {

            case ORDER_TYPE_DEPOSIT:
                ivIcon.setImageResource(R.drawable.baozhengjin_);
                break;
        }

    }

    /**
     * When the balance exceeds the price no channel is needed, so all ticks are cleared. Otherwise
     * the first row is ticked if none is. A price exactly equal to the balance takes the second
     * branch, so a channel stays ticked even though thirdPayMoney becomes 0.
     */
    private void applyBalanceFirst() {
        if (orderPrice < balance) {
            presenter.setAllChecked(false);
        } else if (!presenter.hasCheckedType()) {
            presenter.setChecked(0, true);
            presenter.getPayTypeAdapter().notifyDataSetChanged();
        }
    }


}
