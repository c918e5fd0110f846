/*
 * Loads a paged list of live broadcasts from AppRepository and shows it as a grid whose taps open
 * a detail or playback screen. The activity's PullRecycler calls onRefresh, which picks a
 * repository call by type, requests page pageIndex, and on success hands the page to handleResult.
 * handleResult clears liveList on a first-page refresh, appends the new items, toggles load-more
 * and calls showData to redraw through the adapter. liveList is shared state: the presenter fills
 * it, while LiveListAdapter counts it and LocalViewHolder reads rows from it by position. openLive
 * turns a tapped item into an Intent whose target depends on the item's status, subType and type.
 */
package com.app.pinealgland.ui.discover.publicclass.videoList.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.ApplyLiveActivity;
import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.activity.SpecialDetailsActivity;
import com.app.pinealgland.activity.ZhiboWatchActivity;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageLiveList;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.model.User;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.discover.publicclass.videoList.view.LiveListActivity;
import com.app.pinealgland.ui.discover.publicclass.videoList.view.LiveListView;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.NetworkStatusHelper;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.utils.color.ColorUtils;
import com.app.pinealgland.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LiveListActivityPresenter extends BasePresenter implements PullRecycler.OnPullListener {
    /**
     * Passed as the second argument of getLiveListByType whenever type is nonzero.
     */
    private static final int LIVE_TYPE_ALL = 3;
    private final SimpleDateFormat dateFormat;
    /**
     * Assigned by the constructor and assigned again by the members injector after construction.
     */
    @Inject
    AppRepository dataManager;
    /**
     * Cast from the injected Activity, so the presenter only works when hosted by a
     * LiveListActivity; any other activity fails the cast in the constructor.
     */
    LiveListActivity liveActivity;
    private LiveListAdapter adapter;
    /**
     * Grows with each loaded page; it is emptied only when a page-1 refresh returns a result, so
     * load-more appends rather than replaces.
     */
    private List<MessageLiveList.ListBean> liveList;
    /**
     * Next page to request: starts at 1, is reset to 1 by onRefresh(1), and advances only when a
     * request completes.
     */
    private int pageIndex = 1;
    /**
     * 0 selects getLiveList, any other value selects getLiveListByType; read from the launch
     * Intent and replaceable by setType before the next refresh.
     */
    private int type;
    /**
     * Cover image size in pixels, appended to the picture URL so each grid cell loads an image
     * matching two columns across the screen.
     */
    private final int itemWidth;
    private final int itemHeight;
    @Override
    public void onAttachView(MvpView mvpView) {
        bindView((LiveListView)mvpView);
    }
    @Override
    public void onDetachView() {

    }
    @Inject
    public LiveListActivityPresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        liveActivity = (LiveListActivity)activity;
        dateFormat = new SimpleDateFormat("");
        adapter = new LiveListAdapter();
        liveList = new ArrayList<>();
        DisplayMetrics dm = new DisplayMetrics();
        // Screen width is read once here, so itemWidth and itemHeight do not change if the window
        // is later resized or rotated.
        liveActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        itemWidth = screenWidth / 2;
        // Integer arithmetic keeps a 374:220 aspect; for a 1080-pixel screen, itemWidth is 540 and
        // itemHeight is 540*220/374 = 317 after truncation.
        itemHeight = (itemWidth * 220) / 374;
        // Without the extra, type keeps the default 0 and the general list call is used.
        if(activity.getIntent() != null) {
            type = activity.getIntent().getIntExtra("com.app.pinealgland.ui.video.view.LiveListActivity.PARAM_TYPE", 0);
        }
    }

    public void bindView(LiveListView liveListView) {

    }

    public LiveListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onRefresh(int i) {
        if (1 == i) {
            pageIndex = 1;
        }
        // The ternary chooses the Observable before subscribing, and the resulting subscription is
        // registered through addToSubscriptions.
        addToSubscriptions(((type == 0) ?
                dataManager.getLiveList(pageIndex) : dataManager.getLiveListByType(pageIndex, LIVE_TYPE_ALL)).subscribe(new rx.Subscriber<MessageWrapper<MessageLiveList>>() {

            @Override
            public void onNext(MessageWrapper<MessageLiveList> listMessageWrapper) {
                handleResult(listMessageWrapper);
            }

            @Override
            public void onCompleted() {
                // Because only completion advances the page, a failed request leaves pageIndex
                // unchanged and the next load-more asks for the same page again.
                pageIndex++;
            }

            @Override
            public void onError(Throwable e) {
                // The refresh indicator is stopped on failure too, so the list does not stay in a
                // loading state.
                liveActivity.getPullRecycler().onRefreshCompleted();
                // With no network the user gets a toast; any other failure is only printed to the
                // log.
                if (!NetworkStatusHelper.isNetworkAvailable(liveActivity)) {
                    ToastUtils.showTextWithContext(liveActivity, liveActivity.getResources().getText(R.string.toast_net_exception));
                } else {
                    e.printStackTrace();
                }
            }

            // Runs for each emitted page and updates list, load-more state and display in that
            // order.
            public void handleResult(MessageWrapper<MessageLiveList>  listMessageWrapper) {
                liveActivity.getPullRecycler().onRefreshCompleted();

                // i is the argument captured from onRefresh, so only a first-page refresh discards
                // old rows, and it does so only once a result arrives.
                if (1 == i) {
                    liveList.clear();
                }

                // A page of 20 or more items suggests more pages exist; fewer, or a null list,
                // disables load-more so the last page ends paging.
                if (listMessageWrapper.getData().getList() != null && listMessageWrapper.getData().getList().size() >= 20) {
                    liveActivity.getPullRecycler().enableLoadMore(true);
                } else {
                    liveActivity.getPullRecycler().enableLoadMore(false);
                }


                // A null list adds nothing, but showData still runs so an empty list shows the
                // empty state.
                if (listMessageWrapper.getData().getList() != null) {
                    liveList.addAll(listMessageWrapper.getData().getList());
                }

                showData();

            }
        }));
    }

    /**
     * Takes effect on the next onRefresh call; rows already loaded are not reloaded.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Both branches notify the adapter; an empty or null list additionally tells the view to show
     * its empty state.
     */
    private void showData() {

        if(liveList == null || liveList.size() == 0){
            ((LiveListView)getMvpView()).showEmptyData(true);
            adapter.notifyDataSetChanged();
        }else{
            adapter.notifyDataSetChanged();
        }

    }

    /** 打开视频 */
    private void openLive(MessageLiveList.ListBean item){
        // A null item only shows a toast and starts nothing.
        if(item == null){
            ToastUtils.showTextWithContext(liveActivity,"课程不存在！");
            return;
        }
        // All item fields are copied as extras first, so whichever destination is chosen below
        // receives the same base data.
        Intent toWatch = new Intent();
        toWatch.putExtra("", item.getId());
        toWatch.putExtra("uid", item.getUid());
        toWatch.putExtra("username", item.getUsername());
        toWatch.putExtra("title", item.getTitle());
        toWatch.putExtra("liveStatus", item.getStatus());
        toWatch.putExtra("price", item.getPrice());
        toWatch.putExtra("groupId", item.getGroupId());
        toWatch.putExtra("foreCapture", item.getForeCapture());
        toWatch.putExtra("", item.getPic());
        toWatch.putExtra("", item.getHdlUrl());
        toWatch.putExtra("capture", item.getCapture());//截图
        toWatch.putExtra("content", item.getDescription());//内容
        toWatch.putExtra("startTime", item.getStartTime());//开始时间
        toWatch.putExtra("playbackUrl", item.getAipaiUrl());//视频回放地址
        toWatch.putExtra("playbackDuration", item.getRecordedTime());//视频回放视频时长
        toWatch.putExtra("foreDuration" ,item.getForeDuration());
        toWatch.putExtra("description",item.getDescription());

        // A not-yet-started item (status "0") with subType "2" and no foreUrl opens the web page
        // at subAddress instead of a player.
        if(TextUtils.isEmpty(item.getForeUrl()) && "0".equals(item.getStatus())
                && "2".equals(item.getSubType())){ //活动还没开始的则打开活动
            toWatch.setClass(liveActivity, HuodongWebActivity.class);
            toWatch.putExtra("toUid", item.getUid());
            toWatch.putExtra("title", "");
            toWatch.putExtra("url", item.getSubAddress());
        }else{
            // Status "0" goes to ZhiboWatchActivity with aipaiUrl; "1" and "2" go to
            // ApplyLiveActivity with the HDL URL passed under the aipaiUrl key. Other status
            // values set no destination here.
            switch (item.getStatus()){
                case "0"://未开始
                    toWatch.putExtra("aipaiUrl", item.getAipaiUrl());
                    toWatch.putExtra("foreUrl", item.getForeUrl());
                    toWatch.setClass(liveActivity, ZhiboWatchActivity.class);
                    break;
                case "1":
                case "2":
                    toWatch.putExtra("from", "ZhiboFragment");
                    toWatch.putExtra("aipaiUrl", item.getHdlUrl());
                    toWatch.putExtra("foreUrl", item.getForeUrl());
                    toWatch.setClass(liveActivity, ApplyLiveActivity.class);
                    break;
            }

            // Type "2" overrides whichever class the switch chose while keeping every extra
            // already added.
            if(("2").equals(item.getType()))
                toWatch.setClass(liveActivity,SpecialDetailsActivity.class);
        }

        liveActivity.startActivity(toWatch);
    }


    /**
     * Adapter whose row count and row data both come from the presenter's liveList, so a notify
     * after changing liveList is enough to redraw.
     */
    public class LiveListAdapter extends BaseListAdapter {

        /**
         * Private, so only the presenter creates the adapter it exposes through getAdapter.
         */
        private LiveListAdapter() {}

        @Override
        protected int getDataCount() {
            return liveList == null? 0 : liveList.size();
        }


        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated from item_gv_live without attaching it, leaving attachment to
            // the RecyclerView.
            View contentView = LayoutInflater.from(liveActivity).inflate(R.layout.item_gv_live, parent, false);
            return new LocalViewHolder(contentView);
        }

    }


    /**
     * Inner (non-static) class so it can read liveList, dateFormat, itemWidth, itemHeight and
     * liveActivity from the presenter.
     */
    class LocalViewHolder extends BaseViewHolder {
        @Bind(R.id.iv_live_pic)
        ImageView ivLivePic;
        @Bind(R.id.tv_person_count)
        TextView tvPersonCount;
        @Bind(R.id.tv_username)
        TextView tvUsername;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.iv_user_head)
        CircleImageView ivUserHead;
        @Bind(R.id.iv_living)
        ImageView ivLiving;
        @Bind(R.id.iv_station)
        ImageView ivStation;
        @Bind(R.id.rl_headAre)
        RelativeLayout rlHeadAre;
        @Bind(R.id.tv_live_title)
        TextView tvLiveTitle;
        @Bind(R.id.iv_special)
        ImageView ivSpecial;

        public LocalViewHolder(View itemView) {
            super(itemView);
            // Runs the ViewBinder that assigns all ten @Bind fields; any field used in
            // onBindViewHolder must be bound here first.
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void onBindViewHolder(int position) {

            // position must be within liveList; rows are read directly from the shared list
            // without copying.
            MessageLiveList.ListBean item = liveList.get(position);
            tvLiveTitle.setText(item.getTitle());

            // For status "0" the label shows the start time: startTime is taken as seconds and
            // multiplied by 1000 for the formatter, e.g. "60" becomes 60000 ms. Long.parseLong
            // throws if startTime is null or not numeric.
            if("0".equals(item.getStatus())){
                long duration = Long.parseLong(item.getStartTime()) * 1000;
                tvPersonCount.setText(dateFormat.format(duration) + "");
                // Icon and padding are cleared explicitly because recycled rows may still carry
                // the person-count icon from an earlier item.
                tvPersonCount.setCompoundDrawables(null, null, null, null);
                tvPersonCount.setCompoundDrawablePadding(0);
            }else{
                Drawable drawable = liveActivity.getResources().getDrawable(R.drawable.live_item_person_count);
                // setCompoundDrawables uses the drawable's own bounds, so the bounds are set to
                // its natural size first or the icon would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                tvPersonCount.setText(item.getPopularity());
                tvPersonCount.setCompoundDrawables(drawable, null, null, null);
                tvPersonCount.setCompoundDrawablePadding(UiUtils.dipToPx(liveActivity, 6));
            }
            tvUsername.setText(item.getUsername());
            String price = NumberUtils.convertToGold(item.getPrice());
            // The first style is used for not-started items, a missing price, or a price that
            // converts to "0"; any other item gets the second style with the converted price.
            if("0".equals(item.getStatus()) || TextUtils.isEmpty(item.getPrice()) || "0".equals(price)){
                tvType.setTextColor(ColorUtils.parseColor(""));
                tvType.setText("");
            }else{
                tvType.setTextColor(ColorUtils.parseColor(""));
                tvType.setText(String.format("", price));
            }

            // The avatar URL comes from the uid alone; the cover URL gets a "!width_height"
            // suffix, e.g. "!540_317" on a 1080-pixel screen.
            ImageLoader.loadImage(liveActivity, ivUserHead, User.getUserPic(item.getUid(), "small.png"));
            ImageLoader.loadImage(liveActivity, ivLivePic, item.getPic() + "!" +itemWidth+"_"+itemHeight);

            // INVISIBLE rather than GONE keeps each badge's space, so rows keep the same layout
            // whether or not a badge is shown.
            ivSpecial.setVisibility(("2").equals(item.getType())?View.VISIBLE:View.INVISIBLE);
            ivLiving.setVisibility("2".equals(item.getStatus()) ? View.VISIBLE : View.INVISIBLE);


            if("2".equals(item.getStatus())){
                ivStation.setVisibility(View.VISIBLE);
                // The station view's background must be an AnimationDrawable or this cast fails;
                // the animation is started on every bind of a status "2" row.
                AnimationDrawable animationDrawable = (AnimationDrawable) ivStation.getBackground();
                animationDrawable.start();
            }else {
                ivStation.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void onItemClick(View itemView, int position) {
            // Reads the item at the clicked position from the shared list and hands it to
            // openLive.
            MessageLiveList.ListBean item = liveList.get(position);
            openLive(item);
        }

        @Override
        public boolean onItemLongClick(View itemView, int position) {
            // Returning false leaves the long press unconsumed.
            return false;
        }

    }
}
