/*
 * Loads a work room's articles page by page into a pull-to-refresh list. The PullRecycler of
 * WorkArticleActivity calls onRefresh, which requests getLongTopics with page, a pageSize of 20
 * and storeId. The JSON reply is parsed into the articles list, which WorkArticleAdapter and its
 * LocalHolderTrend rows read directly. A refresh resets paging and replaces the list, while a
 * load-more appends to it. setStoreId has to be called before the first request.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.ArticleBean;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.mine.view.MyFansView;
import com.app.pinealgland.ui.mine.workroom.activity.WorkArticleActivity;
import com.app.pinealgland.utils.PageNavigator;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkArticlePresenter extends BasePresenter implements PullRecycler.OnPullListener {

    AppRepository dataManager;
    WorkArticleActivity activity;
    BaseListAdapter adapter;
    private List<ArticleBean> articles;
    /**
     * Holds the next page to request. It starts at 1 and advances each time a request is built.
     */
    private int page = 1;

    private String storeId;

    public void setStoreId(String id) {
        this.storeId = id;
    }

    @Inject
    public WorkArticlePresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        // The cast limits this presenter to WorkArticleActivity; any other Activity throws
        // ClassCastException here.
        this.activity = (WorkArticleActivity) activity;
        adapter = new WorkArticleAdapter();

        articles = new ArrayList<>();
    }

    @Override
    public void onAttachView(MvpView view) {
        // The attached view must be a MyFansView, because parseResponse casts getMvpView() to it
        // again to show or hide the empty state.
        bindView((MyFansView) view);
    }

    /**
     * 设置view的时候
     */
    public void bindView(MyFansView view) {
    }

    @Override
    public void onDetachView() {

    }

    public BaseListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onRefresh(final int mode) {
        // Mode 1 is a refresh: page restarts at 1 and the reply replaces articles. Any other mode
        // appends the next page.
        if (1 == mode) {
            page = 1;
        }

        Map<String, String> params = new HashMap<>();
        // page++ sends the current value and then advances it. A refresh sends 1, the next two
        // load-mores send 2 and 3, and another refresh sends 1 again.
        params.put("page", String.valueOf(page++));
        params.put("pageSize", String.valueOf(20));
        // If setStoreId was never called, storeId goes into the map as null.
        params.put("storeId", storeId);
        addToSubscriptions(dataManager.getLongTopics(params).subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The recycler's refresh state is closed on errors too, so its progress indicator
                // does not stay on after a failed request.
                if(activity.getPullRecycler() != null){
                    activity.getPullRecycler().onRefreshCompleted();
                }
            }

            @Override
            public void onNext(Object o) {
                parseResponse((JSONObject) o);
            }

            public void parseResponse(JSONObject data) {
                if(activity.getPullRecycler() != null){
                    activity.getPullRecycler().onRefreshCompleted();
                }
                int code;
                try {
                    code = data.getInt("code");

                    switch (code) {
                        case 0:

                            // A reply without data or list throws here and lands in the catch
                            // below before articles is cleared, so the old items stay.
                            JSONArray jsonArray = data.getJSONObject("data").getJSONArray("list");

                            if (1 == mode) {
                                articles.clear();
                            }

                            // A full page of 20 means more may follow, while fewer turns load-more
                            // off. For example, 20 items enables it and 7 items disable it.
                            if (jsonArray != null && jsonArray.length() >= 20) {
                                activity.getPullRecycler().enableLoadMore(true);
                            } else {
                                activity.getPullRecycler().enableLoadMore(false);
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                ArticleBean article = new ArticleBean();
                                article.parse(jsonObject);
                                articles.add(article);
                            }

                            // Emptiness is judged on the whole list, so an empty load-more page
                            // after earlier pages still shows the earlier items.
                            if (articles == null || articles.size() == 0) {
                                ((MyFansView) getMvpView()).showEmptyView(true);
                            } else {
                                ((MyFansView) getMvpView()).showEmptyView(false);
                                adapter.notifyDataSetChanged();
                            }

                            break;
                        case 1000:
                            ToastUtils.showText(data.getString("msg"));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Adapter over articles. Its count is 0 while the list is null, and its rows are
     * LocalHolderTrend views inflated from item_dynamic_layout.
     */
    private class WorkArticleAdapter extends BaseListAdapter {
        @Override
        protected int getDataCount() {
            return articles == null ? 0 : articles.size();
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false, so the row gets layout params from the parent but is attached
            // by the list itself, not here.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_layout, parent, false);
            return new LocalHolderTrend(view);
        }
    }

    /**
     * An inner class, so each row reads articles and activity from the presenter by position.
     */
    class LocalHolderTrend extends BaseViewHolder {
        @Bind(R.id.pic_iv)
        ImageView picIv;
        @Bind(R.id.dynamic_title)
        TextView dynamicTitle;
        @Bind(R.id.dynamic_zan_tv)
        TextView dynamicZanTv;
        @Bind(R.id.dynamic_comment_tv)
        TextView dynamicCommentTv;
        @Bind(R.id.dynamic_time_tv)
        TextView dynamicTimeTv;

        public LocalHolderTrend(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            ArticleBean article = articles.get(position);
            PicUtils.loadPic(article.getIcon(), picIv);
            dynamicTitle.setText(article.getTitle());
            // The comment count goes to the comment view and the view count to the zan view.
            dynamicCommentTv.setText(article.getCommentNum());
            dynamicZanTv.setText(article.getViewNum());
            dynamicTimeTv.setText(article.getTime());
        }

        @Override
        public void onItemClick(View v, int position) {
            // Opens the detail page of the article at this position, using its id, through
            // PageNavigator.
            PageNavigator.getInstance(activity).openArticleDetail(activity, articles.get(position).getId());
        }

        @Override
        public boolean onItemLongClick(View v, int position) {
            // Returning false leaves the long press unhandled.
            return false;
        }
    }
}
