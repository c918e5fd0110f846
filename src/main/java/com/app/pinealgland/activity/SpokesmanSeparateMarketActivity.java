/*
 * Shows the current user's distribution orders in a pull-to-refresh list and reloads them every
 * time the screen resumes. It uses the activity_spokesman_xianxia layout, the same one as the team
 * member screen, with the team header hidden and its own title. refreshList starts the spinner and
 * asks OrderAdapter to reload through OrderListLoader. The loader posts the uid and parses
 * data.list into OrderItem objects. refreshCallback stops the spinner, or shows the error as a
 * toast.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.OrderItem;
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

public class SpokesmanSeparateMarketActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private OrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spokesman_xianxia);
        // initHeader does not touch listView or adapter, so it can run before initList
        // creates them.
        initHeader();
        initList();
    }

    private void initList() {
        listView = ((PullToRefreshListView) findViewById(R.id.ptrListView));
        adapter = new OrderAdapter(this);
        listView.setAdapter(adapter);
    }

    private void initHeader() {
        // ll_team holds the team count header of the shared layout, which this screen has no data
        // for.
        findViewById(R.id.ll_team).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("分销订单");
        findViewById(R.id.btn_cencel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpokesmanSeparateMarketActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
    }

    /**
     * listView and adapter come from initList, so this must only run after onCreate, which
     * onResume ensures.
     */
    private void refreshList() {
        listView.setRefreshing();
        adapter.refleshAsync(refreshCallback);
    }

    /**
     * The count passed to onSuccess is not used, since this screen has no header to show it in.
     */
    private BaseListAdapter4.QueryCallback refreshCallback = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int count) {
            listView.onRefreshComplete();
        }

        @Override
        public void onFailure(String error) {
            showToast(error, false);
            listView.onRefreshComplete();
        }
    };

    class OrderAdapter extends BaseListAdapter4<OrderItem, OrderViewHolder> {

        public OrderAdapter(Context context) {
            // Uses the same cacheTime of 300 that the team member list passes.
            super(context, 300);
        }

        @Override
        protected PageLoader<OrderItem> createDataSource() {
            return new OrderListLoader();
        }

        @Override
        protected int getLayoutId(int position) {
            return R.layout.item_spokesman_fenxiao;
        }

        @Override
        protected OrderViewHolder createViewHolder(View view, int viewType) {
            return new OrderViewHolder(view);
        }

        @Override
        protected void bindData(OrderViewHolder holder, OrderItem item, int position) {
            holder.dateView.setText(item.getDate());
            holder.msgView.setText(item.getMsg());
            holder.orderNoView.setText(item.getOrderNo());
            holder.nameView.setText(item.getUsername());
            // Only the price gets the "￥" prefix, so "12.5" shows as "￥12.5"; the other fields are
            // shown as they are.
            holder.priceView.setText("￥" + item.getPrice());
        }
    }

    class OrderViewHolder extends BaseViewHolder {

        TextView orderNoView;
        TextView dateView;
        TextView priceView;
        TextView nameView;
        TextView msgView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            orderNoView = (TextView) itemView.findViewById(R.id.tv_orderNo);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            nameView = (TextView) itemView.findViewById(R.id.tv_username);
            msgView = (TextView) itemView.findViewById(R.id.tv_msg);
        }
    }

    class OrderListLoader implements PageLoader<OrderItem> {

        @Override
        public List<OrderItem> loadPage(int pageIndex, int pageSize) {
            return null;
        }

        @Override
        public void loadPageAsync(int pageIndex, int pageSize, final LoadCallback<List<OrderItem>> callback) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", UserSession.getInstance().getUid());
            httpClient.postAsync(SpokesmanSeparateMarketActivity.this, HttpUrl.SPOKESMAN_ORDERLIST, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject response) {
                    List<OrderItem> items = new ArrayList<>();
                    try {
                        // A missing data object or list array throws JSONException. The catch
                        // below turns it into a failure, and the partial items list is thrown
                        // away.
                        JSONArray array = response.getJSONObject("data").getJSONArray("list");
                        for (int i = 0; i < array.length(); i++) {
                            OrderItem item = new OrderItem();
                            item.parse(array.getJSONObject(i));
                            items.add(item);
                        }
                        callback.onSuccess(items);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Calls this callback's own onFailure, so the parse error goes through the
                        // same network check as an HTTP error.
                        onFailure(null, "", "没有更多的数据可更新！");
                    }
                }

                @Override
                protected void onFailure(Throwable throwable, String errno, String strMsg) {
                    // When the network is down, the offline hint replaces whatever message the
                    // server or the parse step gave.
                    if (!NetworkUtil.isNetworkAvailable())
                        callback.onFailure("貌似没网络哦~");
                    else
                        callback.onFailure(strMsg);
                }
            });
        }
    }

}
