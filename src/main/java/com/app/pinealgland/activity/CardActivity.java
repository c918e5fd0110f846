/*
 * Shows a paged, pull-up-to-load list of users for one category chosen by the "type" extra (2001,
 * 2002 or 2003), with the title, userType and uid also taken from the launching intent.
 * CardAdapter draws the rows and asks CardDataSource for pages. The data source posts the session
 * uid, page index and storeId to the URL picked by type, parses data.list into CardUser objects
 * and reports back through the LoadCallback. The shared dataListener then ends the refresh
 * animation and hides the loading bar. Tapping a row broadcasts its uid and username under
 * "com.cardselect.action" and closes the screen, unless that row is blocked by the userType/uid
 * rule.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.CardUser;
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

/**
 * 我的客户 我的关注 我的工作室
 */
public class CardActivity extends BaseActivity {
    /**
     * Collects every row parsed by CardDataSource across all loads; the rows drawn come from the
     * adapter, and this list's size only decides whether the list or an empty-state view is shown.
     */
    List<CardUser> cardList;
    private PullToRefreshListView refreshListView;
    private ProgressBar loadingBar;
    private TextView headText;
    /**
     * userType and uid come from the intent and are used only in bindView to refuse one recipient;
     * title feeds the header text.
     */
    private String title, userType, uid;
    private View backButton, customerView, followView;
    /**
     * Category code from the intent, -1 when absent; CardDataSource maps 2001, 2002 and 2003 to
     * request URLs, and the empty-state logic checks 2001 and 2002.
     */
    private int type;
    private CardActivity.CardAdapter adapter;
    /**
     * One listener is passed to every refresh and page query; both outcomes stop the
     * pull-to-refresh animation and hide the loading bar so neither stays on screen, and a failure
     * also shows its message as a toast.
     */
    private BaseListAdapter4.QueryCallback dataListener = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int size) {
            refreshListView.onRefreshComplete();
            loadingBar.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(String str) {
            refreshListView.onRefreshComplete();
            loadingBar.setVisibility(View.GONE);
            showToast(str, false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", -1);
        userType = getIntent().getStringExtra("userType");
        uid = getIntent().getStringExtra("uid");
        cardList = new ArrayList<>();
        initViews();
        initListView();
        headText.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking; paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
        headText = (TextView) findViewById(R.id.head);
        backButton = findViewById(R.id.backBtn);
        customerView = findViewById(R.id.kehu);
        followView = findViewById(R.id.guanzhu);
        // The view with id backBtn is looked up again here, and its click listener closes the
        // activity.
        final ImageView searchBtn = (ImageView) findViewById(R.id.backBtn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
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

    private void initListView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.ptrListView);
        // Only pull-up gestures are enabled, so the user's gesture loads the next page; the first
        // load is started by loadFirstPage instead.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The adapter is only queried while the view reports the REFRESHING state, so a
                // callback in any other state starts no request.
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING))
                    adapter.refleshAsync(dataListener);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING))
                    adapter.queryDataAsync(dataListener);
            }
        });

        //延迟加载
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadFirstPage();
            }
        }, 1000);
        // The adapter is assigned right away, while the delayed first load runs about one second
        // later. So loadFirstPage always finds the adapter already set.
        adapter = new CardActivity.CardAdapter(this, 20);
        refreshListView.setAdapter(adapter);
    }

    private void loadFirstPage() {
        // setRefreshing shows the spinner; dataListener clears it when refleshAsync reports
        // success or failure.
        refreshListView.setRefreshing();
        adapter.refleshAsync(dataListener);
    }

    /**
     * Caches the row's avatar, name label and clickable area so bindView does not look them up
     * again.
     */
    class CardViewHolder extends BaseViewHolder {
        public CardViewHolder(View view, Context context, int position) {
            super(view);
            thumb = (ImageView) view.findViewById(R.id.thumb);
            nameLabel = (TextView) view.findViewById(R.id.nameLabel);
            msgLayout = view.findViewById(R.id.msg_layout);
        }

        ImageView thumb;        //头像
        TextView nameLabel;
        View msgLayout;
    }

    /**
     * Ties the item_card_select row layout, CardViewHolder and CardDataSource to BaseListAdapter4,
     * which drives the paging with the page size given to the constructor (20 here).
     */
    class CardAdapter extends BaseListAdapter4 {
        public CardAdapter(Context context, int pageSize) {
            super(context, pageSize);
        }

        @Override
        protected int getLayoutId(int variantType) {
            return R.layout.item_card_select;
        }

        @Override
        protected void bindData(BaseViewHolder holder, Object t, int position) {
            // The casts hold because createViewHolder builds CardViewHolder and createDataSource
            // yields CardUser items.
            bindView((CardViewHolder) holder, (CardUser) t, position);
        }

        protected CardViewHolder createViewHolder(View view, int position) {
            return new CardViewHolder(view, getContext(), position);
        }

        protected void bindView(CardViewHolder holder, final CardUser item, int position) {
            // The avatar is loaded by uid; the name shown is username, which the parser may have
            // replaced by originalName.
            PicUtils.loadRoundRectHead(item.getUid(), 2, 4, holder.thumb);
            holder.nameLabel.setText(item.getUsername());
            holder.msgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "1".equals tolerates a null userType, and uid is only compared when userType
                    // is "1"; a match shows a toast and sends nothing.
                    if ("1".equals(userType) && uid.equals(item.getUid())) {
                        CardAdapter.this.showToast("\u4e0d\u80fd\u5411\u5f53\u524d\u503e\u542c\u8005\u53d1\u9001\u8be5\u540d\u7247~", false);
                    } else {
                        // CardSelectActivity registers a receiver for this action and finishes
                        // when it arrives, so choosing here closes both screens.
                        Intent mIntent = new Intent("com.cardselect.action");
                        mIntent.putExtra("uid", item.getUid());
                        mIntent.putExtra("username", item.getUsername());
                        sendBroadcast(mIntent);
                        finish();
                    }
                }
            });
        }

        @Override
        protected PageLoader<CardUser> createDataSource() {
            return new CardDataSource();
        }
    }

    /**
     * Supplies CardUser pages to the adapter; loading happens only through loadPageAsync.
     */
    class CardDataSource implements PageLoader<CardUser> {
        @Override
        public List<CardUser> loadPage(int i, int pageSize) {
            return null;
        }

        @Override
        public void loadPageAsync(int i, int pageSize, final LoadCallback<List<CardUser>> callback) {
            // url stays empty for any type other than the three known codes.
            String url = "";
            switch (type) {
                case 2001:    //客户
                    url = HttpUrl.MY_KEHU;
                    break;
                case 2002: //关注
                    url = HttpUrl.MY_GUANZHU;
                    break;
                case 2003://工作室
                    url = HttpUrl.MY_WORK_ROOM;
                    break;
            }
            Map<String, String> map = new HashMap<>();
            map.put("uid", UserSession.getInstance().getUid());
            // page is the index handed in by the adapter, sent as decimal text; uid and storeId
            // come from the current session, not from the intent extras.
            map.put("page", String.valueOf(i));
            map.put("storeId", UserSession.getInstance().getStoreId());
            httpClient.postAsync(CardActivity.this, url, map, new HttpCallback() {

                @Override
                protected void onSuccess(JSONObject data) {
                    List<CardUser> list = new ArrayList<CardUser>();
                    try {
                        JSONObject jsonObject1 = data.getJSONObject("data");
                        JSONArray jsonArray = jsonObject1.getJSONArray("list");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            CardUser item = new CardUser();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Missing keys leave a field unset, and a non-empty originalName
                            // overrides username; for example
                            // {"uid":"7","username":"a","originalName":"b"} yields uid 7 with name
                            // "b".
                            if (jsonObject.has("uid")) {
                                item.setUid(jsonObject.getString("uid"));
                            }
                            if (jsonObject.has("username")) {
                                item.setUsername(jsonObject.getString("username"));
                            }
                            if (jsonObject.has("originalName") && !TextUtils.isEmpty(jsonObject.getString("originalName"))) {
                                item.setUsername(jsonObject.getString("originalName"));
                            }
                            list.add(item);
                        }
                        // The emptiness check uses the accumulated list, so after any page has
                        // returned rows, a later empty page keeps the list visible; for type 2003
                        // with no rows the list is hidden and no empty view is shown.
                        cardList.addAll(list);
                        if (cardList.size() > 0) {
                            refreshListView.setVisibility(View.VISIBLE);
                            followView.setVisibility(View.GONE);
                            customerView.setVisibility(View.GONE);
                        } else {
                            refreshListView.setVisibility(View.GONE);
                            if (type == 2002) {
                                followView.setVisibility(View.VISIBLE);
                            }
                            if (type == 2001) {
                                customerView.setVisibility(View.VISIBLE);
                            }
                        }
                        // The callback receives only this page's items, not the accumulated list.
                        callback.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed payload is routed into onError, so the adapter sees a
                        // failure with a fixed message rather than a success with an empty page.
                        onError(null, "", "\u6ca1\u6709\u66f4\u591a\u7684\u6570\u636e\u53ef\u66f4\u65b0\uff01");
                    }
                }

                @Override
                protected void onError(Throwable throwable, String arg1, String msg) {
                    // When offline, a fixed message replaces whatever text the request produced;
                    // otherwise msg is passed through unchanged.
                    if (!NetworkUtil.isNetworkConnected()) {
                        callback.onFailure("\u8c8c\u4f3c\u6ca1\u7f51\u7edc\u54e6~");
                    } else {
                        callback.onFailure(msg);
                    }
                }
            });

        }
    }


}
