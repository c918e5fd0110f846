/*
 * Settings screen for one workroom member: it loads the member info, shows the current income
 * split, lets the split be changed, and lets the member be removed. The presenter does the loading
 * and server calls and reports back through showScaleText and onMemberDeleted. The intent extras
 * set by createIntent are read again on every action, so the activity must be started with that
 * intent.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.dialog.PromptDialog;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.workroom.presenter.WorkRoomMemberPresenter;
import com.app.pinealgland.ui.mine.workroom.view.WorkRoomMemberView;
import com.app.pinealgland.utils.ResourceUtils;
import com.app.pinealgland.widget.PickerView;
import com.app.pinealgland.window.PickerPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

public class WorkRoomMoreSettingsActivity extends RBaseActivity implements WorkRoomMemberView {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_scale)
    TextView tvScale;

    @Inject
    WorkRoomMemberPresenter presenter;

    private PickerPopupWindow scaleWindow;

    /**
     * Note the key mapping: "uid" holds masterId, used for loading and for scale updates, while
     * "memberId" is used only for deletion.
     */
    public static Intent createIntent(Context context, String memberId, String masterId, String memberTitle) {
        Intent intent = new Intent(context, WorkRoomMoreSettingsActivity.class);
        intent.putExtra("uid", masterId);
        intent.putExtra("memberId", memberId);
        intent.putExtra("username", memberTitle);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_work_room_more_settings);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        // Injection happens in setUpView so the presenter exists before setUpData attaches to it.
        getActivityComponent().inject(this);
        tvTitle.setText("更多");

    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);
        presenter.loadMemberInfo(getIntent().getStringExtra("uid"));
    }


    @OnClick({R.id.ll_scale, R.id.tv_scale_explain, R.id.iv_left, R.id.tv_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                this.finish();
                break;
            case R.id.ll_scale:
                showScalePicker();
                break;
            case R.id.tv_scale_explain:
                // Opens a cancelable explanation of the monthly split-adjustment rules; the
                // listener is null because the dialog only informs.
                new PromptDialog(this, null)
                        .setTitleText("负责人每个自然月（如1月、2月）可调整一次成员收益与工作室的分成比例")
                        .setContentText("调整需成员同意，若成员拒绝可重新申请。\n" +
                                "成员同意之后即时生效，按照新的分成计算工作室收益。")
                        .setCancelableOption(true)
                        .show();
                break;
            case R.id.tv_delete:
                new PromptDialog(this, new PromptDialog.PromptListener() {
                    @Override
                    public void onConfirm() {
                        // Removal runs only after the confirm prompt; cancelling does nothing.
                        presenter.deleteMember(getIntent().getStringExtra("memberId"));
                    }

                    @Override
                    public void onCancel() {
                    }
                }).setTitleText("提示")
                        .setContentText(String.format("将成员“%s”从工作室移除", getIntent().getStringExtra("username")))
                        .setConfirmText("确定").setCancelText("取消")
                        .show();
                break;
        }
    }

    private void showScalePicker() {
        // The picker window is built once and reused, so the listeners that link the two columns
        // are set only once.
        if (scaleWindow == null) {
            scaleWindow = new PickerPopupWindow(WorkRoomMoreSettingsActivity.this, new PickerPopupWindow.PickerPopupCallback() {
                @Override
                public void onCancel() {
                    // DO NOTHING
                }

                @Override
                public void onConfirm(String leftValue, final String scale) {
                    new PromptDialog(WorkRoomMoreSettingsActivity.this, new PromptDialog.PromptListener() {
                        @Override
                        public void onConfirm() {
                            // Only the first character is sent. The lists contain only values from
                            // "10%" to "90%", so "70%" sends "7".
                            presenter.updateScale(getIntent().getStringExtra("uid"), scale.substring(0, 1));
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).setTitleText("确定调整分成比例?")
                            .setContentText("比例每个月份可调整一次，调整后即时生效。若成员24小时内未处理，系统将作拒绝处理")
                            .setConfirmText("确定").setCancelText("取消")
                            .show();

                }
            }, new ArrayList<>(Arrays.asList("10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%")),
                    new ArrayList<>(Arrays.asList("90%", "80%", "70%", "60%", "50%", "40%", "30%", "20%", "10%")),
                    false)
                    .setTitle("成员收益与工作室的分成比例")
                    .setSubtitle("工作室", "成员")
                    .setOnChangeListeners(new PickerView.OnPickerSelectListener() {
                        // The two columns are linked by index. Left lists 10%–90% upward and right
                        // lists 90%–10% downward, so index i pairs values that add up to 100%; for
                        // example, i = 2 pairs 30% with 70%.
                        @Override
                        public void onSelect(int i) {
                            scaleWindow.setRightIndex(i);
                        }
                    }, new PickerView.OnPickerSelectListener() {
                        @Override
                        public void onSelect(int i) {
                            scaleWindow.setLeftIndex(i);
                        }
                    });
        }
        // The picker is set to the currently shown split before opening; it opens only when that
        // text contains "%".
        String currentText = tvScale.getText().toString();
        scaleWindow.setLeftItemLinked(currentText, true);
        if (currentText.contains("%")) {
            scaleWindow.showAt(getRootView());
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void showScaleText(String scale) {
        // An empty value leaves the previous text. Text with "%" is shown dark; other text,
        // presumably a status message, is shown blue.
        if (!TextUtils.isEmpty(scale)) {
            tvScale.setText(scale);
            if (scale.contains("%")) {
                tvScale.setTextColor(ResourceUtils.getColor(R.color.text_color_black_dark));
            } else {
                tvScale.setTextColor(ResourceUtils.getColor(R.color.default_blue));
            }
        }
    }

    @Override
    public void onMemberDeleted() {
        // RESULT_OK tells a caller that started this screen for result that the member was
        // removed.
        setResult(RESULT_OK);
        finish();
    }


}
