/*
 * Shows five report reasons as rows that act like a single-choice group, then posts the chosen
 * reason's label text, with the uid and groupNo from the launching intent, to the group-report
 * endpoint. onCreate reads the extras, wires the header and views, then checks the pornography row
 * so that one reason is selected from the start. Row clicks go through onClick, which unchecks all
 * five boxes and re-checks the tapped one. The confirm button instead calls submitReport, which
 * turns the checked box into the request content. A successful post closes the screen, while a
 * failed one leaves it open and shows the server message.
 */
package com.app.pinealgland.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GroupInformActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each reason has a checkbox, a label and a clickable row; the row is the click target, and
     * the label's text is what gets sent.
     */
    private CheckBox pornCheckBox,gambleCheckBox,politicalCheckBox,swindleCheckBox,illegalCheckBox;
    private TextView pornText,politicalText,swindleText,illegalText,gambleText;
    private Button submitButton;
    private RelativeLayout pornLayout,politicalLayout,swindleLayout,illegalLayout,gambleLayout;
    private String groupNo,userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_inform);
        // Both extras are read without a fallback, so a missing extra leaves null, which is later
        // put straight into the request map.
        userId =getIntent().getStringExtra("uid");
        groupNo = getIntent().getStringExtra("groupNo");
        initHeader();
        initViews();
        // Listeners must be attached after initViews, because they are set on the fields that
        // initViews fills.
        initListeners();
        pornCheckBox.setChecked(true);
    }

    private void initListeners() {
        gambleLayout.setOnClickListener(this);
        illegalLayout.setOnClickListener(this);
        swindleLayout.setOnClickListener(this);
        politicalLayout.setOnClickListener(this);
        pornLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void initViews() {
        gambleLayout = (RelativeLayout) findViewById(R.id.rl_inform_gamble);
        illegalLayout = (RelativeLayout) findViewById(R.id.rl_inform_illegal);
        swindleLayout = (RelativeLayout) findViewById(R.id.rl_inform_swindle);
        politicalLayout = (RelativeLayout) findViewById(R.id.rl_inform_politically_sensitive);
        pornLayout = (RelativeLayout) findViewById(R.id.rl_inform_pornographic_vulgarity);

        gambleCheckBox = (CheckBox) findViewById(R.id.cb_inform_gamble);
        illegalCheckBox = (CheckBox) findViewById(R.id.cb_inform_illegal);
        swindleCheckBox = (CheckBox) findViewById(R.id.cb_inform_swindle);
        politicalCheckBox = (CheckBox) findViewById(R.id.cb_inform_politically_sensitive);
        pornCheckBox = (CheckBox) findViewById(R.id.cb_inform_pornographic_vulgarity);

        gambleText = (TextView) findViewById(R.id.tv_inform_gamble);
        illegalText = (TextView) findViewById(R.id.tv_inform_illegal);
        politicalText = (TextView) findViewById(R.id.tv_inform_politically_sensitive);
        pornText = (TextView) findViewById(R.id.tv_inform_pornographic_vulgarity);
        swindleText = (TextView) findViewById(R.id.tv_inform_swindle);

        submitButton = (Button) findViewById(R.id.btn_confirm);
    }

    private void initHeader() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.app_header);
        TextView title = (TextView) layout.findViewById(R.id.tv_title);
        ImageView back = (ImageView) layout.findViewById(R.id.btn_back);
        title.setText("");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any click other than confirm clears all five boxes first, so after the switch exactly
        // one box is checked; confirm skips this step so the current choice survives until
        // submitReport reads it.
        if(v.getId() != R.id.btn_confirm){
            gambleCheckBox.setChecked(false);
            illegalCheckBox.setChecked(false);
            politicalCheckBox.setChecked(false);
            pornCheckBox.setChecked(false);
            swindleCheckBox.setChecked(false);
        }
        switch (v.getId()){
            case R.id.rl_inform_gamble:
                gambleCheckBox.setChecked(true);
                break;
            case R.id.rl_inform_illegal:
                illegalCheckBox.setChecked(true);
                break;
            case R.id.rl_inform_swindle:
                swindleCheckBox.setChecked(true);
                break;
            case R.id.rl_inform_politically_sensitive:
                politicalCheckBox.setChecked(true);
                break;
            case R.id.rl_inform_pornographic_vulgarity:
                pornCheckBox.setChecked(true);
                break;
            case R.id.btn_confirm:
                submitReport();
                break;
        }
    }

    private void submitReport() {
        // Checks the boxes in a fixed order and takes the label of the first checked one; since
        // onClick keeps a single box checked, the order only matters if several boxes end up
        // checked some other way.
        String content = "";
        if(swindleCheckBox.isChecked()){
            content = swindleText.getText().toString();
        }else if(pornCheckBox.isChecked()) {
            content = pornText.getText().toString();
        }else if(politicalCheckBox.isChecked()){
            content = politicalText.getText().toString();
        }else if(illegalCheckBox.isChecked()){
            content = illegalText.getText().toString();
        }else if(gambleCheckBox.isChecked()){
            content = gambleText.getText().toString();
        }
        // No request is sent when no box is checked or the chosen label is empty; the user only
        // gets a toast.
        if(TextUtils.isEmpty(content)){
            showToast("举报原因不能为空！",false);
        }else{
            Map<String,String> map = new HashMap<>();
            map.put("uid",userId);
            map.put("groupNo",groupNo);
            map.put("content",content);
            httpClient.postAsync(GroupInformActivity.this, HttpUrl.GROUP_INFORM, map, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject jsonObject) {
                    showToast("",false);
                    finish();
                }

                @Override
                protected void onFailure(Throwable throwable, String error, String msg) {
                    // On failure the screen stays open with the current selection, so the user can
                    // submit again.
                    showToast(msg,false);
                }
            });
        }
    }
}
