/*
 * Lets the user type a reply to an existing comment and posts it through the shared httpClient as
 * a comment-add request. The caller supplies serve_uid, reply_id and position as intent extras. On
 * success the activity returns RESULT_OK with that position and the trimmed reply text, then
 * closes. Tapping back closes without setting a result here.
 */
package com.app.pinealgland.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConsultantReplyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read twice: once to build the request, and again in the success callback to return the reply
     * text to the caller.
     */
    private EditText replyInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant_reply);
        initViews();
    }
    private void initViews() {
        replyInput = (EditText) findViewById(R.id.consultant_reply);
        ImageView backBtn = (ImageView) findViewById(R.id.tag_edit_back);
        TextView sendBtn = (TextView) findViewById(R.id.commitBtn);
        sendBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tag_edit_back:
                finish();
                break;
            case R.id.commitBtn:
                // Whitespace-only input counts as empty: "   " trims to "" with length 0, so the
                // toast is shown and no request is sent.
                if(replyInput.getText().toString().trim().length()<1){
                    showToast("你还没有回复任何内容呢~",false);
                }
                else sendReply();
                break;
            default:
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
     * Builds the form from the session user and the intent extras; getStringExtra yields null for
     * any extra the caller did not pass.
     */
    private void sendReply() {
        Map<String,String> params = new HashMap<String,String>();
        params.put("uid",UserSession.getInstance().getUid());
        params.put("username", UserSession.getInstance().getUsername());
        params.put("serve_uid", getIntent().getStringExtra("serve_uid"));
        params.put("detail", replyInput.getText().toString().trim());
        // A reply from this screen always carries a fixed score of "0".
        params.put("score", "0");
        params.put("reply_id", getIntent().getStringExtra("reply_id"));

        httpClient.postAsync(this, HttpUrl.COMMENT_ADD, params, new HttpCallback () {
            @Override
            protected void onSuccess(JSONObject response) {
                Intent i  = new Intent();
                // Echoes back the caller's position, or -1 when none was passed, so the caller
                // learns which row the returned reply text belongs to.
                i.putExtra("position",getIntent().getIntExtra("position",-1));
                i.putExtra("reply",replyInput.getText().toString().trim());
                setResult(RESULT_OK,i);
                finish();
            }
            @Override
            protected void onFailure(Throwable error, String errCode, String errMessage) {
                // The generic toast appears only when the failure carries no message; when a
                // message is present, this callback shows nothing.
                if(TextUtils.isEmpty(errMessage)) {
                    ToastUtils.showText("回复异常");
                }
            }
        });
    }
}
