/*
 * Shows a paged list of topics with "赞了你" as each row's action text. LikeAdapter pages in groups
 * of 20, and LikeDataSource fetches each page by POSTing uid, page and pageSize to MY_LIKE_LIST.
 * The data source turns the response into TopicEntity rows, drops rows with empty content, and
 * switches between the list and the empty area. Pull-down calls refleshAsync and pull-up calls
 * queryDataAsync. Both report to loadCallback, which ends the refresh animation and hides the
 * loading bar. Tapping a row opens TopicDetailActivity with that topic's fields.
 */
package com.app.pinealgland.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.TopicDetailActivity;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.TopicEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.utils.PicUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeActivity extends BaseActivity {

    /**
     * Every kept item from every loaded page is appended here, alongside the per-page list passed
     * to the callback. It is emptied in onDestroy.
     */
    private List<TopicEntity> items = new ArrayList<>();
    private PullToRefreshListView listView;
    private LikeAdapter adapter;
    private View emptyArea;
    private ProgressBar loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_like);
        initViews();
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        emptyArea = findViewById(R.id.empty_like_area);
        loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        items.clear();
    }

    private void initList() {
        listView = (PullToRefreshListView) findViewById(R.id.ptrListView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taking the item from parent.getAdapter() uses the adapter the ListView actually
                // holds, which accounts for any header views, so position maps to the right row.
                TopicEntity topicItem = (TopicEntity) parent.getAdapter().getItem(position);
                Intent intent = new Intent(LikeActivity.this, TopicDetailActivity.class);
                // The topic content is sent as both title and content.
                intent.putExtra("title", topicItem.getContent());
                intent.putExtra("topic_id", topicItem.getTopicId());
                intent.putExtra("content", topicItem.getContent());
                intent.putExtra("topic_icon", topicItem.getTopicIcon());
                intent.putExtra("userType", topicItem.getUserType());
                intent.putExtra("ownname", topicItem.getOwnName());
                if (!TextUtils.isEmpty(topicItem.getCommentNum())) {
                    // Counts are parsed with Integer.parseInt. An empty value becomes 0, and a
                    // non-numeric value throws NumberFormatException.
                    intent.putExtra("commentNum", Integer.parseInt(topicItem.getCommentNum()));
                } else {
                    intent.putExtra("commentNum", 0);
                }
                if (!TextUtils.isEmpty(topicItem.getPraiseNum())) {
                    intent.putExtra("praiseNum", Integer.parseInt(topicItem.getPraiseNum()));
                } else {
                    intent.putExtra("praiseNum", 0);
                }
                intent.putExtra("viewNum", topicItem.getViewNum());
                intent.putExtra("uid", topicItem.getUid());
                intent.putExtra("reload", true);
                startActivity(intent);
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each handler loads only when the view is in the REFRESHING state, so other state
                // changes do not start a load.
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING))
                    adapter.refleshAsync(loadCallback);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING))
                    adapter.queryDataAsync(loadCallback);
            }
        });
        // postAtTime takes an absolute uptime, and 1000 ms is already past once the app is
        // running, so the runnable goes to the next turn of the main looper. It cannot run before
        // initList returns, so adapter is already assigned when loadFirstPage uses it.
        new Handler().postAtTime(new Runnable() {
            @Override
            public void run() {
                loadFirstPage();
            }
        }, 1000);
        // LikeAdapter requests pages of 20.
        adapter = new LikeAdapter(this, 20);
        listView.setAdapter(adapter);
    }

    private void loadFirstPage() {
        // setRefreshing shows the pull-to-refresh spinner, and loadCallback's onRefreshComplete
        // ends it.
        listView.setRefreshing();
        adapter.refleshAsync(loadCallback);
    }

    /**
     * Both outcomes end the refresh and hide the loading bar, so the bar is gone after the first
     * response of either kind. The field is initialised when the activity object is constructed,
     * before onCreate, so it is non-null when loads start.
     */
    private BaseListAdapter4.QueryCallback loadCallback = new BaseListAdapter4.QueryCallback() {

        @Override
        public void onSuccess(int page) {
            listView.onRefreshComplete();
            loadingBar.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(String errorMsg) {
            listView.onRefreshComplete();
            loadingBar.setVisibility(View.GONE);
        }
    };

    /**
     * Supplies the row layout, the view holder and the data source to BaseListAdapter4, and binds
     * one TopicEntity to each row.
     */
    class LikeAdapter extends BaseListAdapter4<TopicEntity, LikeViewHolder> {

        public LikeAdapter(Context context, int pageSize) {
            super(context, pageSize);
        }

        @Override
        protected int getLayoutId(int itemType) {
            return R.layout.item_my_had_like;
        }

        @Override
        protected LikeViewHolder createViewHolder(View itemView, int itemType) {
            return new LikeViewHolder(itemView, getContext(), itemType);
        }

        @Override
        protected void bindData(LikeViewHolder lvh, TopicEntity item, int position) {
            lvh.contentView.setText(item.getContent());
            lvh.timeView.setText(item.getTime());
            lvh.userNameView.setText(item.getUserName());
            lvh.actionView.setText("赞了你");
            // The thumbnail is loaded into a rounded rectangle with radius 5.
            PicUtils.loadRoundRectPic(item.getThumb(), 5, lvh.thumbView);

        }

        @Override
        protected PageLoader<TopicEntity> createDataSource() {
            return new LikeDataSource();
        }

    }

    class LikeDataSource implements PageLoader<TopicEntity> {

        @Override
        public void loadPageAsync(int page, int pageSize, final LoadCallback<List<TopicEntity>> callback) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", UserSession.getInstance().getUser().uid);
            params.put("page", String.valueOf(page));
            params.put("pageSize", String.valueOf(pageSize));
            httpClient.postAsync(LikeActivity.this, HttpUrl.MY_LIKE_LIST, params, new HttpCallback() {

                @Override
                protected void onSuccess(JSONObject t) {
                    List<TopicEntity> list = new ArrayList<>();
                    try {
                        AppLog.error(t + "----");
                        JSONObject dataJson = t.getJSONObject("data");
                        // The server's count decides what is shown. For example, count 0 hides the
                        // list, shows the empty area, and still reports success with an empty
                        // list.
                        if (dataJson.getInt("count") > 0) {
                            listView.setVisibility(View.VISIBLE);
                            JSONArray jsonArray = dataJson.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                TopicEntity item = new TopicEntity();
                                item.parse(jsonArray.getJSONObject(i));
                                // Rows with empty content are skipped, so a page can hold fewer
                                // than pageSize items.
                                if (!TextUtils.isEmpty(item.getContent())) {
                                    list.add(item);
                                    items.add(item);
                                }
                            }
                            listView.setVisibility(View.VISIBLE);
                            emptyArea.setVisibility(View.GONE);
                        } else {
                            listView.setVisibility(View.GONE);
                            emptyArea.setVisibility(View.VISIBLE);
                        }
                        // Runs after the visibility changes, so the adapter gets the page once the
                        // list or empty area has already been switched.
                        callback.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse errors go through onFailure, which reports them to the callback.
                        onFailure(null, "", "没有更多的数据可更新！");
                    }
                }

                @Override
                protected void onFailure(Throwable t, String error, String msg) {
                    // Without network the callback gets a no-network message, otherwise msg.
                    if (!NetworkUtil.isNetworkConnected()) {
                        callback.onFailure("貌似没网络哦~");
                    } else {
                        callback.onFailure(msg);
                    }
                }
            });
        }

        @Override
        public List<TopicEntity> loadPage(int page, int pageSize) {
            return null;
        }

    }

    /**
     * Looks up a row's five views once, so bindData can reuse them.
     */
    class LikeViewHolder extends BaseViewHolder {
        TextView contentView;
        ImageView thumbView;
        TextView timeView;
        TextView userNameView;
        TextView actionView;

        public LikeViewHolder(View root, Context context, int type) {
            super(root);
            contentView = (TextView) root.findViewById(R.id.content);
            thumbView = (ImageView) root.findViewById(R.id.thumb);
            timeView = (TextView) root.findViewById(R.id.time);
            userNameView = (TextView) root.findViewById(R.id.user_name);
            actionView = (TextView) root.findViewById(R.id.action);

        }

        /**
         * Posts the topic id to DEL_RELEASED. A success response is only logged, and a failure
         * shows a toast only when there is no network.
         */
        private void deleteTopic(TopicEntity topic) {
            Map<String, String> map = new HashMap<>();
            map.put("topic_id", topic.getTopicId());
            httpClient.postAsync(LikeActivity.this, HttpUrl.DEL_RELEASED, map, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject t) {
                    AppLog.verbose(t.toString());
                }

                @Override
                protected void onFailure(Throwable t, String error, String msg) {
                    if (!NetworkUtil.isNetworkConnected()) {
                        showToast("貌似没网络哦~", false);
                    }
                }
            });
        }

    }
}
