/*
 * Screen for inviting users. Recommended users are loaded from ZHULI_TUIJIAN into recommendList,
 * which InviteAdapter shows. Tapping a row's message area asks for confirmation, sends an invite
 * for that single uid, then reloads the recommendations. The send button posts the typed text
 * joined with the uids in selectedList as one space-separated string. The checkbox posts its new
 * state to SYSTEM_ZHULI_CHANGE as soon as it is clicked. The back icon, the back key and a
 * successful send all return the checkbox state as the "isOpen" extra ("1" or "0"), with result
 * code 0, or 101 after a send.
 */
package com.app.pinealgland.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.common.dialog.ConfirmDialog;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.logic.user.UserViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YaoqingDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The adapter holds this same list, and loadRecommendList replaces its contents in place. Each
     * map has the keys uid, username and type, and a type of "1" renders the row's checkbox
     * checked.
     */
    private List<Map<String, String>> recommendList = new ArrayList<Map<String, String>>();
    /**
     * The uids here are appended, in order, to the text sent by the send button.
     */
    private List<Map<String, String>> selectedList = new ArrayList<Map<String, String>>();
    private List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
    private View backView, sendView;
    private ListView listView;
    private InviteAdapter inviteAdapter;
    private EditText inputEdit;
    private boolean hasInput;
    private CheckBox zhiliCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yaoqing_detail);
        backView = findViewById(R.id.backIv);
        listView = (ListView) findViewById(R.id.listView);
        inputEdit = (EditText) findViewById(R.id.et_input);
        sendView = findViewById(R.id.btn_send);
        zhiliCheck = (CheckBox) findViewById(R.id.system_zhili);

        backView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        zhiliCheck.setOnClickListener(this);

        inviteAdapter = new InviteAdapter(recommendList);
        listView.setAdapter(inviteAdapter);

        // The box starts checked only when the "systemAssistOn" extra equals "1". A missing, empty
        // or other value leaves it unchecked. The isEmpty test runs first, so equals is never
        // called on null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("systemAssistOn")) && getIntent().getStringExtra("systemAssistOn").equals("1")) {
            zhiliCheck.setChecked(true);
        } else {
            zhiliCheck.setChecked(false);
        }

        loadRecommendList();
    }

    @Override
    public void onClick(View view) {
        Intent zhuli_detail_intent = null;
        switch (view.getId()) {
            case R.id.backIv:
                zhuli_detail_intent = new Intent();
                zhuli_detail_intent.putExtra("isOpen", zhiliCheck.isChecked() ? "1" : "0");
                setResult(0, zhuli_detail_intent);
                finish();
                break;
            case R.id.btn_send:
                // Sending needs either typed text or at least one entry in selectedList. Otherwise
                // a toast is shown and the screen stays open.
                hasInput = false;
                if (!TextUtils.isEmpty(inputEdit.getText()) || selectedList.size() > 0) {
                    hasInput = true;
                }
                if (!hasInput) {
                    showToast("内容不能为空", false);
                } else {
                    // The untrimmed text is compared with the current user's uid, so only an exact
                    // match is rejected. The break leaves the switch without sending or finishing.
                    if (inputEdit.getText().toString().equals(UserSession.getInstance().getUid())) {
                        showToast("不能邀请自己哦", false);
                        break;
                    }
                    // For example, the input "123" with selected uids "4" and "5" builds "123 4 5
                    // ", which is trimmed to "123 4 5". An empty input with only "4" selected
                    // gives " 4 ", which is trimmed to "4".
                    String sendtext = inputEdit.getText().toString().trim() + " ";
                    for (int i = 0; i < selectedList.size(); i++) {
                        sendtext += selectedList.get(i).get("uid") + " ";
                    }
                    // The request is asynchronous and finish runs without waiting for it, so
                    // result code 101 only records that a send was issued, not that it succeeded.
                    sendInvite(sendtext.trim());
                    zhuli_detail_intent = new Intent();
                    zhuli_detail_intent.putExtra("isOpen", zhiliCheck.isChecked() ? "1" : "0");
                    setResult(101, zhuli_detail_intent);
                    finish();
                }

                break;
            case R.id.system_zhili:
                // Clicking a CheckBox toggles it before the listener runs, so isChecked already
                // holds the new state. On failure the box keeps that state and only the server
                // message is toasted.
                if (zhiliCheck.isChecked()) {
                    setSystemAssist("1");
                } else {
                    setSystemAssist("0");
                }
        }
    }

    /**
     * Posts the current uid as "deviceUid" and "1" or "0" as "type". A successful response is not
     * read.
     */
    private void setSystemAssist(String isOpen) {
        Map<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("deviceUid", UserSession.getInstance().getUid());
        stringMap.put("type", isOpen);
        httpClient.postAsync(this, HttpUrl.SYSTEM_ZHULI_CHANGE, stringMap, new HttpCallback() {
            @Override
            protected void onJsonResult(JSONObject jsonObject) {

            }

            @Override
            protected void onFailure(Throwable throwable, String errorNo, String msg) {
                showToast(msg, false);

            }
        });
    }

    /**
     * inviteIds is either a single uid from a row or the space-separated string built by the send
     * button. Both go out under "inviteUid".
     */
    private void sendInvite(String inviteIds) {
        Map<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("deviceUid", UserSession.getInstance().getUid());
        stringMap.put("inviteUid", inviteIds);
        httpClient.postAsync(this, HttpUrl.ZHULI_INVITE, stringMap, new HttpCallback() {
            @Override
            protected void onFailure(Throwable throwable, String errorNo, String msg) {
                YaoqingDetailActivity.this.showToast(msg, false);
            }

            @Override
            protected void onJsonResult(JSONObject jsonObject) {
                YaoqingDetailActivity.this.showToast("发送成功", false);

            }
        });
    }

    /**
     * Each entry starts with type "0", so every loaded row renders unchecked. Rows are first
     * parsed into a separate list and copied into recommendList only after the whole array parses.
     * A JSONException part way through therefore leaves the previous rows in place.
     */
    private void loadRecommendList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceUid", UserSession.getInstance().getUid());
        httpClient.postAsync(this, HttpUrl.ZHULI_TUIJIAN, params, new HttpCallback() {
            @Override
            protected void onJsonResult(JSONObject jsonObject) {
                AppLog.error(jsonObject.toString());
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    List<Map<String, String>> assistList = new ArrayList<Map<String, String>>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Map<String, String> assistMap = new HashMap<String, String>();
                        JSONObject obj = jsonArray.getJSONObject(i);
                        assistMap.put("uid", obj.getString("uid"));
                        assistMap.put("username", obj.getString("username"));
                        assistMap.put("type", "0");
                        assistList.add(assistMap);
                    }
                    YaoqingDetailActivity.this.recommendList.clear();
                    YaoqingDetailActivity.this.recommendList.addAll(assistList);
                    inviteAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onFailure(Throwable throwable, String errorNo, String msg) {
                YaoqingDetailActivity.this.showToast(msg, false);
            }
        });
    }

    // Avatar folders are sharded by uid % 255
    private void loadAvatar(String uid, ItemHolder holder) {
        // The uid must be numeric or Long.parseLong throws. For example, uid "300" gives 300 % 255
        // = 45, and the URL becomes PIC_DOMAIN + "45/300/normal.png".
        Long id = Long.parseLong(uid);
        Long dis = id % 255;
        String url = HttpUrl.PIC_DOMAIN + dis + "/" + uid + "/normal.png";
        UserViewHelper.loadUserPic(uid, url, holder.avatarView);
    }

    /**
     * The adapter shows the list it was built with, which is recommendList, so clearing and
     * refilling that list followed by notifyDataSetChanged updates the rows.
     */
    class InviteAdapter extends BaseAdapter {
        private List<Map<String, String>> data;

        public InviteAdapter(List<Map<String, String>> list) {
            this.data = list;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ItemHolder holder;
            // A holder is created once per inflated row and kept in its tag, so recycled rows
            // reuse the looked-up views.
            if (view == null) {
                view = YaoqingDetailActivity.this.getLayoutInflater().inflate(R.layout.item_zhuli_tuijian, viewGroup, false);
                holder = new ItemHolder();
                holder.nameView = (TextView) view.findViewById(R.id.nameLabel);
                holder.avatarView = (ImageView) view.findViewById(R.id.iv_userhead);
                holder.checkView = (CheckBox) view.findViewById(R.id.cb_check);
                holder.msgLayout = view.findViewById(R.id.msg_layout);
                view.setTag(holder);
            } else {
                holder = (ItemHolder) view.getTag();
            }
            final Map<String, String> item = data.get(position);
            YaoqingDetailActivity.this.loadAvatar(item.get("uid"), holder);
            holder.nameView.setText(item.get("username"));
            // The checkbox is set on every bind because a recycled row still carries the previous
            // row's checked state.
            if (item.get("type").equals("1")) {
                holder.checkView.setChecked(true);
            } else {
                holder.checkView.setChecked(false);
            }
            // The listener is replaced on every bind so it captures this position's item. On
            // confirmation, sendInvite and loadRecommendList are both started at once, so the
            // reload does not wait for the invite's response.
            holder.msgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    };
                    DialogInterface.OnClickListener inviteListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendInvite(item.get("uid"));
                            loadRecommendList();
                        }
                    };
                    ConfirmDialog.create(
                            YaoqingDetailActivity.this, "", "你确定邀请"
                                    + item.get("username") + "成为您的助理？", cancelListener,
                            inviteListener).show();
                }
            });
            return view;
        }
    }


    /**
     * The back key returns the same result as the back icon: code 0 with the current "isOpen"
     * value.
     */
    @Override
    public void onBackPressed() {

        Intent zhuli_detail_intent = new Intent();
        zhuli_detail_intent.putExtra("isOpen", zhiliCheck.isChecked() ? "1" : "0");
        setResult(0, zhuli_detail_intent);
        super.onBackPressed();
    }

    class ItemHolder {
        private TextView nameView;
        private ImageView avatarView;
        private CheckBox checkView;
        private View msgLayout;
    }
}
