/*
 * Shows a paged, pull-to-refresh list of event banners, and tapping a banner opens its web page.
 * On creation the views are wired, an adapter backed by an inner page loader is attached, and a
 * first load is posted. The loader posts page and pageSize to the event list endpoint, turns the
 * returned data object into items and hands them back to the adapter. Pull gestures and the first
 * load all report through the shared loadCallback, which hides the progress bar and ends the
 * refresh animation. A failed load swaps the list for an error panel whose reconnect button brings
 * the list back and loads again.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.PicUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HuodongActivity extends BaseActivity implements OnClickListener {

    private PullToRefreshListView listView;
    private HuodongAdapter adapter;

    private TextView titleView;
    ProgressBar loadingBar;

    /**
     * Builds the launch intent, carrying the event id and url as string extras under the keys "id"
     * and "url".
     */
    public static Intent createIntent(String id, String url, Context context) {
        Intent intent = new Intent(context, HuodongActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_story_list);
        initViews();
        initListView();

        // The first load is posted to a Handler on the main thread, so it runs only after onCreate
        // has returned and the views and adapter are ready.
        new Handler().postAtTime(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause to be called in pairs, so both
        // lifecycle methods forward to it.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    private void initViews() {
        loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        titleView = (TextView) findViewById(R.id.textView1);
        titleView.setText("活动中心");
        backBtn.setOnClickListener(this);
    }

    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.ptrListView);
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The listener can be called outside an active refresh, so a load starts only
                // while the widget is in the REFRESHING state, and the refresh ends when
                // loadCallback calls onRefreshComplete.
                if (refreshView.getState().equals(State.REFRESHING)) {
                    adapter.refleshAsync(loadCallback);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up while refreshing asks the adapter for more data through
                // queryDataAsync, using the same callback as a pull-down.
                if (refreshView.getState().equals(State.REFRESHING)) {
                    adapter.queryDataAsync(loadCallback);
                }
            }
        });
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the list's own adapter rather than the field, because
                // that adapter allows for any header the pull-to-refresh list adds and keeps
                // positions in line with the data.
                HuodongItem item = (HuodongItem) parent.getAdapter().getItem(position);
                startActivity(HuodongWebActivity.getStartIntent(item.getId(), item.getUrl(), "", HuodongActivity.this, "1"));
            }
        });

        // The adapter is created after the listeners are set but before any load can run, since
        // both the refresh handlers and loadData dereference it.
        adapter = new HuodongAdapter(this, 20);
        listView.setAdapter(adapter);
    }

    private void loadData() {
        loadingBar.setVisibility(View.VISIBLE);
        adapter.refleshAsync(loadCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Caches the child views of one item_long_story row so bindData does not look them up again
     * each time a row is bound.
     */
    class HuodongViewHolder extends BaseViewHolder {
        ImageView bgView, alphaView;
        TextView titleView, timeView, viewNumView, releaserView;
        ImageView overdueView;

        public HuodongViewHolder(View convertView) {
            super(convertView);
            titleView = (TextView) convertView.findViewById(R.id.long_topic_title);
            timeView = (TextView) convertView.findViewById(R.id.timeLabel);
            bgView = (ImageView) convertView.findViewById(R.id.long_topic_bg);
            releaserView = (TextView) convertView.findViewById(R.id.long_story_releaser);
            alphaView = (ImageView) convertView.findViewById(R.id.longAlphaBlack);
            viewNumView = (TextView) convertView.findViewById(R.id.viewNumLabel);
            overdueView = (ImageView) convertView.findViewById(R.id.is_overdue_iv);
        }
    }

    class HuodongAdapter extends BaseListAdapter4<HuodongItem, HuodongViewHolder> {

        public HuodongAdapter(Context context, int maxItemNum) {
            super(context, maxItemNum);
        }

        @Override
        protected PageLoader<HuodongItem> createDataSource() {
            return new HuodongPageLoader();
        }

        @Override
        protected int getLayoutId(int position) {
            return R.layout.item_long_story;
        }

        @Override
        protected HuodongViewHolder createViewHolder(View convertView, int position) {
            return new HuodongViewHolder(convertView);
        }

        @Override
        protected void bindData(HuodongViewHolder holder, HuodongItem item, int position) {
            // The row layout carries story fields that this list does not use, so each bind hides
            // them and leaves only the banner image and the overdue badge showing.
            holder.titleView.setVisibility(View.GONE);
            holder.releaserView.setVisibility(View.GONE);
            holder.timeView.setVisibility(View.GONE);
            holder.alphaView.setVisibility(View.GONE);
            holder.viewNumView.setVisibility(View.GONE);
            // Both branches set the badge because rows are recycled, and a row that once showed an
            // overdue item would otherwise keep the badge.
            if (item.isOverdue()){
                holder.overdueView.setVisibility(View.VISIBLE);
            }else{
                holder.overdueView.setVisibility(View.GONE);
            }
            // Loads the banner from the item's pic URL into bgView with rounded corners of radius
            // 10, then sets the item shape drawable as its background.
            PicUtils.loadRoundRectPic(item.getPic(), 10, holder.bgView);
            holder.bgView.setBackgroundResource(R.drawable.huodong_item_shape);
        }


    }

    class HuodongPageLoader implements PageLoader<HuodongItem> {

        @Override
        public List<HuodongItem> loadPage(int page, int pageSize) {
            return null;
        }

        @Override
        public void loadPageAsync(int page, int pageSize, final LoadCallback<List<HuodongItem>> callback) {
            Map<String, String> param = new HashMap<String, String>();
            // Both paging values are sent as decimal strings, so page 2 with pageSize 20 becomes
            // the params "2" and "20".
            param.put("pageSize", String.valueOf(pageSize));
            param.put("page", String.valueOf(page));

            httpClient.postAsync(HuodongActivity.this, HttpUrl.HUODONG_LIST, param, new HttpCallback() {

                @Override
                protected void onSuccess(JSONObject content) {
                    AppLog.error("" + content);
                    try {
                        content = content.getJSONObject("data");
                        List<HuodongItem> itemList = new ArrayList<HuodongItem>();
                        // Items are built only when the data object's count is above zero; a count
                        // of 0 passes an empty list to onSuccess rather than a failure.
                        if (content.getInt("count") > 0) {
                            for (int i = 0; i < content.getJSONArray("list").length(); i++) {
                                HuodongItem item = new HuodongItem();
                                // Each element of "list" becomes a fresh HuodongItem, so no parsed
                                // field carries over from one entry to the next.
                                item.parseJson(content.getJSONArray("list").getJSONObject(i));
                                itemList.add(item);
                            }
                        }
                        callback.onSuccess(itemList);
                    } catch (JSONException e) {
                        // A malformed response, such as a missing data, count or list key, goes
                        // through the same failure path as a network error and reports a fixed
                        // no-more-data message.
                        onFailure(null, "", "没有更多数据");
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFailure(Throwable t, String strMsg, String errorMsg) {
                    callback.onFailure(errorMsg);
                }
            });
        }
    }

    /**
     * Holds one event as parsed from the list response; pic, url and id drive the row image and
     * the page opened on tap.
     */
    class HuodongItem {
        String pic, url, id;
        String haveHurdle;
        boolean overdue;

        public boolean isOverdue() {
            return overdue;
        }

        public void setOverdue(boolean overdue) {
            this.overdue = overdue;
        }


        public String getHaveHurdle() {
            return haveHurdle;
        }

        public void setHaveHurdle(String haveHurdle) {
            this.haveHurdle = haveHurdle;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * A key that is absent leaves its field unchanged, which stays null on a fresh item.
         */
        public void parseJson(JSONObject jsonObject) throws JSONException {
            if (jsonObject.has("pic"))
                pic = jsonObject.getString("pic");
            if (jsonObject.has("url"))
                url = jsonObject.getString("url");
            if (jsonObject.has("id"))
                id = jsonObject.getString("id");
            // optInt gives 0 when isOverdue is missing or not numeric, so only a positive value
            // such as 1 marks the item overdue, and nothing here sets it back to false.
            if (jsonObject.optInt("isOverdue") > 0)
                overdue = true;
            if (jsonObject.has("haveHurdle"))
                haveHurdle = jsonObject.getString("haveHurdle");
        }
    }

    /**
     * Set as a field initializer, so the callback exists before onCreate posts the first load; the
     * count passed to onSuccess is not used.
     */
    private BaseListAdapter4.QueryCallback loadCallback = new BaseListAdapter4.QueryCallback() {

        @Override
        public void onSuccess(int count) {
            loadingBar.setVisibility(View.GONE);
            listView.onRefreshComplete();
        }

        @Override
        public void onFailure(String error) {
            loadingBar.setVisibility(View.GONE);
            listView.onRefreshComplete();
            // On failure the error panel replaces the list, and each failure sets a new click
            // listener on the reconnect button, replacing the one before it.
            findViewById(R.id.error_data_ll).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            findViewById(R.id.reconnect_tv).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is made visible again before loadData runs, so the progress bar and
                    // the refreshed rows show on the restored list.
                    findViewById(R.id.error_data_ll).setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    loadData();
                }
            });
        }
    };
}
