/*
 * Drives the speech home screen. A pull-to-refresh request loads live rooms, daily picks and
 * recommendations into three lists the presenter owns, and three inner BaseAdapters read those
 * lists directly. onRefresh refills the lists from the response's "data" object, notifies every
 * adapter, and stops the pull view's refresh. Item clicks come back as positions into the same
 * lists: playItem opens the media player, and openLiveRoom re-enters a room that is already active
 * or starts a room screen for a result. The activity is cast to SpeechShowActivity at
 * construction, and the adapters inflate rows through it.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.SpeechHomeBean;
import com.app.pinealgland.entity.StationListEntity;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullScrollView;
import com.app.pinealgland.ui.discover.speech.view.BottomBarConstants;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.discover.speech.view.SpeechShowActivity;
import com.app.pinealgland.utils.ColorUtil;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ScreenUtils2;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Receives pull gestures through PullScrollView.OnRefreshListener; until the first successful
 * refresh every adapter reports zero rows.
 */
public class SpeechShowPresenter extends BasePresenter implements PullScrollView.OnRefreshListener{

    @Inject
    AppRepository dataManager;
    LiveAdapter liveAdapter;
    /**
     * Shared by LiveAdapter and openLiveRoom; its contents are swapped on each successful refresh.
     */
    ArrayList<SpeechHomeBean.Live> lives;
    DailyAdapter radioAdapter;
    ArrayList<SpeechHomeBean.Daily> dailies;
    RecommendAdapter recommendAdapter;
    ArrayList<SpeechHomeBean.Recommend> recommends;
    SpeechShowActivity activity;

    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;
    @Override
    public void onAttachView(MvpView view) {
        bindView((BottomBarConstants) view);
    }

    @Inject
    public SpeechShowPresenter(AppRepository dataManager,Activity activity){
        this.dataManager = dataManager;
        this.activity = (SpeechShowActivity)activity;
        // The adapters are created once and keep reading these same list objects, so a refresh
        // must clear and refill them rather than assign new lists.
        liveAdapter = new LiveAdapter();
        lives = new ArrayList<>();
        radioAdapter = new DailyAdapter();
        dailies = new ArrayList<>();
        recommendAdapter = new RecommendAdapter();
        recommends = new ArrayList<>();
    }

    /**
     * Nothing is registered here, so onDetachView has nothing to undo.
     */
    public void bindView(BottomBarConstants view){
    }

    @Override
    public void onDetachView() {

    }

    private void refreshAdapters(){
        liveAdapter.notifyDataSetChanged();
        radioAdapter.notifyDataSetChanged();
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        addToSubscriptions(dataManager.getServerConfig().subscribe(new rx.Subscriber<Object>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                activity.getPullScrollView().stopRefreshing();
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                onResult((JSONObject)o);
            }
            public void onResult(JSONObject jsonObject) {
                try {
                    // On code 0 the data object is parsed into a SpeechHomeBean and the lists are
                    // refilled. Any other code toasts the server msg and keeps the old lists.
                    switch (jsonObject.getInt("code")){
                        case 0:
                            SpeechHomeBean homeBean = new SpeechHomeBean();
                            homeBean.parse(jsonObject.getJSONObject("data"));
                            // Clearing before adding means a section that is null or empty in the
                            // response empties its list. Example: a response with only lives
                            // leaves the daily and recommend lists with zero rows.
                            lives.clear();
                            dailies.clear();
                            recommends.clear();

                            ArrayList<SpeechHomeBean.Live> liveTmp = homeBean.getLives();
                            ArrayList<SpeechHomeBean.Daily> dailyTmp = homeBean.getDailies();
                            ArrayList<SpeechHomeBean.Recommend> recommendTmp = homeBean.getRecommends();
                            if (liveTmp != null && liveTmp.size() > 0)
                                lives.addAll(liveTmp);
                            if (dailyTmp != null && dailyTmp.size() > 0)
                                dailies.addAll(dailyTmp);
                            if (recommendTmp != null && recommendTmp.size() > 0)
                                recommends.addAll(recommendTmp);

                            // Needed because the adapters only redraw when notified, even though
                            // they share the lists.
                            refreshAdapters();
                            break;
                        default:
                            ToastUtils.showText(jsonObject.getString("msg"));
                    }
                    // stopRefreshing is reached on the success path, the non-zero code path, the
                    // catch and onError, so each way the request ends hides the pull indicator.
                    activity.getPullScrollView().stopRefreshing();
                } catch (Exception e) {
                    activity.getPullScrollView().stopRefreshing();
                    ToastUtils.showText("");
                }
            }
        }));
    }

    public SpeechShowPresenter.LiveAdapter getLiveAdapter() {
        return liveAdapter;
    }

    public SpeechShowPresenter.DailyAdapter getRadioAdapter() {
        return radioAdapter;
    }

    public SpeechShowPresenter.RecommendAdapter getRecommendAdapter() {
        return recommendAdapter;
    }

    /**
     * A type of "1" reads from dailies and any other value reads from recommends. pos indexes that
     * list, so it must come from the matching adapter's rows. MediaPlayerActivity is then started
     * with the copied id.
     */
    public void playItem(int pos,String type){
        StationListEntity tmpEntity = new StationListEntity();
        if("1".equals(type)){//点击了每日臻选
            SpeechHomeBean.Daily dailyTmp = dailies.get(pos);
            tmpEntity.setId(dailyTmp.getId());
            tmpEntity.setColor(dailyTmp.getColor());
            tmpEntity.setLockPic(dailyTmp.getLockPic());
            tmpEntity.setUrl(dailyTmp.getUrl());
            tmpEntity.setPlayNum(dailyTmp.getPlayNum());
            tmpEntity.setTopic(dailyTmp.getTopic());
            tmpEntity.setTotal(dailyTmp.getTotal());
            tmpEntity.setType(dailyTmp.getType());
            tmpEntity.setTypeName(dailyTmp.getTypeName());
            tmpEntity.setUsername(dailyTmp.getUsername());
        }else {//点击了热门推荐
            SpeechHomeBean.Recommend recommendTmp = recommends.get(pos);
            tmpEntity.setId(recommendTmp.getId());
            tmpEntity.setColor(recommendTmp.getColor());
            tmpEntity.setLockPic(recommendTmp.getLockPic());
            tmpEntity.setUrl(recommendTmp.getUrl());
            tmpEntity.setPlayNum(recommendTmp.getPlayNum());
            tmpEntity.setTopic(recommendTmp.getTopic());
            tmpEntity.setTotal(recommendTmp.getTotal());
            tmpEntity.setType(recommendTmp.getType());
            tmpEntity.setTypeName(recommendTmp.getTypeName());
            tmpEntity.setUsername(recommendTmp.getUsername());
        }
        activity.startActivity(MediaPlayerActivity.getStartIntent(activity,tmpEntity.getId()));
    }

    /**
     * Three cases. If the playing media status is "1" and its room id equals this row's id, the
     * room reopens without Agora init and carries currentTime. Otherwise, if the app's liveRoom
     * has this id, it reopens without init. Any other room starts fresh for a result with request
     * code 10010. Example: status "1", roomId "42", row id "42" takes the first branch.
     */
    public void openLiveRoom(int pos) {
        if (lives != null) {
            if (AppApplication.mediaStatus != null && "1".equals(AppApplication.mediaStatus.getStatus()) && lives.get(pos).getId().equals(AppApplication.mediaStatus.getRoomId())) {
                Intent ii = new Intent(activity, LiveRoomActivity.class);
                ii.putExtra("isNeedInitAgora", false);
                ii.putExtra("", AppApplication.mediaStatus.getRoomId());
                ii.putExtra("currentTime", activity.currentTime);
                activity.startActivity(ii);
            } else if (AppApplication.liveRoom != null && lives.get(pos).getId().equals(AppApplication.liveRoom.getId())) {
                Intent ii = new Intent(activity, LiveRoomActivity.class);
                ii.putExtra("isNeedInitAgora", false);
                ii.putExtra("", AppApplication.liveRoom.getId());
                activity.startActivity(ii);
            } else {
                Intent ii = new Intent(activity, LiveRoomActivity.class);
                ii.putExtra("", lives.get(pos).getId());
                activity.startActivityForResult(ii, 10010);
            }
        }
    }

    /**
     * 直播电台的adapter
     */
    public class LiveAdapter extends BaseAdapter{
        /**
         * The private constructor means only the enclosing presenter creates this adapter.
         */
        private LiveAdapter() {}

        @Override
        public int getCount() {
            return lives.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SpeechLvHolder holder;
            // Recycled rows carry their holder in the view tag, so views are looked up only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_speech_home_lv, parent, false);
                holder = new SpeechLvHolder(convertView);
                convertView.setTag(holder);
            }
            else
                holder = (SpeechLvHolder)convertView.getTag();
            SpeechHomeBean.Live liveTmp = lives.get(position);
            //加载图片
            PicUtils.loadPic(liveTmp.getPic(),holder.pic,R.drawable.pic_mrbg2);
            // Type "1" and type "0" show the status badge with different icons and backgrounds.
            // Any other type hides the badge. Each branch sets the visibility, so a recycled row
            // never keeps a stale badge state.
            if ("1".equals(liveTmp.getType())) {
                holder.llLiving.setVisibility(View.VISIBLE);
                holder.tvLiveStatus.setText("");
                holder.tvLiveStatus.setTextColor(ColorUtil.ColorUtils.parseColor(""));
                PicUtils.loadPic(R.drawable.pic_live_green, holder.ivGifLiveStatus);
                holder.llLiving.setBackgroundResource(R.drawable.solid_ddffffff_r5);
            } else if ("0".equals(liveTmp.getType())) {
                holder.llLiving.setVisibility(View.VISIBLE);
                holder.tvLiveStatus.setText("");
                holder.tvLiveStatus.setTextColor(Color.WHITE);
                PicUtils.loadPic(R.drawable.pic_live_white, holder.ivGifLiveStatus);
                holder.llLiving.setBackgroundResource(R.drawable.solid_dd000000_r5);
            } else {
                // INVISIBLE hides the badge but keeps its layout space, so row heights match.
                holder.llLiving.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        /**
         * Returns null and an id of 0, so click handlers must index the presenter's lists by
         * position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * 直播电台的viewholder
     */
    class SpeechLvHolder{
        @Bind(R.id.pic)
        ImageView pic;
        @Bind(R.id.ll_living)
        LinearLayout llLiving;
        @Bind(R.id.iv_gif_live_status)
        ImageView ivGifLiveStatus;
        @Bind(R.id.tv_live_status)
        TextView tvLiveStatus;

        SpeechLvHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * 每日甄选
     */
    public class DailyAdapter extends BaseAdapter{
        /**
         * Private for the same reason as LiveAdapter: only the presenter builds it.
         */
        private DailyAdapter() {}

        @Override
        public int getCount() {
            return dailies.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RadioLvViewHolder viewHolder;
            if(convertView == null){
                convertView = LayoutInflater.from(activity).inflate(R.layout.litem_recommend_radiao, null);
                viewHolder = new RadioLvViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (RadioLvViewHolder) convertView.getTag();
            }
            SpeechHomeBean.Daily tmpDb = dailies.get(position);
            // Unlike the other two adapters, no placeholder drawable is passed for this image.
            PicUtils.loadPic(tmpDb.getLockPic(), viewHolder.radioPic);
            viewHolder.title.setText(tmpDb.getTopic());
            viewHolder.tvAuthor.setText(tmpDb.getUsername());
            return convertView;
        }

    }

    /**
     * 每日甄选的viewholder
     */
    class RadioLvViewHolder{
        @Bind(R.id.radio_pic)
        CircleImageView radioPic;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.tv_author)
        TextView tvAuthor;

        RadioLvViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * 热门推荐的adapter
     */
    public class RecommendAdapter extends BaseAdapter{
        /**
         * Recomputed on every getView call, before it is used.
         */
        int screenWidth;

        RecommendAdapter() {}

        @Override
        public int getCount() {
            return recommends.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SpeechGvHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_speech_home_gv,null);
                viewHolder = new SpeechGvHolder(convertView);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (SpeechGvHolder)convertView.getTag();
            // The image spans the full width, and its height is half the screen width minus 20dp.
            // Example: a 1080px screen at density 3 gives 540 - 60 = 480px.
            screenWidth = ScreenUtils2.getScreenWidth(activity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT,
                            screenWidth/2 - ScreenUtils2.dp2px(20,activity));
            SpeechHomeBean.Recommend tmpRb = recommends.get(position);
            PicUtils.loadPic(tmpRb.getLockPic(), viewHolder.ivLivePic, R.drawable.pic_mrbg3);
            viewHolder.tvLiveTitle.setText(tmpRb.getTopic());
            viewHolder.ivLivePic.setLayoutParams(layoutParams);
            viewHolder.name.setText(tmpRb.getUsername());
            // total is parsed as whole seconds and multiplied by 1000 for Date's milliseconds; a
            // non-numeric value throws NumberFormatException, and an empty one skips setting
            // tvTime.
            if (!TextUtils.isEmpty(tmpRb.getTotal())) {
                long timeLong = Long.parseLong(tmpRb.getTotal());
                SimpleDateFormat sdf = new SimpleDateFormat("");
                String timeShow = sdf.format(new Date(timeLong * 1000));
                viewHolder.tvTime.setText(timeShow);
            }
            viewHolder.playNum.setText(tmpRb.getPlayNum());
            return convertView;
        }

    }

    /**
     * 热门推荐的viewholder
     */
    class SpeechGvHolder{
        @Bind(R.id.iv_live_pic)
        ImageView ivLivePic;
        @Bind(R.id.tv_live_title)
        TextView tvLiveTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.play_num)
        TextView playNum;
        @Bind(R.id.name)
        TextView name;

        /**
         * ButterKnife.bind fills the annotated fields from the row view; like the other holders,
         * this is a non-static inner class tied to the presenter.
         */
        public SpeechGvHolder(View view){ButterKnife.bind(this,view);}
    }
}
