/*
 * Reads a group name and an introduction and, when confirm is tapped, posts them with the user's
 * uid to CHAT_GROUP_BUILD. A non-empty huodongId extra ties the group to an activity. Success
 * shows the server's msg and closes with RESULT_OK. Failure shows the error and keeps the form.
 */
package com.app.pinealgland.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.pinealgland.R;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds a new chat group from a name and an introduction; a group built from an activity page
 * carries that activity's id.
 */
public class NewBuildGroupActivity extends BaseActivity {

    private EditText nameEdit;
    private EditText introEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_build_group);
        nameEdit = (EditText) findViewById(R.id.et_group_name);
        introEdit = (EditText) findViewById(R.id.et_group_intro);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildGroup();
            }
        });
    }

    /**
     * The name is trimmed before the check, so a name of only spaces counts as empty and nothing
     * is posted.
     */
    private void buildGroup() {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入群名称", false);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("groupName", name);
        // The introduction may be empty; it is sent trimmed as description either way.
        params.put("description", introEdit.getText().toString().trim());
        String huodongId = getIntent().getStringExtra("huodongId");
        // A group built outside an activity page has no huodongId, so the parameter is left out
        // rather than sent blank.
        if (!TextUtils.isEmpty(huodongId)) {
            params.put("huodongId", huodongId);
        }
        // Both callbacks cancel the dialog first.
        showLoadingDialog();
        httpClient.postAsync(this, HttpUrl.CHAT_GROUP_BUILD, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                cancelLoadingDialog();
                showToast(response.optString("msg"), false);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onFailure(Throwable throwable, String errorNo, String msg) {
                cancelLoadingDialog();
                showToast(msg, false);
            }
        });
    }
}
