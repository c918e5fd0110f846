/*
 * Shows the current user's team members in a pull-to-refresh list, with their count in a header,
 * and reloads every time the screen resumes. refreshList starts the spinner and asks
 * TeamMemberAdapter to reload, and the adapter gets its data from TeamMemberLoader. The loader
 * posts the uid, parses data.list into TeamMember objects and reports through LoadCallback.
 * refreshCallback then writes the count and stops the spinner, or shows the error as a toast. Each
 * row shows price, time, name and uid, and an avatar path built from the uid.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.TeamMember;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.logic.user.UserViewHelper;
import com.app.pinealgland.widget.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpokesmanOfflineActivity extends BaseActivity {

    private TextView teamCountView;
    private PullToRefreshListView listView;
    private TeamMemberAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spokesman_xianxia);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first load happens here, and each return
        // to the screen loads the list again.
        refreshList();
    }

    /**
     * Needs initViews to have run, because listView and adapter are both null until then.
     */
    private void refreshList() {
        listView.setRefreshing();
        adapter.refleshAsync(refreshCallback);
    }

    private void initViews() {
        findViewById(R.id.btn_cencel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpokesmanOfflineActivity.this.finish();
            }
        });
        teamCountView = ((TextView) findViewById(R.id.tv_team_num));
        listView = ((PullToRefreshListView) findViewById(R.id.ptrListView));
        adapter = new TeamMemberAdapter(this, 300);
        listView.setAdapter(adapter);
    }

    /**
     * The count comes from the adapter after a load, e.g. "团队成员(3)". Both branches call
     * onRefreshComplete, so the spinner stops whether or not the load succeeds.
     */
    private BaseListAdapter4.QueryCallback refreshCallback = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int count) {
            teamCountView.setText("团队成员(" + count + ")");
            listView.onRefreshComplete();
        }

        @Override
        public void onFailure(String error) {
            showToast(error, false);
            listView.onRefreshComplete();
        }
    };

    class TeamMemberAdapter extends BaseListAdapter4<TeamMember, SpokesmanOfflineActivity.TeamMemberViewHolder> {

        public TeamMemberAdapter(Context context, int cacheTime) {
            super(context, cacheTime);
        }

        @Override
        protected PageLoader<TeamMember> createDataSource() {
            return new TeamMemberLoader();
        }

        @Override
        protected int getLayoutId(int position) {
            return R.layout.item_spokesman_xianxia;
        }

        @Override
        protected SpokesmanOfflineActivity.TeamMemberViewHolder createViewHolder(View view, int viewType) {
            return new SpokesmanOfflineActivity.TeamMemberViewHolder(view);
        }

        @Override
        protected void bindData(SpokesmanOfflineActivity.TeamMemberViewHolder holder, TeamMember item, int position) {
            holder.priceView.setText(item.getPrice());
            holder.timeView.setText(item.getTime());
            holder.nameView.setText(item.getUsername());
            String uid = item.getUid();
            holder.uidView.setText("(" + uid + ")");
            // A uid that is not a number throws NumberFormatException here, and bindData does not
            // catch it.
            long uidNumber = Long.parseLong(uid);
            // The folder is the uid modulo 255. For uid "1000" that gives 1000 % 255 = 235, so the
            // path is PIC_DOMAIN + "235/1000/normal.png".
            String guestAvatarPath = HttpUrl.PIC_DOMAIN + uidNumber % 255 + "/" + uid + "/normal.png";// 用户头像路径

            UserViewHelper.loadUserPic(uid, guestAvatarPath, holder.avatarView);
        }
    }

    class TeamMemberViewHolder extends BaseViewHolder {

        CircleImageView avatarView; //头像
        TextView priceView; //价钱
        TextView nameView; // 名称
        TextView timeView; // 时间
        TextView uidView; // ID

        public TeamMemberViewHolder(View itemView) {
            super(itemView);

            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_userhead);
            nameView = (TextView) itemView.findViewById(R.id.tv_username);
            uidView = (TextView) itemView.findViewById(R.id.tv_uid);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }

    class TeamMemberLoader implements PageLoader<TeamMember> {

        @Override
        public List<TeamMember> loadPage(int pageIndex, int pageSize) {
            return null;
        }

        @Override
        public void loadPageAsync(int pageIndex, int pageSize, final LoadCallback<List<TeamMember>> callback) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", UserSession.getInstance().getUid());
            httpClient.postAsync(SpokesmanOfflineActivity.this, HttpUrl.SPOKESMAN_OFFLINE, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject response) {
                    List<TeamMember> items = new ArrayList<>();
                    try {
                        // A missing data object or list array throws JSONException, which the
                        // catch below turns into a failure.
                        JSONArray array = response.getJSONObject("data").getJSONArray("list");
                        for (int i = 0; i < array.length(); i++) {
                            TeamMember item = new TeamMember();
                            item.parse(array.getJSONObject(i));
                            items.add(item);
                        }
                        callback.onSuccess(items);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Routes a parse error through this callback's own onFailure with a null
                        // throwable. If the network is up, the caller sees this message.
                        onFailure(null, "", "没有更多的数据可更新！");
                    }
                }

                @Override
                protected void onFailure(Throwable throwable, String errno, String strMsg) {
                    // When there is no network, the fixed offline hint replaces the server
                    // message.
                    if (!NetworkUtil.isNetworkAvailable())
                        callback.onFailure("貌似没网络哦~");
                    else
                        callback.onFailure(strMsg);
                }
            });
        }
    }
}
