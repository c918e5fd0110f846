/*
 * Displays a group introduction passed in through the intent and lets the group owner edit it and
 * send it to the group-rename endpoint. The EditText starts non-focusable; setEditable switches it
 * between read-only and editable and raises the keyboard when editing begins, and an owner-only
 * header action drives editing and submission. saveIntro posts the text and reports back through a
 * TextActionCallback. On success the new intro goes back to the caller as a RESULT_OK result; on
 * failure the field is reset to the intro first received. A TextWatcher keeps the text at no more
 * than 65 characters.
 */
package com.app.pinealgland.activity;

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
import com.app.pinealgland.injection.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示群简介，群主可编辑并提交修改
 */
public class GroupIntroActivity extends BaseActivity {

    private EditText introEdit;
    private TextView rightText;
    private String groupNo, intro;
    private boolean owner;
    private InputMethodManager manager;
    /**
     * Snapshot of the text taken just before each edit, used to undo an edit that pushes past the
     * length limit.
     */
    private String lastText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_intro);
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        intro = getIntent().getStringExtra("intro");
        owner = getIntent().getBooleanExtra("isOwner", false);
        groupNo = getIntent().getStringExtra("groupNo");
        // The watcher is attached before showIntro sets the initial text, so the length limit also
        // applies to the intro received from the intent.
        initIntroEdit();
        initHeader();
        showIntro();
    }

    private void initIntroEdit() {
        introEdit = (EditText) findViewById(R.id.et_intro);
        introEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reverts to the text before the change instead of truncating it: with 65
                // characters present, pasting 3 more gives 68, so the field goes back to the
                // 65-character text and the cursor moves to its end. The revert runs this watcher
                // again, but that pass sees 65 characters and stops.
                if (s.length() > 65) {
                    showToast("简介内容字数不能超过65个汉字！",false);
                    introEdit.setText(lastText);
                    introEdit.setSelection(introEdit.getText().length());
                }
            }
        });
        findViewById(R.id.tv_notice_time).setVisibility(View.GONE);
    }

    private void showIntro() {
        introEdit.setText(intro);
        setEditable(false);
    }

    private void initHeader() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.app_header);
        TextView title = (TextView) layout.findViewById(R.id.tv_title);
        rightText = (TextView) layout.findViewById(R.id.tv_right);
        ImageView back = (ImageView) layout.findViewById(R.id.btn_back);

        title.setText("");
        rightText.setText("");
        // Non-owners never see the header action, so they cannot enter edit mode.
        rightText.setVisibility(owner ? View.VISIBLE : View.GONE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = rightText.getText().toString();
                if ("".equals(temp)) {
                    //进入编辑状态
                    setEditable(true);
                    rightText.setText("");
                } else if ("".equals(temp)) {
                    //退出编辑状态并提交
                    setEditable(false);
                    rightText.setText("");
                    // Captured before the request, so the success callback returns exactly the
                    // text that was submitted.
                    final String newIntro = introEdit.getText().toString();
                    saveIntro(groupNo, newIntro, new TextActionCallback(){
                        @Override
                        public void onPrimary(String msg) {
                            showToast(msg,false);
                            Intent intent = new Intent();
                            intent.putExtra("intro",newIntro);
                            setResult(RESULT_OK,intent);
                        }

                        @Override
                        public void onSecondary(String msg) {
                            showToast(msg,false);
                            // Failure discards the edit by restoring the intro first passed in,
                            // not the last saved value.
                            introEdit.setText(intro);
                        }
                    });
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Passing false only turns focusability off; passing true also moves focus into the field,
     * puts the cursor at the end and toggles the soft keyboard.
     */
    private void setEditable(boolean editable) {
        introEdit.setFocusable(editable);
        introEdit.setFocusableInTouchMode(editable);
        if (editable){
            introEdit.clearFocus();
            introEdit.requestFocusFromTouch();
            introEdit.requestFocus();
            introEdit.findFocus();
            introEdit.setSelection(introEdit.getText().length());
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void saveIntro(String groupNo, String description, final TextActionCallback callback){
        Map<String, String> params = new HashMap<>();
        params.put("groupNo", groupNo);
        params.put("description", description);
        params.put("type", "2");
        // The uid comes from the current session, not from the intent.
        params.put("uid", UserSession.getInstance().getUid());
        httpClient.postAsync(GroupIntroActivity.this, HttpUrl.GROUP_RENAME, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                try {
                    // If the response has no "msg", the JSONException is only logged and neither
                    // callback runs, so no result is set and the field keeps the edited text.
                    String msg = response.getString("msg");
                    if(callback != null){
                        callback.onPrimary(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable throwable, String error, String msg) {
                callback.onSecondary("");
                // The offline toast is shown in addition to the callback's own toast, and only
                // when the device has no connection.
                if (!NetworkUtil.isConnected()){
                    showToast("貌似没网络哦~",false);
                }
            }
        });
    }
}
