/*
 * Form for a real name and an ID number. setUpView fills both fields from SharePref, and the
 * submit button requires both to be non-blank, saves them back under the PREF_ keys, and returns
 * them under the RESULT_PARAM_ keys with RESULT_OK before finishing. Leaving without submitting
 * never calls setResult, so the caller receives Android's default cancelled result. The keys are
 * public, so callers and other screens can use the same strings.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.pinealgland.R;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.utils.ToastUtils;

/**
 * 个人信息 for the VIP listener upgrade: the real name and ID number, kept for next time and
 * returned to the caller.
 */
public class ActivityPersonInfo extends RBaseActivity {

    /**
     * Storage keys in SharePref, kept separate from the RESULT_PARAM_ keys used on the result
     * intent.
     */
    public static final String PREF_USER_ID = "com.app.pinealgland.ui.mine.view.PREF_USER_ID";
    public static final String PREF_USER_NAME = "com.app.pinealgland.ui.mine.view.PREF_USER_NAME";
    public static final String RESULT_PARAM_ID = "com.app.pinealgland.ui.mine.view.RESULT_PARAM_ID";
    public static final String RESULT_PARAM_NAME = "com.app.pinealgland.ui.mine.view.RESULT_PARAM_NAME";

    private EditText etName;
    private EditText etId;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ActivityPersonInfo.class);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_person_info, R.string.none);
    }

    @Override
    protected void setUpView() {
        toolbarTitle.setText("个人信息");
        etName = (EditText) findViewById(R.id.et_name);
        etId = (EditText) findViewById(R.id.et_id);
        // Values saved by an earlier submit appear again, so the user does not have to retype
        // them.
        etName.setText(SharePref.getInstance().getString(PREF_USER_NAME));
        etId.setText(SharePref.getInstance().getString(PREF_USER_ID));
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                String id = etId.getText().toString().trim();
                // Both values are already trimmed, so whitespace-only input counts as empty and
                // nothing is saved or returned.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
                    ToastUtils.showText("请填写姓名和身份证号");
                    return;
                }
                // Saved before returning, so the next visit shows these values even if the caller
                // ignores the result.
                SharePref.getInstance().saveString(PREF_USER_NAME, name);
                SharePref.getInstance().saveString(PREF_USER_ID, id);
                Intent data = new Intent();
                data.putExtra(RESULT_PARAM_NAME, name);
                data.putExtra(RESULT_PARAM_ID, id);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Nothing to load: all data comes from SharePref in setUpView.
     */
    @Override
    protected void setUpData() {
    }
}
