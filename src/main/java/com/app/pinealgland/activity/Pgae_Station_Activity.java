/*
 * Shows a paged, pull-to-refresh list of audio stations filtered by the "type" extra, plus a
 * bottom bar for the current playback. StationAdapter gets its pages from StationLoader, which
 * posts the sub-type, page and page size and parses the "data" array into StationListEntity items.
 * The first load and both pull directions end in loadCallback, which stops the refresh indicator
 * and hides the progress bar. Each row can start a download or open MediaPlayerActivity. The
 * bottom bar follows AppApplication.mediaStatus, checked in onResume and on each PlaybackState
 * event from the bus, which is registered in onCreate and unregistered in onDestroy.
 */
package com.app.pinealgland.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.data.ChatDataModels;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.down.util.DownloadTasks;
import com.app.pinealgland.entity.StationListEntity;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.model.Down;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.utils.ColorUtil;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pgae_Station_Activity extends BaseActivity {

    @Bind(R.id.my_concern_back)
    ImageView myConcernBack;
    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.top_bar)
    RelativeLayout topBar;
    @Bind(R.id.empty_focus_area)
    LinearLayout emptyFocusArea;
    @Bind(R.id.loadingBar)
    ProgressBar loadingBar;
    @Bind(R.id.card_container)
    LinearLayout cardContainer;

    @Bind(R.id.avatar_iv)
    ImageView avatarIv;
    @Bind(R.id.anmi_iv)
    ImageView anmiIv;
    /**
     * Sub-type sent with every page request; a null value is replaced by an empty one on the first
     * request.
     */
    String type;
    @Inject
    Bus bus;

    @Bind(R.id.bottom_container)
    FrameLayout bottomContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection fills bus, which is registered at the end of onCreate.
        getActivityComponent().inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_station_concern);

        // Binding must come before initViews, which writes to textView1, and before any playback
        // event can touch bottomContainer.
        ButterKnife.bind(this);

        type = getIntent().getStringExtra("type");
        initViews();

        initList();

        // Registering only after the views are bound means a PlaybackState event never finds
        // bottomContainer still null.
        bus.register(this);

    }

    private String title;


    private void initViews() {
        // This is the field loadCallback hides; it refers to the same view as the bound
        // loadingBar, so initViews must run before any load finishes.
        progressBar = (ProgressBar) findViewById(R.id.loadingBar);


        ImageView mImageView = (ImageView) findViewById(R.id.my_concern_back);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pgae_Station_Activity.this.finish();
            }
        });
        // The header text is replaced only when a non-empty "title" extra was passed; otherwise
        // the layout's own text stays.
        title = getIntent().getStringExtra("title");

        if (!TextUtils.isEmpty(title)) {
            textView1.setText(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks AppApplication.mediaStatus each time the screen comes back to the front, apart
        // from the bus events.
        updateMediaBar();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    private ProgressBar progressBar;

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    /**
     * Holds the views of one station row, looked up once when the holder is built from
     * item_page_station_concern.
     */
    static class StationViewHolder extends BaseViewHolder {
        ImageView downloadView;
        ImageView headImg;
        ImageView headImgBack;
        TextView name;
        TextView title;
        TextView listenNum;
        TextView time;
        RelativeLayout area;
        TextView type;

        public StationViewHolder(View v, Context mContext, int resourceLay) {
            super(v);
            downloadView = (ImageView) v.findViewById(R.id.station_list_down);
            headImg = (ImageView) v.findViewById(R.id.station_head_img);
            headImgBack = (ImageView) v.findViewById(R.id.station_head_img_back);
            name = (TextView) v.findViewById(R.id.station_name);
            title = (TextView) v.findViewById(R.id.station_titel);
            listenNum = (TextView) v.findViewById(R.id.station_listen_num);
            time = (TextView) v.findViewById(R.id.station_time);
            area = (RelativeLayout) v.findViewById(R.id.station_are);
            this.type = (TextView) v.findViewById(R.id.station_type);
        }
    }

    /**
     * Shared by the first load and both pull directions: either outcome ends the refresh indicator
     * and hides the progress bar, and a failure also shows its message.
     */
    private BaseListAdapter4.QueryCallback loadCallback = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int count) {
            listView.onRefreshComplete();
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(String errorMsg) {
            listView.onRefreshComplete();
            progressBar.setVisibility(View.GONE);
            showToast(errorMsg, false);
        }
    };
    private PullToRefreshListView listView;

    private void initList() {
        listView = (PullToRefreshListView) findViewById(R.id.ptrListView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Starts a request only once the list is in REFRESHING, so a listener call in any
                // other state loads nothing.
                if (listViewPullToRefreshBase.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    adapter.refleshAsync(loadCallback);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Pull-up calls queryDataAsync instead of refleshAsync but reports through the
                // same callback.
                if (listViewPullToRefreshBase.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    adapter.queryDataAsync(loadCallback);
                }
            }
        });

        // The runnable is queued on the main thread and runs after initList has returned, so
        // adapter is already assigned when refreshInitial uses it.
        Handler handler = new Handler();
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                refreshInitial();
            }
        }, 1000);
        adapter = new StationAdapter(this, 20);
        listView.setAdapter(adapter);

    }

    /**
     * Puts the list into its refreshing state first, so the onRefreshComplete call in loadCallback
     * has a refresh to end, then starts the reload.
     */
    private void refreshInitial() {
        listView.setRefreshing();
        adapter.refleshAsync(loadCallback);
    }

    private StationAdapter adapter;

    class StationLoader implements PageLoader<StationListEntity> {
        @Override
        public List<StationListEntity> loadPage(int page, int pageSize) {
            return null;
        }

        @Override
        public void loadPageAsync(int page, int pageSize, final LoadCallback<List<StationListEntity>> callback) {
            final Map<String, String> params = new HashMap<>();
            // The empty value is stored back into the field, so this and every later request send
            // an empty subType.
            if (type == null) {
                type = "";
            }
            params.put("subType", type);
            params.put("page", String.valueOf(page));
            params.put("pageSize", String.valueOf(pageSize));

            // The parsed list reaches the callback only if every element of "data" parses; if
            // getJSONArray or getJSONObject throws, the JSONException is turned into onError with
            // a fixed message, so the caller still gets a failure.
            httpClient.postAsync(Pgae_Station_Activity.this, HttpUrl.HOMEPAGE_ZHIBO, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject object) {
                    List<StationListEntity> list = new ArrayList<StationListEntity>();
                    try {
                        JSONArray arr = object.getJSONArray("data");

                        AppLog.verbose(object + "");

                        // Entities are added in array order, so the list keeps the server's order.
                        for (int i = 0; i < arr.length(); i++) {
                            StationListEntity d = new StationListEntity();
                            d.parse(arr.getJSONObject(i));
                            list.add(d);
                        }
                        callback.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(null, "", "没有更多的数据可更新！");
                    }

                }

                @Override
                protected void onError(Throwable throwable, String content, String showMsg) {
                    // Without a connection the failure carries a fixed no-network text and showMsg
                    // is ignored; otherwise showMsg is passed on, which for the JSON case is the
                    // fixed text set above.
                    if (!NetworkUtil.isNetworkConnected()) {
                        callback.onFailure("貌似没网络哦~");
                    } else {
                        ToastUtils.showText("");
                        callback.onFailure(showMsg);
                    }
                }
            });
        }
    }

    @SuppressLint("ResourceAsColor")
    class StationAdapter extends BaseListAdapter4 {
        public StationAdapter(Context context, int pageSize) {
            super(context, pageSize);
        }

        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_page_station_concern;
        }

        @SuppressLint("ResourceAsColor")
        protected void bindStation(final StationViewHolder holder, final StationListEntity item, int position) {
            // Down.getDownInfo sets the button's start state: true shows the downloaded icon and
            // disables it, false restores the download icon and enables it; both branches set icon
            // and enabled state, so neither depends on what the views showed before.
            if (Down.getDownInfo(item.getId())) {
                holder.downloadView.setImageResource(R.drawable.station_downed);
                holder.downloadView.setEnabled(false);
            } else {
                holder.downloadView.setImageResource(R.drawable.station_list_down);
                holder.downloadView.setEnabled(true);
            }
            holder.downloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is marked downloaded and disabled right after the download
                    // starts, without waiting for it to finish, so it cannot be tapped again for
                    // this binding.
                    DownloadTasks.downloadStation(item, getBaseContext());
                    holder.downloadView.setImageResource(R.drawable.station_downed);
                    holder.downloadView.setEnabled(false);
                    showToast("", false);
                }
            });
            // Both sides come from 67 dp and are appended to the lock picture URL as
            // "@width_height", so values of 134 give a URL ending in "@134_134".
            int width = UiUtils.dipToPx(getContext(), 67);
            int height = UiUtils.dipToPx(getContext(), 67);

            Glide.with(getContext()).load(item.getLockPic()+"@"+width+"_"+height).into(holder.headImg);
            holder.headImgBack.setScaleType(ImageView.ScaleType.FIT_XY);
            // setAlpha takes 0 to 255, so 20 leaves the back image's background almost
            // transparent.
            holder.headImgBack.getBackground().setAlpha(20);
            holder.listenNum.setText(item.getPlayNum());
            holder.name.setText(item.getUsername());
            // getTotal is split as whole seconds into hours, minutes and seconds; for 3725 this
            // gives h = 1, min = 2, mms = 5 and the text 01:02:05. A non-numeric total makes
            // Integer.valueOf throw NumberFormatException.
            int h = Integer.valueOf(item.getTotal()) / 3600;
            int min = (Integer.valueOf(item.getTotal()) - h * 3600) / 60;
            int mms = Integer.valueOf(item.getTotal()) - h * 3600 - min * 60;
            String time = "";
            // Minutes and seconds below 10 get a leading zero, while the hour is always written
            // with one.
            if (min < 10) {
                if (mms < 10) {
                    time = ("0" + h + ":" + "0" + min + ":" + "0" + mms);
                } else {
                    time = ("0" + h + ":" + "0" + min + ":" + mms);
                }
            } else {
                if (mms < 10) {
                    time = ("0" + h + ":" + min + ":" + "0" + mms);
                } else {
                    time = ("0" + h + ":" + min + ":" + mms);
                }
            }
            holder.time.setText(time);
            holder.title.setText(item.getTopic());
            holder.type.setText(item.getTypeName());
            // The type tag takes the item's colour and is then set to alpha 80 of 255, so the tint
            // follows getColor but stays translucent.
            holder.type.setBackgroundColor(ColorUtil.parseColor(item.getColor()));
            holder.type.getBackground().setAlpha(80);
            holder.area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere in the row area opens the player for this item's id.
                    startActivity(MediaPlayerActivity.getStartIntent(Pgae_Station_Activity.this, item.getId()));
                }
            });
        }

        @Override
        protected PageLoader<StationListEntity> createDataSource() {
            return new StationLoader();
        }

        @Override
        protected BaseViewHolder createViewHolder(View v, int viewType) {
            return createStationHolder(v, viewType);
        }

        protected StationViewHolder createStationHolder(View v, int viewType) {
            return new StationViewHolder(v, getContext(), viewType);
        }

        @Override
        @SuppressLint("ResourceAsColor")
        protected void bindData(BaseViewHolder holder, Object item, int position) {
            // The casts rely on createViewHolder building StationViewHolder and on the items being
            // the StationListEntity objects that StationLoader returns.
            bindStation((StationViewHolder) holder, (StationListEntity) item, position);
        }

    }

    /**
     * Error, terminal and complete hide the bar at once; prepare and pause go through
     * updateMediaBar, which reads AppApplication.mediaStatus rather than this event; any other
     * status leaves the bar as it is.
     */
    @Subscribe
    public void ReceiveAudioService(ChatDataModels.PlaybackState playbackState) {
        //播放暂停恢复时候显示的界面
        switch (playbackState.getStatus()) {
            case MEDIA_PLAYER_STATUS_ERROR:
            case MEDIA_PLAYER_STATUS_TERMINAL:
            case MEDIA_PLAYER_STATUS_COMPLETE: {
                bottomContainer.setVisibility(View.GONE);
                break;
            }
            case MEDIA_PLAYER_STATUS_PREPARE:
            case MEDIA_PLAYER_STATUS_PAUSE: {
                updateMediaBar();
            }
        }
    }

    /**
     * Shows the bar only for prepare and pause; a null mediaStatus or any other status hides it.
     * While shown, it loads the album as a circular avatar, starts the frame animation on anmiIv's
     * background and opens the player when tapped.
     */
    public void updateMediaBar() {
        if (AppApplication.mediaStatus != null) {
            switch (AppApplication.mediaStatus.getStatus()) {
                case MEDIA_PLAYER_STATUS_ERROR:
                case MEDIA_PLAYER_STATUS_TERMINAL:
                case MEDIA_PLAYER_STATUS_COMPLETE: {
                    bottomContainer.setVisibility(View.GONE);
                    break;
                }
                case MEDIA_PLAYER_STATUS_PREPARE:
                case MEDIA_PLAYER_STATUS_PAUSE: {
                    bottomContainer.setVisibility(View.VISIBLE);
                    ImageLoader.loadCircleAvatarIfNotEmpty(this, avatarIv, AppApplication.mediaStatus.getAlbum());
                    // The cast needs anmiIv's background to be an AnimationDrawable; any other
                    // drawable throws ClassCastException here.
                    AnimationDrawable animationDrawable = (AnimationDrawable) anmiIv.getBackground();
                    animationDrawable.start();


                    bottomContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // mediaStatus is read at tap time, not when the listener is set, so
                            // the cover matches the state when the bar is tapped.
                            startActivity(MediaPlayerActivity.getResumeIntent(Pgae_Station_Activity.this, AppApplication.mediaStatus.getCover()));
                        }
                    });
                    break;
                }
                default: {
                    bottomContainer.setVisibility(View.GONE);
                    break;
                }

            }
        } else {
            bottomContainer.setVisibility(View.GONE);
        }

    }

}
