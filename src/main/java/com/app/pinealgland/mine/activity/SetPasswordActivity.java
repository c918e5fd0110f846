/*
 * A password-change form with current, new and confirm fields. One TextWatcher per field keeps a
 * flag for whether that field is non-empty, and the next button is enabled only while all three
 * flags are set. Clicking next checks that the new password differs from the current one and that
 * the confirmation matches, toasting on either mismatch; when both checks pass nothing further
 * happens. The back button finishes the screen.
 */
package com.app.pinealgland.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText curPasswordInput, newPasswordInput, confirmPasswordInput;
    private Button nextButton;
    /**
     * Each flag starts false and is changed only by its own field's watcher.
     */
    private boolean curFilled, newFilled, confirmFilled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        initViews();
    }

    private void initViews() {
        ImageView backButton = (ImageView) findViewById(R.id.backBtn);
        nextButton = (Button) findViewById(R.id.nextBtn);
        curPasswordInput = (EditText) findViewById(R.id.cur_password_ET);
        newPasswordInput = (EditText) findViewById(R.id.new_password_ET);
        confirmPasswordInput = (EditText) findViewById(R.id.confirm_password_ET);

        watchInputs();

        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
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

    private void watchInputs() {
        //监听编辑框输入
        curPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text sets the flag and enables the button only if all three flags are
                // set; empty text clears the flag and disables it. For example, with all three
                // filled the button is on, clearing the confirm field turns it off, and typing
                // there again turns it back on.
                if(s.length()>0){
                    curFilled = true;//输入了原始密码
                    if (curFilled&&newFilled&&confirmFilled) {
                        nextButton.setEnabled(true);
                        return;
                    }
                }else{
                    curFilled = false;//未输入原始密码
                    nextButton.setEnabled(false);
                }
            }
        });
        newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    newFilled = true;//输入了新密码
                    if (curFilled&&newFilled&&confirmFilled) {
                        nextButton.setEnabled(true);
                        return;
                    }
                }else{
                    newFilled = false;//未输入新密码
                    nextButton.setEnabled(false);
                }
            }
        });
        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    confirmFilled = true;//输入了确认密码
                    if (curFilled&&newFilled&&confirmFilled) {
                        nextButton.setEnabled(true);
                        return;
                    }
                }else{
                    confirmFilled = false;//未输入确认密码
                    nextButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.nextBtn:
                // Whole strings are compared. Current "abc" with new "abc" gives the first toast;
                // new "abc1" with confirm "abc2" gives the second.
                if(curPasswordInput.getText().toString().equals(newPasswordInput.getText().toString())){
                    showToast("新密码不能与当前密码相同",false);
                }else if(!newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())){
                    showToast("两次输入的密码不相同",false);
                }
                break;
            default:
                break;
        }
    }
}
