/*
 * Shows one user's published posts or long articles in a pull-to-refresh grid, with the "mType"
 * argument choosing which. onViewCreated reads the "uid" and "mType" arguments and then builds one
 * of two adapter and data-source pairs, which load pages of 20 through the shared httpClient3. The
 * data sources switch between emptyView and the grid according to each response and pass the
 * parsed items to the adapter's callback, and adapterCallback stops the refresh indicator when a
 * load ends. Long-press deletion is offered only when "uid" matches the session user. An editor
 * opened from the empty view with request code 100 leads, on RESULT_OK, to MainActivity being
 * restarted.
 */
package com.app.pinealgland.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.TopicDetailActivity;
import com.app.pinealgland.data.entity.ArticleBean;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.CommentItem;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.ui.topic.article.view.CompileArticleActivity;
import com.app.pinealgland.ui.topic.view.ActivityAddTopic;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ScreenUtils2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostFragment extends BaseFragment {

    /**
     * Compared with the "mType" argument: only this exact value selects article mode, and any
     * other value, null included, selects post mode.
     */
    public final String TYPE_ARTICLE = "type_article";
    private View emptyView;
    /**
     * One client shared by both data sources and by both delete requests.
     */
    private HttpClient httpClient3 = new HttpClient();
    /**
     * User whose content is listed; sent as the "uid" request parameter and compared with the
     * session uid to decide whether long-press deletion is offered.
     */
    private String uid;
    private String mType;
    private BaseListAdapter4 adapter;
    private PullToRefreshGridView gridView;
    private ProgressBar progressBar2;
    /**
     * Handed to every refresh and page query; success and failure both end the pull-to-refresh
     * animation and hide loadingBar, and the item count passed to onSuccess is not used.
     */
    private BaseListAdapter4.QueryCallback adapterCallback = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int size) {

            gridView.onRefreshComplete();
            progressBar2.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(String error) {
            gridView.onRefreshComplete();
            progressBar2.setVisibility(View.GONE);
        }
    };

    /**
     * Multiplies by the display density and adds 0.5 before truncating, so the result rounds to
     * the nearest pixel; for example 6dp at density 2.75 gives 16.5 + 0.5 = 17.0, which becomes
     * 17.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before initListView so that emptyView is set before any data source response can
        // change its visibility.
        initEmptyView(view);
        uid = getArguments().getString("uid");
        // Must be read before initListView, which picks the adapter from it; the empty view's
        // click handler reads it only when clicked.
        mType = getArguments().getString("mType");
        initListView(view);
    }

    /**
     * The post button opens the article editor in article mode and the topic editor otherwise,
     * both with request code 100, which onActivityResult checks.
     */
    private void initEmptyView(View view) {

        emptyView = view.findViewById(R.id.ll_empty);
        View tv_go_post = view.findViewById(R.id.tv_go_post);
        tv_go_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TYPE_ARTICLE.equals(mType)) {
                    Intent intent = new Intent(getActivity(), CompileArticleActivity.class);
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent2 = new Intent(getActivity(), ActivityAddTopic.class);
                    startActivityForResult(intent2, 100);
                }
            }
        });
    }

    private void initListView(View view) {
        gridView = (PullToRefreshGridView) view.findViewById(R.id.ptrGridView);
        progressBar2 = (ProgressBar) view.findViewById(R.id.loadingBar);
        // Pull down reloads through refleshAsync and pull up asks for the next page through
        // queryDataAsync; each acts only while the view reports REFRESHING, and both report back
        // through adapterCallback.
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING)) {

                    adapter.refleshAsync(adapterCallback);

                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> listPullToRefreshBase) {
                if (listPullToRefreshBase.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    adapter.queryDataAsync(adapterCallback);
                }
            }

        });
        // The time given to postAtTime is an absolute SystemClock.uptimeMillis value, and 1000 ms
        // has already passed on a running device, so the runnable runs on a later pass of the main
        // looper, after this method has set adapter below.
        new Handler().postAtTime(new Runnable() {
            @Override
            public void run() {
                refreshList();
            }
        }, 1000L);
        // Both adapters ask for pages of 20 items.
        if (TYPE_ARTICLE.equals(mType)) {
            adapter = new ArticleAdapter(getActivity(), 20);
        } else {
            adapter = new MyPostAdapter(getActivity(), 20);
        }
        gridView.setAdapter(adapter);
    }


    /**
     * Shows the refresh indicator and starts the reload directly; adapterCallback hides the
     * indicator again when the load ends.
     */
    private void refreshList() {
        gridView.setRefreshing();
        adapter.refleshAsync(adapterCallback);
    }



    /**
     * Shared by both adapters, which both inflate item_my_post; likeNum holds the like count for
     * posts and the view count for articles.
     */
    class PostViewHolder extends BaseViewHolder {
        ImageView blackBg;
        TextView likeNum;
        TextView commentNum;
        TextView content;
        ImageView icon;
        LinearLayout postArea;

        public PostViewHolder(View v) {
            super(v);
            blackBg = (ImageView) v.findViewById(R.id.blackBg);
            likeNum = (TextView) v.findViewById(R.id.like_num);
            commentNum = (TextView) v.findViewById(R.id.comment_num);
            content = (TextView) v.findViewById(R.id.content);
            icon = (ImageView) v.findViewById(R.id.icon);
            postArea = (LinearLayout) v.findViewById(R.id.post_area);
        }

    }

    /**
     * Lists the user's posts as CommentItem entries loaded by MyReleasedDataSource; a tap opens
     * TopicDetailActivity.
     */
    class MyPostAdapter extends BaseListAdapter4<CommentItem, PostViewHolder> {

        public MyPostAdapter(Context context, int pageSize) {
            super(context, pageSize);
        }

        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_my_post;
        }

        @Override
        protected PostViewHolder createViewHolder(View v, int viewType) {
            return new PostViewHolder(v);
        }

        @Override
        protected void bindData(PostViewHolder holder, final CommentItem item, int position) {
            holder.content.setText(item.getContent());
            // Image size in pixels: half the screen width minus three 6dp gaps; for example, a
            // 1080px-wide screen at density 3 gives dimen 18 and min 540 − 54 = 486, so the URL
            // ends in "!486_486".
            int dimen = dip2px(getActivity(), 6);
            int min = (ScreenUtils2.getScreenWidth(getActivity()) / 2) - (dimen * 3);
            PicUtils.loadPic(item.getIcon() + "!" + min + "_" + min, holder.icon);
            // Background alpha on the 0–255 scale, so 80 is about 31% opaque.
            holder.blackBg.getBackground().setAlpha(80);
            holder.commentNum.setText(item.getCommentNum());
            holder.likeNum.setText(item.getLikeNum());
            holder.postArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Most extras come from the bound item; "reload" is always true.
                    Intent intent = new Intent(getContext(), TopicDetailActivity.class);
                    intent.putExtra("title", item.getContent());
                    intent.putExtra("topic_id", item.getId());
                    intent.putExtra("content", item.getContent());
                    intent.putExtra("topic_icon", item.getIcon());
                    intent.putExtra("isV", item.isV());
                    intent.putExtra("userType", item.getUserType());
                    intent.putExtra("ownname", item.getOwnName());
                    // An empty comment count is sent as 0; a non-empty one must be numeric for
                    // parseInt.
                    if (!TextUtils.isEmpty(item.getCommentNum())){
                        intent.putExtra("commentNum", Integer.parseInt(item.getCommentNum()));
                    } else {
                        intent.putExtra("commentNum", 0);
                    }
                    // A non-empty like count goes out as a string under "viewNum"; when it is
                    // empty, no "viewNum" extra is added and "praiseNum" is set to 0.
                    if (!TextUtils.isEmpty(item.getLikeNum())){
                        intent.putExtra("viewNum", item.getLikeNum());
                    } else {
                        intent.putExtra("praiseNum", 0);
                    }
                    intent.putExtra("uid", item.getUid());
                    intent.putExtra("reload", true);
                    // The item's type string must be numeric, since parseInt is applied without a
                    // check.
                    intent.putExtra("type", Integer.parseInt(item.getType()));
                    intent.putExtra("showOrderTitle", item.getShowOrderTitle());
                    getContext().startActivity(intent);
                }
            });

            // only the owner of these posts may delete them
            if (uid.equals(UserSession.getInstance().getUid())){
                holder.postArea.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("确定删除这条心情？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteItem(item);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                        // Returning true consumes the long-press, so the click handler does not
                        // also fire after the dialog opens.
                        return true;
                    }
                });
            }
        }

        /**
         * The base adapter takes its pages from the loader returned here.
         */
        @Override
        protected PageLoader<CommentItem> createDataSource() {
            return new MyReleasedDataSource();
        }

        /**
         * Sends the post id as "topic_id"; on success the item is removed from the adapter in
         * place, without reloading the list.
         */
        public void deleteItem(final CommentItem item) {
            Map params = new HashMap();
            params.put("topic_id", item.getId());
            httpClient3.postAsync(getActivity(), HttpUrl.MY_RELEASED_DEL, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject response) {
                    showToast("删除成功", false);
                    adapter.remove(item);
                }

                @Override
                protected void onFailure(Throwable error, String content, String msg) {
                    showToast("删除失败", false);
                }
            });
        }
    }

    /**
     * Loads post pages from MY_RELEASED; only the asynchronous path has a body.
     */
    class MyReleasedDataSource implements PageLoader<CommentItem> {

        @Override
        public List<CommentItem> loadPage(int page, int pageSize) {
            return null;
        }

        /**
         * Sends uid, page and pageSize as strings; the response carries "data.count" and
         * "data.list".
         */
        @Override
        public void loadPageAsync(int page, int pageSize, final LoadCallback<List<CommentItem>> callback) {
            Map params = new HashMap();
            params.put("uid", uid);
            params.put("page", String.valueOf(page));
            params.put("pageSize", String.valueOf(pageSize));
            httpClient3.postAsync(getActivity(), HttpUrl.MY_RELEASED, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject response) {
                    try {
                        List<CommentItem> datas = new ArrayList<>();
                        JSONObject data = response.getJSONObject("data");
                        // A positive count shows the grid and hides the empty view before the list
                        // is parsed.
                        if (data.getInt("count") > 0) {
                            emptyView.setVisibility(View.GONE);
                            gridView.setVisibility(View.VISIBLE);
                            JSONArray list = data.getJSONArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                CommentItem item1 = new CommentItem();
                                item1.parse(list.getJSONObject(i));
                                // Entries with empty content are dropped, so a page can come back
                                // shorter than the list; for example, 20 entries with 2 empty
                                // contents pass 18 items on.
                                if (!TextUtils.isEmpty(item1.getContent())) {
                                    datas.add(item1);
                                }
                            }
                        } else {
                            // A zero count shows the empty view only when the adapter holds no
                            // items; otherwise an empty later page leaves the grid in view.
                            if (adapter.getCount() <= 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                gridView.setVisibility(View.GONE);
                            }

                        }
                        // An empty list is still passed on as success when the count is zero.
                        callback.onSuccess(datas);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse error is routed to onFailure, so the callback's failure path
                        // runs and the refresh indicator is cleared.
                        onFailure(null, "", "没有更多的数据可更新！");
                    }
                }

                @Override
                protected void onFailure(Throwable throwable, String s, String s1) {
                    // With no network available, a fixed offline message is used; otherwise the
                    // third callback argument is passed on as the error text.
                    if (!NetworkUtil.isNetworkAvailable())
                        callback.onFailure("貌似没网络哦~");
                    else
                        callback.onFailure(s1);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both editors opened from the empty view use code 100; on RESULT_OK a MainActivity resume
        // intent for R.id.rb_mood is started and the host activity is finished.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            startActivity(MainActivity.getResumeIntent(getContext(), R.id.rb_mood));
            getActivity().finish();
        }
    }

    /**
     * Lists the user's long articles from ArticleDataSource, showing the title, the view count in
     * likeNum and a circular icon loaded without the cache.
     */
    class ArticleAdapter extends BaseListAdapter4<ArticleBean, PostViewHolder> {

        public ArticleAdapter(Context context, int pageSize) {
            super(context, pageSize);
        }

        @Override
        protected PageLoader<ArticleBean> createDataSource() {
            return new ArticleDataSource();
        }

        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_my_post;
        }

        @Override
        protected PostViewHolder createViewHolder(View v, int viewType) {
            return new PostViewHolder(v);
        }

        @Override
        protected void bindData(PostViewHolder holder, final ArticleBean article, int position) {
            holder.content.setText(article.getTitle());
            int dimen = dip2px(getActivity(), 6);
            // Same sizing as for posts: half the screen width minus three 6dp gaps, used for both
            // numbers of the suffix.
            int min = (ScreenUtils2.getScreenWidth(getActivity()) / 2) - (dimen * 3);
            PicUtils.loadCirclePicNoCache(article.getIcon() + "!" + min + "_" + min, holder.icon);
            holder.blackBg.getBackground().setAlpha(80);
            holder.commentNum.setText(article.getCommentNum());
            holder.likeNum.setText(article.getViewNum());
            holder.postArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
                    // ArticleDetailsActivity receives only the article id, under the key
                    // "topic_Id".
                    intent.putExtra("topic_Id", article.getId());
                    getContext().startActivity(intent);
                }
            });

            // only the owner of these articles may delete them
            if (uid.equals(UserSession.getInstance().getUid())){
                holder.postArea.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("确定删除这条长文章？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteArticle(article);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                        // Returning true consumes the long-press.
                        return true;
                    }
                });
            }
        }

        /**
         * Uses the same delete endpoint and "topic_id" parameter as posts; after removal, if the
         * adapter is empty, the empty view replaces the grid.
         */
        private void deleteArticle(final ArticleBean article) {
            Map params = new HashMap();
            params.put("topic_id", article.getId());
            httpClient3.postAsync(getActivity(), HttpUrl.MY_RELEASED_DEL, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject response) {
                    showToast("删除成功", false);
                    adapter.remove(article);
                    if (adapter.getCount() <=0){
                        emptyView.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                    }
                }

                @Override
                protected void onFailure(Throwable error, String content, String msg) {
                    showToast("删除失败", false);
                }
            });
        }
    }

    /**
     * Loads article pages from the "topic/myLongTopic" path; only the asynchronous path has a
     * body.
     */
    class ArticleDataSource implements PageLoader<ArticleBean> {

        @Override
        public List<ArticleBean> loadPage(int page, int pageSize) {
            return null;
        }

        @Override
        public void loadPageAsync(int page, int pageSize, final LoadCallback<List<ArticleBean>> callback) {
            // Sends the same uid, page and pageSize parameters as the post loader.
            Map params = new HashMap();
            params.put("uid", uid);
            params.put("page", String.valueOf(page));
            params.put("pageSize", String.valueOf(pageSize));
            httpClient3.postAsync(getActivity(), "topic/myLongTopic", params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject response) {
                    try {
                        List<ArticleBean> datas = new ArrayList<>();
                        // Here "data" is the item array itself rather than an object with a count,
                        // so the list length decides between the grid and the empty view.
                        JSONArray data = response.getJSONArray("data");
                        if (data.length() > 0) {
                            gridView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            // Every entry is kept, with no filter on content, so a page has as
                            // many items as the array.
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject json = data.getJSONObject(i);
                                ArticleBean item = new ArticleBean();
                                item.parse(json);
                                datas.add(item);
                            }
                        } else {
                            // As with posts, the empty view appears only when no items are already
                            // held by the adapter.
                            if (adapter.getCount() <= 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                gridView.setVisibility(View.GONE);
                            }
                        }
                        callback.onSuccess(datas);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse errors take the failure path, so the refresh indicator still
                        // stops.
                        onFailure(null, "", "没有更多的数据可更新！");
                    }
                }

                @Override
                protected void onFailure(Throwable throwable, String s, String s1) {
                    // With no network available, a fixed offline message is used; otherwise the
                    // third callback argument is passed on.
                    if (!NetworkUtil.isNetworkAvailable())
                        callback.onFailure("貌似没网络哦~");
                    else
                        callback.onFailure(s1);
                }
            });
        }
    }
}
