package com.app.pinealgland.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The gifts a user who is not a listener holds, as the server's property/myGiftV16 reports them.
 */
public class GainMyGiftActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gain_my_gift);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView contentView = (TextView) findViewById(R.id.tv_content);
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        httpClient.postAsync(this, HttpUrl.PROPERTY_GIFTV16, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                contentView.setText(response.optString("data"));
            }

            @Override
            protected void onFailure(Throwable throwable, String errorNo, String msg) {
                contentView.setText(msg);
            }
        });
    }
}
