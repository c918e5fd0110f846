/*
 * Shows a paged pull-to-refresh list of records from the ZHANGDAN_JILU endpoint, filtered by the
 * current user and by the "type" argument the fragment was created with. onViewCreated connects
 * the list to ZhangdanAdapter and posts the first refresh. Each page request goes through
 * ZhangdanDataLoader, which posts page, type and uid, parses the "data" object into ZhangdanEntity
 * items and passes them to the adapter's LoadCallback. The first load, both pull directions and
 * reload() all finish through the shared refreshCallback, which stops the refresh indicator. The
 * loader also hides the empty view and shows the list once a response reports a positive count.
 */
package com.app.pinealgland.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.entity.ZhangdanEntity;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhangdanFragment extends BaseFragment {
    private View emptyView;

    private String type;

    private ZhangdanAdapter adapter;

    private PullToRefreshListView pullListView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle. Its "type" string is sent
        // unchanged as the "type" request parameter on every page load.
        this.type=getArguments().getString("type");
        AppLog.error(type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zhangdan, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullListView =  (PullToRefreshListView) view.findViewById(R.id.ptrListView);
        emptyView = view.findViewById(R.id.emtpy_show);
        // The page size of 20 goes to BaseListAdapter4 and reaches
        // ZhangdanDataLoader.loadPageAsync as pageSize.
        adapter = new ZhangdanAdapter(getActivity(),20);
        pullListView.setAdapter(adapter);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Both handlers act only while the view reports REFRESHING. Pull-down reloads
                // through refleshAsync and pull-up fetches the next page through queryDataAsync,
                // and both end in refreshCallback.
                if (pullToRefreshBase.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    adapter.refleshAsync(refreshCallback);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                if (pullToRefreshBase.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    adapter.queryDataAsync(refreshCallback);
                }
            }
        });
        // The runnable hides the list before the first load. The list stays hidden until a
        // response with a positive count makes it visible again.
        new Handler().postAtTime(new Runnable()
                                 {
                                     @Override
                                     public void run() {
                                         pullListView.setVisibility(View.GONE);
                                         refreshList();
                                     }
                                 }
                , 1000);
    }

    /**
     * This delegates to refreshList, so onViewCreated must have run first. Before that,
     * pullListView and adapter are still null.
     */
    public void reload(){
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(getActivity());
    }


    private void refreshList() {
        // The indicator is shown before loading starts. refreshCallback calls onRefreshComplete
        // whether the load succeeds or fails.
        pullListView.setRefreshing();
        adapter.refleshAsync(refreshCallback);
    }

    /**
     * Loads each page through ZhangdanDataLoader and builds every row from the item_expand layout
     * with a ZhangdanViewHolder.
     */
    class ZhangdanAdapter extends BaseListAdapter4<ZhangdanEntity,ZhangdanViewHolder>{

        public ZhangdanAdapter(Context context, int pageSize) {
            super(context, pageSize);
        }

        @Override
        protected PageLoader<ZhangdanEntity> createDataSource() {
            return new ZhangdanDataLoader();
        }

        @Override
        protected int getLayoutId(int position) {
            return R.layout.item_expand;
        }

        @Override
        protected ZhangdanViewHolder createViewHolder(View view, int viewType) {
            return new ZhangdanViewHolder(view);
        }

        @SuppressLint("NewApi")
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        protected void bindData(final ZhangdanViewHolder holder, ZhangdanEntity kc, int position) {
            // Copies the title, status, sum and time strings into the row, then loads the pay icon
            // from the entity's image address.
            holder.title.setText(kc.getTitle());
            holder.statusLabel.setText(kc.getStatus());
            holder.sumLabel.setText(kc.getSum());
            holder.timeLabel.setText(kc.getTime());
           ImageLoader.loadImage(getContext(),holder.payIcon ,kc.getPayIcon());
        }

    }
    static class ZhangdanViewHolder extends BaseViewHolder {

        TextView title;
        ImageView payIcon;
        TextView timeLabel;
        TextView sumLabel;
        TextView statusLabel;

        /**
         * Looks up the five row views once for each inflated item_expand row, so bindData can set
         * them directly.
         */
        public ZhangdanViewHolder(View root) {
            super(root);
            title = (TextView) root.findViewById(R.id.titleLabel);
            payIcon = (ImageView) root.findViewById(R.id.pay_icon);
            timeLabel = (TextView) root.findViewById(R.id.timeLabel);
            sumLabel = (TextView) root.findViewById(R.id.sumLabel);
            statusLabel = (TextView)root.findViewById(R.id.statusLabel);
        }
    }

    class ZhangdanDataLoader implements PageLoader<ZhangdanEntity> {

        @Override
        public List<ZhangdanEntity> loadPage(int pageIndex, int pageSize) {
            return null;
        }

        @Override
        public void loadPageAsync(int pageIndex, int pageSize, final LoadCallback<List<ZhangdanEntity>> callback) {
            // The dialog is dismissed in both onResponse and onError. A JSON error runs both
            // dismiss calls, because onResponse forwards it to onError.
            showProgressDialog();
            Map<String,String> map = new HashMap<>();
            map.put("page",String.valueOf(pageIndex));
            map.put("type",type);
            map.put("uid",String.valueOf(UserSession.getInstance().getUid()));
            new HttpClient().postAsync(getActivity(), HttpUrl.ZHANGDAN_JILU, map, new HttpCallback() {
                @Override
                protected void onResponse(JSONObject response) {
                    dismissProgressDialog();
                    List<ZhangdanEntity> list = new ArrayList<>();
                    try {
                        AppLog.verbose(response.toString());
                        JSONObject datas = response.getJSONObject("data");
                        AppLog.error(datas.toString());
                        // A count of 0 or less skips parsing and passes an empty list to
                        // onSuccess. In that case this code leaves the visibility of the empty
                        // view and the list as it was.
                        if(datas.getInt("count")>0){
                            emptyView.setVisibility(View.GONE);
                            pullListView.setVisibility(View.VISIBLE);
                            JSONArray array = datas.getJSONArray("list");
                            for(int i=0;i<array.length();i++){
                                JSONObject one = array.getJSONObject(i);
                                ZhangdanEntity entity = new ZhangdanEntity();
                                entity.parseFromJson(one);
                                list.add(entity);
                            }
                        }
                        callback.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.v("-------",""+e);
                        // A malformed body, such as a positive count with no "list" array, is
                        // reported as a failure with a fixed message rather than as a partial
                        // list. refreshCallback then shows that message in a toast.
                        onError(null, "", "数据格式错误！");
                    }
                }

                @Override
                protected void onError(Throwable e, String sHttpReturnCode, String errMsg) {
                    dismissProgressDialog();
                    callback.onFailure(errMsg);
                    AppLog.error("error");
                }
            });


        }
    }
    /**
     * The first load, pull-down and pull-up all share this callback. The item count is ignored,
     * and only a failure reaches the user, as a toast of its error message.
     */
    private BaseListAdapter4.QueryCallback refreshCallback = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int count) {


            pullListView.onRefreshComplete();
        }

        @Override
        public void onFailure(String errMsg) {
            pullListView.onRefreshComplete();
            showToast(errMsg, false);
        }
    };
}
