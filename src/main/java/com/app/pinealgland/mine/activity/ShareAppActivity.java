/*
 * Shows the user's invitation code, built as "SG" followed by the session uid, and offers two
 * actions: sharing the app, and redeeming another user's invite code through a dialog. The back
 * button, share button and header action all go through one onClick switch. The dialog's confirm
 * button passes the typed text to exchangeInviteCode, which posts it with the uid to the invite
 * endpoint and shows a toast on success.
 */
package com.app.pinealgland.mine.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.activity.HttpRequest;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.ShareHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分享APP
 */
public class ShareAppActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Reassigned each time the redeem dialog is built, so the confirm handler reads the field of
     * the dialog most recently opened.
     */
    private EditText inviteCodeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareapp);
        initViews();
    }

    void initViews() {
        View headerLayout = findViewById(R.id.app_header);
        View backBtn = headerLayout.findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);
        View shareApp = findViewById(R.id.btn_share);
        shareApp.setOnClickListener(this);
        TextView tvTitle = (TextView) headerLayout
                .findViewById(R.id.tv_title);
        tvTitle.setText("好友分享");
        TextView tv_right = (TextView)headerLayout.findViewById(R.id.tv_right);
        TextView shareId = (TextView) findViewById(R.id.invitation_code);
        shareId.setText("SG" + UserSession.getInstance().getUid());
        tv_right.setOnClickListener(this);
        tv_right.setText("兑现");
        tv_right.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_right:
                // Inflated with a null parent because the view is handed to AlertDialog through
                // setView, which supplies its own container.
                final View view = LayoutInflater.from(this).inflate(R.layout.activity_dialog,null);
                ((TextView)view.findViewById(R.id.dialog_title)).setText("添加邀请码");
                inviteCodeInput = (EditText) view.findViewById(R.id.dialog_et);
                inviteCodeInput.setHint("请输入邀请码");
                new AlertDialog.Builder(this)
                        .setView(view)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppLog.error("-----"+inviteCodeInput.getText().toString());
                                // The text is sent as typed, which is an empty string when nothing
                                // was entered.
                                exchangeInviteCode(inviteCodeInput.getText().toString());
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case R.id.btn_share:
                // Shares using the session uid, a fixed title and a single-space description.
                ShareHelper.getInstance().shareApp(this, UserSession.getInstance().getUid(), "松果倾诉，放心说心事", " ");
                break;
        }
    }

    private void exchangeInviteCode(String inviteCode){
        Map<String,String> param = new HashMap<>();
        // getUid is put in directly because it returns a String, as the Map<String,String> put
        // requires; SexEditActivity wraps the same call in String.valueOf.
        param.put("uid", UserSession.getInstance().getUid());
        param.put("inviteCode",inviteCode);
        HttpRequest.postAsync(this, HttpUrl.GET_INVITE, param, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                showToast("兑换成功", false);
            }

            @Override
            protected void onFailure(Throwable error, String msg,String data) {
            }
        });
    }

}
