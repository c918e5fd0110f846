/*
 * Form for a live session, pre-filled from intent extras. The user can record video and then
 * cancel or submit. The shoot button asks for camera permission. startRecording then posts the
 * title to LIVE_REC, keeps the returned recId and pushUrl, and opens ZhiboLiveActivity for the
 * push. That activity's result sets recorded. Cancel and submit both go through reportLiveFinish,
 * told apart by pendingAction, and its success handler decides where to go next.
 */
package com.app.pinealgland.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadVideoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView closeButton, coverImage, shootCoverButton;
    private EditText startTimeInput, priceInput, titleInput, contentInput;
    /**
     * 1 means cancel and 2 means submit. It is set just before reportLiveFinish, sent as the
     * "type" parameter, and read again in the success callback.
     */
    private int pendingAction;
    private TextView peopleNumberView, cancelCoverText, submitCoverText;
    private static final int REQUEST_RECORD = 0x1;
    /**
     * Same values as the framework's RESULT_OK (-1) and RESULT_CANCELED (0). These shadow the
     * inherited constants.
     */
    private static final int RESULT_OK = -1;
    private static final int RESULT_FAILED = 0;
    /**
     * Set to true only when the recording activity returns RESULT_OK with isStart true.
     */
    private boolean recorded = false;
    /**
     * recId stays null until LIVE_REC answers "成功". Cancel and submit both check it.
     */
    private String recId, pushUrl;
    /**
     * Pattern for showing the start time with year, month and day in Chinese and a 24-hour clock.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video);
        initViews();
    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.iv_colse);
        shootCoverButton = (ImageView) findViewById(R.id.iv_shood_cover);
        coverImage = (ImageView) findViewById(R.id.iv_cover_image);
        peopleNumberView = (TextView) findViewById(R.id.et_people_number);
        startTimeInput = (EditText) findViewById(R.id.et_start_time);
        titleInput = (EditText) findViewById(R.id.tv_live_title);
        contentInput = (EditText) findViewById(R.id.et_content);
        priceInput = (EditText) findViewById(R.id.et_price);
        cancelCoverText = (TextView) findViewById(R.id.cancel_cover_viceo);
        submitCoverText = (TextView) findViewById(R.id.sumbit_cover_viceo);
        titleInput.setText(getIntent().getStringExtra("title"));
        contentInput.setText(getIntent().getStringExtra("description"));
        peopleNumberView.setText(getIntent().getStringExtra("classify"));
        priceInput.setText(getIntent().getStringExtra("price"));
        // The "startTime" extra must be a numeric string in seconds, multiplied by 1000 for Date,
        // so "60" becomes 60000 ms. Long.parseLong throws if the extra is missing or not numeric.
        startTimeInput.setText(mSimpleDateFormat.format(new Date(Long.parseLong(getIntent().getStringExtra("startTime")) * 1000)));
        closeButton.setOnClickListener(this);
        cancelCoverText.setOnClickListener(this);
        submitCoverText.setOnClickListener(this);
        shootCoverButton.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shood_cover:
                grant(Manifest.permission.CAMERA, new GrantResultCallBack() {
                    @Override
                    public void callBack(int state) {
                        // States 1 and 0 proceed to startRecording, and any other state shows the
                        // permission toast.
                        if (1 == state || 0 == state) {
                            startRecording();
                        } else {
                            ToastUtils.showText("请授予拍照权限");
                        }
                    }
                });


                break;
            case R.id.iv_colse:
                finish();
                break;
            case R.id.cancel_cover_viceo:
                // With no recording session, cancel just closes. Otherwise it reports type 1, and
                // the screen closes in the success callback.
                if (recId == null) {
                    finish();
                } else {
                    pendingAction = 1;
                    reportLiveFinish();
                }
                break;
            case R.id.sumbit_cover_viceo:
                // Submit needs both a session id and a successful recording.
                if (recId == null || !recorded) {
                    showToast("还没有录制视频", false);
                } else {
                    pendingAction = 2;
                    reportLiveFinish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only REQUEST_RECORD is handled. The live activity signals that recording really
            // began through the isStart extra.
            case REQUEST_RECORD: {
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getBooleanExtra("isStart", false)) {
                        showToast("录制成功", false);
                        recorded = true;
                    } else {
                        showToast("录制失败，可能是您没有点击开始录制", false);
                    }
                } else if (resultCode == RESULT_FAILED) {
                    showToast("录制失败", false);
                }
                break;
            }
        }


    }

    private void startRecording() {

        Map<String, String> map = new HashMap<>();
        map.put("title", titleInput.getText().toString());
        // Uses the inherited httpClient, not a field of this class. Only a "msg" of "成功" stores
        // recId and pushUrl and launches the recorder. Any other message does nothing.
        httpClient.postAsync(this, HttpUrl.LIVE_REC, map, new HttpCallback() {
            @Override
            protected void onJsonResult(JSONObject json) {
                Log.e("info", json.toString());
                try {
                    JSONObject jsonObject=json.getJSONObject("data");

                    if (json.getString("msg").equals("成功")) {
                        recId = jsonObject.getString("recId");

                        pushUrl = jsonObject.getString("pushUrl");
                        Intent intent = new Intent(UploadVideoActivity.this, ZhiboLiveActivity.class);
                        // type 1 and the push URL are what ZhiboLiveActivity receives for this
                        // recording.
                        intent.putExtra("type", 1);
                        intent.putExtra("rtmpUrl", pushUrl);
                        startActivityForResult(intent, REQUEST_RECORD);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t, String error, String msg) {
                AppLog.verbose(msg);
                showToast(msg, false);
            }
        });
    }

    public void reportLiveFinish() {
        Map<String, String> map = new HashMap<>();
        // Sends the live id from the "id" extra, the recording id, and pendingAction as the type.
        map.put("liveId", getIntent().getStringExtra("id"));
        map.put("recId", recId);
        map.put("type", pendingAction + "");
        httpClient.postAsync(this, HttpUrl.LIVE_FINISH, map, new HttpCallback() {
            @Override
            protected void onJsonResult(JSONObject json) {
                Log.e("info", json.toString());
                try {
                    // Only "操作成功" counts as success. Type 2 then opens the user's live list, and
                    // both types finish. Any other message leaves the screen open without a toast.
                    if (json.getString("msg").equals("操作成功")) {
                        AppLog.verbose("申请已提交!");
                        if (pendingAction == 2) {//录制后提交
                            Intent intent = new Intent(UploadVideoActivity.this, ZhiboMyListActivity.class);
                            startActivity(intent);
                        }
                        UploadVideoActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t, String error, String msg) {
                AppLog.verbose(msg);
                showToast(msg, false);
            }
        });
    }
}
