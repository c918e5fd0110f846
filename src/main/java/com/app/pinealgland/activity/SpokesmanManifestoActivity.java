/*
 * Lets the user write a spokesman slogan and either returns it to the caller or submits it as a
 * certification application. The "isNext" extra decides which: "1" returns the text as a RESULT_OK
 * result under "manifesto", and any other value posts uid, username, sex and the text to the apply
 * endpoint. A successful post sets the global isAgent flag to "1" and shows a non-cancelable
 * dialog whose button closes the screen.
 */
package com.app.pinealgland.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的代言宣言
 */
public class SpokesmanManifestoActivity extends BaseActivity {
    private EditText manifestoEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spokesman_manifesto);

        initViews();
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText("代言宣言");

        manifestoEdit = (EditText) findViewById(R.id.et_manifesto);

        // A non-empty "manifesto" extra prefills the field, and the cursor is placed at its end so
        // typing continues the text.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("manifesto"))) {
            manifestoEdit.setText(getIntent().getStringExtra("manifesto"));
            manifestoEdit.setSelection(manifestoEdit.length());
        }

        TextView commitBtn = (TextView) findViewById(R.id.tv_right);
        commitBtn.setVisibility(View.VISIBLE);
        commitBtn.setText("保存");
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the "1" flow nothing is sent to the server; the caller receives the text as
                // typed, which may be empty.
                if("1".equals(getIntent().getStringExtra("isNext"))) {
                    Intent intent = new Intent();
                    intent.putExtra("manifesto", manifestoEdit.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else {
                    Map<String, String> params = new HashMap<>();
                    params.put("uid", UserSession.getInstance().getUid());
                    params.put("username", UserSession.getInstance().getUsername());
                    params.put("sex", UserSession.getInstance().getSex());
                    // The slogan text is sent under the key "slogen".
                    params.put("slogen", manifestoEdit.getText().toString());
                    httpClient.postAsync(SpokesmanManifestoActivity.this, HttpUrl.SPOKESMAN_APPLY, params, new HttpCallback() {
                        @Override
                        protected void onSuccess(JSONObject response) {
                            try {
                                // The server's msg is toasted first. If the reply has no "msg",
                                // getString throws and the catch skips the flag change and the
                                // dialog, so the screen stays open.
                                showToast(response.getString("msg"), false);
                                //修改代言人状态
                                AppApplication.isAgent = "1";
                                // With setCancelable(false), back presses and outside taps cannot
                                // dismiss the dialog, so its button, which finishes the activity,
                                // is the only way out.
                                new AlertDialog.Builder(SpokesmanManifestoActivity.this)
                                        .setMessage("认证成功")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        }).setCancelable(false).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable throwable, String response, String msg) {
                            // A failed post only toasts the message; the text stays in the field
                            // for another try.
                            showToast(msg, false);
                        }
                    });
                }
            }
        });
    }
}
