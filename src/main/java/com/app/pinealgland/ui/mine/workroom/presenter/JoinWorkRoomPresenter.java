/*
 * Loads the pageable list of workrooms into a PullRecycler. setView builds a JoinWorkRoomAdapter,
 * registers this presenter as the pull listener and puts the list into refreshing state. Each
 * onRefresh asks AppRepository for the page in pageNumber and parses every entry of data.list into
 * a WorkRoomBean in the adapter's list. It turns load-more off when a page has fewer than 20
 * entries. A type-1 refresh resets the page to 1 and replaces the list; other types append to it.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.WorkRoomBean;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.mine.workroom.adapter.JoinWorkRoomAdapter;
import com.app.pinealgland.ui.mine.workroom.activity.JoinWorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.view.JoinWorkRoomView;
import com.app.pinealgland.utils.ToastUtils;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

public class JoinWorkRoomPresenter extends BasePresenter implements PullRecycler.OnPullListener {
    private AppRepository dataRepository;
    private JoinWorkRoomAdapter adapter;
    private JoinWorkRoomView view;
    /**
     * Next page to request; only a type-1 refresh resets it to 1, and each good response adds 1.
     */
    private int pageNumber;

    /**
     * Empties and drops the adapter's list when one exists, releasing the parsed items along with
     * the view.
     */
    @Override
    public void onDetachView() {
        if (adapter.getItems() != null) {
            adapter.getItems().clear();
            adapter.setItems(null);
        }
    }

    @Override
    public void onAttachView(MvpView view) {
        setView((JoinWorkRoomView) view);
    }

    @Inject
    JoinWorkRoomPresenter(AppRepository dataRepository) {
        this.dataRepository = dataRepository;
    }

    public void setView(JoinWorkRoomView view) {
        this.view = view;
        // The cast ties the view to JoinWorkRoomActivity; each setView call replaces the adapter
        // and the list it holds.
        adapter = new JoinWorkRoomAdapter((JoinWorkRoomActivity) view);
        view.getRvContent().setAdapter(adapter);
        view.getRvContent().setRefreshListener(this);
        view.getRvContent().setRefreshing();
    }

    @Override
    public void onRefresh(final int refreshType) {
        // With no recycler on the view, the pull is ignored and no request is made.
        if (view.getRvContent() != null) {
            if (1 == refreshType) {
                pageNumber = 1;
                // Clears the no-more-data flag so a list that reached its end earlier can load
                // further pages after a refresh.
                adapter.onNoMoreDataStateChange(false);
            }
            // pageNumber is advanced only after a good response, so a failed request is retried
            // with the same page. For example, a refresh sends "1" and then leaves pageNumber at 2.
            addToSubscriptions(dataRepository.getWorkRooms(String.valueOf(pageNumber)).subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleResponse((JSONObject) o);
                        }

                        public void handleResponse(JSONObject object) {
                            // Completion is reported before parsing, so the pull indicator stops
                            // even when the body fails to parse.
                            view.getRvContent().onRefreshCompleted();
                            try {
                                if (object.getInt("code") == 0) {
                                    JSONArray jsonArray = object.getJSONObject("data").getJSONArray("list");
                                    if (1 == refreshType) {
                                        // Clearing only after a good type-1 response keeps the old
                                        // rows on screen while the request is running, and keeps
                                        // earlier pages when loading more.
                                        adapter.getItems().clear();
                                    }
                                    for (int i = 0;i < jsonArray.length(); i++) {
                                        adapter.getItems().add(new WorkRoomBean().parse(jsonArray.getJSONObject(i)));
                                    }
                                    pageNumber++;
                                    // 20 is treated as a full page: 20 entries keep load-more on,
                                    // while 7 entries mark no more data and disable it. A final
                                    // page of exactly 20 leaves load-more on until a later page
                                    // comes back short.
                                    if (jsonArray.length() < 20) {
                                        adapter.onNoMoreDataStateChange(true);
                                        view.getRvContent().enableLoadMore(false);
                                    } else {
                                        view.getRvContent().enableLoadMore(true);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // optString returns an empty string when msg is absent, so
                                    // this branch cannot throw.
                                    ToastUtils.showText(object.optString("msg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showText("数据解析异常");
                            }
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable e) {
                            view.getRvContent().onRefreshCompleted();
                            ToastUtils.showText("网络异常");
                        }
                    }));
        }
    }
}
