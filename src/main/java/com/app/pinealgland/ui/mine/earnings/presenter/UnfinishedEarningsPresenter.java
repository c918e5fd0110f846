/*
 * Loads unfinished orders page by page into its own adapter, driven by the pull list. onRefresh
 * requests the current page, and on success it adds the parsed rows, moves page forward and
 * updates load-more and the empty view. A pull-to-refresh starts again from page 1 and replaces
 * the rows, while a load-more appends. view is set on attach and every response uses it.
 */
package com.app.pinealgland.ui.mine.earnings.presenter;

import android.view.View;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.UnfinishedEarningsBean;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.mine.earnings.adapter.UnfinishedEarningsAdapter;
import com.app.pinealgland.ui.mine.earnings.view.UnfinishedEarningsView;
import com.app.pinealgland.utils.ToastUtils;
import com.google.gson.Gson;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 未完成收益: the orders whose earnings are not settled yet, page by page.
 */
public class UnfinishedEarningsPresenter extends BasePresenter implements PullRecycler.OnPullListener {
    private AppRepository dataManager;
    private UnfinishedEarningsAdapter adapter = new UnfinishedEarningsAdapter();
    private UnfinishedEarningsView view;
    /**
     * Next page to request, starting at 1.
     */
    private int page = 1;

    @Inject
    public UnfinishedEarningsPresenter(AppRepository dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * The explain link stays hidden once it has been opened.
     */
    @Override
    public void onAttachView(MvpView mvpView) {
        view = (UnfinishedEarningsView) mvpView;
        view.showExplain(SharePref.getInstance().getBoolean(UnfinishedEarningsView.CLICK_EXPLAIN) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDetachView() {
        // Only the rows are cleared; page keeps its value.
        adapter.getItems().clear();
    }

    public UnfinishedEarningsAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onRefresh(final int actionType) {
        if (PullRecycler.ACTION_PULL_TO_REFRESH == actionType) {
            // For example, a pull sets page to 1, a success moves it to 2, and the next load-more
            // requests "2".
            page = 1;
        }
        addToSubscriptions(dataManager.getUnfinishedOrders(String.valueOf(page)).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject object) {
                // Called first, so the pull indicator stops whatever the outcome.
                view.getPullRecycler().onRefreshCompleted();
                try {
                    if (object.getInt("code") == 0) {
                        JSONArray list = object.getJSONObject("data").getJSONArray("list");
                        if (PullRecycler.ACTION_PULL_TO_REFRESH == actionType) {
                            // Rows are cleared only after a successful pull, so a failed refresh
                            // leaves the old list on screen.
                            adapter.getItems().clear();
                        }
                        Gson gson = new Gson();
                        for (int i = 0; i < list.length(); i++) {
                            adapter.addItem(gson.fromJson(list.getJSONObject(i).toString(), UnfinishedEarningsBean.class));
                        }
                        // page advances even for an empty list, and load-more is then switched
                        // off.
                        page++;
                        // An empty page is the last one.
                        view.getPullRecycler().enableLoadMore(list.length() > 0);
                        adapter.notifyDataSetChanged();
                        view.showEmpty(adapter.getItems().isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        // A non-zero code leaves page and the rows unchanged.
                        ToastUtils.showText(object.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A missing "data" or "list" key also lands here.
                    ToastUtils.showText("数据解析异常");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                view.getPullRecycler().onRefreshCompleted();
                // A network error leaves page unchanged, so the same page is requested next time.
                ToastUtils.showText("网络异常");
            }
        }));
    }
}
