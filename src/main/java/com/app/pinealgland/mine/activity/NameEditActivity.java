/*
 * Edits either the user's nickname or a custom job label, chosen by the "ACT_STATE" extra.
 * onCreate looks up the views, fills and length-limits the input for the chosen mode, then adds
 * listeners, so the starting text is set before the watcher exists. The watcher keeps at most 9
 * characters and strips spaces as they are typed. Confirming with at least two characters returns
 * the text in the result under "job" or "name". A name edit also posts the new name to the server
 * unless the "type" extra is "会员申请".
 */
package com.app.pinealgland.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:昵称编辑
 */
public class NameEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values of the "ACT_STATE" extra; with any other value nothing is prefilled and confirm does
     * nothing.
     */
    public static final int TYPE_NAME = 1;
    public static final int TYPE_TAG = 2;

    /**
     * Read from the intent in initInput and used again by the confirm branch of onClick.
     */
    int actState;

    TextView confirmButton;
    TextView titleText;
    TextView tipsText;
    EditText nameInput;
    ImageView backButton;
    ImageView cleanButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_name_edit);
        initViews();
        // Must run after initViews, which looks up the views this method writes to.
        initInput();
        setListeners();
    }

    private void initInput() {
        // A missing extra defaults to 1, the name mode.
        actState = getIntent().getIntExtra("ACT_STATE", 1);
        switch (actState) {
            case TYPE_TAG:
                initJobInput();
                break;
            case TYPE_NAME:
                initNameInput();
                break;
            default:
                break;
        }
    }

    private void initNameInput() {
        // The name is set before the length filter is added, so a stored name longer than 9
        // characters is shown in full.
        nameInput.setText(UserSession.getInstance().getUsername());
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
    }

    private void initJobInput() {
        titleText.setText("添加其他职业");
        String job = getIntent().getStringExtra("job");
        // Setting the filter first trims the given job to 10 characters; the watcher, added later,
        // still cuts typed text past 9 in both modes.
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        nameInput.setText(TextUtils.isEmpty(job) ? "" : job);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    private void initViews() {
        confirmButton = (TextView) this.findViewById(R.id.name_edit_confirm);
        titleText = (TextView) this.findViewById(R.id.textView1);
        tipsText = (TextView) this.findViewById(R.id.name_edit_tips1);
        backButton = (ImageView) this.findViewById(R.id.name_edit_back);
        cleanButton = (ImageView) this.findViewById(R.id.name_edit_clean);
        nameInput = (EditText) this.findViewById(R.id.name_edit_correct);
    }

    private void setListeners() {
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                String editable = arg0.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence apg0, int arg1, int arg2, int arg3) {
                String editable = apg0.toString();
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                int position;
                String editable = arg0.toString();
                //限制文本大小
                if (editable.length() > 9) {
                    ToastUtils.showText("最多输入9个字符");
                    nameInput.setText(editable.subSequence(0, 9));
                } else if ((position = editable.indexOf(" ")) != -1) {
                    //去除空格
                    if (position == 0) {
                        if (editable.length() > 1) {
                            nameInput.setText(editable.substring(1, editable.length()));
                        } else {
                            nameInput.setText("");
                        }
                    } else {
                        nameInput.setText(editable.substring(0, position) + editable.substring(position + 1, editable.length()));
                    }
                    ToastUtils.showText("请不要输入非法字符");
                }

                // Keeps the cursor at the end after every change, including the rewrites above.
                nameInput.setSelection(nameInput.length());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name_edit_back:
                finish();
                break;
            case R.id.name_edit_clean:
                nameInput.setText("");
                break;
            case R.id.name_edit_confirm:
                switch (actState) {
                    case TYPE_TAG:
                        if (nameInput.getText().length() < 2) {
                            showToast("职业最少需要两个字", false);
                        } else {
                            Intent data = new Intent();
                            data.putExtra("job", nameInput.getText().toString());
                            setResult(Activity.RESULT_OK, data);
                            finish();
                        }
                        break;
                    case TYPE_NAME:
                        if (nameInput.getText().length() < 2) {
                            showToast("名字最少需要两个字", false);
                        } else {
                            // For the "会员申请" caller the name is only returned, not saved on the
                            // server.
                            if (!"会员申请".equals(getIntent().getStringExtra("type"))) {
                                // saveName is asynchronous; the result is set and the activity
                                // finishes without waiting for the reply.
                                saveName();
                            }
                            Intent data = new Intent();
                            data.putExtra("name", nameInput.getText().toString());
                            setResult(Activity.RESULT_OK, data);
                            finish();
                        }
                        break;

                }
                break;
            default:
                break;
        }
    }

    private void saveName() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", String.valueOf(UserSession.getInstance().getUid()));
        paramsMap.put("field", "username");
        paramsMap.put("value", nameInput.getText().toString());

        // No request is sent when the name equals the session username, so an unchanged name is
        // returned without a server call.
        if (!nameInput.getText().toString().equals(UserSession.getInstance().getUsername())) {
            this.httpClient.postAsync(this, HttpUrl.EDIT_INFO, paramsMap, new HttpCallback() {

                @Override
                protected void onSuccess(JSONObject json) {
                    // When the session type is null or not "1", the local username and stored user
                    // record are updated. For type "1", only the server's msg is shown and the
                    // local name stays.
                    if (UserSession.getInstance().getType() == null || !UserSession.getInstance().getType().equals("1")) {
                        UserSession.getInstance().setUsername(nameInput.getText().toString());
                        UserSession.getInstance().getUser().username = nameInput.getText().toString();
                        UserSession.getInstance().getUser().save();
                    } else {
                        try {
                            showToast(json.getString("msg"), false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                protected void onFailure(Throwable e, String state, String msg) {
                    // The server message is placed in front of the retry text.
                    showToast(msg + "修改失败请重试！", true);
                }

            });
        }
    }

}
