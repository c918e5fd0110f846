/*
 * Lets the user edit one text field that arrives in the extras "content", "title" and "textNum",
 * with a live n/max character counter. Text is capped at maxLength, and the commit button is
 * enabled only while the text is non-empty and differs from the original, ignoring letter case.
 * Commit returns the trimmed text as "result" with RESULT_OK and also stores it with
 * UserSession.setIntroduce, whatever the title. The button label depends on whether the user is a
 * listener type.
 */
package com.app.pinealgland.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class IntroductionActivity extends BaseActivity implements View.OnClickListener {

    private EditText introedit;
    private TextView title1;
    /**
     * Starts at 500, and onCreate replaces it with the textNum extra, which also defaults to 500.
     */
    private int maxLength = 500;
    /**
     * Original text, kept to detect edits. The watcher's local variable of the same name shadows
     * it, so the watcher reaches this field through IntroductionActivity.this.
     */
    private String storyString;
    private String title;
    private TextView commitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant_introduction);
        storyString = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        maxLength = getIntent().getIntExtra("textNum", 500);
        // initViews must run before setCommitEnabled and the setText calls, because it assigns
        // commitBtn, title1 and introedit.
        initViews();
        // The button starts disabled. The initial setText in initViews runs before the watcher is
        // attached, so it never triggers the enable check.
        setCommitEnabled(false);
        if (StringUtils2.isListenerType(UserSession.getInstance().getType())) {
            commitBtn.setText("提交");
        } else {
            commitBtn.setText("保存");
        }
        if (!TextUtils.isEmpty(title)) {
            // Title and hint are replaced only when a non-empty title was passed; otherwise the
            // layout's own values remain.
            showTitle();
        }
    }

    private void showTitle() {
        title1.setText(title);
        introedit.setHint("请输入" + title);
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
        title1 = (TextView) findViewById(R.id.textView1);
        introedit = (EditText) findViewById(R.id.edit_introduction);
        // Filled before addTextChangedListener so that loading the original text does not fire the
        // watcher. If it did, setCommitEnabled would run while commitBtn is still unassigned,
        // since it is bound at the end of this method.
        introedit.setText(storyString);
        introedit.setSelection(introedit.length());
        final TextView numOfStory = (TextView) findViewById(R.id.introduction_num_of_word);
        numOfStory.setText(introedit.length() + "/" + maxLength);
        introedit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String storyString = s.toString();
                // Over-long input is cut to the first maxLength characters. The setText fires
                // afterTextChanged again with the shorter text, which takes the else branch and
                // updates the counter. For example, pasting up to 503 characters with a limit of
                // 500 shows the toast and ends at "500/500".
                if (s.length() > maxLength) {
                    ToastUtils.showText(String.format("最多输入%d个字", maxLength));
                    introedit.setText(storyString.substring(0, maxLength));
                    introedit.setSelection(introedit.length());
                } else {
                    numOfStory.setText(String.format("%d/%d", storyString.length(), maxLength));
                }
                // Deleting all text, or changing only letter case, leaves the button disabled.
                if (!TextUtils.isEmpty(storyString) && !storyString.equalsIgnoreCase(IntroductionActivity.this.storyString)) {
                    setCommitEnabled(true);
                } else {
                    setCommitEnabled(false);
                }
            }
        });
        findViewById(R.id.consultant_introduction_back).setOnClickListener(this);
        commitBtn = (TextView) findViewById(R.id.introduction_commitBtn);
        commitBtn.setOnClickListener(this);
    }

    private void setCommitEnabled(boolean enabled) {
        if (enabled) {
            commitBtn.setEnabled(true);
            commitBtn.setTextColor(Color.parseColor("#2abbb4"));
        } else {
            commitBtn.setEnabled(false);
            commitBtn.setTextColor(Color.parseColor("#cccccc"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consultant_introduction_back:
                finish();
                break;
            case R.id.introduction_commitBtn: {
                // The enable check does not trim, so whitespace-only text enables the button. Here
                // it trims to empty and only shows the toast.
                String intro = introedit.getText().toString().trim();
                if (intro.length() > 0) {
                    Intent i = new Intent();
                    i.putExtra("result", intro);
                    setResult(RESULT_OK, i);
                    UserSession.getInstance().setIntroduce(intro);
                    finish();
                } else {
                    ToastUtils.showText("简介不能为空");
                }
            }
            break;
            default:

                break;
        }
    }
}
