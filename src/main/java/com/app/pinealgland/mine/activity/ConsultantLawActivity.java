/*
 * Shows a text document from the app's assets under a head and a title, all three chosen by the
 * intent extras "head", "title" and "fileName". readAssetFile decodes the asset as GB2312 and
 * returns an empty string if opening or reading it throws. In that case the content area stays
 * empty.
 */
package com.app.pinealgland.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class ConsultantLawActivity extends BaseActivity implements View.OnClickListener {

	private String head;
	private String title;
	private String fileName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listener_law);
		head = getIntent().getStringExtra("head");
		title = getIntent().getStringExtra("title");
		fileName = getIntent().getStringExtra("fileName");
		this.initViews();
	}
	
	private void initViews() {
		ImageView backButton = (ImageView) this.findViewById(R.id.backBtn);
		TextView contentArea = (TextView) this.findViewById(R.id.contentArea);
		TextView headArea = (TextView) this.findViewById(R.id.head);
		TextView titleArea = (TextView) this.findViewById(R.id.title);
		titleArea.setText(title);
		headArea.setText(head);
		String content = this.readAssetFile(fileName);
		if(content != null)
			contentArea.setText(content);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.backBtn:
				finish();
				break;
		}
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
	
	/**
	 * Opens the asset by name and reads it in one read into a buffer sized by available(), then
	 * decodes the bytes as GB2312. Any exception is printed and the initial empty string is
	 * returned.
	 */
	public String readAssetFile(String fileName) {
		InputStream input;
		String ret = "";
		try {
			input = getResources().getAssets().open(fileName);
			int length = input.available();
			byte[] buffer = new byte[length];
			input.read(buffer);
			ret = EncodingUtils.getString(buffer, "GB2312");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
}
