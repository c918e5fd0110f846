/*
 * Shows a paged, pull-to-refresh feed of what the users followed by the current user have done,
 * and opens the matching screen when an entry is tapped. onCreate builds the views, then the list,
 * whose adapter pulls pages through FeedDataSource. FeedDataSource posts the user id and page to
 * the focus-dynamic endpoint, parses each entry into a FocusTrend and hands the list back through
 * the loader callback. A single refreshCallback closes the refresh spinner and hides the loading
 * bar for the first load, pull-down and pull-up alike. The string type codes decide both the
 * action label drawn on each row and the screen a tap opens.
 */
package com.app.pinealgland.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.FocusTrend;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.utils.PageNavigator;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FocusDynamicActivity extends BaseActivity {

    /**
     * Codes are matched as strings against FocusTrend.getType() in both switches, so the server
     * value must equal them exactly; a code not listed here gets an empty action label and does
     * nothing on tap.
     */
    private static final String TYPE_FOLLOW = "1";
    private static final String TYPE_POST_MOOD = "4";
    private static final String TYPE_PUBLISH_ARTICLE = "5";
    private static final String TYPE_SHARE_DIANTAI = "6";
    private static final String TYPE_SHARE_ARTICLE = "7";
    private static final String TYPE_SHARE_MOOD = "8";
    private static final String TYPE_LIKE_ARTICLE = "9";
    private static final String TYPE_COMMENT_ARTICLE = "11";
    private static final String TYPE_COMMENT_MOOD = "12";
    private static final String TYPE_COMMENT_DIANTAI = "13";
    private static final String TYPE_PUBLISH_DIANTAI = "22";

    private PullToRefreshListView listView; //主PTRlistview
    private FocusFeedAdapter adapter;
    private TextView emptyText;
    private ImageView emptyPostIcon;
    private LinearLayout emptyFocusArea;
    private ProgressBar loadingBar;

    private ImageView bgImage;

    /**
     * Holds the three mood codes; only entries of these types get their topic parsed, and the
     * click handler reads that topic for the same three types.
     */
    private List<String> followTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_dynamic);
        // Filled before initList starts any load, because the response parser checks entry types
        // against this list.
        followTypes = new ArrayList<>();
        followTypes.add(TYPE_POST_MOOD);
        followTypes.add(TYPE_COMMENT_MOOD);
        followTypes.add(TYPE_SHARE_MOOD);
        initViews();
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    private void initViews() {
        emptyPostIcon = (ImageView) findViewById(R.id.empty_post);
        emptyFocusArea = (LinearLayout) findViewById(R.id.empty_focus_dynamic_area);
        emptyText = (TextView) findViewById(R.id.no_commet);
        loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
        TextView title = (TextView) findViewById(R.id.textView1);
        bgImage = (ImageView) findViewById(R.id.bg_focus_dymaic);
        title.setText("关注的人的动态");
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
    }

    private void initList() {
        listView = (PullToRefreshListView) findViewById(R.id.ptrListView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading through parent.getAdapter() rather than the adapter field lets the
                // ListView map the position past any header rows it holds.
                FocusTrend item = (FocusTrend) parent.getAdapter().getItem(position);
                switch (item.getType()) {
                    case TYPE_FOLLOW:
                        PageNavigator.getInstance(FocusDynamicActivity.this).openNewZone(FocusDynamicActivity.this, item.getUid());
                        break;
                    case TYPE_LIKE_ARTICLE:
                    case TYPE_PUBLISH_ARTICLE:
                    case TYPE_SHARE_ARTICLE:
                    case TYPE_COMMENT_ARTICLE:
                        PageNavigator.getInstance(FocusDynamicActivity.this).openArticleDetail(FocusDynamicActivity.this, item.getTargetId());
                        break;
                    case TYPE_POST_MOOD:
                    case TYPE_SHARE_MOOD:
                    case TYPE_COMMENT_MOOD:
                        // A mood whose topic has no id is treated as removed: a toast is shown and
                        // the handler returns without opening anything.
                        if (item.getTopic().getTopicId() == null) {
                            ToastUtils.showTextWithContext(FocusDynamicActivity.this, "该心情已被删除");
                            return;
                        }
                        PageNavigator.getInstance(FocusDynamicActivity.this).openTopicDetail(FocusDynamicActivity.this, item.getTopic());
                        break;
                    case TYPE_COMMENT_DIANTAI:
                    case TYPE_SHARE_DIANTAI:
                    case TYPE_PUBLISH_DIANTAI:
                        // All three diantai codes open the media player with the entry's target
                        // id.
                        PageNavigator.getInstance(FocusDynamicActivity.this).openMediaPlayer(FocusDynamicActivity.this, item.getTargetId());
                        break;
                    default:
                        break;
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Work starts only while the state is REFRESHING, so a callback in any other state
                // triggers no request.
                if (pullToRefreshBase.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    adapter.refleshAsync(refreshCallback);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                if (pullToRefreshBase.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    // Pull-up asks the adapter for the next page; it reports back through the same
                    // refreshCallback as pull-down.
                    adapter.queryDataAsync(refreshCallback);
                }
            }
        });

        // The first load is posted to this thread's looper, so it can only run after initList
        // returns. By then the adapter assigned below already exists.
        new Handler().postAtTime(new Runnable() {
            @Override
            public void run() {
                loadFirstPage();
            }
        }, 2000);
        // The page size of 20 is handed to BaseListAdapter4, which owns paging.
        adapter = new FocusFeedAdapter(this, 20);
        listView.setAdapter(adapter);
    }

    private void loadFirstPage() {
        // Putting the list into its refreshing state first gives refreshCallback's
        // onRefreshComplete a refresh to close.
        listView.setRefreshing();
        adapter.refleshAsync(refreshCallback);
    }

    /**
     * Success and failure do the same work, so the spinner and loading bar are cleared however a
     * load ends; the item count is not used.
     */
    private BaseListAdapter4.QueryCallback refreshCallback = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int count) {
            listView.onRefreshComplete();
            loadingBar.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(String msg) {
            listView.onRefreshComplete();
            loadingBar.setVisibility(View.GONE);
        }
    };

    /**
     * Every row uses one layout whatever the view type; bindData casts its arguments to
     * FeedViewHolder and FocusTrend, so holders must come from createViewHolder and items from
     * FeedDataSource.
     */
    class FocusFeedAdapter extends BaseListAdapter4 {


        public FocusFeedAdapter(Context context, int pageSize) {
            super(context, pageSize);
        }

        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_my_had_like;
        }

        @Override
        protected PageLoader<FocusTrend> createDataSource() {
            return new FeedDataSource();
        }

        protected FeedViewHolder createViewHolder(View view, int viewType) {
            return new FeedViewHolder(view, getContext(), viewType);
        }

        protected void bindItem(FeedViewHolder viewHolder, FocusTrend item, int position) {
            viewHolder.contentText.setText(item.getContent());
            viewHolder.timeText.setText(item.getTime());
            viewHolder.userNameText.setText(item.getUsername());

            // The label starts empty and stays empty for a type no case matches.
            String text = "";

            switch (item.getType()) {
                case TYPE_FOLLOW:
                    text += "关注了";
                    break;
                case TYPE_LIKE_ARTICLE:
                    text += "点赞了文章";
                    break;
                case TYPE_PUBLISH_ARTICLE:
                    text += "发布了文章";
                    break;
                case TYPE_SHARE_ARTICLE:
                    text += "分享了文章";
                    break;
                case TYPE_COMMENT_ARTICLE:
                    text += "评论了文章";
                    break;
                case TYPE_POST_MOOD:
                    text += "发布了心情";
                    break;
                case TYPE_SHARE_MOOD:
                    text += "分享了心情";
                    break;
                case TYPE_COMMENT_MOOD:
                    text += "评论了心情";
                    break;
                case TYPE_SHARE_DIANTAI:
                    text += "分享了电台";
                    break;
                case TYPE_COMMENT_DIANTAI:
                    text += "评论了电台";
                    break;
                case TYPE_PUBLISH_DIANTAI:
                    text += "发表了电台";
                    break;
            }

            viewHolder.actionText.setText(text);
            // The avatar is drawn into the thumb image as a rounded head.
            PicUtils.loadRoundRectHead(item.getAvatar(), 2, 5, viewHolder.thumbImage);
        }

        @Override
        protected void bindData(BaseViewHolder viewHolder, Object item, int position) {
            bindItem((FeedViewHolder) viewHolder, (FocusTrend) item, position);
        }
    }

    class FeedViewHolder extends BaseViewHolder {
        TextView actionText;
        TextView contentText;
        ImageView thumbImage;
        TextView timeText;
        TextView userNameText;

        public FeedViewHolder(View convertView, Context context, int viewType) {
            super(convertView);
            actionText = (TextView) convertView.findViewById(R.id.action);
            contentText = (TextView) convertView.findViewById(R.id.content);
            thumbImage = (ImageView) convertView.findViewById(R.id.thumb);
            timeText = (TextView) convertView.findViewById(R.id.time);
            userNameText = (TextView) convertView.findViewById(R.id.user_name);
        }
    }

    class FeedDataSource implements PageLoader<FocusTrend> {
        @Override
        public List<FocusTrend> loadPage(int page, int pageSize) {
            return null;
        }

        @Override
        public void loadPageAsync(final int page, int pageSize, final LoadCallback<List<FocusTrend>> callback) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", UserSession.getInstance().getUid());
            params.put("page", String.valueOf(page));
            params.put("pageSize", String.valueOf(pageSize));
            // The refresh flag is sent as "1" for every page, first or later.
            params.put("refresh", "1");
            httpClient.postAsync(FocusDynamicActivity.this, HttpUrl.FOCUS_DYNAMIC, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject response) {
                    List<FocusTrend> list = new ArrayList<>();
                    try {
                        JSONObject dataObject = response.getJSONObject("data");
                        // A positive count hides the background image and shows the list, even
                        // when no entry below survives the content filter.
                        if (dataObject.getInt("count") > 0) {
                            bgImage.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            JSONArray feedArray = dataObject.getJSONArray("focusTrends");
                            for (int i = 0; i < feedArray.length(); i++) {
                                FocusTrend item = new FocusTrend();
                                JSONObject json = feedArray.getJSONObject(i);
                                // The user and, for moods, the topic are parsed into objects
                                // FocusTrend already holds, reached through getUserPic and
                                // getTopic.
                                item.parse(json);
                                JSONObject userJson = json.getJSONObject("userPic");
                                item.getUserPic().parse(userJson);

                                //动态类型为心情时，将话题添加到feed下topic
                                if (followTypes.contains(item.getType()) && json.getString("topic") != null && !json.getString("topic").equals("")) {
                                    JSONObject topicJson = json.getJSONObject("topic");
                                    item.getTopic().parse(topicJson);
                                }

                                // Entries with empty content are dropped, so a page can be shorter
                                // than pageSize: 20 entries with 3 empty contents yield 17 rows.
                                if (!TextUtils.isEmpty(item.getContent())) {
                                    list.add(item);
                                }
                            }

                            listView.setVisibility(View.VISIBLE);
                            emptyFocusArea.setVisibility(View.GONE);
                        } else if (page == 1) {
                            listView.setVisibility(View.GONE);
                            emptyFocusArea.setVisibility(View.VISIBLE);
                            emptyText.setText("您关注的人暂时没有动态~");
                            emptyPostIcon.setImageResource(R.drawable.empty_comment_icon);
                        }
                        // The callback gets the list even when it is empty.
                        callback.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();

                        // Any parse error discards the whole page and goes through onFailure with
                        // a null throwable, so the callback still hears of it.
                        onFailure(null, "", "没有更多的数据可更新！");
                    }
                }

                @Override
                protected void onFailure(Throwable e, String responseString, String errorType) {
                    // The callback is always told; without network it gets a no-network message.
                    if (!NetworkUtil.isNetworkAvailable()) {
                        callback.onFailure("貌似没网络哦~");
                    } else {
                        if (e != null) e.printStackTrace();
                        // The errorType text becomes the callback's message; for a parse error
                        // this is the no-more-data text passed in above.
                        callback.onFailure(errorType);
                    }
                }
            });
        }
    }
}
