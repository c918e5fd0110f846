/*
 * Shows a workroom's member list through a pull list whose adapter and refresh callbacks come from
 * the injected presenter. It also offers two dialogs the presenter can ask for: a schedule editor
 * (on/off switch, weekday set, start and end time pickers) and a weekday picker opened from it.
 * The schedule values live in activity fields shared by both dialogs and the picker callbacks.
 * Submitting the schedule hands the chosen values back to presenter.setWorkTime. Inviting a member
 * opens another screen, and any RESULT_OK coming back triggers a list refresh.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.injection.util.ScreenUtil;
import com.app.pinealgland.injection.util.TimeRangeFormatter;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.WindowUtils;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.mine.workroom.presenter.WorkRoomMangerPresenter;
import com.app.pinealgland.ui.mine.workroom.view.WorkRoomMangerView;
import com.app.pinealgland.utils.RestTimeDataUtil;
import com.app.pinealgland.utils.StringUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.widget.PickerView;

import javax.inject.Inject;

public class WorkRoomMangerActivity extends RBaseActivity implements WorkRoomMangerView {

    @Inject
    WorkRoomMangerPresenter presenter;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.recycler_view)
    PullRecycler recyclerView;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_right)
    TextView tvRight;

    /**
     * Cleared in onDestroy; no subscription is added to it anywhere in this class.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Start and end time codes currently chosen in the open schedule dialog; reset from the stored
     * codes each time the dialog opens, then updated by the pickers.
     */
    String startTime2;
    String endTime;
    /**
     * Seven underscore-separated "0"/"1" flags; the value sent on submit. The default matches
     * weekFlags below.
     */
    private String weekState = "1_1_1_1_1_0_0";
    /**
     * Per-day flags edited live by the weekday checkboxes. Index i belongs to checkbox cb_(i+1).
     * weekState is only rebuilt from these on a valid submit.
     */
    private String[] weekFlags = {"1", "1", "1", "1", "1", "0", "0"};
    /**
     * Defaults, kept until a non-empty time is passed in; after that the last non-empty value is
     * kept across dialog openings.
     */
    private String startTimeCode = "2200", endTimeCode = "0800";
    private PopupWindow popupWindow;
    /**
     * Held as a field so the weekday picker can update the label in the schedule dialog that
     * opened it.
     */
    private TextView modeText;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_workroom_manger);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        titleTv.setText("成员管理");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("邀请成员");
    }

    @Override
    protected void setUpData() {
        // Injection must come before attachView and getAdapter, which both use the presenter.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        recyclerView.setLayoutManager(new CustomLineaLayoutManager(this));
        recyclerView.setAdapter(presenter.getAdapter());
        recyclerView.setRefreshListener(presenter);
        recyclerView.setRefreshAnimation(false);
        recyclerView.enablePullToRefresh(false);
        recyclerView.onPullEnable(true);
        // Starts the first load of the list. Refreshes after that come from the result handlers
        // below.
        recyclerView.setRefreshing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so nothing added to the container outlives the activity.
        subscriptions.unsubscribe();
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The request code is not checked in onActivityResult; any RESULT_OK triggers a
                // refresh.
                startActivityForResult(new Intent(this,AddMemberActivity.class),101);
                break;

        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The null check covers a callback arriving when the list view is not bound.
        if(resultCode == RESULT_OK && recyclerView != null){
            recyclerView.setRefreshing();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the member list when the invite screen, or any other started for result,
        // returns RESULT_OK.
        if(resultCode == RESULT_OK && recyclerView != null){
            recyclerView.setRefreshing();
        }
    }

    /**
     * requestType and uid are only passed through to setWorkTime on submit. isOpen "1" checks the
     * switch; any other value, null included, leaves it unchecked.
     */
    @Override
    public void showTimeMineDialog(String isOpen, String sTime, String eTime, String weekState, String uid, final int requestType) {
        final AlertDialog dialog = new AlertDialog.Builder(WorkRoomMangerActivity.this, R.style.DialogStyle).create();
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_time_bsucket_workroom_manger, null);
        TextView cancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        TextView submit = (TextView) rootView.findViewById(R.id.tv_sumbit);
        modeText = (TextView) rootView.findViewById(R.id.tv_mode);
        final TextView timeText = (TextView) rootView.findViewById(R.id.tv_time);
        ImageView nextButton = (ImageView) rootView.findViewById(R.id.btn_next);
        final PickerView startPicker = (PickerView) rootView.findViewById(R.id.pv_start_time);
        final PickerView endPicker = (PickerView) rootView.findViewById(R.id.pv_end_time);
        TextView tvTitle = (TextView)rootView.findViewById(R.id.title_rbc_tv);
        tvTitle.setText("开启排班");
        final CheckBox checkBox = (CheckBox) rootView.findViewById(R.id.btn_rbc_rb);
        if ("1".equals(isOpen))
            checkBox.setChecked(true);
        else
            checkBox.setChecked(false);

        // Empty or null times keep the previous codes. For example, a call with sTime "" after one
        // with a real time reopens on that earlier time.
        if (!TextUtils.isEmpty(sTime))
            startTimeCode = sTime;

        if (!TextUtils.isEmpty(eTime))
            endTimeCode = eTime;

        // The parameter shadows the field, so this.weekState is needed here and on submit. A
        // non-empty value resets both the string and the per-day flags.
        if (!TextUtils.isEmpty(weekState)) {
            this.weekState = weekState;
            weekFlags = weekState.split("_");
        }

        // Working copies are reset so that changes made in a cancelled dialog do not carry into
        // the next one.
        startTime2 = startTimeCode;
        endTime = endTimeCode;
        modeText.setText(RestTimeDataUtil.getWeekState(this.weekState));
        timeText.setText(TimeRangeFormatter.format(startTime2, endTime));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String _isOpen = "0";
                if (checkBox.isChecked())
                    _isOpen = "1";

                // Sends the values as they stand at submit time: the switch, the last weekday set
                // accepted by the weekday picker, and the last picker selections.
                presenter.setWorkTime(uid, _isOpen, WorkRoomMangerActivity.this.weekState, startTime2, endTime,requestType);
                dialog.dismiss();
            }
        });
        modeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeekdayPicker();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeekdayPicker();
            }
        });
        startPicker.setData(RestTimeDataUtil.getPickerData());
        // The stored code is converted into the picker's display form before its index is looked
        // up. onSelect converts the chosen text back with remonveChar.
        startPicker.setSelected(RestTimeDataUtil.getIndexByStr(RestTimeDataUtil.addCharByIndex(startTimeCode, 2)));

        startPicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // The time label is rebuilt on every change so it always shows the current
                // start–end pair.
                startTime2 = RestTimeDataUtil.remonveChar(text);
                timeText.setText(TimeRangeFormatter.format(startTime2, endTime));
            }
        });

        endPicker.setData(RestTimeDataUtil.getPickerData());
        endPicker.setSelected(RestTimeDataUtil.getIndexByStr(RestTimeDataUtil.addCharByIndex(endTimeCode, 2)));
        endPicker.setOnSelectListener(new PickerView.OnSelectListener() {

            @Override
            public void onSelect(String text) {
                WorkRoomMangerActivity.this.endTime = RestTimeDataUtil.remonveChar(text);
                timeText.setText(TimeRangeFormatter.format(startTime2, endTime));
            }
        });
        // The window is restyled after show(): anchored to the bottom, transparent background, and
        // stretched to full width.
        dialog.show();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so only the cancel or submit button closes it.
        dialog.setCancelable(false);
    }

    @Override
    public void showPopupWinow(String extra, String weekCycle, View v) {
        try {
            // Any popup already showing is closed first, so at most one stays open; an exception
            // while dismissing is only logged.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupWindow = WindowUtils.buildNormalWindow(extra, weekCycle, this, v);
        int margins = getResources().getDimensionPixelSize(R.dimen.work_room_manager_window_margin_right);
        int[] popupSize = WindowUtils.fetchLayoutSize(popupWindow.getContentView());
        // The popup's content is measured before it is shown so its width can be used for right
        // alignment.
        int[] pos = calcPopupOffset(v, margins, popupSize[0]);
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, pos[0], pos[1]);
    }

    // Places the popup just below the anchor, right-aligned to the screen edge minus the margin.
    public static int[] calcPopupOffset(View anchor, int marginRight, int contentWidth) {
        // The anchor's x is read but then replaced; only its y, moved down by the anchor height,
        // is kept. Example: screen width 1080, margin 30, content width 400 → x = 650; anchor top
        // at 500 with height 120 → y = 620.
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        loc[1] += anchor.getHeight();
        loc[0] = ScreenUtil.getScreenWidth(anchor.getContext()) - marginRight - contentWidth;
        return loc;
    }

    /**
     * Edits weekFlags in place and, on a valid submit, rebuilds weekState from them and updates
     * the schedule dialog's label.
     */
    private void showWeekdayPicker() {
        final AlertDialog dialog = new AlertDialog.Builder(WorkRoomMangerActivity.this, R.style.DialogStyle).create();
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_seslecter_day, null);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rootView.findViewById(R.id.tv_sumbit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An all-zero selection is refused with a toast and the dialog stays open, so
                // weekState always has at least one day set.
                if (!"0_0_0_0_0_0_0".equals(StringUtils.joinArray(weekFlags, "_"))) {
                    weekState = StringUtils.joinArray(weekFlags, "_");
                    modeText.setText(RestTimeDataUtil.getWeekState(weekState));
                    dialog.dismiss();
                } else
                    ToastUtils.showText("请选择重复时间");
            }
        });
        // Array positions 0–6 match weekFlags indices, so checkbox cb_n controls weekFlags[n-1].
        final CheckBox[] checkBoxes = new CheckBox[7];
        checkBoxes[0] = (CheckBox) rootView.findViewById(R.id.cb_1);
        checkBoxes[1] = (CheckBox) rootView.findViewById(R.id.cb_2);
        checkBoxes[2] = (CheckBox) rootView.findViewById(R.id.cb_3);
        checkBoxes[3] = (CheckBox) rootView.findViewById(R.id.cb_4);
        checkBoxes[4] = (CheckBox) rootView.findViewById(R.id.cb_5);
        checkBoxes[5] = (CheckBox) rootView.findViewById(R.id.cb_6);
        checkBoxes[6] = (CheckBox) rootView.findViewById(R.id.cb_7);
        // Each listener is attached before setChecked, so the initial setChecked also fires it and
        // writes the same flag back.
        for (int i = 0; i < checkBoxes.length; i++) {
            checkBoxes[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    switch (buttonView.getId()) {
                        case R.id.cb_1:
                            if (isChecked)
                                weekFlags[0] = "1";
                            else
                                weekFlags[0] = "0";
                            break;
                        case R.id.cb_2:
                            if (isChecked)
                                weekFlags[1] = "1";
                            else
                                weekFlags[1] = "0";
                            break;
                        case R.id.cb_3:
                            if (isChecked)
                                weekFlags[2] = "1";
                            else
                                weekFlags[2] = "0";
                            break;
                        case R.id.cb_4:
                            if (isChecked)
                                weekFlags[3] = "1";
                            else
                                weekFlags[3] = "0";
                            break;
                        case R.id.cb_5:
                            if (isChecked)
                                weekFlags[4] = "1";
                            else
                                weekFlags[4] = "0";
                            break;
                        case R.id.cb_6:
                            if (isChecked)
                                weekFlags[5] = "1";
                            else
                                weekFlags[5] = "0";
                            break;
                        case R.id.cb_7:
                            if (isChecked)
                                weekFlags[6] = "1";
                            else
                                weekFlags[6] = "0";
                            break;

                    }
                }
            });
            if ("1".equals(weekFlags[i]))
                checkBoxes[i].setChecked(true);
            else
                checkBoxes[i].setChecked(false);
        }
        // Cancel closes the dialog but keeps any checkbox changes in weekFlags; only weekState
        // stays unchanged.
        dialog.setView(rootView, 0, 0, 0, 0);
        dialog.setCancelable(false);
        dialog.show();
    }
}
