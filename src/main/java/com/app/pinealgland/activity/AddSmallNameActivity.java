/*
 * Edits the remark name the user keeps for another user, who is identified by the "uid" extra.
 * onCreate binds the views, shows the right-hand save control, and prefills the input from the
 * "remarkName" extra with a live counter against 30 characters. Tapping tv_right posts the text to
 * the remark endpoint. On success it broadcasts "remark_success" with the resulting name and uid,
 * closes the screen and asks the application to reload remarks. Tapping iv_left closes the screen
 * without saving.
 */
package com.app.pinealgland.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.color.ColorUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSmallNameActivity extends BaseActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_right)
    TextView tvRight;

    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_num)
    TextView tvNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_small_name);
        // Must follow setContentView so the lookups find the views, and must precede the init
        // methods because they use the bound fields.
        ButterKnife.bind(this);

        initHeader();
        initRemarkInput();
    }

    private void initHeader() {

        tvTitle.setText("");
        tvRight.setVisibility(View.VISIBLE);

    }


    /**
     * Sends "toUid" and "name"; an empty text is still posted, and the success handler then falls
     * back to the original name.
     */
    private void saveRemark() {
        Map<String, String> params = new HashMap<>();
        params.put("toUid", getIntent().getStringExtra("uid"));
        params.put("name", etContent.getText().toString());
        HttpRequest.postAsync(this, HttpUrl.SET_REMARK, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject jo) {
                try {
                    showToast(jo.getString("msg"), false);
                    Intent intent = new Intent("remark_success");
                    String remarkString=etContent.getText().toString();
                    // Falls back to the "originalName" extra when the text is empty or equal to
                    // it; with originalName "Li", text "" gives "Li" and text "Ann" gives "Ann".
                    intent.putExtra("remark", remarkString.equals(getIntent().getStringExtra("originalName"))||TextUtils.isEmpty(remarkString)?getIntent().getStringExtra("originalName"):remarkString);
                    intent.putExtra("uid", getIntent().getStringExtra("uid"));
                    sendBroadcast(intent);
                    finish();
                    // finish only schedules the close, so this reload still runs after it.
                    AppApplication.getApp().getRemark();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable error, String errCode, String strMsg) {
                showToast(strMsg, false);
            }
        });

    }

    private void initRemarkInput() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input is not cut at 30 characters: 31 characters shows "31/30" in red and can
                // still be saved.
                if (s.length() > 30) {
                    tvNum.setTextColor(0xffff0000);
                } else {
                    tvNum.setTextColor(ColorUtils.parseColor(""));
                }
                tvNum.setText(etContent.length() + "/30");
            }
        });
        //原来备注的名字传过来
        String preString=getIntent().getStringExtra("remarkName");
        if(preString==null){
            preString="";
        }
        // The watcher is added before this setText, so the counter is filled at once, for example
        // "0/30" when no remark was passed in.
        etContent.setText(preString);

        // Puts the cursor after the prefilled text.
        etContent.setSelection(etContent.length());
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Swallow the Enter key so the remark stays on one line
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * Shared handler for the two clicks wired in the view binder; any other id does nothing.
     */
    @OnClick({R.id.tv_right, R.id.iv_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                saveRemark();
                break;
        }
    }


}
