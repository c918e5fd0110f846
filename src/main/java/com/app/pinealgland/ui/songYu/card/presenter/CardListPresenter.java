/*
 * Loads the current user's card contacts page by page and feeds them to a CardSelectAdapter. The
 * view must be attached first, because setView builds the adapter from the CardListActivity. The
 * pull list calls onRefresh: state 1 restarts from page 1, and any other state appends the next
 * page. Each response is parsed into MessageListBean entries added to the shared items list, which
 * the adapter displays. The response also turns load-more on or off.
 */
package com.app.pinealgland.ui.songYu.card.presenter;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageListBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.songYu.card.adapter.CardSelectAdapter;
import com.app.pinealgland.ui.songYu.card.view.CardListActivity;
import com.app.pinealgland.ui.songYu.card.view.CardListView;
import com.app.pinealgland.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

public class CardListPresenter extends BasePresenter implements PullRecycler.OnPullListener {
    private CardSelectAdapter adapter;
    private List<MessageListBean> items = new ArrayList<>();
    private CardListView view;
    private AppRepository repository;
    /**
     * Holds the next page to request. onRefresh sends it and then increments it.
     */
    private int page;
    /**
     * The category is passed to fetchByCategory, so it should be set before the first refresh.
     */
    private int type;

    @Override
    public void onAttachView(MvpView view) {
        setView((CardListView) view);
    }

    @Inject
    public CardListPresenter(AppRepository repository) {
        this.repository = repository;
    }

    public void setView(CardListView view) {
        this.view = view;
        // The cast requires the attached view to be a CardListActivity. Another CardListView
        // implementation would throw ClassCastException here.
        adapter=new CardSelectAdapter(((CardListActivity) view));
    }

    public void setType(int type) {
        this.type = type;
    }

    public CardSelectAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onDetachView() {
        // After detach, items is null, so the list is released along with the view.
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    @Override
    public void onRefresh(final int state) {
        // Example: a pull-to-refresh resets the page and sends page 1, leaving page at 2. The next
        // load-more sends page 2 and appends its rows to the same list.
        if (1 == state) {
            page = 1;
            items.clear();
            adapter.notifyDataSetChanged();
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("storeId", UserSession.getInstance().getStoreId());
        params.put("page", String.valueOf(page++));
        addToSubscriptions(repository.fetchByCategory(params, type).subscribe(
                new Action1() {
                    @Override
                    public void call(Object o) {
                        parseResponse((JSONObject) o);
                    }

                    public void parseResponse(JSONObject jo) {
                        try {
                            // The refresh indicator is stopped before the code is checked, so it
                            // stops on server errors too.
                            view
                                    .getPullRecycler()
                                    .onRefreshCompleted();
                            int code = jo.getInt("code");
                            if (code == 0) {
                                // Missing fields become empty strings via optString. A missing
                                // "data" or "list" throws and is caught below.
                                JSONArray jsonArray = jo.getJSONObject("data").getJSONArray("list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    MessageListBean messageListBean = new MessageListBean();
                                    messageListBean.setUid(jsonObject.optString("uid"));
                                    messageListBean.setName(jsonObject.optString("username"));
                                    messageListBean.setOriginalName(jsonObject.optString("originalName"));
                                    items.add(messageListBean);
                                }
                                adapter.setCards(items);
                                // Load-more stays on after any non-empty page. A page with no
                                // entries switches it off.
                                if (jsonArray.length() > 0) {
                                    //有下一页
                                    view.getPullRecycler().enableLoadMore(true);
                                } else {
                                    view.getPullRecycler().enableLoadMore(false);
                                }
                            } else {
                                // getString throws if "msg" is absent, which falls into the
                                // parse-error toast.
                                String msg = jo.getString("msg");
                                ToastUtils.showText(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showText("数据解析异常");
                        }
                    }
                },
                new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    // Network or stream errors also stop the refresh indicator before the toast is
                    // shown.
                    public void handleError(Throwable throwable) {
                        view
                                .getPullRecycler()
                                .onRefreshCompleted();
                        ToastUtils.showText("网络异常");
                    }
                }
        ));
    }
}
