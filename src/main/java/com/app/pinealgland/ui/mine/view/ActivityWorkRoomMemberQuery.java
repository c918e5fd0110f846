/*
 * Picker that returns a reporting period to ActivityWorkRoomMemberStatistics. Four preset buttons
 * and a query button share one onClick, and every path ends in finishWith. finishWith packs a
 * QUERY_TIME value plus the optional start and end text under the statistics screen's keys and
 * finishes with RESULT_OK. Presets send null dates, and only CUSTOM carries the two typed values.
 * Backing out sets no result.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.utils.ToastUtils;

/**
 * 查询更多: picks the period of the member statistics, a preset one or a start and end date, and
 * returns it to ActivityWorkRoomMemberStatistics.
 */
public class ActivityWorkRoomMemberQuery extends RBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which getStartIntent stores the given uid.
     */
    private static final String ARG_UID = "com.app.pinealgland.ui.mine.view.ActivityWorkRoomMemberQuery.ARG_UID";

    private EditText etStart;
    private EditText etEnd;

    public static Intent getStartIntent(Context context, String uid) {
        Intent intent = new Intent(context, ActivityWorkRoomMemberQuery.class);
        intent.putExtra(ARG_UID, uid);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_work_room_member_query, R.string.none);
    }

    @Override
    protected void setUpView() {
        toolbarTitle.setText("查询更多");
        etStart = (EditText) findViewById(R.id.et_start_time);
        etEnd = (EditText) findViewById(R.id.et_end_time);
        findViewById(R.id.tv_today).setOnClickListener(this);
        findViewById(R.id.tv_seven_days).setOnClickListener(this);
        findViewById(R.id.tv_one_month).setOnClickListener(this);
        findViewById(R.id.tv_three_month).setOnClickListener(this);
        findViewById(R.id.btn_query).setOnClickListener(this);
    }

    @Override
    protected void setUpData() {
    }

    @Override
    public void onClick(View v) {
        // One listener serves all five buttons, distinguished by view id. An id outside these
        // cases falls through without a result.
        switch (v.getId()) {
            case R.id.tv_today:
                finishWith(ActivityWorkRoomMemberStatistics.QUERY_TIME.TODAY, null, null);
                break;
            case R.id.tv_seven_days:
                finishWith(ActivityWorkRoomMemberStatistics.QUERY_TIME.SEVEN_DAYS, null, null);
                break;
            case R.id.tv_one_month:
                finishWith(ActivityWorkRoomMemberStatistics.QUERY_TIME.ONE_MONTH, null, null);
                break;
            case R.id.tv_three_month:
                finishWith(ActivityWorkRoomMemberStatistics.QUERY_TIME.THREE_MONTH, null, null);
                break;
            case R.id.btn_query:
                String start = etStart.getText().toString().trim();
                String end = etEnd.getText().toString().trim();
                // Both fields are only checked for being non-blank after trimming. Their format
                // and order are passed on exactly as typed.
                if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                    ToastUtils.showText("请输入开始和结束日期");
                    return;
                }
                finishWith(ActivityWorkRoomMemberStatistics.QUERY_TIME.CUSTOM, start, end);
                break;
        }
    }

    /**
     * For presets, start and end are null, so the receiver has to check for null before reading
     * the dates.
     */
    private void finishWith(ActivityWorkRoomMemberStatistics.QUERY_TIME time, String start, String end) {
        Intent data = new Intent();
        data.putExtra(ActivityWorkRoomMemberStatistics.RES_PRAM, time);
        data.putExtra(ActivityWorkRoomMemberStatistics.RES_START_TIME, start);
        data.putExtra(ActivityWorkRoomMemberStatistics.RES_END_TIME, end);
        // RESULT_OK is used for presets and custom ranges alike. The QUERY_TIME value is what
        // tells the receiver which one was chosen.
        setResult(RESULT_OK, data);
        finish();
    }
}
