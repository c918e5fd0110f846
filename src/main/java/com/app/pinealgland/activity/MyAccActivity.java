package com.app.pinealgland.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.SimpleUser;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.utils.PicUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the current user's clients, 20 per page. Tapping a client opens a chat; a long press
 * offers to delete it.
 */
public class MyAccActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private AccountAdapter adapter;
    private String uid;
    private LinearLayout emptyLayout, contentLayout;

    private ProgressBar loadingBar;

    /**
     * Stops the pull-to-refresh spinner on both success and failure; a failure also shows the
     * message as a toast.
     */
    private BaseListAdapter4.QueryCallback refreshCallback = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int rnum) {
            listView.onRefreshComplete();
        }

        @Override
        public void onFailure(String msg) {
            listView.onRefreshComplete();
            showToast(msg, false);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        initViews();
        registerReLoginReceiver();
    }

    private void initViews() {
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);

        loadingBar = (ProgressBar) findViewById(R.id.loadingBar);

        RelativeLayout searchLayout = (RelativeLayout) findViewById(R.id.searchArea);


        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Called on every resume and after a delete or a re-login. It reads the uid again and empties
     * the list before loading it from page one.
     */
    private void refreshList() {
        if (listView == null) {
            listView = (PullToRefreshListView) findViewById(R.id.ptrListView);
        }
        uid = UserSession.getInstance().getUid();
        if (adapter == null) {
            // 20 is the page size, passed to the loader as maxPerLoad.
            adapter = new AccountAdapter(this, 20);
            listView.setAdapter(adapter);
        } else {
            adapter.clear();
        }
        new Handler().postAtTime(new Runnable() {
            @Override
            public void run() {
                loadFirstPage();
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
    }

    private void loadFirstPage() {
        // Shows only the loading bar until the response arrives and updateEmptyState switches to
        // the list or the empty view.
        showLoading();
        listView.setRefreshing();
        adapter.refleshAsync(refreshCallback);
    }

    /**
     * A count of zero or less shows the empty view; any positive count shows the list. The loading
     * bar is hidden in both cases.
     */
    private void updateEmptyState(int itemCount) {
        loadingBar.setVisibility(View.INVISIBLE);
        if (itemCount <= 0) {
            contentLayout.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.INVISIBLE);
    }

    class AccountAdapter extends BaseListAdapter4 {
        public AccountAdapter(Context context, int maxPerLoad) {
            super(context, maxPerLoad);
        }

        @Override
        protected PageLoader<SimpleUser> createDataSource() {
            return new AccountLoader();
        }

        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_songyu_account;
        }

        protected AccountViewHolder createViewHolder(View convertView, int viewType) {
            return new AccountViewHolder(convertView);
        }

        protected void bindAccount(AccountViewHolder holder, final SimpleUser user, final int position) {
            PicUtils.loadRoundRectHead(user.getUid(), 1, 4, holder.avatarView);
            holder.nameLabel.setText(user.getUsername());
            // Only type "1" users show a level badge; for everyone else the view is kept INVISIBLE
            // so the row layout keeps its width.
            if ("1".equals(user.getType())) {
                PicUtils.setUserLevel(user.getIsV(), holder.levelView);
            } else {
                holder.levelView.setVisibility(View.INVISIBLE);
            }

            holder.accountLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityIntentHelper.toChatActivity(MyAccActivity.this, user.getUid(), user.getUsername());
                }
            });

            holder.accountLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new android.support.v7.app.AlertDialog.Builder(MyAccActivity.this).setMessage("您确定删除客户【" + user.getUsername() + "】吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("uid", UserSession.getInstance().getUid());
                                    params.put("client", user.getUid());
                                    // The client is removed on the server, then the whole list is
                                    // reloaded from the first page; a failed delete does nothing.
                                    httpClient.postAsync(MyAccActivity.this, HttpUrl.DELETE_ACCOUNT, params, new HttpCallback() {
                                        @Override
                                        protected void onSuccess(JSONObject response) {
                                            refreshList();
                                        }

                                        @Override
                                        protected void onError(Throwable e, String errCode, String errMsg) {
                                        }
                                    });
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", null).show();

                    return true;
                }
            });
        }

        @Override
        protected void bindData(BaseViewHolder holder, Object item, int position) {
            bindAccount((AccountViewHolder) holder, (SimpleUser) item, position);
        }
    }

    class AccountLoader implements PageLoader<SimpleUser> {

        @Override
        public List<SimpleUser> loadPage(int page, int maxPerLoad) {
            // Synchronous loading is not provided; the adapter uses only loadPageAsync.
            return null;
        }

        @Override
        public void loadPageAsync(int page, int maxPerLoad, final LoadCallback<List<SimpleUser>> callback) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            // The page number is sent as a decimal string, for example page 2 gives "2".
            params.put("page", page + "");
            httpClient.postAsync(MyAccActivity.this, HttpUrl.MY_ACCOUNT, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject response) {
                    List<SimpleUser> users = new ArrayList<SimpleUser>();
                    AppLog.error(response.toString());
                    try {
                        JSONArray array = response.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            SimpleUser user = new SimpleUser();
                            user.parse(obj);
                            users.add(user);
                        }
                        callback.onSuccess(users);
                        // The empty view is based on all rows in the adapter, so a later page with
                        // no rows keeps the earlier rows listed.
                        updateEmptyState(adapter.getCount());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A response without a readable "data" array is reported as "no more data"
                        // through the same failure path.
                        onError(null, "", "没有更多的数据可更新！");
                        updateEmptyState(0);
                    }
                }

                @Override
                protected void onError(Throwable e, String errCode, String errMsg) {
                    // With no network, a fixed message replaces the server's error text.
                    if (!NetworkUtil.isNetworkConnected()) {
                        callback.onFailure("貌似没网络哦~");
                    } else {
                        callback.onFailure(errMsg);
                    }
                    updateEmptyState(0);
                }
            });
        }
    }

    class AccountViewHolder extends BaseViewHolder {

        TextView nameLabel;
        ImageView avatarView, levelView;
        LinearLayout accountLayout;

        public AccountViewHolder(View view) {
            super(view);
            nameLabel = (TextView) view.findViewById(R.id.nameLabel);
            avatarView = (ImageView) view.findViewById(R.id.thumb);
            levelView = (ImageView) view.findViewById(R.id.iv_level);
            accountLayout = (LinearLayout) view.findViewById(R.id.account_layout);
        }
    }

    private BroadcastReceiver reLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A "reLogin" broadcast reloads the list, because refreshList reads the uid again.
            if (action.equals("reLogin")) {
                refreshList();
                adapter.notifyDataSetChanged();
            }
        }
    };

    private void registerReLoginReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("reLogin");
        // Registered in onCreate and unregistered in onDestroy, so the list also reloads after a
        // re-login while this screen is in the background.
        registerReceiver(reLoginReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(reLoginReceiver);
        super.onDestroy();
    }
}
