/*
 * Lists comment items for the session user in a pull-to-refresh list, fetched from the server 20
 * to a page. CommentAdapter draws each CommentItem into a row through CommentViewHolder and gets
 * its data from CommentDataSource, which posts uid, page and pageSize and parses data.list.
 * Pulling down calls refleshAsync and pulling up calls queryDataAsync; the first load is posted to
 * a Handler. All three loads report to loadListener, which ends the refresh spinner and hides the
 * loading bar. The data source also switches between the list and an empty-state area based on
 * data.count.
 */
package com.app.pinealgland.mine.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.CommentItem;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.utils.PageNavigator;
import com.app.pinealgland.utils.PicUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @explain 我的评论Activity
 */
public class CommentActivity extends BaseActivity {
    private ImageView emptyImage;
    private PullToRefreshListView listView;
    private ProgressBar loadingBar;
    private CommentAdapter adapter;
    /**
     * Shown in place of the list when the server reports zero comments, with an image drawn above
     * its text.
     */
    private TextView emptyLikeArea;
    private TextView noCommentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_like);
        this.initViews();
        // Runs after initViews because the load callbacks use loadingBar and emptyLikeArea, which
        // initViews assigns.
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
        this.emptyImage = (ImageView) this.findViewById(R.id.empty_post);
        this.emptyLikeArea = (TextView) this.findViewById(R.id.empty_like_area);
        noCommentText = (TextView) this.findViewById(R.id.no_commet);
        this.loadingBar = (ProgressBar) this.findViewById(R.id.loadingBar);
        TextView titleView = (TextView) this.findViewById(R.id.textView1);
        titleView.setText("评论");
        this.findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentActivity.this.finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initList() {
        this.listView = (PullToRefreshListView) this.findViewById(R.id.ptrListView);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through the parent's adapter, so the position matches the adapter
                // the list actually uses, including any header rows. Type "0" opens the media
                // player, "1" a topic and "2" an article; any other type does nothing.
                CommentItem item = (CommentItem) parent.getAdapter().getItem(position);
                if (item.getType().equals("0")) {
                    PageNavigator.getInstance(CommentActivity.this).openMediaPlayer(CommentActivity.this, item.getTargetId());
                }else if (item.getType().equals("1")) {
                    PageNavigator.getInstance(CommentActivity.this).openTopicById( CommentActivity.this, item.getTargetId());
                }else if (item.getType().equals("2")) {
                    PageNavigator.getInstance(CommentActivity.this).openArticleDetail(CommentActivity.this, item.getTargetId());
                }

            }
        });
        this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Acts only while the view is in the REFRESHING state.
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    CommentActivity.this.adapter.refleshAsync(loadListener);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    CommentActivity.this.adapter.queryDataAsync(loadListener);
                }
            }
        });
        // The first load runs from a Handler message, after onCreate returns and after the adapter
        // below has been set.
        new Handler().postAtTime(new Runnable() {

            @Override
            public void run() {
                loadFirstPage();
            }
        }, 1000);

        // 20 is the page size handed to BaseListAdapter4.
        adapter = new CommentAdapter(this, 20);
        listView.setAdapter(adapter);
    }

    /**
     * Shows the refresh header first; loadListener hides it when the refresh ends either way.
     */
    private void loadFirstPage() {
        this.listView.setRefreshing();
        this.adapter.refleshAsync(loadListener);
    }

    /**
     * A field initializer, so it exists before onCreate wires it into the loads. Success and
     * failure do the same cleanup, and errMsg is not shown.
     */
    private BaseListAdapter4.QueryCallback loadListener = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int totalItemNum) {
            CommentActivity.this.listView.onRefreshComplete();
            CommentActivity.this.loadingBar.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(String errMsg) {
            CommentActivity.this.listView.onRefreshComplete();
            CommentActivity.this.loadingBar.setVisibility(View.GONE);
        }
    };

    class CommentAdapter extends BaseListAdapter4<CommentItem, CommentViewHolder> {
        public CommentAdapter(Context context, int pageSize) {
            super(context, pageSize);
        }

        @Override
        protected CommentViewHolder createViewHolder(View v, int viewType) {
            return new CommentViewHolder(v, getContext(), viewType);
        }

        @Override
        protected void bindData(CommentViewHolder viewHolder, CommentItem item, int position) {
            viewHolder.contentText.setText(item.getContent());
            viewHolder.timeText.setText(item.getTime());
            viewHolder.userNameText.setText(item.getUserName());
            viewHolder.actionText.setText("评论了你");
            // Loads the thumbnail with rounded corners of radius 5 into the row image.
            PicUtils.loadRoundRectPic(item.getThumbUrl(), 5, viewHolder.thumbImage);

        }

        @Override
        protected PageLoader<CommentItem> createDataSource() {
            return new CommentDataSource();
        }

        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_my_had_like;
        }
    }

    class CommentDataSource implements PageLoader<CommentItem> {
        @Override
        public List<CommentItem> loadPage(int page, int pageSize) {
            return null;
        }

        /**
         * Sends the page and page size as strings; for example page 2 sends page "2" and pageSize
         * "20" together with the session uid.
         */
        @Override
        public void loadPageAsync(int page, int pageSize, final LoadCallback<List<CommentItem>> callback) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", UserSession.getInstance().getUid());
            params.put("page", String.valueOf(page));
            params.put("pageSize", String.valueOf(pageSize));
            CommentActivity.this.httpClient.postAsync(CommentActivity.this, HttpUrl.PINEAL_HUDONG, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject jsonObject) {
                    final List<CommentItem> list = new ArrayList<CommentItem>();
                    try {
                        AppLog.verbose(jsonObject + "");
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // A count above 0 shows the list and parses every entry of data.list. Zero
                        // or less hides the list, shows the empty area and passes on an empty
                        // list.
                        if (dataObject.getInt("count") > 0) {
                            CommentActivity.this.listView.setVisibility(View.VISIBLE);
                            CommentActivity.this.emptyLikeArea.setVisibility(View.GONE);
                            JSONArray jsonArray = dataObject.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CommentItem item = new CommentItem();
                                item.parseFromJson(jsonArray.getJSONObject(i));
                                list.add(item);
                            }
                        } else {
                            CommentActivity.this.listView.setVisibility(View.GONE);
                            CommentActivity.this.emptyLikeArea.setVisibility(View.VISIBLE);
                            CommentActivity.this.noCommentText.setText("暂时还没有评论~");
                            Drawable drawable = CommentActivity.this.getResources().getDrawable(R.drawable.image_pinglun);
                            // setCompoundDrawables draws nothing without bounds, so they are set
                            // to the drawable's minimum size first.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            emptyLikeArea.setCompoundDrawables(null, drawable, null, null);
                        }
                        callback.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse error goes to this callback's own onFailure, which ignores the
                        // message passed and reports either the no-network text or the generic
                        // failure text.
                        this.onFailure(null, "", "没有更多的数据可更新！");
                    }
                }

                @Override
                protected void onFailure(Throwable throwable, String s, String errorDesc) {
                    // Picks the failure text by connectivity: one message when offline, another
                    // when online.
                    if (!NetworkUtil.isNetworkConnected()) {
                        callback.onFailure("貌似没网络哦~");
                    } else {
                        callback.onFailure("访问失败,请重试");
                    }
                }
            });
        }
    }

    class CommentViewHolder extends BaseViewHolder {
        TextView actionText;
        TextView contentText;
        ImageView thumbImage;
        TextView timeText;
        TextView userNameText;

        public CommentViewHolder(View itemView, Context contex, int viewType) {
            super(itemView);
            actionText = (TextView) itemView.findViewById(R.id.action);
            contentText = (TextView) itemView.findViewById(R.id.content);
            thumbImage = (ImageView) itemView.findViewById(R.id.thumb);
            timeText = (TextView) itemView.findViewById(R.id.time);
            userNameText = (TextView) itemView.findViewById(R.id.user_name);
        }
    }
}
