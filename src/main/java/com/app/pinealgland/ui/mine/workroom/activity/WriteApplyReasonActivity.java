/*
 * Collects a written reason and an income split for a studio application, then passes both to
 * WriteApplyReasonPresenter.submitApply. createIntent puts the studio id in the "storeId" extra.
 * The submit view follows the protocol checkbox, and a counter shows the trimmed length against
 * 200. A two-column picker fills tvScale with the studio's share, which onClick turns into the
 * personal share in tenths before submitting. The presenter is injected in setUpView, attached in
 * setUpData and detached in onDestroy.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.app.pinealgland.ui.mine.workroom.presenter.WriteApplyReasonPresenter;
import com.app.pinealgland.ui.mine.workroom.view.WriteApplyReasonView;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.widget.PickerView;
import com.app.pinealgland.window.PickerPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

public class WriteApplyReasonActivity extends RBaseActivity implements WriteApplyReasonView {


    @Inject
    WriteApplyReasonPresenter applyPresenter;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.cb_protocol)
    CheckBox cbProtocol;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_scale)
    TextView tvScale;
    /**
     * Built the first time the scale row is tapped and reused on later openings.
     */
    private PickerPopupWindow scalePicker;

    public static Intent createIntent(Context context, String studioId) {
        return new Intent(context, WriteApplyReasonActivity.class).putExtra("storeId", studioId);
    }


    @Override
    protected void setUpContentView() {
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_write_apply_reason);
    }

    @Override
    protected void setUpView() {
        // Injection fills applyPresenter, which setUpData and onClick use.
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
        tvTitle.setText("填写申请理由");

        cbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Submit is enabled only while the protocol box is checked.
                tvSubmit.setEnabled(isChecked);
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {

                // Shows the trimmed length, so "  abc " gives "3/200". Typing is not capped here;
                // the 200 limit is enforced on submit.
                tvNum.setText(s.toString().trim().length() + "/" + 200);
            }
        });
    }


    @Override
    protected void setUpData() {
        // From here on the presenter has this activity as its view.
        applyPresenter.attachView(this);
    }


    @Override
    protected void onDestroy() {
        // Detaches the presenter from this view before the activity is torn down.
        applyPresenter.detachView();
        super.onDestroy();
    }

    @OnClick({R.id.iv_left, R.id.tv_h5, R.id.tv_submit, R.id.ll_scale})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:

                finish();
                break;

            case R.id.tv_h5:
                // Opens the studio protocol page in the in-app web screen, with null passed as the
                // title argument.
                startActivity(SimpleWebActivity.newIntent(this, null, "https://www.app.example/html/protocol/StudioLs.html"));
                break;

            case R.id.tv_submit:

                // Checks run in order: more than 200 trimmed characters, then an empty reason,
                // then a missing split.
                String content = etContent.getText().toString().trim();
                if (content.length() > 200) {
                    ToastUtils.showText("最多输入200字");
                } else if (content.length() <= 0) {
                    ToastUtils.showText("请填写申请理由");
                } else {
                    String scale = tvScale.getText().toString().trim();
                    // An empty label means no split has been confirmed in the picker yet.
                    if (TextUtils.isEmpty(scale)) {
                        ToastUtils.showText("请选择分成比例");
                    } else {
                        // the label holds the studio's share (e.g. "30%"); submit the personal share in tenths
                        scale = String.valueOf((10 -  NumberUtils.parseIntOrDefault(scale.substring(0,1), 1)));

                        // Worked example: the label "30%" gives "3", so "7" is sent; "90%" gives
                        // "1". Only the first character is read, which fits the single-digit
                        // labels from "10%" to "90%". If it does not parse, the fallback 1 gives
                        // "9".
                        applyPresenter.submitApply(content, scale);
                    }
                }
                break;

            case R.id.ll_scale:
                showScalePicker();
                break;

        }
    }




    /**
     * Builds the picker once. Its left column lists personal shares from 90% down and its right
     * column lists studio shares from 10% up, so the same index in both columns is a pair that
     * sums to 100%.
     */
    private void showScalePicker() {
        if (scalePicker == null) {
            ArrayList<String> labels = new ArrayList<>(Arrays.asList("90%","80%","70%","60%","50%","40%","30%","20%","10%"));
            ArrayList<String> labels2 = new ArrayList<>(Arrays.asList("10%","20%","30%","40%","50%","60%","70%","80%","90%"));
            scalePicker = new PickerPopupWindow(this,
                    new PickerPopupWindow.PickerPopupCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm(String label1, String label2) {

                            // Only the right (studio) column's label is stored in tvScale; onClick
                            // derives the personal share from it.
                            tvScale.setText(label2);
                        }
                    }, labels, labels2, false).setTitle("收益与工作室的分成比例").setSubtitle("个人", "工作室");

            // keep both pickers in step: personal and studio shares add up to 100%
            scalePicker.setOnChangeListeners(new PickerView.OnPickerSelectListener() {

                @Override
                public void onSelect(int newValue) {
                    // Index 2 on the left is 70%, so the right column moves to index 2, which is
                    // 30%.
                    scalePicker.setRightIndex(newValue);
                }
            }, new PickerView.OnPickerSelectListener() {

                @Override
                public void onSelect(int newValue) {
                    // The mirror case: choosing 40% on the right, index 3, moves the left column
                    // to index 3, which is 60%.
                    scalePicker.setLeftIndex(newValue);
                }
            });
        }

        // Each opening passes index 1 to the left column, which is 80% personal paired with 20%
        // for the studio.
        scalePicker.setLeftIndexLinked(1, true);
        scalePicker.showAt(getRootView());
    }
}
