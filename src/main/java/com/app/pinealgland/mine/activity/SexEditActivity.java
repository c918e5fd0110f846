/*
 * Lets the user pick one of three sex options in a radio group and posts the chosen numeric code
 * to the profile-edit endpoint. The group is preselected from the label in the "sex" intent extra.
 * Both the initial label branches and the radio listener write selectedSex, and saveSex reads it
 * when building the request. On success the same code is copied into the session and returned to
 * the caller as an int result extra before the screen closes.
 */
package com.app.pinealgland.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.activity.HttpRequest;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SexEditActivity extends BaseActivity implements View.OnClickListener{
    /**
     * This is the code sent on save. It stays 0 when the incoming label matches no branch and
     * the user changes nothing.
     */
    private int selectedSex ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_sex_edit);
        initViews();
    }

    private void initViews(){
        ImageView imageView = (ImageView) findViewById(R.id.sex_edit_back);
        final RadioGroup radioGroup =(RadioGroup) findViewById(R.id.sex_choose);
        TextView tvSave = (TextView) findViewById(R.id.tv_save);
        // The extra holds a display label, not the numeric code; the branches below map it to the
        // code 0, 1 or 2 that saveSex sends.
        String string =  getIntent().getStringExtra("sex");

       // the listener is attached afterwards, so keep the selection in step here
       if(string.equals("男")){
            radioGroup.check(R.id.man);
           selectedSex = 0;
        }else if(string.equals("女")){
            radioGroup.check(R.id.women);
           selectedSex = 1;
        }else if(string.equals("保密")){
            radioGroup.check(R.id.secret_sex);
           selectedSex = 2;
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The three ids map to the same codes as the label branches above, so checking
                // R.id.women sets 1. Any other id leaves selectedSex unchanged.
                switch (checkedId) {
                    case R.id.man:// 男
                        selectedSex = 0;
                        break;
                    case R.id.women:// 女
                        selectedSex = 1;
                        break;
                    case R.id.secret_sex:// 保密
                        selectedSex = 2;
                        break;
                }
            }
        });

        imageView.setOnClickListener(this);
        tvSave.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page timing relies on this call being matched by MobclickAgent.onPause in onPause
        // below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_save:
                saveSex();
                break;
            case R.id.sex_edit_back:
                finish();
                break;
        }
    }

    /**
     * Sends uid, field name and value as form parameters, with the value as the code in text form,
     * for example "2". The session and the activity result are only updated in onSuccess. A failed
     * request therefore leaves both untouched and keeps the screen open after the toast.
     */
    private void saveSex(){
        Map<String,String> param = new HashMap<>();
        param.put("uid", String.valueOf(UserSession.getInstance().getUid()));
        param.put("field","sex");
        param.put("value", String.valueOf(selectedSex));
        HttpRequest.postAsync(this, HttpUrl.EDIT_INFO, param, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                // The session keeps the code as a string in two places, while the result intent
                // below carries it as an int under "sex", so a caller reads it with getIntExtra.
                UserSession.getInstance().setSex(""+selectedSex);
                UserSession.getInstance().getUser().sex =""+selectedSex;
                Intent intent = new Intent();
                intent.putExtra("sex", selectedSex);
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            protected void onFailure(Throwable error, String msg,String data) {
                ToastUtils.showText("访问失败,请重试");
            }
        });
    }
}
