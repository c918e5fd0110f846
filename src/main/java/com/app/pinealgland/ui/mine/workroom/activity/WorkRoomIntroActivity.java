/*
 * Edits a work room intro of up to 500 characters and returns it to the caller. The starting text
 * comes from the "intro" extra. A text watcher caps the length and enables the right-hand action
 * only while text is present. Tapping the action sets RESULT_OK with the trimmed text under the
 * same "intro" key and closes the screen. The back icon closes without setting a result, so the
 * caller gets RESULT_CANCELED.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.workroom.view.WorkRoomIntroView;
import com.app.pinealgland.utils.ColorUtil;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.ToastUtils;

public class WorkRoomIntroActivity extends RBaseActivity implements WorkRoomIntroView {

    //<editor-fold defaultstate="collapsed" desc="views">
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    //</editor-fold>

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_organization_intro);
    }

    @Override
    protected void setUpView() {
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        tvTitle.setText("");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("");

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String currentText = s.toString();
                // Example: pasting up to 520 characters shows a toast and cuts the text to the
                // first 500. The setText call fires this watcher again, but that pass sees 500
                // characters and skips this branch.
                if (currentText.length() > 500) {
                    ToastUtils.showText(String.format("简介最多%d个字", 500));
                    etContent.setText(currentText.substring(0, 500));
                    // Moves the cursor to the end of the cut text instead of leaving it where
                    // setText put it.
                    etContent.setSelection(etContent.length());
                }

                // Runs after any cutting, so it reads the final length, and an empty field
                // disables the save action.
                if (etContent.length() > 0) {
                    tvRight.setEnabled(true);
                    tvRight.setTextColor(ColorUtil.ColorUtils.parseColor(""));

                } else {
                    tvRight.setEnabled(false);
                    tvRight.setTextColor(ColorUtil.ColorUtils.parseColor(""));
                }
            }
        });

        // Set after the watcher is added, so the initial text also sets the action's enabled state
        // and colour.
        String intro = getIntent().getStringExtra("intro");
        etContent.setText(TextUtils.isEmpty(intro) ? "" : intro);
        etContent.setSelection(etContent.length());
    }

    @Override
    public void showLoading() {
        LoadingDialog.showLoading(true,this);
    }

    @Override
    public void showLoading(String title) {
        LoadingDialog.showLoadingWithText(true,this,title);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.showLoading(false,this);
    }

    @OnClick({R.id.iv_left, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:

                Intent i = new Intent();
                // Trimmed, so leading and trailing spaces are dropped, and a text of only spaces
                // comes back empty.
                i.putExtra("intro", etContent.getText().toString().trim());
                setResult(RESULT_OK, i);
                finish();
                break;
        }
    }
}
