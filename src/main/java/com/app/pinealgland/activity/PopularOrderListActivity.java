/*
 * Lists popularity orders in a pull-to-refresh list, filtered by four radio buttons.
 * PopOrderPresenter is created first because the adapter takes its order source from it. Changing
 * the filter sets the presenter's status, clears the adapter and reloads. loadData disables the
 * filter buttons and shows the progress bar until loadCallback re-enables them on success or
 * failure. A tapped row opens that order's detail screen, and a successful result for request code
 * 4099 switches back to all orders.
 */
package com.app.pinealgland.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.activity.adapter.PopOrderAdapter;
import com.app.pinealgland.activity.presender.PopOrderPresenter;
import com.app.pinealgland.data.entity.PopOrderEntity;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.widget.HeadView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PopularOrderListActivity extends BaseActivity implements View.OnClickListener, PopOrderPresenter.PopOrderView {
    private RadioButton orderAll;
    private HeadView headView;
    private RadioButton orderFinish;
    private RadioButton orderStart;
    private RadioButton orderWait;
    private RadioGroup orderGroup;
    private LinearLayout orderLoader;
    private ImageView emptyOrder;
    private LinearLayout emptyOrderArea;
    private ProgressBar progressBar;
    private PullToRefreshListView listView;
    private PopOrderAdapter adapter;
    private PopOrderPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popular_order_list);
        // Must run before initAdapter, which asks the presenter for the order source.
        presenter = new PopOrderPresenter(this);
        initViews();
        initListeners();
        initAdapter();
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.loadingBar);
        listView = (PullToRefreshListView) findViewById(R.id.ptrListView);
        emptyOrderArea = (LinearLayout) findViewById(R.id.empty_order_area);
        emptyOrder = (ImageView) findViewById(R.id.empty_order);
        orderLoader = (LinearLayout) findViewById(R.id.order_loder);
        orderGroup = (RadioGroup) findViewById(R.id.order_rg1);
        orderFinish = (RadioButton) findViewById(R.id.order_finish);
        orderStart = (RadioButton) findViewById(R.id.order_start);
        orderWait = (RadioButton) findViewById(R.id.order_wait);
        orderAll = (RadioButton) findViewById(R.id.order_all);
        headView = (HeadView) findViewById(R.id.header);
        initHeader();
    }

    private void initHeader() {
        headView.setBtnback(this);
        headView.setTvtitle("", null);
        headView.setTvright("", this);
    }

    private void initAdapter() {
        adapter = new PopOrderAdapter(this, 0, presenter.getOrderSource());
        listView.setAdapter(adapter);
        // The first load starts as soon as the list has its adapter.
        loadData();
    }

    private void initListeners() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Acts only in REFRESHING; pull-down reloads through refleshAsync and pull-up
                // calls queryDataAsync, both ending in loadCallback.
                if (listViewPullToRefreshBase.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    adapter.refleshAsync(loadCallback);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                if (listViewPullToRefreshBase.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    adapter.queryDataAsync(loadCallback);
                }
            }
        });
        orderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button sets a status code string on the presenter; an id outside the four
                // leaves the status unchanged but still clears and reloads.
                switch (checkedId) {
                    case R.id.order_all:
                        presenter.setOrderStatus("0");
                        break;
                    case R.id.order_wait:
                        presenter.setOrderStatus("2");
                        break;
                    case R.id.order_start:
                        presenter.setOrderStatus("3");
                        break;
                    case R.id.order_finish:
                        presenter.setOrderStatus("4");
                        break;
                }
                // Clearing first means rows from the old filter are not shown while the new one
                // loads.
                adapter.clear();
                loadData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the list's header row at 0 ahead of the data, so position 3 maps
                // to adapter item 2, and a tap at position 0 is treated as position 1 and opens
                // the first item.
                int pos = position == 0 ? 1 : position;
                String orderId = ((PopOrderEntity.ListEntity) (adapter.getItem(pos - 1))).getId();
                ActivityIntentHelper.toPopularDateActivity(PopularOrderListActivity.this, orderId);
            }
        });
    }

    /**
     * On either outcome, re-enables the four filter buttons that loadData disabled and hides the
     * progress bar; a failure shows a toast only for a non-empty message.
     */
    private BaseListAdapter4.QueryCallback loadCallback = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int count) {
            listView.onRefreshComplete();
            orderAll.setEnabled(true);
            orderFinish.setEnabled(true);
            orderWait.setEnabled(true);
            orderStart.setEnabled(true);
            progressBar.setVisibility(View.GONE);
        }


        @Override
        public void onFailure(String errorMsg) {
            orderAll.setEnabled(true);
            orderFinish.setEnabled(true);
            orderWait.setEnabled(true);
            orderStart.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            listView.onRefreshComplete();
            if (!TextUtils.isEmpty(errorMsg)) {
                showToast(errorMsg, false);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RadioGroup.check does not fire the change listener when order_all is already checked, so
        // that case clears and reloads here; otherwise check switches to all orders and the
        // listener does the reload.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 4099:
                    if (orderAll.isChecked()) {
                        adapter.clear();
                        loadData();
                    }
                    orderGroup.check(R.id.order_all);
                    break;
            }
    }

    private void loadData() {
        // The filter buttons stay disabled until loadCallback runs, so the status cannot change
        // while a load is in flight.
        progressBar.setVisibility(View.VISIBLE);
        orderAll.setEnabled(false);
        orderFinish.setEnabled(false);
        orderWait.setEnabled(false);
        orderStart.setEnabled(false);
        adapter.refleshAsync(loadCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Opens the buy screen but keeps this list open behind it.
            case R.id.tv_right:
                ActivityIntentHelper.toBuyPopularActivity(this);
                break;
        }
    }
}
