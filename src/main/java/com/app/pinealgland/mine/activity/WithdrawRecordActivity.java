/*
 * Shows the user's withdrawal records in a pull-to-refresh list filled by a paging adapter with
 * pages of 20. RecordAdapter gets rows from RecordPageLoader, which posts uid, page and page size
 * and parses data.list into WithdrawRecord objects, and bindData fills each row through a
 * ViewHolder. Pulling down or up asks the adapter for a reload or the next page, and
 * refreshListener stops the spinner whatever the outcome. The first page is loaded from a Runnable
 * posted in initList, once the adapter is attached.
 */
package com.app.pinealgland.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.entity.WithdrawRecord;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.utils.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawRecordActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private RecordAdapter adapter;
    private static List<WithdrawRecord> records = new ArrayList<WithdrawRecord>();

    /**
     * Passed to every adapter load; both outcomes end the pull-to-refresh spinner, so a failed
     * load does not leave it spinning.
     */
    private BaseListAdapter4.QueryCallback refreshListener = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int page) {
            listView.onRefreshComplete();
        }

        @Override
        public void onFailure(String errMsg) {
            listView.onRefreshComplete();
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_withdraw_record);

        initList();

        ImageButton cancelButton = (ImageButton) findViewById(R.id.btn_cencel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the MobclickAgent.onPause call in onPause, so the agent sees this screen
        // open and close.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initList() {

        // 获取Listview
        listView = (PullToRefreshListView) findViewById(R.id.withDrawListView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Acts only while the view is in REFRESHING state; the result comes back through
                // refreshListener.
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    // 重新拉取数据
                    adapter.refleshAsync(refreshListener);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Same state check for pulling up, which asks the adapter for the next page
                // instead of a reload.
                if (pullToRefreshBase.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    // 获取下一页的数据
                    adapter.queryDataAsync(refreshListener);
                }
            }
        });
        // postAtTime takes an absolute uptime; 1000 ms after boot has already passed, so the
        // Runnable runs on the next pass of the main looper, after onCreate returns and the
        // adapter below is set.
        new Handler().postAtTime(new Runnable() {
            @Override
            public void run() {
                loadFirstPage();
            }
        }, 1000);


        // 20 is the page size handed to the base adapter.
        adapter = new RecordAdapter(this, 20);
        listView.setAdapter(adapter);
    }


    private void loadFirstPage() {
        // Starts the spinner in code first, so refreshListener has a refresh in progress to
        // complete.
        listView.setRefreshing();
        adapter.refleshAsync(refreshListener);
    }

    class RecordAdapter extends BaseListAdapter4<WithdrawRecord, ViewHolder> {
        public RecordAdapter(Context ctx, int pageSize) {
            super(ctx, pageSize);
        }

        @Override
        protected int getLayoutId(int position) {
            return R.layout.item_my_applicationjilu;
        }

        @Override
        protected ViewHolder createViewHolder(View rootView, int position) {
            return new ViewHolder(rootView, getContext(), position);
        }

        @Override
        protected PageLoader<WithdrawRecord> createDataSource() {
            return new RecordPageLoader();
        }

        @Override
        protected void bindData(ViewHolder viewHolder, WithdrawRecord data, int position) {
            viewHolder.createdText.setText(data.getCreated());
            viewHolder.statusText.setText(data.getStatus());
            viewHolder.usernameText.setText(data.getUsername());
            // Gift counts get an x prefix, so a count of 3 shows as x3.
            viewHolder.gift1Text.setText("x" + data.getGift1Num());
            viewHolder.gift2Text.setText("x" + data.getGift2Num());
            viewHolder.gift3Text.setText("x" + data.getGift3Num());
            viewHolder.totalMoneyText.setText(data.getTotalMoney());

            // The thumbnail loads from the record's thumb URL into the row's image view.
            ImageLoader.loadImage(getContext(), viewHolder.thumbImage, data.getThumb().getUrl());

        }
    }

    class RecordPageLoader implements PageLoader<WithdrawRecord> {
        @Override
        public List<WithdrawRecord> loadPage(int page, int pageSize) {
            return null;
        }

        @Override
        public void loadPageAsync(int page, int pageSize, final LoadCallback<List<WithdrawRecord>> callback) {
            // Page number and page size go to the server as strings, along with the session uid.
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", UserSession.getInstance().getUid());
            params.put("page", String.valueOf(page));
            params.put("pageSize", String.valueOf(pageSize));
            httpClient.postAsync(HttpUrl.GET_withdrawinfo, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject json) {
                    List<WithdrawRecord> profiles = new ArrayList<WithdrawRecord>();
                    try {
                        JSONObject dataJson = json.getJSONObject("data");
                        int count = dataJson.getInt("count");
                        // A count above 0 shows the list and parses each element of list; 0 or
                        // below hides the list and still reports an empty page.
                        if (count > 0) {
                            listView.setVisibility(View.VISIBLE);
                            JSONArray recordJson = dataJson.getJSONArray("list");
                            for (int i = 0; i < recordJson.length(); i++) {
                                WithdrawRecord p = new WithdrawRecord();
                                p.parse(recordJson.getJSONObject(i));
                                // Only records with a non-empty username are kept; for example, 3
                                // entries with one blank username give a page of 2.
                                if(!TextUtils.isEmpty(p.getUsername())) {
                                    profiles.add(p);
                                    // Every kept record is also appended to the static records
                                    // list.
                                    records.add(p);
                                }
                            }
                            listView.setVisibility(View.VISIBLE);
                        } else {
                            listView.setVisibility(View.GONE);
                        }
                        // The callback gets only the filtered list, so the page it sees can be
                        // shorter than the server's list.
                        callback.onSuccess(profiles);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A JSON error is routed to onFailure with a null throwable, so it ends in
                        // callback.onFailure like a transport error.
                        onFailure(null, "", "没有更多的数据可更新！");
                    }
                }

                @Override
                protected void onFailure(Throwable e, String cookies, String response) {
                    // Both branches report the same no-network text to the callback.
                    if (!NetworkUtil.isNetworkAvailable()) {
                        callback.onFailure("貌似没网络哦~");
                    } else {
                        callback.onFailure("貌似没网络哦~");
                    }
                }
            });
        }

    }

    /**
     * Finds each row's views once from the item layout ids, so bindData only sets text and images.
     */
    static class ViewHolder extends BaseViewHolder {
        TextView createdText;
        TextView statusText;
        TextView usernameText;
        ImageView thumbImage;
        TextView gift1Text;
        TextView gift2Text;
        TextView gift3Text;
        TextView totalMoneyText;

        LinearLayout itemLayout;

        public ViewHolder(View rootView, final Context mContext, int position) {
            super(rootView);
            createdText = (TextView) rootView.findViewById(R.id.my_application_created);
            statusText = (TextView) rootView.findViewById(R.id.my_application_Status);
            usernameText = (TextView) rootView.findViewById(R.id.my_application_username);
            thumbImage = (ImageView) rootView.findViewById(R.id.thumb1);
            gift1Text = (TextView) rootView.findViewById(R.id.my_application_Gift1Num);
            gift2Text = (TextView) rootView.findViewById(R.id.my_application_Gift2Num);
            gift3Text = (TextView) rootView.findViewById(R.id.my_application_Gift3Num);
            totalMoneyText = (TextView) rootView.findViewById(R.id.my_application_totalMoney);
        }
    }
}
