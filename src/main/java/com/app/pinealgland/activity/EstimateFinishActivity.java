/*
 * A confirmation screen shown after an evaluation. The right header text closes it, and either the
 * play-tour button or its image opens GiftPlayTourActivity with the caller's "toUid" and "type"
 * extras. When that screen returns RESULT_OK, this one finishes too.
 */
package com.app.pinealgland.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.utils.StatisticsUtils;

public class EstimateFinishActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_estimate_finish);

		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText("");
		View backView = findViewById(R.id.btn_back);
		// Back is hidden, so leaving goes through the right header text.
		backView.setVisibility(View.INVISIBLE);
		TextView rightView = (TextView) findViewById(R.id.tv_right);
		rightView.setVisibility(View.VISIBLE);
		rightView.setText("");
		rightView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});


		findViewById(R.id.btn_play_tour).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EstimateFinishActivity.this, GiftPlayTourActivity.class);
				intent.putExtra("toUid", getIntent().getStringExtra("toUid"));
				intent.putExtra("type", getIntent().getStringExtra("type"));
				// Request code 0; onActivityResult checks only the result code. Statistics event
				// "1020" is recorded after the launch.
				startActivityForResult(intent, 0);
				StatisticsUtils.getInstance().uploadData("1020");
			}
		});
		findViewById(R.id.iv_play_tour).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EstimateFinishActivity.this, GiftPlayTourActivity.class);
				intent.putExtra("toUid", getIntent().getStringExtra("toUid"));
				intent.putExtra("type", getIntent().getStringExtra("type"));
				startActivityForResult(intent, 0);
				StatisticsUtils.getInstance().uploadData("1020");

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, including cancel, keeps this screen open.
		if (resultCode==RESULT_OK){
			finish();
		}
	}
}
