/*
 * Lists the users on the current user's white list, fetched from the WHITE_LIST endpoint, and lets
 * them be opened, removed or added. Rows come from one shared items list that the adapter reads
 * directly. refreshList clears and refills that list, and deleteFromWhiteList removes rows from
 * it. Neither callback touches the views itself: each sends message 0 to RefreshHandler, which
 * shows the list or the empty view depending on whether items holds anything. The list reloads on
 * every onResume, so returning from SearchActivity picks up any user added there.
 */
package com.app.pinealgland.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter3;
import com.app.pinealgland.entity.UserItem;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.widget.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhiteListActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout emptyLayout;
    private ProgressBar progressBar;
    private ListView listView;

    /**
     * The same List instance is handed to the adapter in initViews, so any change here only
     * reaches the screen after notifyDataSetChanged, which showList calls.
     */
    private List<UserItem> items;
    private WhiteListAdapter adapter;

    /**
     * Every load or delete result is funnelled through this handler as message 0, so showing the
     * list or the empty view is decided in one place.
     */
    private Handler handler = new RefreshHandler(this);

    /**
     * items is created here rather than in onCreate so it already exists when initViews passes it
     * to the adapter.
     */
    public WhiteListActivity() {
        items = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_list);
        initViews();
    }

    private void initViews() {
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_account_empty);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        listView = (ListView) findViewById(R.id.lv_content);
        adapter = new WhiteListAdapter(items, this);
        listView.setAdapter(adapter);

        // The position indexes the adapter, which is backed by items, so the "uid" extra is the
        // tapped row's user.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                startActivity(new Intent(WhiteListActivity.this, NewZoneActivity.class)
                        .putExtra("uid", ((UserItem) adapter.getItem(i)).getUid()));
            }
        });
        // Returning true consumes the long press so no ordinary click also fires. Note that
        // deletion sends the row's getId value, while opening a profile uses getUid.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                new AlertDialog.Builder(WhiteListActivity.this)
                        .setMessage("确定将用户【" + ((UserItem) adapter.getItem(position)).getUsername() + "】从白名单中删除吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteFromWhiteList(((UserItem) adapter.getItem(position)).getId(), position);
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("取消", null).show();
                return true;
            }
        });

        findViewById(R.id.iv_add_account).setOnClickListener(this);
        findViewById(R.id.btn_add_account).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    /**
     * The row's id is posted under the key "id". Only a successful response removes the entry at
     * position from items, so the row disappears without refetching the list. A failure leaves
     * items unchanged and only shows a toast.
     */
    private void deleteFromWhiteList(String userId, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("id", userId);
        httpClient.postAsync(HttpUrl.DELETE_WHITE, map, new HttpCallback() {
            @Override
            protected void onJsonResult(JSONObject jsonObject) {
                showToast("删除成功！", false);
                items.remove(position);
                handler.sendEmptyMessage(0);
            }

            @Override
            protected void onFailure(Throwable throwable, String errorCode, String msg) {
                ToastUtils.showText("访问失败,请重试");
            }
        });
    }

    /**
     * The list is reloaded on every resume, not only on first creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
    }

    /**
     * showLoading hides both the list and the empty view. Both callbacks send message 0, so the
     * spinner is always replaced. items is cleared only after data.list has been read. If that
     * lookup throws, the old rows stay. For example, a response with three entries leaves three
     * items and shows the list. A failure leaves the previous items, so the previous list or the
     * empty view appears again.
     */
    private void refreshList() {
        showLoading();
        httpClient.postAsync(this, HttpUrl.WHITE_LIST, null, new HttpCallback() {
            @Override
            protected void onJsonResult(JSONObject jsonObject) {
                try {
                    JSONArray jArr = jsonObject.getJSONObject("data").getJSONArray("list");
                    items.clear();
                    for (int i = 0; i < jArr.length(); i++) {
                        UserItem item = new UserItem();
                        item.parse(jArr.getJSONObject(i));
                        items.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            protected void onFailure(Throwable throwable, String eCode, String errorMsg) {
                showToast("获取数据失败", false);
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * showLoading, showEmpty and showList each leave exactly one of the spinner, list and empty
     * view visible. Only showList refreshes the adapter.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.INVISIBLE);
    }

    private void showEmpty() {
        progressBar.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void showList() {
        progressBar.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.INVISIBLE);
        adapter.notifyDataSetChanged();
    }


    /**
     * Both add controls open SearchActivity with isWhiteList set to true.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_add_account:
            case R.id.btn_add_account:
                startActivity(new Intent(this, SearchActivity.class)
                        .putExtra("isWhiteList", true));
                break;

        }
    }


    // Switches between the list and the empty view once data has been loaded
    private static class RefreshHandler extends Handler {
        /**
         * The activity is held weakly, so a message that arrives after the activity has been
         * collected is dropped by the null check below.
         */
        private WeakReference<WhiteListActivity> activityRef;

        public RefreshHandler(WhiteListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            WhiteListActivity act = activityRef.get();
            if (act.items.size() > 0) {
                act.showList();
            } else {
                act.showEmpty();
            }
        }
    }

    /**
     * The adapter reads the activity's items list through BaseListAdapter3 and renders each row as
     * an avatar plus a username.
     */
    private class WhiteListAdapter extends BaseListAdapter3<UserItem> {
        public WhiteListAdapter(List<UserItem> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // A holder is built once per inflated row and stored in its tag, so recycled rows skip
            // the findViewById lookups.
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.item_white_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            UserItem item = (UserItem) getItem(position);
            holder.tvName.setText(item.getUsername());
            // The avatar URL is built by PicUtils from the row's uid on every bind, so a recycled
            // row gets the new user's picture.
            PicUtils.loadPic(PicUtils.getHeadUrl(item.getUid(), 1), holder.ivHead);
            return convertView;
        }

        private class ViewHolder {
            public CircleImageView ivHead;
            public TextView tvName;

            public ViewHolder(View view) {
                this.tvName = (TextView) view.findViewById(R.id.tv_username);
                this.ivHead = (CircleImageView) view.findViewById(R.id.iv_head_portrait);
            }
        }
    }
}
