/*
 * Pages through long topics into an ArticleListAdapter, driven by pull-to-refresh and load-more
 * callbacks from the activity's PullRecycler. The adapter is created in onAttachView, so onRefresh
 * and getAdapter must not be used before the view attaches. page holds the next page number to
 * request: onRefresh takes it and advances it, and onError rolls it back so the failed page is
 * requested again. Each successful page appends parsed ArticleBean items and turns load-more on
 * only when a full page came back.
 */
package com.app.pinealgland.ui.topic.article.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.ArticleBean;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.topic.article.adapter.ArticleListAdapter;
import com.app.pinealgland.ui.topic.article.view.ArticleListActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleListView;
import com.app.pinealgland.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

public class ArticleListPresenter extends BasePresenter<ArticleListView> implements PullRecycler.OnPullListener {

    private ArticleListActivity activity;
    private ArticleListAdapter adapter;
    private AppRepository dataManager;
    /**
     * Page numbers start at 1, and this is the next page to send, not the last one loaded.
     */
    private int page = 1;
    /**
     * Sent as the request size and also compared with the returned list length to decide whether
     * more pages exist.
     */
    private int pageSize = 10;

    @Inject
    public ArticleListPresenter(AppRepository dataManager, Activity activity){
        this.dataManager = dataManager;
        this.activity = (ArticleListActivity) activity;
    }

    @Override
    public void onAttachView(ArticleListView mvpView) {
        adapter = new ArticleListAdapter();
    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onRefresh(int i) {
        // An argument of 1 means a full refresh: the page counter resets and the adapter's list is
        // emptied before the request. Any other value loads the next page and appends to it.
        if (1 == i){
            page = 1;
            adapter.getArticles().clear();
        }

        Map<String,String> map = new HashMap<String,String>();
        // Post-increment sends the current page and advances the counter at once, e.g. page 3 is
        // requested and page becomes 4.
        final int requestPage = page++;
        map.put("page",String.valueOf(requestPage));
        map.put("pageSize",String.valueOf(pageSize));

        addToSubscriptions(dataManager.getLongTopics(map)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failed page is requested again by the next load-more.
                        if (page == requestPage + 1){
                            // The rollback only happens if page still equals requestPage + 1; if a
                            // refresh has reset the counter in the meantime, it is left alone.
                            page = requestPage;
                        }
                        // The refresh indicator is stopped on errors as well, so the pull UI does
                        // not stay in its loading state.
                        if (activity.prvContent != null){
                            activity.prvContent.onRefreshCompleted();
                        }
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        handleList(jsonObject);
                    }

                    public void handleList(JSONObject jsonObject) {
                        // Completion is reported before parsing, so the indicator stops even when
                        // the response is bad.
                        if (activity.prvContent != null){
                            activity.prvContent.onRefreshCompleted();
                        }
                        int code = 0;
                        try {
                            code = jsonObject.getInt("code");
                            // Code 0 adds the page, 1000 shows the server's msg, and any other
                            // code is ignored without feedback.
                            switch (code){
                                case 0:
                                    //success
                                    JSONObject data  = jsonObject.getJSONObject("data");
                                    JSONArray list = data.getJSONArray("list");
                                    for (int i=0; i<list.length(); i++){
                                        JSONObject object = list.getJSONObject(i);
                                        ArticleBean bean = new ArticleBean();
                                        bean.parse(object);
                                        adapter.addArticle(bean);
                                    }

                                    // The adapter is notified once, after the whole page is added,
                                    // rather than once per item.
                                    adapter.notifyDataSetChanged();

                                    // With pageSize 10, a page of 10 items enables load-more and a
                                    // page of 7 disables it.
                                    if (list.length() >= pageSize && activity.prvContent!=null){
                                        activity.prvContent.enableLoadMore(true);
                                    }else {
                                        activity.prvContent.enableLoadMore(false);
                                    }

                                    break;
                                case 1000:
                                    //fail
                                    ToastUtils.showText(jsonObject.getString("msg"));
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Returns null until onAttachView has run.
     */
    public ArticleListAdapter getAdapter() {
        return adapter;
    }
}
