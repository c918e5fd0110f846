/*
 * Shows a group's class start time as free text of at most 15 chars and lets the group owner edit
 * it. It reuses the notice screen's layout with the time label hidden. The header label toggles
 * between unlocking the field and submitting it through requestModify. Success sets RESULT_OK with
 * the submitted text under schoolBeginsTime, and failure restores the value passed in.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupSchoolBeginsTimeActivity extends BaseActivity {
    private EditText introEdit;
    private TextView rightText;
    private boolean isOwner;
    private String schoolBeginsTime;
    private String groupNo;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the notice layout, so the same view ids are looked up here.
        setContentView(R.layout.activity_group_intro);
        inputMethodManager  = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        schoolBeginsTime = getIntent().getStringExtra("schoolBeginsTime");
        isOwner = getIntent().getBooleanExtra("isOwner", false);
        groupNo = getIntent().getStringExtra("groupNo");
        initTimeEdit();
        initHeader();
        showSchoolBeginsTime();
    }

    private void initTimeEdit() {
        introEdit = (EditText) findViewById(R.id.et_intro);
        introEdit.addTextChangedListener(new TextWatcher() {
            private String lastText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing into a 15-char field makes it 16, over the limit, so the text
                // reverts to the pre-change snapshot and the cursor moves to its end; the nested
                // watcher call sees 15 and stops.
                if (editable.length() > 15) {
                    showToast("开课时间内容字数不能超过15个汉字！", false);
                    introEdit.setText(lastText);
                    introEdit.setSelection(introEdit.getText().length());
                }
            }
        });
        TextView time = (TextView) findViewById(R.id.tv_notice_time);
        // The layout's time label has no use on this screen, so it is hidden rather than left
        // blank.
        time.setVisibility(View.GONE);
    }

    private void showSchoolBeginsTime() {
        introEdit.setText(schoolBeginsTime);
        // No timestamp is parsed here, so a null extra just leaves the field empty and locked.
        setEditEnabled(false);
    }

    private void initHeader() {
        RelativeLayout header = (RelativeLayout) findViewById(R.id.app_header);

        TextView title = (TextView) header.findViewById(R.id.tv_title);
        rightText = (TextView) header.findViewById(R.id.tv_right);
        ImageView img = (ImageView) header.findViewById(R.id.btn_back);
        title.setText("");
        rightText.setText("");
        // An absent isOwner extra means false, so only owners see the toggle.
        rightText.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text is the toggle state, checked on each click.
                String string = rightText.getText().toString();
                if ("".equals(string)) {
                    setEditEnabled(true);
                    rightText.setText("");
                } else if ("".equals(string)) {
                    setEditEnabled(false);
                    rightText.setText("");
                    final String newTime = introEdit.getText().toString();
                    requestModify(groupNo, newTime, new TextActionCallback() {
                        @Override
                        public void onPrimary(String s) {
                            showToast(s, false);
                            Intent intent = new Intent();
                            intent.putExtra("schoolBeginsTime",newTime);
                            // Unlike the notice screen, no time extra is returned, only the new
                            // text.
                            setResult(RESULT_OK,intent);

                        }

                        @Override
                        public void onSecondary(String s) {
                            showToast(s, false);
                            // Resets the field to the value passed in at launch.
                            introEdit.setText(schoolBeginsTime);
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
        // Focusability must change before the focus requests below, which a non-focusable view
        // would ignore.
        introEdit.setFocusable(b);
        introEdit.setFocusableInTouchMode(b);
        if (b) {
            introEdit.clearFocus();
            introEdit.requestFocusFromTouch();
            introEdit.requestFocus();
            introEdit.findFocus();
            introEdit.setSelection(introEdit.getText().length());
            // Toggles the soft keyboard once the field holds focus.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 修改敦组开课时间
     */
    private void requestModify(String groupNo, String time, final TextActionCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("groupNo" ,groupNo);
        map.put("classTime" ,time);
        // Shares GROUP_RENAME with the notice screen; type and the classTime key tell this request
        // apart from the notice one.
        map.put("type" ,"1");
        map.put("uid" ,UserSession.getInstance().getUid());

        httpClient.postAsync(GroupSchoolBeginsTimeActivity.this, HttpUrl.GROUP_RENAME, map, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject o) {
                try {
                    // A response without msg is caught and logged and no callback runs, so the
                    // field stays locked with the unsaved text.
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
                    // The failure text comes from the HTTP layer's msg argument, and onSecondary
                    // shows it as a toast.
                    callback.onSecondary(msg);
                }
            }
        });
    }
}
