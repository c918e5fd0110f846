/*
 * Fills a form from the launching intent's extras and, on submit, posts it as an application to
 * broadcast a live class. A successful answer closes the screen with RESULT_OK. When the from
 * extra is "ZhiboFragment", onCreate takes a second path that plays a video and never wires the
 * submit button, so apply runs only on the form path. The title is the only field checked before
 * posting. The id extra and the huodongId extra add optional parameters.
 */
package com.app.pinealgland.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Application to broadcast a live class (申请开播): title, introduction, start time and price.
 * Opened from a live entry of my list, its fields come filled from the entry; opened from an
 * activity page, the application carries the activity's id; opened from a class list ("from"
 * ZhiboFragment), it plays the live or finished class instead.
 */
public class ApplyLiveActivity extends BaseActivity {

    /**
     * Result of a payment with the coin balance (GuobiPayHelper.createOrder).
     */
    public interface PayCallback {
        void onPaySuccess();

        void onPayFailure();
    }

    @Inject
    AppRepository dataManager;

    /**
     * Form fields, bound once in onCreate and read again by apply when the user submits.
     */
    private EditText titleEdit;
    private EditText contentEdit;
    private EditText startTimeEdit;
    private EditText priceEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_live);
        getActivityComponent().inject(this);
        titleEdit = (EditText) findViewById(R.id.et_title);
        contentEdit = (EditText) findViewById(R.id.et_content);
        startTimeEdit = (EditText) findViewById(R.id.et_start_time);
        priceEdit = (EditText) findViewById(R.id.et_price);
        // Each field starts with the matching intent extra, so an entry opened from my list shows
        // its saved values, while a fresh application passes none.
        titleEdit.setText(getIntent().getStringExtra("title"));
        contentEdit.setText(getIntent().getStringExtra("content"));
        startTimeEdit.setText(getIntent().getStringExtra("startTime"));
        priceEdit.setText(getIntent().getStringExtra("price"));
        ((TextView) findViewById(R.id.tv_live_status)).setText(getIntent().getStringExtra("liveStatus"));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if ("ZhiboFragment".equals(getIntent().getStringExtra("from"))) {
            // opened from a class list to watch a live (1) or finished (2) class: it plays, as ZhiboWatchActivity plays a
            // trailer, the live address or the recording, and applies for nothing
            findViewById(R.id.btn_submit).setVisibility(View.GONE);
            // A liveStatus of "2" picks playbackUrl; any other value, such as "1", picks aipaiUrl.
            String url = getIntent().getStringExtra("2".equals(getIntent().getStringExtra("liveStatus")) ? "playbackUrl" : "aipaiUrl");
            VideoView videoView = (VideoView) findViewById(R.id.video_view);
            videoView.setVisibility(View.VISIBLE);
            // An empty or missing address leaves the video view visible but never started.
            if (!TextUtils.isEmpty(url)) {
                videoView.setVideoURI(Uri.parse(url));
                videoView.start();
            }
            // Returning here leaves the submit button without a listener, so this path never posts
            // an application.
            return;
        }
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
    }

    /**
     * Checks the title, gathers the trimmed field texts with the user's uid and posts them to
     * APPLY_LIVE_V16. The answer is shown as a toast either way: the server's msg on success, the
     * callback's msg on failure.
     */
    private void apply() {
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            showToast("请输入标题", false);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("title", titleEdit.getText().toString().trim());
        params.put("content", contentEdit.getText().toString().trim());
        params.put("startTime", startTimeEdit.getText().toString().trim());
        params.put("price", priceEdit.getText().toString().trim());
        // id is sent only when the intent carries a non-empty one, so a form opened on an existing
        // entry sends its id and a new one sends none.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            params.put("id", getIntent().getStringExtra("id"));
        }
        // The fromHuodong flag decides whether huodongId is sent, not whether a huodongId extra is
        // present.
        if (getIntent().getBooleanExtra("fromHuodong", false)) {
            params.put("huodongId", getIntent().getStringExtra("huodongId"));
        }
        // Both callbacks cancel the loading dialog before anything else.
        showLoadingDialog();
        httpClient.postAsync(this, HttpUrl.APPLY_LIVE_V16, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                cancelLoadingDialog();
                showToast(response.optString("msg"), false);
                // RESULT_OK tells the screen that started this one that the application went
                // through. A failure keeps the form open for another try.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onFailure(Throwable throwable, String errorNo, String msg) {
                cancelLoadingDialog();
                showToast(msg, false);
            }
        });
    }
}
