/*
 * Presenter behind one pull-to-refresh order list. The view registers it as the PullRecycler's
 * listener, and each onRefresh fetches one page from AppRepository into the MyOrderAdapter this
 * presenter owns. type and status must be set before the first refresh, because both go straight
 * into the request parameters. page is the cursor shared across calls; a pull-to-refresh resets it
 * to 1. While a request is in flight, MyOrderActivity's static clickAble flag is cleared, and any
 * result sets it again.
 */
package com.app.pinealgland.ui.mine.order.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MineOrderBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.mine.order.adapter.MyOrderAdapter;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.order.view.PullRecyclerProvider;
import com.app.pinealgland.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * Loads one order tab page by page: type is the key the user id goes under ("uid" as buyer,
 * "sell_uid" as seller) and status the tab's order status.
 */
public class OrderListPresenter extends BasePresenter<PullRecyclerProvider> implements PullRecycler.OnPullListener {

    private AppRepository dataManager;
    /**
     * Built in the constructor from the injected activity and exposed through getAdapter(), so the
     * view shows exactly the rows onRefresh adds.
     */
    private MyOrderAdapter adapter;
    private String type;
    private String status;
    /**
     * Next page to request, starting at 1. It advances when the request is built, not when the
     * response arrives.
     */
    private int page = 1;

    @Inject
    public OrderListPresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        this.adapter = new MyOrderAdapter(activity);
    }

    @Override
    public void onAttachView(PullRecyclerProvider mvpView) {
    }

    @Override
    public void onDetachView() {
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public MyOrderAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onRefresh(final int actionType) {
        // A pull-to-refresh starts over at page 1. Any other action type, such as loading more,
        // continues from the current cursor.
        if (PullRecycler.ACTION_PULL_TO_REFRESH == actionType) {
            page = 1;
        }
        Map<String, String> params = new HashMap<>();
        // The uid is stored under whatever key type holds, so the same request lists either side's
        // orders.
        params.put(type, UserSession.getInstance().getUid());
        params.put("status", status);
        // The post-increment sends the current page and advances the cursor in one step: with page
        // at 1, "1" is sent and page becomes 2.
        params.put("page", String.valueOf(page++));
        // The buy/sell switch stays off while a page is loading.
        MyOrderActivity.clickAble = false;
        addToSubscriptions(dataManager.getOrderList(params).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The flag is reset on errors too. Without this, the buy/sell switch would stay
                // disabled after a failed load.
                MyOrderActivity.clickAble = true;
                if (isViewAttached()) {
                    getMvpView().getPullRecycler().onRefreshCompleted();
                }
                e.printStackTrace();
            }

            @Override
            public void onNext(JSONObject response) {
                // The flag is re-enabled before the attached check, so a response that arrives
                // after the view is gone still frees the switch.
                MyOrderActivity.clickAble = true;
                if (!isViewAttached()) {
                    return;
                }
                // The refresh indicator stops before any parsing, so it also stops for a non-zero
                // code or a malformed body.
                getMvpView().getPullRecycler().onRefreshCompleted();
                try {
                    // getInt throws if code is missing. The catch below then drops the page and
                    // leaves the adapter unchanged.
                    if (response.getInt("code") != 0) {
                        ToastUtils.showText(response.optString("msg"));
                        return;
                    }
                    JSONArray list = response.getJSONObject("data").optJSONArray("list");
                    ArrayList<MineOrderBean> orders = new ArrayList<>();
                    // A missing list yields an empty page. Every row is parsed into the local list
                    // before the adapter is touched, so a bad row leaves the adapter exactly as it
                    // was.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        MineOrderBean order = new MineOrderBean();
                        order.parse(list.getJSONObject(i));
                        orders.add(order);
                    }
                    // Old rows are cleared only on pull-to-refresh, and only after the new page
                    // parsed, so a refresh that fails keeps the previous list visible.
                    if (PullRecycler.ACTION_PULL_TO_REFRESH == actionType) {
                        adapter.clearOrders();
                    }
                    for (MineOrderBean order : orders) {
                        adapter.addOrder(order);
                    }
                    adapter.notifyDataSetChanged();
                    // Load more stays enabled only for a full page. For example, 10 rows keep it
                    // on, while 7 rows switch it off, treating that page as the last.
                    getMvpView().getPullRecycler().enableLoadMore(orders.size() >= 10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }
}
