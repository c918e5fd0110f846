/*
 * Collects a contact and a reason for a refund or deposit withdrawal and posts them to the
 * pay-back endpoint. The intent extras type, orderId, title and isTaste steer the flow. title
 * labels the header and submit button, type decides whether orderId is sent and which screen
 * follows, and isTaste chooses whether a second refund request is chained. Text watchers enable
 * the submit button once both fields have text, and onClick checks lengths before postPayBack. On
 * success the activity either calls postRefund, which opens RefundActivity, or shows a prompt or
 * web page and finishes.
 */
package com.app.pinealgland.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.RefundActivity;
import com.app.pinealgland.dialog.PromptDialog;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayBackActivity extends BaseActivity implements View.OnClickListener {
    private EditText contactEdit;
    private EditText reasonEdit;
    private Button commitBtn;
    /**
     * Request type from the intent. It must be present, since postPayBack calls equals on it; the
     * values "1", "6" and "8" change what is sent or shown after success.
     */
    private String type;
    private String orderId;
    private String title;
    /**
     * String flag from the intent; only the value "1" routes a successful post through postRefund.
     */
    private String isTaste;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_back);
        type = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("orderId");
        title = getIntent().getStringExtra("title");
        isTaste = getIntent().getStringExtra("isTaste");
        // initViews must run before initHeader only for the views it looks up; title is
        // already read, so the submit button can show it.
        initViews();
        initHeader();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initHeader() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.app_header);
        layout.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView = (TextView) layout.findViewById(R.id.tv_title);
        // A title equal to "申请退保证金" is shown as the shorter "退保证金" in the header; any other title,
        // null included, is set as is, while the submit button keeps the full title.
        if("申请退保证金".equals(title))textView.setText("退保证金");
        else textView.setText(title);
        ImageView tv = (ImageView) layout.findViewById(R.id.img_right);
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's right icon opens a chat with a fixed customer-service account.
                ActivityIntentHelper.toChatActivity(PayBackActivity.this,"80000","青木客服");
            }
        });
    }

    private void initViews() {
        contactEdit = (EditText) findViewById(R.id.ed_contect);
        reasonEdit = (EditText) findViewById(R.id.ed_reason);
        commitBtn = (Button) findViewById(R.id.btn_commit);
        commitBtn.setText(title);
        commitBtn.setOnClickListener(this);
        contactEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers share this rule: when the edited field has text, the button is
                // enabled only if both fields have text, and otherwise its state is left
                // unchanged; emptying either field disables it. For example, typing a contact
                // while the reason is empty keeps the button as it was.
                if (s.length() > 0) {
                    if (reasonEdit.getText().length() > 0 && contactEdit.getText().length() > 0) {
                        commitBtn.setEnabled(true);
                        commitBtn.setBackgroundResource(R.drawable.btn_blue_bg);
                    }
                } else {
                    commitBtn.setEnabled(false);
                    commitBtn.setBackgroundResource(R.drawable.bg_confirm_recharge_click);
                }
            }
        });

        reasonEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same check as the contact watcher, so the order in which the two fields are
                // filled does not matter.
                if (s.length() > 0) {
                    if (reasonEdit.getText().length() > 0 && contactEdit.getText().length() > 0) {
                        commitBtn.setEnabled(true);
                        commitBtn.setBackgroundResource(R.drawable.btn_blue_bg);
                    }
                } else {
                    commitBtn.setEnabled(false);
                    commitBtn.setBackgroundResource(R.drawable.bg_confirm_recharge_click);
                }
            }
        });
    }

    private void postPayBack() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(UserSession.getInstance().getUid()));
        // orderId is sent only for type "1"; other types post just uid, contact, reason and type.
        if (type.equals("1"))
            params.put("orderId", orderId);
        params.put("contact", contactEdit.getText().toString().trim());
        params.put("reason", reasonEdit.getText().toString().trim());
        params.put("type", type);
        httpClient.postAsync(this, HttpUrl.PAY_BACK, params, new HttpCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                // With isTaste "1" this callback neither finishes nor shows anything; postRefund
                // takes over and finishes on its own success.
                if ("1".equals(isTaste)) {
                    postRefund();
                } else {
                    if ("6".equals(type) || "8".equals(type)) {
                        new PromptDialog(PayBackActivity.this, null)
                                .setContentText("您的退款申请已提交，青木客服将在一个工作日内完成审核")
                                .show();
                    } else {
                        // Any type other than "6" or "8" opens a refund web page, passing orderId
                        // and the current uid in the query.
                        startActivity(SimpleWebActivity.newIntent(PayBackActivity.this, "退款", "http://www.service-site.example/html/backorder/tuikuan.html?&orderId=" + orderId + "&isTrans=0&uid=" + UserSession.getInstance().getUid()));
                    }
                    finish();
                }

            }

            @Override
            protected void onFailure(Throwable error, String errorNu, String errorMessage) {

                // Only a non-empty server message is shown; otherwise the failure is silent and
                // the screen stays open for another try.
                if (!TextUtils.isEmpty(errorMessage))
                    showToast(errorMessage, true);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // The trimmed contact must be at least three characters, so "ab" is rejected and
                // "abc" passes; the reason only needs one non-blank character.
                if (contactEdit.getText().toString().trim().length() < 3) {
                    showToast("请输入有效的联系方式", false);
                    return;
                }
                if (reasonEdit.getText().toString().trim().length() < 1) {
                    showToast("退款原因必须大于五个字", false);
                    return;
                }
                postPayBack();
                break;
        }
    }

    private void postRefund() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // Second request carrying only orderId, made after the pay-back post succeeds with isTaste
        // "1".
        httpClient.postAsync(PayBackActivity.this, HttpUrl.NEW_REFUND_ONE, map, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                // The refund screen receives the same orderId and isTaste plus type "refund", and
                // this activity closes.
                Intent intent = new Intent(PayBackActivity.this, RefundActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("type", "refund");
                intent.putExtra("isTaste", isTaste);
                startActivity(intent);
                finish();
            }

            @Override
            protected void onFailure(Throwable error, String errorNu, String errorMessage) {
                // Only error code "1000" produces a toast; any other failure leaves the screen
                // open with no message.
                if (errorNu.equals("1000")) {
                    showToast("访问失败,请重试", true);
                }
            }
        });
    }
}
