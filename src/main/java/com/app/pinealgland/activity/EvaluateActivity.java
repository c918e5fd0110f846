/*
 * Lets the user rate and review the person in the "user" extra for the order in "orderId". It
 * shows that person's photo, name and age, with a background chosen by sex, and on publish posts
 * the rating and text to the comment endpoint. A zero rating is refused with a toast, while
 * success returns RESULT_OK and closes. Umeng analytics is told of each resume and pause.
 */
package com.app.pinealgland.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.entity.UserEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity {
    private UserEntity user;
    private String orderId;
    private String extra;
    private EditText detailEdit;
    private RatingBar ratingBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // Required: initViews reads it without a null check.
        user = getIntent().getParcelableExtra("user");
        orderId = getIntent().getStringExtra("orderId");
		extra = getIntent().getStringExtra("");
        initViews();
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
    private void initViews() {
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		detailEdit = (EditText) findViewById(R.id.detailET);
		ratingBar = (RatingBar) findViewById(R.id.rating_bar);

        ((CircleImageView) findViewById(R.id.thumb)).setUrl(user.getPic().getNormal());
		((TextView) findViewById(R.id.nameLabel)).setText(user.getUsername());
		TextView ageTV = (TextView) findViewById(R.id.ageLabel);
		ageTV.setText(user.getAge());
		// Users who are not boys get the girl background; boys get the boy one.
		if (!user.isBoy()) {
			ageTV.setBackgroundResource(R.drawable.sex_girl_bg);
		} else {
			ageTV.setBackgroundResource(R.drawable.sex_boy_bg);
		}
		findViewById(R.id.btnPublish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String detail = detailEdit.getText().toString();
				// Zero means no star was set, so nothing is sent.
				if (ratingBar.getRating() == 0) {
					ToastUtils.showTextWithContext(activity, "");
				} else {
					// Stars are doubled into the score; for example, 3.5 stars becomes "7.0".
					String score = String.valueOf(ratingBar.getRating() * 2);
					Map<String, String> params = new HashMap<String, String>();
					params.put("uid", UserSession.getInstance().getUid());
					params.put("username", UserSession.getInstance().getUsername());
					params.put("serve_uid", user.getUid());
					params.put("detail", detail);
					params.put("score", score);
					// Sent as "0" for every new evaluation.
					params.put("reply_id", "0");
					params.put("",orderId);
					showLoadingDialog();
					httpClient.postAsync(EvaluateActivity.this, HttpUrl.COMMENT_ADD, params, new HttpCallback() {

						@Override
						protected void onSuccess(JSONObject json) {
							cancelLoadingDialog();
							// Sets RESULT_OK so a caller that started this screen for a result can
							// react, then closes.
							finishWithResult();
							showToast("", false);
						}

						@Override
						protected void onFailure(Throwable t, String strResult, String errorMsg) {
							cancelLoadingDialog();
							// Closes only the dialog; the screen stays open so the user can retry.
							ToastUtils.showText("");
						}
					});
				}
			}
		});
    }



	public void finishWithResult() {
		setResult(RESULT_OK);
		finish();
	}
}
