/*
 * Lets the user withdraw account balance to a payment account, choosing between two layouts by
 * whether the session holds a mobile number. With a number, the bound layout shows it with an SMS
 * code field: getSmsCode requests a code and runs a 60-second countdown drawn through
 * CountdownHandler, and checkSmsCode checks the typed code and switches to the unbound form on
 * success. The unbound form collects account, name and amount and confirms them in a dialog, and
 * postWithdraw then sends them. On success loadBalance reloads the balance, stores and broadcasts
 * it, and finishes this screen while the success screen opens. The hasAccount flag, read by the
 * next button and showAccountLayout, decides which path runs.
 */
package com.app.pinealgland.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.TiXianSuccActivity;
import com.app.pinealgland.common.dialog.PGAlertDialog;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.EditMoneyInputFilter;
import com.app.pinealgland.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActicity extends BaseActivity {
    ImageView backButton;
    RelativeLayout boundAccountLayout;
    TextView phoneText;
    TextView tipText;
    EditText codeEdit;
    TextView getCodeButton;
    TextView nextButton;
    /**
     * True when the session holds a non-empty mobile number; it picks the layout and makes the
     * next button verify the SMS code rather than submit a withdrawal, and checkSmsCode clears it
     * after a successful check.
     */
    boolean hasAccount;
    RelativeLayout unboundAccountLayout;
    EditText alipayEdit;
    EditText usernameEdit;
    EditText moneyEdit;

    private TimerTask countdownTask;
    private InputFilter[] moneyFilters = new InputFilter[]{
            new EditMoneyInputFilter()};
    /**
     * Replaced by a new Timer on each successful code request; the task it runs is kept in
     * countdownTask so the handler can cancel it.
     */
    private Timer timer = new Timer();
    /**
     * Seconds elapsed in the current countdown, counted up by tick messages and reset to 0 when
     * the 60-second reset message arrives.
     */
    int countdownSeconds = 0;


    /**
     * Created while the activity is built on the main thread, so its messages are handled there;
     * the timer thread only sends messages through it and never touches views itself.
     */
    private Handler countdownHandler = new CountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        initViews();

        // A null or empty mobile number selects the unbound form; any other value selects the
        // bound form.
        if (TextUtils.isEmpty(UserSession.getInstance().getMobile())
                || UserSession.getInstance().getMobile().equals("")) {
            hasAccount = false;
        } else {
            hasAccount = true;
        }
        // Must run after initViews, because it shows or hides the layouts found there.
        showAccountLayout();
    }


    private void initViews() {

        backButton = (ImageView) findViewById(R.id.backBtn);
        tipText = (TextView) findViewById(R.id.tv_tishi);
        boundAccountLayout = (RelativeLayout) findViewById(R.id.tixian_root1);
        unboundAccountLayout = (RelativeLayout) findViewById(R.id.tixian_root2);
        alipayEdit = (EditText) findViewById(R.id.et_zhifubao);
        usernameEdit = (EditText) findViewById(R.id.et_username);
        moneyEdit = (EditText) findViewById(R.id.et_withdraw_money);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        codeEdit = (EditText) findViewById(R.id.bind_phone_code);
        getCodeButton = (TextView) findViewById(R.id.get_bind_code);
        nextButton = (TextView) findViewById(R.id.phone_bind_next_btn);

        // The money field gets its input filters here, and its hint shows the session balance as
        // the most that can be withdrawn.
        moneyEdit.setFilters(moneyFilters);
        moneyEdit.setHint("本次最多可提现:" + UserSession.getInstance().getMoney());
        // Initial enabled look of the code button; getSmsCode swaps in the gray style while
        // counting down and the handler restores this one.
        getCodeButton.setBackgroundResource(R.drawable.bg_stroke_rectangle_new);
        getCodeButton.setTextColor(getResources().getColor(R.color.white));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast("请求已发送，请耐心等待..", false);
                // Stays disabled until the request fails or the 60-second reset message arrives,
                // so a second code cannot be requested during one countdown.
                getCodeButton.setEnabled(false);
                getSmsCode();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasAccount) {
                    // 已经绑定了，下一步是检测验证码对不对
                    checkSmsCode();
                } else if (alipayEdit.getText().toString() == null || alipayEdit.getText().toString().equals("")) {
                    showToast("亲，还没有填支付宝账号呢", false);
                } else if (TextUtils.isEmpty(usernameEdit.getText().toString())) {
                    showToast("亲，请留下您的姓名哦", false);
                } else if (moneyEdit.getText().toString() == null || moneyEdit.getText().toString().equals("")) {
                    showToast("提现金额为空", false);
                } else {
                    // Compares both values as doubles; for example, an amount of 150 against a
                    // balance of 100 turns the tip text red.
                    if (Double.parseDouble(moneyEdit.getText().toString()) > Double.parseDouble(UserSession.getInstance().getMoney())) {
                        tipText.setText("超出了可提现金额！");
                        tipText.setTextColor(Color.RED);
                    }
                    // The confirmation puts account, name and amount on separate lines, and the
                    // withdrawal is sent only from the listener passed here.
                    PGAlertDialog.buildAlert(WithdrawActicity.this, "账号：" + alipayEdit.getText().toString() + "\n姓名：" +
                            usernameEdit.getText().toString() + "\n金额：" + moneyEdit.getText().toString(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Disabled once the withdrawal is confirmed; only a failed withdrawal
                            // request re-enables it, so dismissing the dialog leaves it enabled.
                            nextButton.setEnabled(false);
                            postWithdraw();
                        }
                    }).show();
                }


            }
        });
    }

    /**
     * Shows exactly one of the two layouts; the bound one also fills in the session mobile number.
     */
    private void showAccountLayout() {
        if (hasAccount) {
            boundAccountLayout.setVisibility(View.VISIBLE);
            unboundAccountLayout.setVisibility(View.GONE);
            phoneText.setText(UserSession.getInstance().getMobile());
        } else {
            boundAccountLayout.setVisibility(View.GONE);
            unboundAccountLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sends the session mobile number to the code endpoint; a failure only re-enables the button,
     * while success grays it out and starts the countdown.
     */
    private void getSmsCode() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", UserSession.getInstance().getMobile());
        String url = HttpUrl.GET_COED;
        httpClient.postAsync(this, url, paramsMap, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                showToast("验证码获取成功，请耐心等待..", false);
                getCodeButton.setBackgroundResource(R.drawable.beizhu);
                getCodeButton.setTextColor(getResources().getColor(R.color.gray_normal));
                timer = new Timer();
                // Fires every 1000 ms after a first 1000 ms delay and only posts message 1, so
                // label updates happen on the main thread.
                timer.schedule(countdownTask = new TimerTask() {
                    @Override
                    public void run() {
                        countdownHandler.sendEmptyMessage(1);
                    }
                }, 1000, 1000);
                // Regardless of the tick count, message 0 arrives 60 seconds later, and only it
                // re-enables the button and restores its look and label.
                countdownHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        countdownHandler.sendEmptyMessage(0);
                    }
                }, 1000 * 60);
            }

            @Override
            protected void onFailure(Throwable e, String errorNo, String strMsg) {
                showToast("请重试", false);
                getCodeButton.setEnabled(true);
            }
        });
    }


    /**
     * Holds the activity weakly so pending delayed messages do not keep a finished activity
     * reachable; once it is collected, messages are ignored.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<WithdrawActicity> activityRef;

        public CountdownHandler(WithdrawActicity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                WithdrawActicity activity = activityRef.get();

                // Message 0 ends the countdown: it cancels the task, re-enables the button with
                // its original label and look, and resets the counter for the next request.
                if (msg.what == 0) {
                    activity.countdownTask.cancel();
                    activity.getCodeButton.setEnabled(true);
                    activity.getCodeButton.setText("获取验证码");
                    activity.getCodeButton.setBackgroundResource(R.drawable.bg_stroke_rectangle_new);
                    activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.white));
                    activity.countdownSeconds = 0;
                }

                // Message 1 is one tick, so after 15 ticks the label reads 45s; at the 60th tick
                // the label goes back to its original text and the task is cancelled, but the
                // button stays disabled until message 0.
                if (msg.what == 1) {
                    activity.countdownSeconds++;
                    activity.getCodeButton.setText((60 - activity.countdownSeconds) + "s");
                    if (activity.countdownSeconds == 60) {
                        activity.getCodeButton.setText("获取验证码");
                        activity.countdownTask.cancel();
                    }
                }
            }
        }
    }


    /**
     * Sends mobile and typed code; a reply whose code field is "0" clears hasAccount and shows the
     * unbound form, so the next press validates withdrawal fields instead, and any other reply
     * code leaves the screen unchanged.
     */
    private void checkSmsCode() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", UserSession.getInstance().getMobile());
        paramsMap.put("code", codeEdit.getText().toString());
        httpClient.postAsync(this, HttpUrl.CHECK_MOBILE_CODE, paramsMap, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                try {
                    String code = json.getString("code");
                    Log.e("code", code);
                    if (code.equals("0")) {
                        hasAccount = false;
                        showAccountLayout();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onFailure(Throwable e, String errorNo, String strMsg) {
                showToast("验证失败", false);
            }
        });
    }

    /**
     * Posts uid, account, name, amount and a fixed type of 1, all as strings. Reply code "0"
     * starts loadBalance and opens the success screen; any other code or a transport failure
     * re-enables the next button and shows a retry toast.
     */
    private void postWithdraw() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", UserSession.getInstance().getUid());
        paramsMap.put("account", alipayEdit.getText().toString());
        paramsMap.put("verifyName", usernameEdit.getText().toString());
        paramsMap.put("type", "1");
        paramsMap.put("money", moneyEdit.getText().toString());

        httpClient.postAsync(WithdrawActicity.this, HttpUrl.BALANCE_WITHDRAW, paramsMap, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                try {
                    String code;

                    code = json.getString("code");
                    Log.e("code", code);
                    if (code.equals("0")) {
                        loadBalance();
                        startActivity(new Intent(WithdrawActicity.this, TiXianSuccActivity.class));
                    } else {
                        nextButton.setEnabled(true);
                        ToastUtils.showText("访问失败,请重试");
                    }
                } catch (JSONException e) {
                    // An unreadable reply hides any loading dialog but leaves the next button
                    // disabled.
                    cancelLoadingDialog();
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorNo, String strMsg) {
                cancelLoadingDialog();
                nextButton.setEnabled(true);
                ToastUtils.showText("访问失败,请重试");
            }
        });
    }

    /**
     * 重新获取余额值，通知加载，结束加载对话框
     */
    private void loadBalance() {
        // Reads data.money, stores it in the session and broadcasts it as action refreshBalance
        // with extra balance, then closes the loading dialog and finishes this activity; only
        // success finishes it, since failure just hides the dialog.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", UserSession.getInstance().getUid());

        showLoadingDialog();


        httpClient.postAsync(this, HttpUrl.GET_BALANCE, paramsMap, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                try {
                    String money = response.getJSONObject("data").getString("money");

                    Intent intent = new Intent("refreshBalance");
                    UserSession.getInstance().setMoney(money);
                    intent.putExtra("balance", money);
                    sendBroadcast(intent);
                    cancelLoadingDialog();
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply missing data or money is routed to onFailure, which only hides the
                    // loading dialog.
                    onFailure(null, "", "服务器数据格式错误！");
                }
            }

            @Override
            protected void onFailure(Throwable e, String str, String strMsg) {
                cancelLoadingDialog();
            }
        });
    }
}
