/*
 * Summary screen shown after a live session. It displays the view count, praise count and duration
 * taken from intent extras. When "from" is "zhiboWatch", the viewer can rate the session and write
 * a comment, and the button posts these to ZHIBO_CONMENT before going to MainActivity. For any
 * other "from", the rating form is hidden and the button goes straight to MainActivity. The back
 * key always goes to MainActivity without submitting.
 */
package com.app.pinealgland.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.DateUtil;
import com.app.pinealgland.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ZhiBoEndActivity extends BaseActivity {
    private Button backButton;
    private TextView lookView, timeView, praiseView;
    private EditText introEdit;
    private RatingBar ratingBar;
    /**
     * The text shown after the duration label. It is either formatted from seconds or copied from
     * the raw extra.
     */
    String duration;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_bo_end);
        // Must run first: it binds the views that initListeners, hideRatingForm and the
        // duration text use.
        initViews();
        initListeners();
        from = getIntent().getStringExtra("from");
        // Only the watch path treats "duration" as a whole number of seconds for
        // DateUtil.secToTime. If the extra is not a number, parseInt throws NumberFormatException
        // and the raw extra is shown as it is.
        if (from != null && from.equals("zhiboWatch")) {
            try {
                duration = DateUtil.secToTime(Integer.parseInt(getIntent().getStringExtra("duration")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                duration = getIntent().getStringExtra("duration");
            }

        } else {
            hideRatingForm();
            duration = getIntent().getStringExtra("duration");
        }
        timeView.setText("课程时长:" + duration);


    }

    private void hideRatingForm() {
        introEdit.setVisibility(View.GONE);
        ratingBar.setVisibility(View.GONE);
        backButton.setText("返回首页");


    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same "zhiboWatch" test as in onCreate, so the button submits only
                // when the rating form is visible.
                if (from != null && from.equals("zhiboWatch")) {
                    submitComment();
                } else {
                    startActivity(new Intent(ZhiBoEndActivity.this, MainActivity.class));
                    finish();
                }
            }
        });


    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.btn_back_home_page);
        lookView = (TextView) findViewById(R.id.tv_zhibo_look);
        timeView = (TextView) findViewById(R.id.tv_zhibo_time);
        praiseView = (TextView) findViewById(R.id.tv_zhibo_praise);
        introEdit = (EditText) findViewById(R.id.edit_introduction);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        lookView.setText("观看人数:" + getIntent().getStringExtra("clickNum"));
        praiseView.setText("点赞数:" + getIntent().getStringExtra("praiseNum"));


    }

    /**
     * Back always leaves for MainActivity and skips the rating, even on the watch path.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void submitComment() {
        // A rating of 0 means no star was picked, and submission is blocked until one is.
        if (ratingBar.getRating() == 0) {
            ToastUtils.showTextWithContext(activity, "请打分！");
        } else {
            // Stars are doubled to a 10-point score
            String score = String.valueOf(ratingBar.getRating() * 2);
            // For example, a rating of 3.5 stars becomes the float 7.0, which is sent as "7.0".
            // The five fields are posted together, with live_uid and liveId copied from the intent
            // extras.
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", UserSession.getInstance().getUid());
            params.put("detail", introEdit.getText().toString());
            params.put("score", score);
            params.put("live_uid", getIntent().getStringExtra("live_uid"));
            params.put("liveId", getIntent().getStringExtra("liveId"));
            // The loading dialog is dismissed in both callbacks. Only success leaves the screen,
            // so after a failure the viewer can press the button again.
            showLoadingDialog();
            httpClient.postAsync(this, HttpUrl.ZHIBO_CONMENT, params, new HttpCallback() {
                @Override
                protected void onFailure(Throwable throwable, String errorNo, String msg) {
                    ZhiBoEndActivity.this.cancelLoadingDialog();
                    ToastUtils.showText("访问失败,请重试");
                }

                @Override
                protected void onJsonResult(JSONObject jsonObject) {
                    ZhiBoEndActivity.this.cancelLoadingDialog();
                    startActivity(new Intent(ZhiBoEndActivity.this, MainActivity.class));
                    finish();
                }
            });


        }
    }


}
