/*
 * Loads the listener list page by page into the adapter it owns, driven by the PullRecycler's
 * refresh callbacks. The activity attaches itself as the view and hands this presenter to the
 * recycler as its pull listener. Each onRefresh call requests the current page and parses the JSON
 * rows into MyListenerBean objects. It then tells the recycler whether more pages can be loaded
 * and that the refresh has finished. The page counter and the adapter's list carry state from one
 * call to the next.
 */
package com.app.pinealgland.ui.songYu.myListener.presenter;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MyListenerBean;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.songYu.myListener.adapter.MyListenerAdapter;
import com.app.pinealgland.ui.songYu.myListener.view.MyListenerView;
import com.app.pinealgland.utils.ToastUtils;
import com.tencent.mars.xlog.Log;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 我的听友 Presenter
 */
public class MyListenerPresenter extends BasePresenter
        implements PullRecycler.OnPullListener {

    private MyListenerView view;
    /**
     * Next page number to request; set to 1 on a full reload and advanced each time a request is
     * sent.
     */
    private int page;
    /**
     * Created once in the constructor, so the same adapter instance lives as long as the
     * presenter.
     */
    private final MyListenerAdapter adapter;
    private AppRepository dataManager;
    @Override
    public void onAttachView(MvpView view) {
        this.setView((MyListenerView) view);
    }

    @Override
    public void onDetachView() {
      // Empties the shared list so rows loaded for this view are not kept once it is gone.
      if (adapter.getItems()!=null){
          adapter.getItems().clear();
      }
    }

    @Inject
    public MyListenerPresenter(AppRepository dataManager) {
        this.dataManager = dataManager;
        adapter = new MyListenerAdapter();
    }

    public void setView(MyListenerView view) {
        this.view = view;
    }
    public MyListenerAdapter getAdapter() {
        return adapter;
    }
    @Override
    public void onRefresh(int action) {
        // Returns before touching page or the list when the view has no recycler.
        if (view.getPullRecycler()==null){
            return;
        }
        // Action 1 restarts from page 1 and empties the list first; any other value continues from
        // the stored page.
        if (1 == action) {
            page = 1;
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }
        // page++ + "" sends the current value as a string and then increments it, e.g. page 1 is
        // sent and page becomes 2 before the reply arrives; the subscription is tracked through
        // addToSubscriptions.
        addToSubscriptions(dataManager.getPagedList(page++ + "")
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jo) {
                        handleResponse(jo);
                    }

                    public void handleResponse(JSONObject data) {
                        try {
                            // Only code 0 counts as success; any other code shows the server's msg
                            // text.
                            if (data.getInt("code") == 0) {
                                JSONArray items = data.getJSONArray("data");
                                for (int i = 0; i < items.length(); i++) {
                                    // Rows are added one by one without a redraw and drawn
                                    // together just below.
                                    adapter.addItem(new MyListenerBean().parse(items.getJSONObject(i)));
                                }
                                // An empty page turns load-more off so no further pages are
                                // requested; a non-empty page redraws the list and keeps load-more
                                // on.
                                if (items.length() > 0) {
                                    adapter.notifyDataSetChanged();
                                    view.getPullRecycler().enableLoadMore(true);
                                } else {
                                    view.getPullRecycler().enableLoadMore(false);
                                }
                            } else {
                                ToastUtils.showText(data.getString("msg"));
                            }
                        } catch (Exception e) {
                            // A JSON or parse error is logged and a toast shown, then control
                            // falls through to end the refresh.
                            Log.e("myListener", e.getMessage());
                            ToastUtils.showText("");
                        }

                        // Runs after success, an error code or an exception alike, so the
                        // recycler's refreshing state always ends once a reply arrives.
                        view.getPullRecycler().onRefreshCompleted();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        handleError(e);
                    }

                    public void handleError(Throwable e) {
                        Log.e("myListener", e.getMessage());
                        ToastUtils.showText("");
                        // The request-failure path also ends the refresh so the indicator does not
                        // stay on.
                        view.getPullRecycler().onRefreshCompleted();
                    }
                }));

    }

}
