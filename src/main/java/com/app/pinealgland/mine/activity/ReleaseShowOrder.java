/*
 * Lets the user write a short post about a finished order and publish it. The order's username,
 * money, serviceTime and time come from intent extras and are displayed. A TextWatcher keeps a
 * character count against a 75-character limit, and the submit button checks that count and packs
 * the four order fields in a fixed order. postShowOrder sends them as the title, with the typed
 * text as content. On code "0" it opens MainActivity on the rb_mood tab and finishes.
 */
package com.app.pinealgland.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.DateUtil;
import com.app.pinealgland.utils.StringUtils;
import com.app.pinealgland.utils.color.ColorUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseShowOrder extends BaseActivity {
    private ImageView backButton;
    private TextView submitButton;
    private TextView usernameLabel, moneyLabel, serviceTimeLabel, timeLabel;
    private EditText contentEdit;
    private TextView wordCountLabel;
    /**
     * Set in onTextChanged and consumed in afterTextChanged, so the count label updates once per
     * edit.
     */
    private boolean textChanged;
    private String previousText = "";
    private int selectionPos;
    /**
     * Length of the text after the last edit; it is 0 until the user types, and submit checks it.
     */
    private int wordCount;
    private int maxLength = 75;
    /**
     * When true, beforeTextChanged skips its snapshot of the text and cursor; onTextChanged clears
     * it.
     */
    private boolean skipChange;
    /**
     * Order fields collected on submit and later joined into the post title.
     */
    private List<String> params;
    private String username, money, serviceTime, time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_myorder);
        username = getIntent().getStringExtra("username");
        money = getIntent().getStringExtra("money");
        serviceTime = getIntent().getStringExtra("serviceTime");
        time = getIntent().getStringExtra("time");
        initViews();
    }

    private void initViews() {
        params = new ArrayList<String>();
        this.backButton = ((ImageView) findViewById(R.id.consultant_introduction_back));
        this.submitButton = ((TextView) findViewById(R.id.textView1));
        this.usernameLabel = ((TextView) findViewById(R.id.username));
        this.moneyLabel = ((TextView) findViewById(R.id.money));
        this.serviceTimeLabel = ((TextView) findViewById(R.id.service_time));
        this.timeLabel = ((TextView) findViewById(R.id.time));
        this.contentEdit = ((EditText) findViewById(R.id.edit_content));
        this.wordCountLabel = ((TextView) findViewById(R.id.introduction_num_of_word));
        this.wordCountLabel.setText(wordCount + "" + "/" + maxLength);
        this.usernameLabel.setText(username);
        this.moneyLabel.setText(money);
        this.serviceTimeLabel.setText(serviceTime);
        // The extra is read as seconds and multiplied by 1000 to get the milliseconds Date
        // expects. A null or non-numeric extra makes Long.parseLong throw.
        this.timeLabel.setText(DateUtil.getInstance().getDataString_1(new Date(Long.parseLong(time) * 1000)));
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Length checks: 76 characters or more is rejected as over the limit, and 0 as
                // empty.
                if (wordCount > maxLength) {
                    showToast("最多只能输入" + maxLength + "", true);
                    return;
                }
                if (wordCount <= 0) {
                    showToast("内容不能为空", false);
                    return;
                }
                // Cleared first so repeated submits do not add the fields twice; the order is
                // money, time, serviceTime, username.
                params.clear();
                params.add(money);
                params.add(time);
                params.add(serviceTime);
                params.add(username);
                postShowOrder();
            }
        });
        this.contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                textChanged = true;
                if (skipChange) {
                    skipChange = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (!skipChange) {
                    selectionPos = contentEdit.getSelectionEnd();
                    previousText = charSequence.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (textChanged) {
                    wordCountLabel.setText(editable.length() + "/" + maxLength);
                    // Above maxLength, e.g. 76 of 75, the label takes the color from
                    // ColorUtils.parseColor; at or below the limit it turns black.
                    if (editable.length() > maxLength) {
                        wordCountLabel.setTextColor(ColorUtils.parseColor(""));
                    }
                    if (editable.length() <= maxLength) {
                        wordCountLabel.setTextColor(Color.BLACK);
                    }
                    wordCount = editable.length();
                    textChanged = false;
                }

            }
        });

    }

    private void postShowOrder() {
        // This local map shadows the params field. The title joins the field list with "_" through
        // StringUtils.joinList.
        Map<String, String> params = new HashMap<>();
        params.put("title", StringUtils.joinList(this.params, "_"));
        params.put("content", this.contentEdit.getText().toString());
        // The response arrives asynchronously. Success navigates away; any other code or a JSON
        // error only shows a toast and leaves the screen open.
        httpClient.postAsync(HttpUrl.RELEASE_SHOW_ORDER, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                try {
                    if (json.getString("code").equals("0")) {
                        startActivity(MainActivity.getResumeIntent(ReleaseShowOrder.this, R.id.rb_mood));
                        finish();
                    } else {
                        showToast(String.valueOf(""), false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(String.valueOf(""), false);
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorNo, String strMsg) {
                // Shows the server-provided message when there is one, otherwise a fallback toast;
                // exceptions thrown by showToast are swallowed.
                if (TextUtils.isEmpty(strMsg)) {
                    try {
                        showToast(String.valueOf(""), false);
                    } catch (Exception e1) {
                    }
                } else {
                    try {
                        showToast(strMsg, false);
                    } catch (Exception e1) {
                    }
                }
            }
        });
    }
}
