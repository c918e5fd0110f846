/*
 * Shows the spokesman's cash-out history and four balance figures on one pull-to-refresh screen.
 * Each onResume calls refreshList, which shows the spinner and asks RecordAdapter to reload
 * through its data source, RecordLoader, which posts the session uid to the extract-cash endpoint.
 * On a parsed reply the loader fills the four header TextViews and hands the record list to the
 * adapter, which binds each CashRecord through RecordViewHolder. Either outcome ends in
 * refreshCallback, which stops the spinner and, on failure, shows the message as a toast.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.entity.CashRecord;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代言人提现记录
 */
public class SpokesmanExtractCashRecordActivity extends BaseActivity {
    /**
     * Header summary fields, filled from the top-level fields of a load reply rather than from the
     * list items.
     */
    private TextView totalIncomeView, extractedView, canExtractView, unsettleView;
    private PullToRefreshListView listView;
    private RecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spokesman_tixian);
        // initViews runs before initList, and initList must run before onResume,
        // because refreshList uses both listView and adapter and would throw on null
        // otherwise.
        initViews();
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
    }

    /**
     * Runs on every resume, so coming back to the screen re-fetches; setRefreshing shows the
     * spinner first so that refreshCallback's onRefreshComplete has one to close.
     */
    private void refreshList() {
        listView.setRefreshing();
        adapter.refleshAsync(refreshCallback);
    }

    private void initViews() {
        findViewById(R.id.backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        totalIncomeView = (TextView) findViewById(R.id.tv_income_leiji);
        extractedView = (TextView) findViewById(R.id.tv_already_extract);
        canExtractView = (TextView) findViewById(R.id.tv_can_extract);
        unsettleView = (TextView) findViewById(R.id.tv_unsettle);
        listView = (PullToRefreshListView) findViewById(R.id.ptrListView);
    }

    private void initList() {
        listView = (PullToRefreshListView) findViewById(R.id.ptrListView);
        adapter = new RecordAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * One instance serves every refresh; both branches call onRefreshComplete so the spinner ends
     * after success or failure, and failure also toasts the message the loader passed on.
     */
    private BaseListAdapter4.QueryCallback refreshCallback = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int size) {
            listView.onRefreshComplete();
        }

        @Override
        public void onFailure(String msg) {
            showToast(msg, false);
            listView.onRefreshComplete();
        }
    };

    /**
     * Binds CashRecord items into item_spokesman_extract_cash rows; fetching is handed to the
     * RecordLoader that createDataSource returns.
     */
    class RecordAdapter extends BaseListAdapter4<CashRecord, RecordViewHolder> {
        public RecordAdapter(Context context) {
            // The 300 is passed to the base adapter as is; RecordLoader ignores the paging
            // arguments, so each load fetches the same whole list for the session user.
            super(context, 300);
        }

        @Override
        protected PageLoader<CashRecord> createDataSource() {
            return new RecordLoader();
        }

        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_spokesman_extract_cash;
        }

        @Override
        protected RecordViewHolder createViewHolder(View convertView, int viewType) {
            return new RecordViewHolder(convertView);
        }

        /**
         * Money is shown with a ￥ prefix and no space, while the header fields use "￥ " with a
         * space.
         */
        @Override
        protected void bindData(RecordViewHolder holder, CashRecord item, int position) {
            holder.dateView.setText(item.getDate());
            holder.moneyView.setText("￥" + item.getMoney());
            holder.titleView.setText(item.getTitle());
        }
    }

    class RecordLoader implements PageLoader<CashRecord> {

        @Override
        public List<CashRecord> loadPage(int pageIndex, int pageSize) {
            return null;
        }

        /**
         * Sends only the session uid; the reply's data object must hold a list array and the
         * string fields settled, unsettle, money and allMoney, or the JSONException branch reports
         * a failure.
         */
        @Override
        public void loadPageAsync(int pageIndex, int pageSize, final LoadCallback<List<CashRecord>> callback) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", UserSession.getInstance().getUid());
            httpClient.postAsync(SpokesmanExtractCashRecordActivity.this, HttpUrl.SPOKESMAN_EXTRACT_CASH, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject response) {
                    // Records go into a fresh list that reaches the callback only after every
                    // entry parsed, so one malformed entry fails the whole load instead of giving
                    // a partial list.
                    List<CashRecord> list = new ArrayList<>();
                    try {
                        JSONObject data = response.getJSONObject("data");
                        JSONArray ja = data.getJSONArray("list");
                        for (int i = 0; i < ja.length(); i++) {
                            CashRecord record = new CashRecord();
                            record.parse(ja.getJSONObject(i));
                            list.add(record);
                        }
                        // The headers are written before callback.onSuccess, so if a later key is
                        // missing, the views set earlier keep their new text while the load still
                        // reports failure.
                        extractedView.setText("￥ " + data.getString("settled"));
                        unsettleView.setText("￥ " + data.getString("unsettle"));
                        canExtractView.setText("￥ " + data.getString("money"));
                        totalIncomeView.setText("￥ " + data.getString("allMoney"));

                        callback.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse error is sent through this callback's own onFailure with a fixed
                        // no-more-data message, so it reaches the screen the same way as an HTTP
                        // error.
                        onFailure(null, "", "没有更多的数据可更新！");
                    }
                }

                @Override
                protected void onFailure(Throwable throwable, String response, String msg) {
                    // When the device reports no network, a fixed offline message replaces
                    // whatever msg the HTTP layer gave; otherwise msg is passed through unchanged.
                    if (!NetworkUtil.isNetworkAvailable())
                        callback.onFailure("貌似没网络哦~");
                    else
                        callback.onFailure(msg);
                }
            });
        }
    }

    /**
     * Holds the three row TextViews, looked up once per inflated row so that bindData can set them
     * directly.
     */
    class RecordViewHolder extends BaseViewHolder {
        TextView titleView, moneyView, dateView;

        public RecordViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_title);
            moneyView = (TextView) v.findViewById(R.id.tv_money);
            dateView = (TextView) v.findViewById(R.id.tv_date);
        }
    }
}
