/*
 * Shows a paged, pull-to-refresh list of gift records fetched from the server, and opens a user's
 * zone page on tap. onCreate finds the views, wires the listeners and creates a GiftAdapter with a
 * page size of 20, then posts the first load. GiftAdapter asks GiftDataSource for pages, and each
 * page is a POST whose "data.list" array is parsed into ChatMessage rows. Every load (first,
 * pull-down or pull-up) reports to the single refreshCallback, which ends the refresh spinner,
 * shows the list and toasts any failure.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.ChatMessage;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.utils.ImageLoader2;
import com.app.pinealgland.utils.PicUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiantaiGiftListActivity extends BaseActivity {

    private ProgressBar loadingBar;
    private PullToRefreshListView listView;
    private GiftAdapter adapter;
    /**
     * Shared by every load, so each outcome ends the pull-to-refresh state and swaps the progress
     * bar for the list. Only a failure adds a toast with the reason.
     */
    private BaseListAdapter4.QueryCallback refreshCallback = new BaseListAdapter4.QueryCallback() {

        @Override
        public void onSuccess(int dataCount) {
            listView.onRefreshComplete();
            showList();

        }

        @Override
        public void onFailure(String reasons) {
            listView.onRefreshComplete();
            showList();
            showToast(reasons, false);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guobi_topup_record);
        initViews();
        initList();
        Handler handler = new Handler();
        handler.postAtTime(new Runnable() {

            @Override
            public void run() {
                loadFirstPage();

            }
        }, 1000);
    }

    /**
     * Hides the list behind the progress bar and puts it in the refreshing state before starting
     * the reload; refreshCallback's showList later undoes both.
     */
    private void loadFirstPage() {


        showLoading();
        listView.setRefreshing();
        adapter.refleshAsync(refreshCallback);

    }

    /**
     * Relies on initViews having already found listView.
     */
    private void initList() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row must be a ChatMessage, and its uid is passed to NewZoneActivity.
                ChatMessage item = (ChatMessage) parent.getAdapter().getItem(position);
                Intent intent = new Intent(DiantaiGiftListActivity.this, NewZoneActivity.class);
                intent.putExtra("uid", item.getUid());
                startActivity(intent);
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Starts a load only while the view reports REFRESHING. Pull-down calls
                // refleshAsync and pull-up calls queryDataAsync, and both answer to
                // refreshCallback.
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    adapter.refleshAsync(refreshCallback);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    adapter.queryDataAsync(refreshCallback);
                }

            }
        });
        // Created after the listeners are set but before setAdapter. The 20 is the page size
        // handed to the base adapter.
        adapter = new GiftAdapter(this, 20);
        listView.setAdapter(adapter);

    }

    /**
     * 初始化头部 界面数据
     */
    private void initViews() {
        View btnBack = findViewById(R.id.backBtn);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("");
        loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
        listView = (PullToRefreshListView) findViewById(R.id.ptrListView);

    }

    /**
     * 隐藏加载进度，显示列表
     */
    private void showList() {
        loadingBar.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.VISIBLE);

    }

    /**
     * 显示加载进度，隐藏列表
     */
    private void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);

    }

    class GiftAdapter extends BaseListAdapter4 {

        public GiftAdapter(Context context, int pagesize) {
            super(context, pagesize);
        }

        @Override
        protected int getLayoutId(int position) {
            return R.layout.item_my_gift;
        }

        protected GiftViewHolder createHolder(View view, int position) {
            return new GiftViewHolder(view);
        }

        /**
         * Uses the uid for the head image, the title as the name and the time as the date. Loads
         * the item's picture into tipsView and hides the diamond count and recipient views.
         */
        protected void bindItem(GiftViewHolder holder, ChatMessage item, int position) {
            PicUtils.loadRoundRectHead(item.getUid(), 2, 5, holder.thumbView);
            holder.nameView.setText(item.getTitle());
            holder.diamondView.setVisibility(View.GONE);
            holder.timeView.setText(item.getTime());
            holder.toView.setVisibility(View.GONE);
            ImageLoader2.loadImage(item.getPicUrl(), holder.tipsView);
        }

        @Override
        protected void bindData(BaseViewHolder viewHolder, Object item, int position) {
            bindItem((GiftViewHolder) viewHolder, (ChatMessage) item, position);

        }

        /**
         * Supplies the page source the base adapter loads from.
         */
        @Override
        protected PageLoader<ChatMessage> createDataSource() {
            return new GiftDataSource();
        }

        @Override
        protected BaseViewHolder createViewHolder(View convertView, int position) {
            return createHolder(convertView, position);
        }

    }

    class GiftDataSource implements PageLoader<ChatMessage> {
        @Override
        public List<ChatMessage> loadPage(int page, int pageSize) {
            return null;
        }

        @Override
        public void loadPageAsync(int page, int pageSize, final LoadCallback<List<ChatMessage>> callback) {

            // The request carries an id read from the launching intent plus the page number and
            // page size, both sent as decimal strings.
            Map<String, String> params = new HashMap<String, String>();
            params.put("", getIntent().getStringExtra(""));
            params.put("page", String.valueOf(page));
            params.put("pageSize", String.valueOf(pageSize));

            httpClient.postAsync(DiantaiGiftListActivity.this, HttpUrl.DIANTAI_GIFT_LIST, params, new HttpCallback() {

                @Override
                protected void onSuccess(JSONObject json) {
                    List<ChatMessage> list = new ArrayList<>();
                    try {
                        // Expects {"data":{"list":[...]}}. Each element is parsed into one
                        // ChatMessage, and an empty array yields an empty list passed to
                        // onSuccess.
                        JSONArray arr = json.getJSONObject("data").getJSONArray("list");
                        for (int i = 0; i < arr.length(); i++) {
                            ChatMessage obj = new ChatMessage();
                            obj.parse(arr.getJSONObject(i));
                            list.add(obj);
                        }
                        callback.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A missing or malformed field is routed through onFailure instead, so the
                        // caller gets a failure with the no-more-data message rather than a
                        // partial list.
                        onFailure(null, "", "没有更多的数据可更新！");
                    }
                    showList();
                }

                @Override
                protected void onFailure(Throwable t, String strResult, String errorMsg) {
                    // Reports a no-network message when the device is offline, otherwise the
                    // server's error message.
                    if (!NetworkUtil.isNetworkConnected()) {
                        callback.onFailure("貌似没网络哦~");
                    } else {
                        callback.onFailure(errorMsg);
                    }
                    // Hides the progress bar here as well as in refreshCallback.
                    showList();
                }

            });

        }
    }

    class GiftViewHolder extends BaseViewHolder {

        ImageView thumbView;
        TextView nameView;
        ImageView tipsView;
        TextView timeView;
        TextView diamondView;
        TextView toView;

        public GiftViewHolder(View view) {
            super(view);
            thumbView = (ImageView) view.findViewById(R.id.thumb);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            tipsView = (ImageView) view.findViewById(R.id.my_tips);
            timeView = (TextView) view.findViewById(R.id.send_gift_time);
            diamondView = (TextView) view.findViewById(R.id.num_of_diamond);
            toView = (TextView) view.findViewById(R.id.zengsong_to);
        }
    }

}
