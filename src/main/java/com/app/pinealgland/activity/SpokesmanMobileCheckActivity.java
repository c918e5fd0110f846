/*
 * Verifies a phone number by SMS or voice code, then posts it with the session uid to the
 * spokesman mobile check endpoint. A successful reply either sets the app-wide agent flag or opens
 * SpokesmanWriteInfoActivity, and the screen closes. Tapping either code view disables it and
 * sends a request. The SMS countdown comes from a Timer task that posts message 1 every second,
 * plus message 0 posted 60 seconds later; the voice view is re-enabled by message 3 after 60
 * seconds. All of these messages go through one static ActivityHandler, which shares timer, task
 * and timeCount with the activity.
 */
package com.app.pinealgland.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成为代言人手机验证
 */
public class SpokesmanMobileCheckActivity extends BaseActivity {

    /**
     * Created while the activity is built, so it uses that thread's looper, the main thread's.
     * This is why messages posted from the Timer thread can safely touch views in handleMessage.
     */
    private Handler handler = new SpokesmanMobileCheckActivity.ActivityHandler(this);
    //时长记录器
    private Timer timer;
    //计时器任务
    private TimerTask task;
    //计时器
    private long timeCount = 0;

    private EditText mobileEdit;
    private EditText checkCodeEdit;
    private TextView getCodeView;
    private TextView voiceCodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spokesman_mobile_check);
        initViews();
    }

    /**
     * Sends the number as typed, without trimming. On success the view stays disabled until
     * message 3 arrives. On failure it is enabled at once, but the message 3 already scheduled by
     * the click still fires later.
     */
    private void requestVoiceCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobileEdit.getText().toString());
        httpClient.postAsync(this, HttpUrl.GET_VOICE_COED, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                showToast("正在语音验证~请耐心等待", false);
            }

            @Override
            protected void onFailure(Throwable throwable, String errno, String strMsg) {
                voiceCodeView.setEnabled(true);
                showToast(strMsg, false);
            }
        });
    }


    /**
     * Every lookup here needs the layout set by setContentView first, which is why onCreate calls
     * this only after it.
     */
    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpokesmanMobileCheckActivity.this.finish();
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText("成为代言人");
        mobileEdit = ((EditText) findViewById(R.id.et_mobile_num));
        checkCodeEdit = ((EditText) findViewById(R.id.et_check_num));
        voiceCodeView = ((TextView) findViewById(R.id.tv_voice_check_num));
        voiceCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces is rejected here, though the request
                // itself sends the untrimmed text.
                if (TextUtils.isEmpty(mobileEdit.getText().toString().trim())) {
                    showToast("请输入手机号码！", false);
                } else {
                    // Disabling before the request blocks repeat taps. Message 3 re-enables the
                    // view 60 seconds later whatever the request returns.
                    voiceCodeView.setEnabled(false);
                    requestVoiceCode();
                    showToast("请求已发送，请耐心等待..", false);
                    voiceCodeView.setTextColor(getResources().
                            getColor(R.color.gray_pressed));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(3);
                        }
                    }, 60000);
                }
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {//下一步
            @Override
            public void onClick(View v) {
                // Unlike the code buttons, these checks do not trim, so input made only of spaces
                // is sent to the server.
                if (TextUtils.isEmpty(mobileEdit.getText().toString())) {
                    showToast("请输入手机号！", false);
                } else if (TextUtils.isEmpty(checkCodeEdit.getText().toString())) {
                    showToast("请输入验证码！", false);
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("uid", UserSession.getInstance().getUid());
                    params.put("mobile", mobileEdit.getText().toString());
                    params.put("code", checkCodeEdit.getText().toString());
                    httpClient.postAsync(SpokesmanMobileCheckActivity.this, HttpUrl.SPOKESMAN_CHECK_MOBILE, params, new HttpCallback() {
                        @Override
                        protected void onSuccess(JSONObject response) {
                            try {
                                showToast(response.getString("msg"), false);
                                // isFinish 1 sets AppApplication.isAgent to "2" and just closes; 0
                                // opens the info screen; any other value only shows the toast. A
                                // missing msg, data or isFinish key throws JSONException, which is
                                // printed and swallowed.
                                int isFinish = response.getJSONObject("data").getInt("isFinish");
                                if (isFinish == 1) {
                                    AppApplication.isAgent = "2";
                                } else if (isFinish == 0) {
                                    startActivity(new Intent(SpokesmanMobileCheckActivity.this, SpokesmanWriteInfoActivity.class));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Placed after the catch, so the screen closes on every success reply,
                            // even one that failed to parse.
                            SpokesmanMobileCheckActivity.this.finish();
                        }

                        @Override
                        protected void onFailure(Throwable throwable, String errno, String strMsg) {
                            // On failure the screen stays open with its input intact, so the user
                            // can retry.
                            showToast(strMsg, false);
                        }
                    });
                }
            }
        });
        getCodeView = ((TextView) findViewById(R.id.tv_get_check_num));
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mobileEdit.getText().toString().trim())) {
                    showToast("请输入手机号码！", false);
                } else {
                    showToast("请求已发送，请耐心等待..", false);
                    // Stays disabled and greyed until the failure branch of requestSmsCode or
                    // handler message 0 restores it.
                    getCodeView.setEnabled(false);
                    getCodeView.setTextColor(ResourceUtils.getColor(R.color.text_color_black_shallow));
                    getCodeView.setBackgroundResource(R.drawable.btn_shape);
                    requestSmsCode();
                }
            }
        });
    }

    /**
     * On success this starts a fresh countdown: timeCount goes back to 0, and a new Timer runs a
     * task after 10 ms and then every 1000 ms. A separate message 0, posted after 60 seconds,
     * re-enables the view.
     */
    private void requestSmsCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobileEdit.getText().toString());
        httpClient.postAsync(SpokesmanMobileCheckActivity.this, HttpUrl.GET_COED, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                //重新开始倒计时
                timeCount = 0;
                timer = new Timer();
                // The assignment is evaluated before schedule runs, so task already holds this
                // task when the handler needs to cancel it.
                timer.schedule(task = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(1);
                    }
                }, 10, 1000);

                // Message 1 at tick 60 restores the text and colours but never calls setEnabled.
                // Making the view clickable again is left to this message 0.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
                }, 60000);
            }

            @Override
            protected void onFailure(Throwable throwable, String errno, String strMsg) {
                // Reverts the disabled, grey look set in the click handler, so a new request can
                // be made.
                showToast("请重试", false);
                getCodeView.setEnabled(true);
                getCodeView.setTextColor(ResourceUtils.getColor(R.color.default_blue));
                getCodeView.setBackgroundResource(R.drawable.btn_price_shape);
            }
        });
    }


    /**
     * 静态Handler
     */
    private static class ActivityHandler extends Handler {
        /**
         * The weak reference lets the activity be collected while delayed messages are still
         * queued. Once it is cleared, handleMessage ignores every message.
         */
        private WeakReference<SpokesmanMobileCheckActivity> activityRef;

        public ActivityHandler(SpokesmanMobileCheckActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                SpokesmanMobileCheckActivity activity = activityRef.get();
                // Message 0 ends the SMS countdown: it cancels the current task and restores the
                // enabled, blue "获取验证码" state.
                if (msg.what == 0) {
                    activity.task.cancel();
                    activity.getCodeView.setEnabled(true);
                    activity.getCodeView.setText("获取验证码");
                    activity.getCodeView.setTextColor(ResourceUtils.getColor(R.color.default_blue));
                    activity.getCodeView.setBackgroundResource(R.drawable.btn_price_shape);
                }

                // Message 1 is one countdown tick. At tick 60 the label briefly reads "已发送0s" and
                // is then replaced with the default label, and the task is cancelled.
                if (msg.what == 1) {
                    activity.timeCount += 1;
                    activity.getCodeView.setText("已发送" + (60 - activity.timeCount) + "s");
                    if (activity.timeCount == 60) {
                        activity.getCodeView.setText("获取验证码");
                        activity.getCodeView.setTextColor(ResourceUtils.getColor(R.color.default_blue));
                        activity.getCodeView.setBackgroundResource(R.drawable.btn_price_shape);
                        activity.task.cancel();
                    }
                }
                // Message 3 ends the 60-second voice code lockout by re-enabling the view and
                // resetting its colour.
                if (msg.what == 3) {
                    activity.voiceCodeView.setEnabled(true);
                    activity.voiceCodeView.setTextColor(activity.
                            getResources().getColor(R.color.bg_default_color));
                }
            }
        }
    }
}
