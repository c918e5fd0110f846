/*
 * Collects one new tag of at most 5 characters. Commit returns it under "newTag" with result code
 * 1 and finishes, while empty input shows a toast instead. Back finishes without setting a result.
 */
package com.app.pinealgland.mine.activity;

import android.content.Intent;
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
import com.umeng.analytics.MobclickAgent;

public class MakeTagActivity extends BaseActivity implements View.OnClickListener {

    private EditText tagEditText;
    private int maxTagLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_tag);
        initViews();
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

    private void initViews() {
        ImageView backBtn = (ImageView) findViewById(R.id.tag_edit_back);
        TextView commitBtn = (TextView) findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        tagEditText = (EditText) findViewById(R.id.tag_edit_correct);
        tagEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText fires afterTextChanged again with exactly 5 characters. That call fails
                // the length test, so the truncation does not repeat. For example, typing a sixth
                // character shows the toast and keeps the first five.
                if (s.length() > 5) {// 如果输入超出指定长度，则截取前5个字符
                    showToast("最多输入5个中文", false); // 提示出现超过
                    tagEditText.setText(tagEditText.getText().toString().subSequence(0, 5));
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tag_edit_back:
                finish();
                break;
            case R.id.commitBtn:   //提交标签

                // The check is on the raw text without trimming, so a tag made only of spaces
                // passes.
                if (!TextUtils.isEmpty(tagEditText.getText())) {
                    Intent it = new Intent();
                    it.putExtra("newTag", tagEditText.getText().toString());
                    // The result code is 1, so the caller must match 1 to read "newTag".
                    setResult(1, it);
                    finish();
                } else {
                    showToast("标签不能为空", false);
                }
                break;
            default:
                break;
        }
    }
}
