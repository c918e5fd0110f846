/*
 * Builds the live and video home screen: a looping focus banner plus two grids of rooms, all
 * filled from one LIVE_HOME request. onViewCreated runs in a fixed order: createProgressBar binds
 * views and registers a broadcast receiver, loadData starts the request, and initListeners wires
 * clicks onto the bound views. The request callback refills four shared lists and posts a message
 * to RefreshHandler, whose handleMessage calls bindData to push the lists into the banner and grid
 * adapters. Every tap on a banner page or grid cell goes through openLive, which picks the target
 * activity from the room's status, type, jump type and forecast URL.
 */
package com.app.pinealgland.ui.discover.publicclass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.ApplyLiveActivity;
import com.app.pinealgland.activity.GuoBiTopUpActivity;
import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.activity.SpecialDetailsActivity;
import com.app.pinealgland.activity.ZhiboMyListActivity;
import com.app.pinealgland.activity.ZhiboWatchActivity;
import com.app.pinealgland.common.dialog.ConfirmDialog;
import com.app.pinealgland.entity.RoomEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.fragment.BaseFragment;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.model.User;
import com.app.pinealgland.ui.base.widgets.pull.PullScrollView;
import com.app.pinealgland.ui.discover.publicclass.videoList.view.LiveListActivity;
import com.app.pinealgland.ui.listener.view.ActivityApplyListener;
import com.app.pinealgland.utils.ColorUtil;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.view.MyGridView;
import com.app.pinealgland.widget.CircleImageView;
import com.app.pinealgland.widget.loopbanner.ConvenientBanner;
import com.app.pinealgland.widget.loopbanner.holder.BannerHolderCreator;
import com.app.pinealgland.widget.loopbanner.holder.Holder;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频 直播
 */

public class PublicClassFragment extends BaseFragment {

    private ImageView newMsgImage;
    private ConvenientBanner banner;
    private ImageView applyLiveImage;
    private MyGridView curriculumGrid;
    private LinearLayout curriculumMoreLayout;
    private MyGridView advanceGrid;
    private LinearLayout advanceMoreLayout;
    private SimpleDateFormat dateFormat;
    private View rootView;
    private int screenWidth;
    private ImageView topUpImage;

    private ImageView notificationImage;//通知
    private PullScrollView pullScrollView;

    /**
     * focusList and focusPics are filled in step by loadData, so index i of focusPics is the
     * picture of focusList entry i; BannerHolder reads both by the same position.
     */
    private List<RoomEntity> focusList = new ArrayList<>();
    /**
     * Backs curriculumGrid; LiveAdapter keeps this same list object, so clearing it in loadData
     * changes what the current adapter reads until bindData runs.
     */
    private List<RoomEntity> commendList = new ArrayList<>();
    /**
     * Backs advanceGrid in the same way as commendList.
     */
    private List<RoomEntity> foreshowList = new ArrayList<>();
    private ArrayList<String> focusPics = new ArrayList<>();

    /**
     * Runs on the handler after each successful load; it rebuilds the banner pages from focusPics
     * and gives each non-empty grid a fresh LiveAdapter, while an empty list hides both its grid
     * and its "more" link.
     */
    private void bindData() {
        //初始化焦点图
        banner.setPages(new BannerHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return newHolder();
                    }

                    public BannerHolder newHolder() {
                        return new BannerHolder();

                    }
                }
                , focusPics).setPageIndicator(new int[]{R.drawable.live_focus_dot_ring_shape, R.drawable.live_focus_dot_solid_shape})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        //初始化精品课程
        if (commendList.size() > 0) {
            curriculumGrid.setAdapter(new LiveAdapter(commendList));
        } else {
            curriculumGrid.setVisibility(View.GONE);
            curriculumMoreLayout.setVisibility(View.GONE);
        }
        //进阶音频视频
        if (foreshowList.size() > 0) {
            advanceGrid.setAdapter(new LiveAdapter(foreshowList));
        } else {
            advanceGrid.setVisibility(View.GONE);
            advanceMoreLayout.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_live_telecast, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Kept so createProgressBar and initListeners can look up views after this method returns.
        rootView = view;
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Must be read before createProgressBar, which sizes the banner from it; LiveAdapter also
        // sizes its pictures from it.
        screenWidth = metrics.widthPixels;
        dateFormat = new SimpleDateFormat("");
        // Binds every view field and registers liveReceiver; initListeners below would hit null
        // fields if it ran first.
        createProgressBar();
        loadData();
        initListeners();
    }

    private void initListeners() {
        curriculumGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns the RoomEntity at this position in the grid's backing list.
                RoomEntity room = (RoomEntity) parent.getAdapter().getItem(position);
                openLive(room);
            }
        });
        advanceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RoomEntity live = (RoomEntity) parent.getAdapter().getItem(position);
                openLive(live);
            }
        });
        curriculumMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), LiveListActivity.class);
                // Type 0 opens the list for the curriculum section; the advance section below
                // passes 1.
                intent.putExtra("com.app.pinealgland.ui.video.view.LiveListActivity.PARAM_TYPE", 0);
                startActivity(intent);
            }
        });
        advanceMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LiveListActivity.class);
                intent.putExtra("com.app.pinealgland.ui.video.view.LiveListActivity.PARAM_TYPE", 1);
                startActivity(intent);

            }
        });
        applyLiveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "N_Class_Newvideo");
                // User type "1" may open ApplyLiveActivity, "2" only gets a pending-review toast,
                // and any other value, null included, gets a confirm dialog whose listener opens
                // ActivityApplyListener.
                if ("1".equals(UserSession.getInstance().getUser().type)) {

                    Intent intent = new Intent(getActivity(), ApplyLiveActivity.class);
                    startActivity(intent);

                } else if ("2".equals(UserSession.getInstance().getUser().type)) {
                    showToast("倾听者认证中，请耐心等候...", false);
                } else {
                    ConfirmDialog.create(PublicClassFragment.this.getActivity(), "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().startActivity(new Intent(PublicClassFragment.this.getActivity(), ActivityApplyListener.class));

                        }
                    }, "", "").show();
                }

            }
        });
        notificationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "N_Class_Notification");
                startActivity(new Intent(getActivity(), ZhiboMyListActivity.class));
                // Clears the new-message dot that LiveReceiver shows on a "live_cmd_pass"
                // broadcast.
                newMsgImage.setVisibility(View.INVISIBLE);
            }
        });
        topUpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(getActivity(), "N_Class_Topup");
                //充值过国币中心
                getActivity().startActivity(new Intent(getActivity(), GuoBiTopUpActivity.class));
            }
        });
        rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        pullScrollView.setRefreshListener(new PullScrollView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the whole load; both callbacks in loadData end the
                // spinner with stopRefreshing.
                loadData();
            }
        });
    }

    /**
     * Builds one intent with the room fields as extras and then only sets which activity receives
     * it; a null room shows a toast and opens nothing.
     */
    private void openLive(RoomEntity room) {
        if (room == null) {
            ToastUtils.showTextWithContext(getActivity(), "直播不存在！");
        } else {
            Intent intent = new Intent();
            intent.putExtra("", room.getId());
            intent.putExtra("uid", room.getUid());
            intent.putExtra("username", room.getUsername());
            intent.putExtra("title", room.getTitle());
            intent.putExtra("liveStatus", room.getStatus());
            intent.putExtra("price", room.getPrice());
            intent.putExtra("groupId", room.getGroupId());
            intent.putExtra("foreCapture", room.getForeCapture());
            intent.putExtra("", room.getPic());
            intent.putExtra("", room.getHdlUrl());
            intent.putExtra("capture", room.getCapture());
            intent.putExtra("content", room.getDescription());
            intent.putExtra("startTime", room.getStartTime());
            intent.putExtra("playbackUrl", room.getAipaiUrl());
            intent.putExtra("playbackDuration", room.getRecordedTime());
            intent.putExtra("foreDuration", room.getForeDuration());
            intent.putExtra("description", room.getDescription());


            // By De Morgan, the web-page branch runs only when all three hold: no forecast URL,
            // status "0", and jump type "2"; for example status "0" with an empty foreUrl and jump
            // type "2" opens HuodongWebActivity at getSubAddress(), while the same room with a
            // non-empty foreUrl goes to the switch.
            if (!TextUtils.isEmpty(room.getForeUrl()) || !"0".equals(room.getStatus()) || !"2".equals(room.getJumpType())) {
                // Status "0" opens ZhiboWatchActivity with the playback URL; status "1" or "2"
                // opens ApplyLiveActivity, passing the HDL URL under the aipaiUrl key.
                switch (room.getStatus()) {
                    case "0":
                        intent.putExtra("aipaiUrl", room.getAipaiUrl());
                        intent.putExtra("foreUrl", room.getForeUrl());
                        intent.setClass(getActivity(), ZhiboWatchActivity.class);
                        break;
                    case "1":
                    case "2":
                        intent.putExtra("from", "ZhiboFragment");
                        intent.putExtra("aipaiUrl", room.getHdlUrl());
                        intent.putExtra("foreUrl", room.getForeUrl());
                        intent.setClass(getActivity(), ApplyLiveActivity.class);
                        break;
                }
                // Type "2" overrides the class chosen by the switch, so such rooms open
                // SpecialDetailsActivity whatever their status.
                if ("2".equals(room.getType())) {
                    intent.setClass(getActivity(), SpecialDetailsActivity.class);
                }
            } else {
                intent.setClass(getActivity(), HuodongWebActivity.class);
                intent.putExtra("toUid", room.getUid());
                intent.putExtra("title", "");
                intent.putExtra("url", room.getSubAddress());
            }
            startActivity(intent);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner advances every 5000 ms while the fragment is resumed; onPause stops it so it
        // does not keep turning in the background.
        banner.startTurning(5000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopTurning();
    }

    /**
     * Posts LIVE_HOME with no parameters; the response must hold data.focus, data.commend and
     * data.foreshow arrays.
     */
    private void loadData() {
        new HttpClient().postAsync(getActivity(), HttpUrl.LIVE_HOME, null, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                try {
                    // Clearing first makes a refresh replace the lists instead of appending; if
                    // parsing then throws, the lists stay empty or partly filled and bindData is
                    // not triggered.
                    focusList.clear();
                    commendList.clear();
                    foreshowList.clear();
                    focusPics.clear();
                    JSONObject data = response.getJSONObject("data");
                    JSONArray focusArray = data.getJSONArray("focus");
                    JSONArray commendArray = data.getJSONArray("commend");
                    JSONArray foreshowArray = data.getJSONArray("foreshow");
                    if (focusArray.length() > 0) {

                        for (int i = 0; i < focusArray.length(); i++) {
                            RoomEntity room = new RoomEntity();
                            room.fillFromJson(focusArray.getJSONObject(i));
                            // Pictures are added next to their rooms so both lists stay
                            // index-aligned.
                            focusPics.add(room.getPic());
                            focusList.add(room);
                        }
                    }
                    if (commendArray.length() > 0) {
                        for (int i = 0; i < commendArray.length(); i++) {
                            RoomEntity room = new RoomEntity();
                            room.fillFromJson(commendArray.getJSONObject(i));
                            commendList.add(room);
                        }
                    }
                    if (foreshowArray.length() > 0) {
                        for (int i = 0; i < foreshowArray.length(); i++) {
                            RoomEntity room = new RoomEntity();
                            room.fillFromJson(foreshowArray.getJSONObject(i));
                            foreshowList.add(room);
                        }
                    }
                    // bindData runs through the handler rather than directly; RefreshHandler
                    // ignores the message code.
                    handler.sendEmptyMessage(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Outside the try so the spinner stops even when the JSON is malformed.
                pullScrollView.stopRefreshing();
            }

            @Override
            protected void onFailure(Throwable e, String errorNo, String strMsg) {
                // On failure the server's message is shown and the lists keep their previous
                // content.
                showToast(strMsg, false);
                pullScrollView.stopRefreshing();
            }
        });
    }

    /**
     * Binds the header, banner, grids and buttons to fields and registers liveReceiver;
     * screenWidth must already be set.
     */
    private void createProgressBar() {
        TextView titleText = (TextView) rootView.findViewById(R.id.tv_title);
        titleText.setText("");
        notificationImage = (ImageView) rootView.findViewById(R.id.img_right);
        notificationImage.setImageResource(R.drawable.noti_green);
        notificationImage.setVisibility(View.VISIBLE);
        newMsgImage = (ImageView) rootView.findViewById(R.id.new_msg);
        banner = (ConvenientBanner) rootView.findViewById(R.id.convenientBanner);
        // Banner height is 12/25 of screen width in integer math, e.g. 1080 × 12 / 25 = 518
        // pixels.
        banner.getLayoutParams().height = screenWidth * 12 / 25;
        applyLiveImage = (ImageView) rootView.findViewById(R.id.iv_apply_live);
        // Called only after applyLiveImage is bound, since it sets that view's visibility.
        updateApplyLiveVisibility();


        curriculumMoreLayout = (LinearLayout) rootView.findViewById(R.id.ll_curriculum_more);
        curriculumGrid = (MyGridView) rootView.findViewById(R.id.gv_curriculum);

        advanceMoreLayout = (LinearLayout) rootView.findViewById(R.id.ll_advance_more);
        advanceGrid = (MyGridView) rootView.findViewById(R.id.gv_advance);
        // Both grids are set non-focusable so they do not take focus inside the pull scroll view.
        curriculumGrid.setFocusable(false);
        advanceGrid.setFocusable(false);

        pullScrollView = (PullScrollView) rootView.findViewById(R.id.pullScrollView);
        topUpImage = (ImageView) rootView.findViewById(R.id.iv_top_up);

        // Registered on the host activity and unregistered in onDestroy; it listens for
        // "live_cmd_pass" and "change_user".
        liveReceiver = new LiveReceiver();
        IntentFilter filter = new IntentFilter("live_cmd_pass");
        filter.addAction("change_user");
        getActivity().registerReceiver(liveReceiver, filter);
    }

    /**
     * Holds the fragment weakly so a queued message does not keep a destroyed fragment alive; any
     * message, whatever its code, calls bindData if the fragment still exists.
     */
    private static class RefreshHandler extends Handler {
        private WeakReference<PublicClassFragment> fragmentRef;

        public RefreshHandler(PublicClassFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef.get() != null) {
                fragmentRef.get().bindData();
            }
        }
    }

    /**
     * Created with the no-argument Handler constructor during field initialisation, so it runs on
     * the looper of the thread that constructs the fragment.
     */
    private Handler handler = new RefreshHandler(this);

    /**
     * Shows the new-message dot for "live_cmd_pass" and re-evaluates the apply-live button for
     * "change_user"; other actions do nothing.
     */
    private class LiveReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals("live_cmd_pass")) {
                newMsgImage.setVisibility(View.VISIBLE);
            } else if (action.equals("change_user")) {
                updateApplyLiveVisibility();
            }
        }
    }

    private void updateApplyLiveVisibility() {
        // && binds tighter than ||, so the button shows when subuid is non-empty and equals uid,
        // or when subuid is "0"; e.g. uid "5" with subuid "5" or "0" shows it, while subuid "7"
        // hides it.
        if (!TextUtils.isEmpty(UserSession.getInstance().getSubuid())
                && UserSession.getInstance().getUid().equals(UserSession.getInstance().getSubuid())
                || "0".equals(UserSession.getInstance().getSubuid())) {
            applyLiveImage.setVisibility(View.VISIBLE);
        } else {
            applyLiveImage.setVisibility(View.GONE);
        }
    }

    private LiveReceiver liveReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in createProgressBar.
        getActivity().unregisterReceiver(liveReceiver);
    }

    /**
     * 网络图片加载实例
     */
    public class BannerHolder implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void updateUI(Context context, final int position, String data) {
            // The default picture covers the page until the network load finishes, so a reused
            // page does not show an older image.
            imageView.setImageResource(R.drawable.live_focus_default);
            // Reads focusPics by position instead of the data argument, relying on focusPics and
            // focusList staying aligned.
            ImageLoader.loadImageWithPlaceholder(getContext(), imageView, focusPics.get(position), R.drawable.index_head);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getActivity(), "N_Class_Banner");
                    // Opens the room at the same index as the picture shown.
                    openLive(focusList.get(position));
                }
            });
        }
    }

    /**
     * Wraps the given list without copying it; item ids are simply positions.
     */
    class LiveAdapter extends BaseAdapter {

        private List<RoomEntity> liveList;

        @Override
        public Object getItem(int position) {
            return getLiveItem(position);
        }

        public LiveAdapter(List<RoomEntity> liveList) {
            this.liveList = liveList;
        }

        @Override
        public int getCount() {
            return liveList.size();
        }

        public RoomEntity getLiveItem(int position) {
            return liveList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder itemHolder;
            if (convertView == null) {
                // Standard view-holder reuse: a new row is inflated and tagged with its ItemHolder
                // only when no recycled view is offered.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gv_live, parent, false);
                itemHolder = new ItemHolder(convertView);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }
            RoomEntity room = getLiveItem(position);
            itemHolder.titleText.setText(room.getTitle());
            itemHolder.nameText.setText(room.getUsername());
            String gold = NumberUtils.convertToGold(room.getPrice());
            // An empty price, or a price that NumberUtils.convertToGold turns into "0", takes the
            // first branch; any other price is formatted from its converted gold value.
            if (TextUtils.isEmpty(room.getPrice()) || "0".equals(gold)) {
                itemHolder.typeText.setTextColor(ColorUtil.ColorUtils.parseColor(""));
                itemHolder.typeText.setText("");
            } else {

                itemHolder.typeText.setTextColor(ColorUtil.ColorUtils.parseColor(""));
                itemHolder.typeText.setText(String.format("", gold));
            }
            if ("0".equals(room.getStatus())) {
                // Status "0" shows the start time: getStartTime is parsed as seconds and
                // multiplied by 1000 for milliseconds, e.g. 1500000000 becomes 1500000000000, and
                // the count icon is removed.
                itemHolder.countText.setText(dateFormat.format(Long.parseLong(room.getStartTime()) * 1000) + "");
                itemHolder.countText.setCompoundDrawables(null, null, null, null);
                itemHolder.countText.setCompoundDrawablePadding(0);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.live_item_person_count);
                // setCompoundDrawables draws with the bounds already on the drawable, so they are
                // set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                itemHolder.countText.setText(room.getPopularity());
                itemHolder.countText.setCompoundDrawables(drawable, null, null, null);
                itemHolder.countText.setCompoundDrawablePadding(UiUtils.dipToPx(getActivity(), 6));
            }
            PicUtils.loadPic(User.getUserPic(room.getUid(), "small.png"), itemHolder.headImage);
            // The picture URL gets a size suffix of half the screen width and width × 110 / 374;
            // on a 1080-pixel screen that is "!540_317".
            PicUtils.loadPic(room.getPic() + "!" + screenWidth / 2 + "_" + screenWidth * 110 / 374, itemHolder.picImage);

            // Type "2" marks a special room; status "2" shows both the living icon and the
            // animated station icon.
            itemHolder.specialIcon.setVisibility("2".equals(room.getType()) ? View.VISIBLE : View.INVISIBLE);
            itemHolder.livingIcon.setVisibility("2".equals(room.getStatus()) ? View.VISIBLE : View.INVISIBLE);

            // For status "2" the station icon's background must be an AnimationDrawable, because
            // it is cast and started; other statuses hide the icon.
            if ("2".equals(room.getStatus())) {
                itemHolder.stationIcon.setVisibility(View.VISIBLE);
                ((AnimationDrawable) itemHolder.stationIcon.getBackground()).start();
            } else {
                itemHolder.stationIcon.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        /**
         * Caches a row's views so getView looks them up once per inflated row.
         */
        class ItemHolder {
            private TextView titleText;
            private TextView nameText;
            private TextView typeText;
            private TextView countText;
            private ImageView livingIcon;
            private ImageView specialIcon;
            private ImageView picImage;
            private CircleImageView headImage;
            private ImageView stationIcon;//是否播放

            public ItemHolder(View view) {
                titleText = (TextView) view.findViewById(R.id.tv_live_title);
                nameText = (TextView) view.findViewById(R.id.tv_username);
                typeText = (TextView) view.findViewById(R.id.tv_type);
                countText = (TextView) view.findViewById(R.id.tv_person_count);
                livingIcon = (ImageView) view.findViewById(R.id.iv_living);
                specialIcon = (ImageView) view.findViewById(R.id.iv_special);
                picImage = (ImageView) view.findViewById(R.id.iv_live_pic);
                headImage = (CircleImageView) view.findViewById(R.id.iv_user_head);
                stationIcon = (ImageView) view.findViewById(R.id.iv_station);

                // The picture is half the screen wide with a 374:220 aspect, e.g. 1080 pixels
                // gives 540 × 317.
                ViewGroup.LayoutParams params = picImage.getLayoutParams();
                params.width = screenWidth / 2;
                params.height = params.width * 220 / 374;
            }
        }
    }
}
