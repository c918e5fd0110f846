/*
 * Lists the current user's live-stream and video entries from the ZHIBO_MY_LIST endpoint in a
 * pull-to-refresh list. The host activity's CHECK value chooses both the request type and the
 * empty-state text. ZhiboMyListAdapter fetches pages through its inner data loader, which sends
 * the adapter's item count to MyListHandler after every response or error. The handler then
 * switches between showing the list and showing the prompt view. The progress bar is visible from
 * onViewCreated until refreshCallback or the handler hides it. Tapping any row that is not a
 * header opens ApplyLiveActivity with the entry's fields as extras.
 */
package com.app.pinealgland.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.activity.ApplyLiveActivity;
import com.app.pinealgland.activity.ZhiboMyListActivity;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.VideoInfo;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.PicUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhiboMyListFragment extends BaseFragment {

    /**
     * Set in onAttach. Its CHECK field is read both for the request's type parameter and for
     * choosing the empty-state prompt text.
     */
    private ZhiboMyListActivity activity;

    private View rootView;

    // x下拉刷新
    private PullToRefreshListView listView;

    private TextView promptView;

    // 进度条
    private ProgressBar progressBar;

    private ZhiboMyListAdapter adapter;

    /**
     * Holds the most recent page parsed by the data loader. Each response replaces it with a new
     * list, and onDestroyView clears it and sets it to null.
     */
    private List<VideoInfo> dataList = new ArrayList<VideoInfo>();

    /**
     * Each message carries the adapter's item count in what. The handler is bound to the looper of
     * the thread that constructs the fragment.
     */
    private Handler handler=new MyListHandler(this);

    /**
     * Holds the fragment only through a WeakReference, so a queued message does not keep a
     * discarded fragment alive. Once the fragment is collected, its messages are ignored.
     */
    private static class MyListHandler  extends Handler{
        private WeakReference<ZhiboMyListFragment> fragmentRef;

        public MyListHandler(ZhiboMyListFragment fragment){
            fragmentRef=new WeakReference<ZhiboMyListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if(fragmentRef.get() != null){
                ZhiboMyListFragment fragment=fragmentRef.get();
                // what is the item count. For example, 5 shows the list and hides the prompt,
                // while 0 hides the list and shows the prompt.
                if (msg.what > 0) {
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                    fragment.listView.setVisibility(View.VISIBLE);
                    fragment.promptView.setVisibility(View.INVISIBLE);
                } else {
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                    fragment.listView.setVisibility(View.INVISIBLE);
                    fragment.promptView.setVisibility(View.VISIBLE);
                    // CHECK 1 sets the text saying nothing has been bought yet, and 2 sets the
                    // text saying no video has been recorded yet. Any other value leaves whatever
                    // text the prompt already had.
                    switch (fragment.activity.CHECK) {
                        case 1:
                            fragment.promptView.setText("您还没有任何购买哦~");
                            break;
                        case 2:
                            fragment.promptView.setText("您还没有录制过视频哦~");
                            break;

                    }
                }
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host is a ZhiboMyListActivity.
        this.activity = (ZhiboMyListActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zhibo_mylist, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // initViews must run before the posted load, because it creates the adapter that
        // loadFirstPage uses. Only the progress bar starts out visible.
        initViews();
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
        promptView.setVisibility(View.INVISIBLE);
        // The runnable starts the first load. The progress bar stays up until refreshCallback or
        // the handler hides it.
        new Handler().postAtTime(new Runnable()
                                 {
                                     @Override
                                     public void run() {
                                         loadFirstPage();
                                     }
                                 }
                , 1000);
    }

    @Override
    public void onDestroyView() {
        // Clearing and nulling dataList happens before super. A response that arrives after this
        // point fills a new list.
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        super.onDestroyView();
    }

    /**
     * Uses the same refreshCallback as the pull gestures but never calls setRefreshing, so only
     * the progress bar signals this load.
     */
    private void loadFirstPage() {
        adapter.refleshAsync(refreshCallback);
    }

    private void initViews() {
        promptView = (TextView) rootView.findViewById(R.id.tv_prompt);
        progressBar = (ProgressBar) rootView.findViewById(R.id.loadingBar);
        initList();
    }

    private void initList() {
        // 下拉刷新
        listView = (PullToRefreshListView) rootView.findViewById(R.id.ptrListView);

        // Both handlers act only while the view reports REFRESHING. Pull-down reloads with
        // refleshAsync and pull-up asks for the next page with queryDataAsync.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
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

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows of type "1" use the header layout and do nothing when tapped. Every other
                // row starts ApplyLiveActivity.
                VideoInfo myVideoInfo = (VideoInfo) parent.getAdapter().getItem(position);
                if (!"1".equals(myVideoInfo.getType())) {
                    // The receiving activity reads these extras by key, and several keys differ
                    // from the getter that fills them: popularity comes from getMaxPopularity,
                    // playbackDuration from getDuration, playbackUrl from getAipaiUrl and aipaiUrl
                    // from getHdlUrl.
                    Intent intent = new Intent(activity, ApplyLiveActivity.class);
                    intent.putExtra("id", myVideoInfo.getId());
                    intent.putExtra("uid", myVideoInfo.getUid());
                    intent.putExtra("title", myVideoInfo.getTitle());
                    intent.putExtra("content", myVideoInfo.getDescription());
                    intent.putExtra("pic", myVideoInfo.getPic());
                    intent.putExtra("startTime", myVideoInfo.getStartTime());
                    intent.putExtra("price", myVideoInfo.getPrice());
                    intent.putExtra("popularity", myVideoInfo.getMaxPopularity());
                    intent.putExtra("liveStatus", myVideoInfo.getLiveStatus());
                    intent.putExtra("foreUrl", myVideoInfo.getForeUrl());
                    intent.putExtra("foreDuration", myVideoInfo.getForeDuration());
                    intent.putExtra("foreCapture", myVideoInfo.getForeCapture());
                    intent.putExtra("capture", myVideoInfo.getCapture());
                    intent.putExtra("playbackDuration", myVideoInfo.getDuration());
                    intent.putExtra("playbackUrl", myVideoInfo.getAipaiUrl());
                    intent.putExtra("capture", myVideoInfo.getCapture());
                    intent.putExtra("aipaiUrl", myVideoInfo.getHdlUrl());
                    intent.putExtra("isPause", myVideoInfo.getIsPause());
                    intent.putExtra("username", myVideoInfo.getUsername());
                    intent.putExtra("groupId", myVideoInfo.getGroupId());
                    intent.putExtra("status", myVideoInfo.getStatus());
                    startActivity(intent);
                }

            }
        });
        // 初始化adapter
        adapter = new ZhiboMyListAdapter(activity,20);

        // The page size of 20 passed to the adapter reaches the loader as the pageSize request
        // parameter.
        listView.setAdapter(adapter);
    }

    /**
     * Rows of type "1" use a header layout and all other rows use the item layout. Both layouts
     * share ZhiboMyListViewHolder, and bindData gives only type "2" rows more than a title.
     */
    class ZhiboMyListAdapter extends BaseListAdapter4<VideoInfo, ZhiboMyListViewHolder> {

        public ZhiboMyListAdapter(Context context, int pageSize) {
            super(context, pageSize);
        }

        @Override
        protected PageLoader<VideoInfo> createDataSource() {
            return new ZhiboMyListDataLoader();
        }

        @Override
        protected int getLayoutId(int i) {
            String type = getItem(i).getType();
            if ("1".equals(type)) {
                return R.layout.item_my_zhibo_list_header;
            }
            return R.layout.item_my_zhibo_list;
        }

        @Override
        protected ZhiboMyListViewHolder createViewHolder(View view, int viewType) {
            return new ZhiboMyListViewHolder(view);
        }

        @Override
        protected void bindData(final ZhiboMyListViewHolder holder, VideoInfo entity, int position) {
            String title = entity.getTitle();
            String imgUrl = entity.getPic();
            String type = entity.getType();
            String status = entity.getStatus();
            String liveStatus = entity.getLiveStatus();
            String startTime = entity.getShowTime();
            String duration = entity.getDuration();
            String playStatus = entity.getPlayStatus();
            String isPause = entity.getIsPause();

            // Rows whose type is not "2" get only their title. The image, username and icons are
            // set in the type "2" branch alone.
            holder.title.setText(title);

            if ("2".equals(type)) {
                PicUtils.loadPic(imgUrl, holder.pic);
                // Made visible first, because some branches below hide it with INVISIBLE.
                holder.statusIcon.setVisibility(View.VISIBLE);
                // Status "10" shows the username and picks the icons from liveStatus and the pause
                // or play flags. For example, liveStatus "2" with isPause "0" gives the live
                // icons, the start time and the live-telecasting badge, while isPause "1" swaps
                // that badge for the paused one.
                if ("10".equals(status)) {
                    holder.username.setVisibility(View.VISIBLE);
                    holder.username.setText(entity.getUsername());
                    if ("0".equals(liveStatus)) {
                        holder.promptIcon.setImageResource(R.drawable.live_telecast);
                        holder.timeIcon.setImageResource(R.drawable.live_telecast_time);
                        holder.timeLabel.setText(startTime);
                        if ("1".equals(isPause)) {
                            holder.statusIcon.setImageResource(R.drawable.already_pause);
                        } else {
                            holder.statusIcon.setImageResource(R.drawable.not_begin);
                        }

                    } else if ("2".equals(liveStatus)) {
                        holder.promptIcon.setImageResource(R.drawable.live_telecast);
                        holder.timeIcon.setImageResource(R.drawable.live_telecast_time);
                        holder.timeLabel.setText(startTime);
                        if ("1".equals(isPause)) {
                            holder.statusIcon.setImageResource(R.drawable.already_pause);
                        } else {
                            holder.statusIcon.setImageResource(R.drawable.live_telecasting);
                        }

                    } else if ("1".equals(liveStatus)) {
                        // liveStatus "1" is a playback, so the label shows the duration. The end
                        // badge appears only when playStatus is "1"; otherwise the badge is
                        // hidden.
                        holder.promptIcon.setImageResource(R.drawable.playback);
                        holder.timeIcon.setImageResource(R.drawable.playback_time);
                        holder.timeLabel.setText(duration);
                        if ("1".equals(playStatus)) {
                            holder.statusIcon.setImageResource(R.drawable.already_end);
                        } else {
                            holder.statusIcon.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // Any status other than "10" hides the username with GONE. A playback row
                    // always gets the end badge; other rows show the review state, where status
                    // "1" is passed, "0" is checking and "-1" is not passed, and any other value
                    // leaves the badge unchanged.
                    holder.username.setVisibility(View.GONE);
                    if ("1".equals(liveStatus)) {
                        holder.promptIcon.setImageResource(R.drawable.playback);
                        holder.timeIcon.setImageResource(R.drawable.playback_time);
                        holder.timeLabel.setText(duration);
                        holder.statusIcon.setImageResource(R.drawable.already_end);
                    } else {
                        holder.promptIcon.setImageResource(R.drawable.live_telecast);
                        holder.timeIcon.setImageResource(R.drawable.live_telecast_time);
                        holder.timeLabel.setText(startTime);
                        if ("1".equals(status)) {
                            holder.statusIcon.setImageResource(R.drawable.already_pass);
                        } else if ("0".equals(status)) {
                            holder.statusIcon.setImageResource(R.drawable.checking);
                        } else if ("-1".equals(status)) {
                            holder.statusIcon.setImageResource(R.drawable.not_pass);
                        }
                    }
                }

                // liveStatus "3" is applied last and overrides the icons and the label set above.
                // The time icon is hidden with GONE, and other rows restore it and the background.
                if ("3".equals(liveStatus)) {
                    holder.pic.setBackgroundResource(R.drawable.special_bg);
                    holder.promptIcon.setImageResource(R.drawable.special_icon);
                    holder.timeIcon.setVisibility(View.GONE);
                    holder.timeLabel.setText(entity.getVideoCount());
                    holder.statusIcon.setVisibility(View.INVISIBLE);
                } else {
                    holder.pic.setBackgroundResource(0);
                    holder.timeIcon.setVisibility(View.VISIBLE);
                }
            }

        }

        /**
         * Fetches each page from the server asynchronously, parses it into VideoInfo entries and
         * reports the adapter's item count to MyListHandler.
         */
        class ZhiboMyListDataLoader implements PageLoader<VideoInfo> {
            @Override
            public List<VideoInfo> loadPage(int pageIndex, int pageSize) {
                return null;
            }

            @Override
            public void loadPageAsync(int pageIndex, int pageSize, final LoadCallback<List<VideoInfo>> callback) {
                // pageSize and page come from the adapter, and type is the host activity's CHECK
                // value.
                Map<String, String> map = new HashMap<>();
                map.put("pageSize", String.valueOf(pageSize));
                map.put("page", String.valueOf(pageIndex));
                map.put("type", String.valueOf(activity.CHECK));

                new HttpClient().postAsync(getActivity(), HttpUrl.ZHIBO_MY_LIST, map, new HttpCallback() {
                    @Override
                    protected void onResponse(JSONObject response) {
                        try {
                            JSONObject datas = response.getJSONObject("data");
                            // dataList is replaced by a new list and filled on every page, and
                            // that list is passed to onSuccess for page 1 and for later pages
                            // alike.
                            dataList = new ArrayList<VideoInfo>();
                            // Each entry of data.list is parsed into a VideoInfo. A missing "data"
                            // or "list" throws JSONException, which is only printed, so no
                            // callback runs for that response, though the handler message below is
                            // still sent.
                            for (int i = 0; i < datas.getJSONArray("list").length(); i++) {
                                VideoInfo myVideoInfo = new VideoInfo();
                                myVideoInfo.parseFromJson(datas.getJSONArray("list").getJSONObject(i));
                                dataList.add(myVideoInfo);
                            }
                            callback.onSuccess(dataList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Sent after both success and a parse error, using the adapter's size as
                        // read after onSuccess has been given the page. An empty adapter makes the
                        // handler show the prompt for the current CHECK value.
                        handler.sendEmptyMessage(adapter.getList().size());
                    }

                    @Override
                    protected void onError(Throwable e, String sHttpReturnCode,
                                     String errMsg) {
                        callback.onFailure(errMsg);
                        // After a failed request the prompt is shown only when the adapter holds
                        // no items.
                        handler.sendEmptyMessage(adapter.getList().size());
                    }
                });
            }
        }
    }

    /**
     * Holds the views of both row layouts. statusIcon is the view with id already_pass, and
     * bindData uses it for every status badge.
     */
    class ZhiboMyListViewHolder extends BaseViewHolder {

        // 图片
        ImageView pic;

        // 文本
        TextView title;

        TextView timeLabel;

        TextView username;

        // 图案
        ImageView promptIcon;

        // 状态按钮
        ImageView statusIcon;

        // 图案
        ImageView timeIcon;

        public ZhiboMyListViewHolder(View root) {
            super(root);
            pic = (ImageView) root.findViewById(R.id.pic);
            title = (TextView) root.findViewById(R.id.title);
            promptIcon = (ImageView) root.findViewById(R.id.iv_prompt);
            timeLabel = (TextView) root.findViewById(R.id.tv_time);
            username = (TextView) root.findViewById(R.id.tv_username);
            timeIcon = (ImageView) root.findViewById(R.id.iv_time);
            statusIcon = (ImageView) root.findViewById(R.id.already_pass);
        }
    }

    /**
     * The first load and both pull directions share this callback. Either outcome hides the
     * progress bar and ends the pull indicator. A failure's message is never shown, and the
     * visibility of the list and prompt is left to MyListHandler.
     */
    private BaseListAdapter4.QueryCallback refreshCallback = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int count) {
            progressBar.setVisibility(View.INVISIBLE);
            // 停止刷新
            listView.onRefreshComplete();
        }

        @Override
        public void onFailure(String errMsg) {
            progressBar.setVisibility(View.INVISIBLE);
            // 停止刷新
            listView.onRefreshComplete();
        }
    };
}
