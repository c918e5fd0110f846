/*
 * Shows a group's notice in a single text field and lets the group owner edit it and save it to
 * the server. The field starts locked. The header's right-hand label toggles between unlocking the
 * field and submitting its text through requestModify. On success the time label is set to the
 * current time and RESULT_OK carries the new notice and its time in milliseconds. On failure the
 * field is reset to the notice passed in.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.callback.TextActionCallback;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupNoticeActivity extends BaseActivity {
    private EditText introEdit;
    private TextView rightText;
    private boolean isOwner;
    /**
     * Notice text and its time as a decimal millisecond string, both from the launching intent;
     * noticeTime is only parsed when notice is non-empty.
     */
    private String notice;
    private String noticeTime;
    private SimpleDateFormat dateFormat;
    private TextView noticeTimeView;
    private String groupNo;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_intro);
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        inputMethodManager  = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        notice = getIntent().getStringExtra("notice");
        noticeTime = getIntent().getStringExtra("noticeTime");
        isOwner = getIntent().getBooleanExtra("isOwner", false);
        groupNo = getIntent().getStringExtra("groupNo");
        // The extras must be read before these calls: initHeader reads isOwner, and showNotice
        // needs the views found by initNoticeEdit.
        initNoticeEdit();
        initHeader();
        showNotice();
    }

    private void initNoticeEdit() {
        introEdit = (EditText) findViewById(R.id.et_intro);
        introEdit.addTextChangedListener(new TextWatcher() {
            private String lastText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot of the text before each change, used to roll back an edit that goes
                // over the limit.
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Length counts UTF-16 chars. Example: pasting 5 chars into 118 gives 123 > 120,
                // so the field reverts to the 118-char snapshot; setText fires the watcher again,
                // but the restored text is within the limit, so it does not loop.
                if (editable.length() > 120) {
                    showToast("简介内容字数不能超过120个汉字！", false);
                    introEdit.setText(lastText);
                    introEdit.setSelection(introEdit.getText().length());
                }
            }
        });
        noticeTimeView = (TextView) findViewById(R.id.tv_notice_time);
    }

    private void showNotice() {
        introEdit.setText(notice);
        if (TextUtils.isEmpty(notice)) {
            noticeTimeView.setText("");
        } else {
            // Long.parseLong throws NumberFormatException if noticeTime is null or not a number,
            // so a non-empty notice must come with its time extra.
            noticeTimeView.setText(dateFormat.format(new Date(Long.parseLong(noticeTime))));
        }
        setEditEnabled(false);
    }

    private void initHeader() {
        RelativeLayout header = (RelativeLayout) findViewById(R.id.app_header);

        TextView title = (TextView) header.findViewById(R.id.tv_title);
        rightText = (TextView) header.findViewById(R.id.tv_right);
        ImageView img = (ImageView) header.findViewById(R.id.btn_back);
        title.setText("");
        rightText.setText("");
        // Non-owners never see the action, so they cannot unlock or save; isOwner defaults to
        // false when the extra is absent.
        rightText.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label's current text is the toggle state: one branch unlocks the field, the
                // other locks it and submits.
                String string = rightText.getText().toString();
                if ("".equals(string)) {
                    setEditEnabled(true);
                    rightText.setText("");
                } else if ("".equals(string)) {
                    setEditEnabled(false);
                    rightText.setText("");
                    final String announce = introEdit.getText().toString();
                    requestModify(groupNo, announce, new TextActionCallback() {
                        @Override
                        public void onPrimary(String s) {
                            showToast(s, false);
                            noticeTimeView.setText(dateFormat.format(new Date(System.currentTimeMillis())));
                            Intent intent = new Intent();
                            intent.putExtra("notice",announce);
                            // Same millisecond-string form that showNotice parses, so the caller
                            // can pass it back in as noticeTime.
                            intent.putExtra("noticeTime",String.valueOf(System.currentTimeMillis()));
                            // Only a successful save sets RESULT_OK; leaving by the back button
                            // otherwise yields the default RESULT_CANCELED.
                            setResult(RESULT_OK,intent);

                        }

                        @Override
                        public void onSecondary(String s) {
                            showToast(s, false);
                            introEdit.setText(notice);
                        }
                    });
                }
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setEditEnabled(boolean b) {
        // Focusability is changed first because a non-focusable view cannot take the focus
        // requested below.
        introEdit.setFocusable(b);
        introEdit.setFocusableInTouchMode(b);
        if (b) {
            introEdit.clearFocus();
            introEdit.requestFocusFromTouch();
            introEdit.requestFocus();
            introEdit.findFocus();
            introEdit.setSelection(introEdit.getText().length());
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 修改敦组公告
     */
    private void requestModify(String groupNo, String announce, final TextActionCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("groupNo" ,groupNo);
        map.put("announce" ,announce);
        // The start-time screen posts to the same endpoint with a different type and key, so type
        // tells the two requests apart.
        map.put("type" ,"3");
        map.put("uid" ,UserSession.getInstance().getUid());

        httpClient.postAsync(GroupNoticeActivity.this, HttpUrl.GROUP_RENAME, map, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject o) {
                try {
                    // If the response has no msg, the JSONException is caught and logged and
                    // neither callback runs, leaving the field locked with the edited text.
                    String msg = o.getString("msg");
                    if (callback != null){
                        callback.onPrimary(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable throwable, String s, String msg) {
                if (callback != null){
                    callback.onSecondary(msg);
                }
            }
        });
    }
}
