/*
 * Lists a user's records page by page in a pull-to-refresh list. One screen serves two purposes,
 * chosen by the exact "title" extra. "充值记录" loads from HttpUrl.GUOBI_TOPUP_RECORD, and any other
 * title loads from HttpUrl.GOLD_CONSUME. "消费记录" also switches the row icons by keyword.
 * RecordAdapter draws pages from RecordDataSource, which posts the session uid, page and pageSize
 * and parses data.list into RecordEntity objects. Loads start from onResume, a pull down or a pull
 * up, and each one reports through refreshCallback, which stops the refresh animation and hides
 * the progress bar.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.RecordEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuoBiTopUpRecordActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private RecordAdapter recordAdapter;
    private ProgressBar loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_guobi_topup_record);
        initViews();
        // Creates the adapter before onResume runs, because onResume calls loadFirstPage,
        // which uses recordAdapter.
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads from the first page on every resume, so records added while another screen was
        // on top appear when the user returns.
        loadFirstPage();
    }

    /**
     * Shows both the pull-to-refresh header and loadingBar before the request. Only
     * refreshCallback hides them again, on success or on failure.
     */
    private void loadFirstPage() {
        listView.setRefreshing();
        loadingBar.setVisibility(View.VISIBLE);
        recordAdapter.refleshAsync(refreshCallback);
    }

    private void initViews() {
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        // The same title extra later picks the request URL and the row icons by exact string
        // comparison, so a caller's wording decides which record type is shown.
        titleView.setText(getIntent().getStringExtra("title"));

        listView = (PullToRefreshListView) findViewById(R.id.ptrListView);
        loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
    }

    private void initList() {
        // 20 is handed to BaseListAdapter4 as the page size.
        recordAdapter = new RecordAdapter(this, 20);
        listView.setAdapter(recordAdapter);
        // The two callbacks act only while the view is refreshing. Pulling down reloads from the
        // start and pulling up loads the next page, and both share refreshCallback.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING))
                    recordAdapter.refleshAsync(refreshCallback);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING))
                    recordAdapter.queryDataAsync(refreshCallback);
            }
        });
        // Starts the top-up screen without an isMasonry extra, so it opens in its default (false)
        // currency.
        findViewById(R.id.tv_top_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent topUpIntent = new Intent(GuoBiTopUpRecordActivity.this, GuoBiTopUpActivity.class);
                startActivity(topUpIntent);
            }
        });
    }

    /**
     * Shared by every load path. Success and failure do the same cleanup; the action code and the
     * failure message are not used.
     */
    private BaseListAdapter4.QueryCallback refreshCallback = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int action) {
            listView.onRefreshComplete();
            loadingBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onFailure(String msg) {
            listView.onRefreshComplete();
            loadingBar.setVisibility(View.INVISIBLE);
        }
    };

    class RecordAdapter extends BaseListAdapter4<RecordEntity, BaseViewHolder> {
        @Override
        protected PageLoader<RecordEntity> createDataSource() {
            return new RecordDataSource();
        }

        @Override
        protected int getLayoutId(int type) {
            return R.layout.item_guobi_topup_record;
        }

        /**
         * Narrows the return type to RecordViewHolder. createViewHolder delegates here, which is
         * why bindData can cast its holder back.
         */
        protected RecordViewHolder newHolder(View convertView, int type) {

            return new RecordViewHolder(convertView);
        }


        @Override
        protected void bindData(BaseViewHolder holder, RecordEntity data, final int position) {
            // The cast holds because createViewHolder only ever returns a RecordViewHolder from
            // newHolder.
            RecordViewHolder recHolder = (RecordViewHolder) holder;
            bindRecord(recHolder,data,position);
        }

        /**
         * The keyword checks run in order and the first match wins. A title containing both 直播 and
         * 礼物 gets the 直播 icon. On any screen other than 消费记录, every row gets the same top-up icon.
         */
        protected void bindRecord(RecordViewHolder holder, RecordEntity data, final int position) {
            holder.sumView.setText(data.getSum());
            holder.timeView.setText(data.getTime());
            holder.titleView.setText(data.getTitle());
            if ("消费记录".equals(getIntent().getStringExtra("title"))) {
                if(data.getTitle().contains("直播")){
                    holder.payIcon.setImageResource(R.drawable.bg_pay_zhibo);
                }else if(data.getTitle().contains("礼物")){
                    holder.payIcon.setImageResource(R.drawable.icon_expand_gift);
                }else if(data.getTitle().contains("回放")){
                    holder.payIcon.setImageResource(R.drawable.bg_pay_huifang);
                }else if(data.getTitle().contains("专辑")){
                    holder.payIcon.setImageResource(R.drawable.image_hzuanji);
                }else{
                    holder.payIcon.setImageResource(R.drawable.qiuzu_bg);
                }
            } else {
                holder.payIcon.setImageResource(R.drawable.chongzhi_guobi);
            }
        }


        public RecordAdapter(Context context, int pageSize) {
            super(context, pageSize);
        }


        @Override
        protected BaseViewHolder createViewHolder(View convertView, int type) {
            return newHolder(convertView, type);
        }


    }

    class RecordViewHolder extends BaseViewHolder {
        private TextView titleView;
        private TextView timeView;
        private TextView sumView;

        private ImageView payIcon;

        public RecordViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.titleLabel);
            timeView = (TextView) itemView.findViewById(R.id.timeLabel);
            sumView = (TextView) itemView.findViewById(R.id.sumLabel);
            payIcon = (ImageView) itemView.findViewById(R.id.pay_icon);
        }
    }

    /**
     * Builds each request from the current session's uid and the page numbers the adapter passes
     * in. Only the async path returns data.
     */
    class RecordDataSource implements PageLoader<RecordEntity> {
        @Override
        public List<RecordEntity> loadPage(int page, int pageSize) {
            return null;
        }

        @Override
        public void loadPageAsync(int page, int pageSize, final LoadCallback<List<RecordEntity>> callback) {
            // Page numbers are sent as strings. For example, page 2 with size 20 posts page="2"
            // and pageSize="20".
            Map paramMap = new HashMap();
            paramMap.put("deviceUid", UserSession.getInstance().getUid());
            paramMap.put("page", String.valueOf(page));
            paramMap.put("pageSize", String.valueOf(pageSize));

            // Any title other than the exact string "充值记录", including a missing one, selects the
            // consumption URL.
            String url = "充值记录".equals(getIntent().getStringExtra("title"))
                    ? HttpUrl.GUOBI_TOPUP_RECORD : HttpUrl.GOLD_CONSUME;

            httpClient.postAsync(GuoBiTopUpRecordActivity.this, url, paramMap, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject results) {
                    // A new list is built per response. An empty data.list still reaches
                    // callback.onSuccess as an empty list.
                    List<RecordEntity> data = new ArrayList<RecordEntity>();

                    try {
                        // Expects a response shaped as {"data":{"list":[...]}}, with each element
                        // filled in by RecordEntity.parseFromJson.
                        JSONArray arr = results.getJSONObject("data").getJSONArray("list");
                        for (int i = 0; i < arr.length(); i++) {

                            RecordEntity recordEntity = new RecordEntity();
                            recordEntity.parseFromJson(arr.getJSONObject(i));

                            data.add(recordEntity);
                        }

                        callback.onSuccess(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFailure(Throwable error, String content, String info) {
                    // Network or server failure is reported with a fixed message; error, content
                    // and info are not passed on.
                    callback.onFailure("访问失败,请重试");
                }
            });
        }

    }
}
