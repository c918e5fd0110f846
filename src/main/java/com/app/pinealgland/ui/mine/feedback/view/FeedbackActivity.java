/*
 * Screen where the user types feedback and a contact, with a title-bar shortcut to a chat and a
 * back icon. setUpView injects the presenter and binds the views, and setUpData then fills the
 * title bar, adds the text watchers and attaches the presenter, so both must be ready before
 * setUpData runs. The watchers keep hasContent and hasPhone in step with the two fields and enable
 * submit only when both hold non-blank text. The click handler checks minimum lengths before the
 * presenter submits, and onDestroy detaches the presenter.
 */
package com.app.pinealgland.ui.mine.feedback.view;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.feedback.presenter.FeedbackPresenter;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.UiUtils;

import javax.inject.Inject;

/**
 * 描述          意见反馈
 */
public class FeedbackActivity extends RBaseActivity implements FeedbackView {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * The content watcher cuts longer text back to this many characters.
     */
    private final int maxContentLength = 400;
    /**
     * Both flags start false, so the button stays disabled until each field has non-whitespace
     * text.
     */
    private boolean hasContent = false;
    private boolean hasPhone = false;



    @Inject
    FeedbackPresenter presenter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void setUpView() {
        // Injection must come before setUpData, which calls presenter.attachView.
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        tvTitle.setText("意见反馈");

        tvRight.setText("客服");
        Drawable drawable= getResources().getDrawable(R.drawable.icon_kefu_green);
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRight.setCompoundDrawables(drawable,null,null,null);
        tvRight.setCompoundDrawablePadding(UiUtils.dipToPx(4));
        tvRight.setVisibility(View.VISIBLE);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                hasContent = s.toString().trim().length()>0;
                updateSubmitButton();
                // Setting the cut text calls this watcher again, and that pass goes through the
                // check; for example 401 characters become 400.
                if (s.length() > maxContentLength) {
                    etContent.setText(s.toString().substring(0, maxContentLength));
                    // setText moves the cursor to the start, so it is put back at the end.
                    etContent.setSelection(etContent.length());
                    ToastUtils.showText(String.format("反馈内容限制%d字", maxContentLength));
                }
            }


        });


        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                hasPhone = s.toString().trim().length()>0;
                updateSubmitButton();
            }
        });

        // Runs once so the button starts disabled for empty fields.
        updateSubmitButton();
        presenter.attachView(this);
    }

    private void updateSubmitButton() {
        btnSubmit.setEnabled(hasContent && hasPhone);
    }
    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @OnClick({R.id.tv_right, R.id.btn_submit,R.id.iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                ActivityIntentHelper.toChatActivity(this, "80000", "蓝湾客服");
                break;
            case R.id.btn_submit:
                // Both checks use trimmed text: a contact of "ab " fails with 2 characters, and
                // content of 4 characters fails while 5 pass.
                if (etPhone.getText().toString().trim().length()<3)
                    ToastUtils.showText("请输入有效的联系方式");
                else if (etContent.getText().toString().trim().length()<5)
                    ToastUtils.showText("反馈内容必须大于五个字");
                else
                    presenter.submitFeedback(etContent.getText().toString().trim(),etPhone.getText().toString().trim());
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
