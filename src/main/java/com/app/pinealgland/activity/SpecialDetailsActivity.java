/*
 * Shows an album of playable items: an ExoPlayer view sits on top, with a two-page ViewPager (item
 * list and comments) and an intro panel below. It also handles purchase through a confirmation
 * dialog. Album metadata is stored in static fields, filled either from intent extras or, when
 * "fromSystem" is set, from DetailLoader. initPlayerAndViews then binds views and asks
 * SpecialDetail for the items, and its onSuccess decides whether playback may start. Players are
 * created in onStart or onResume and released in onStop or onPause, depending on SDK level. Item
 * switching, auto-advance and payment all route through releasePlayer, needsNewSource and
 * preparePlayback, using the static position as the current item index.
 */
package com.app.pinealgland.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.detail.DetailLoader;
import com.app.pinealgland.activity.detail.SpecialDetail;
import com.app.pinealgland.activity.view.ZhiboLiveRoomView;
import com.app.pinealgland.common.dialog.ConfirmDialog;
import com.app.pinealgland.entity.ChatMessage2;
import com.app.pinealgland.entity.RoomEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.fragment.SpecialCommentFragment;
import com.app.pinealgland.fragment.SpecialDetailsFragment;
import com.app.pinealgland.model.User;
import com.app.pinealgland.ui.base.widgets.MyExoPlayerView;
import com.app.pinealgland.ui.base.widgets.MyPlayBackControlView;
import com.app.pinealgland.utils.GuobiPayHelper;
import com.app.pinealgland.utils.NetworkStatusHelper;
import com.app.pinealgland.utils.NetworkUtils;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ShareHelper;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.widget.CircleImageView;
import com.app.pinealgland.widget.ControlScrollViewPager;
import com.app.pinealgland.widget.MyHorizontalScrpllView;
import com.app.pinealgland.widget.RewardAminView;
import com.app.pinealgland.window.GiftPlayTourWindow;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.OnClickWrapper;
import com.github.johnpersano.supertoasts.util.OnDismissWrapper;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelections;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;

import com.app.pinealgland.adapter.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专辑详情界面
 */

public class SpecialDetailsActivity extends BaseActivity implements View.OnClickListener, ZhiboLiveRoomView, SpecialDetailsFragment.OnItemPlayListener, MyPlayBackControlView.VisibilityListener, ExoPlayer.EventListener, TrackSelector.EventListener<MappingTrackSelector.MappedTrackInfo> {

    /**
     * One meter shared by track selection and the metered data source factory, so transfer speeds
     * measured while loading feed the adaptive video track choice.
     */
    private static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    /**
     * Base of the share link; onClick appends "&id=" and "&uid=" directly, e.g. id "5" and uid "9"
     * give SHARE_URL + "&id=5&uid=9".
     */
    private static final String SHARE_URL = "https://www2.albumshare.example/index/albumShare";

    /**
     * Page indices matching the order fragments are added in bindDetailViews: details first (0),
     * comments second (1).
     */
    private static final int TAB_DETAILS = 0;
    private static final int TAB_COMMENTS = 1;
    private static final int TAB_EXTRA = 2;

    /**
     * Album metadata held in static fields, written by readIntentExtras or DetailLoader's
     * showDetail. Because they are static, they outlive this instance and are read by callbacks,
     * the gift window and the payment order.
     */
    private static String username;
    private static String title;//专辑名称
    private static String description;
    public static String uid;
    public static String id;
    /**
     * Kept as a string: compared against empty, "0" and "0.00" to decide whether a paywall
     * applies, and parsed with Float.parseFloat in showPayDialog.
     */
    public static String price;

    /**
     * Index of the item currently loaded into the player; advanced on playback end and on item
     * taps, and reset to 0 in onDestroy because the static value would otherwise carry into the
     * next instance.
     */
    public static int position = 0;

    //播放器相关参数
    ImageView dotButton;
    private ImageView backButton;
    ProgressBar progressBar;

    RelativeLayout specialDetailsLayout;

    //简介面板
    TextView albumTitleView;

    TextView introButton;
    CircleImageView userPicView;
    TextView userNameView;
    TextView courseNumView;
    TextView buyNumView;
    TextView buyButton;

    RelativeLayout introLayout;
    ImageView introCloseButton;
    TextView introTitleView;
    TextView introCourseView;
    TextView introUserNameView;
    TextView introPriceView;
    TextView introTextView;
    TextView introBuyButton;

    ImageView rewardButton;

    /**
     * Passed to the track selector and to every media source so their events are delivered on the
     * main thread.
     */
    private Handler mainHandler;
    /**
     * Reusable scratch window filled by Timeline.getWindow in releasePlayer and onTimelineChanged.
     */
    private Timeline.Window timelineWindow;
    private MyExoPlayerView playerView;
    private com.google.android.exoplayer2.upstream.DataSource.Factory dataSourceFactory;
    private SimpleExoPlayer player;
    private MappingTrackSelector trackSelector;
    /**
     * Set whenever a player is created or a new item is chosen; preparePlayback prepares only
     * while it is true and then clears it, so lifecycle calls with a null uri do not re-prepare a
     * running player.
     */
    private boolean needsNewSource;
    /**
     * Set by onTimelineChanged when the last timeline window is not dynamic, and cleared in
     * releasePlayer; it selects the resume seek and the reset flags passed to prepare.
     */
    private boolean isLiveTimeline;
    /**
     * Last uri handed to preparePlayback, kept so that preparePlayback(null) from the lifecycle or
     * permission callbacks can rebuild the same media.
     */
    private Uri playUri;

    /**
     * Read by the delayed hide tasks: when false at the moment a task runs, the drawer and reward
     * button are hidden.
     */
    private boolean controlsVisible;

    /**
     * Saved by releasePlayer. resumePosition stays C.TIME_UNSET when the window was not seekable,
     * which makes preparePlayback seek to the default position instead.
     */
    private int resumeWindow;
    private long resumePosition;

    /**
     * Chooses where metadata come from: true loads it over the network through DetailLoader, false
     * reads it from intent extras.
     */
    private boolean fromSystem;

    //视图选择相关
    private ImageView cursorImage;
    private ControlScrollViewPager viewPager;
    private RadioGroup tabGroup;
    private RadioButton tabDetailsButton;
    private RadioButton tabCommentsButton;

    private TextView debugTextView;
    private LinearLayout debugContainer;

    //礼物窗口
    GiftPlayTourWindow giftWindow;
    private RewardAminView anitView;

    /**
     * Cursor width returned by UiUtils.setViewWidthByRatio; PageChangeListener uses it to centre
     * the cursor within each half of the screen.
     */
    private int cursorOffset;
    /**
     * Starts true and is copied back from the player on release, so a user-paused player stays
     * paused when it is recreated.
     */
    private boolean playWhenReady;

    //视图Fragment
    private SpecialDetailsFragment detailsFragment;
    private SpecialCommentFragment commentFragment;


    RelativeLayout coverLayout;

    FrameLayout rightDrawer;
    LinearLayout.LayoutParams layoutParams;


    //播放器数据加载
    com.app.pinealgland.activity.detail.DetailLoader detailsPresenter;
    com.app.pinealgland.activity.detail.SpecialDetail liveInfoPresenter;


    /**
     * Passed as the last argument of every media source constructor and cleared in releasePlayer.
     */
    private com.app.pinealgland.injection.util.PlayerEventLogger mediaDrmCallback;


    //=========================================如下处理全屏模式与竖屏模式转换=====================================
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A requested orientation other than landscape gets the status-bar-visible 205dp layout
        // from enterFullscreenMode; landscape gets exitFullscreenMode's full-screen layout.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //切换为竖屏
            enterFullscreenMode();
        } else {
            //切换为横屏
            exitFullscreenMode();
        }
    }

    /**
     * Clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS so the status bar returns, shrinks the
     * cover to 205dp, and shows the share dot instead of the reward button. The cast requires
     * coverLayout's parent to be a LinearLayout.
     */
    private void enterFullscreenMode() {
        WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        layoutParams = (LinearLayout.LayoutParams) coverLayout.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = MyHorizontalScrpllView.dip2px(this, 205.0F);
        rewardButton.setVisibility(View.GONE);
        dotButton.setVisibility(View.VISIBLE);
        coverLayout.setLayoutParams(layoutParams);

        // After 5 s, hides the drawer and reward button unless the player controls are showing at
        // that moment; each call posts a new task.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!controlsVisible) {
                    rightDrawer.setVisibility(View.GONE);
                    rewardButton.setVisibility(View.GONE);
                }
            }
        }, 5000);
    }

    /**
     * Sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, lets the cover fill its parent, and shows
     * the reward button while hiding the share dot.
     */
    private void exitFullscreenMode() {
        WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        this.getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        layoutParams = (LinearLayout.LayoutParams) coverLayout.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        rewardButton.setVisibility(View.VISIBLE);
        dotButton.setVisibility(View.GONE);
        coverLayout.setLayoutParams(layoutParams);

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!controlsVisible) {
                    rightDrawer.setVisibility(View.GONE);
                    rewardButton.setVisibility(View.GONE);
                }
            }
        }, 5000);
    }
    //=======================================================================================================


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view is bound and unregistered in onDestroy; onEvent depends on
        // the tab buttons bound later in bindDetailViews.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_special_details);

        detailsPresenter = new DetailLoader();

        fromSystem = getIntent().getBooleanExtra("fromSystem", false);
        playWhenReady = true;//初始化播放标识
        // Metered factory, so HLS, extractor and chunk downloads update the shared bandwidth
        // estimate.
        dataSourceFactory = buildDataSourceFactory(true);
        mainHandler = new Handler();
        timelineWindow = new Timeline.Window();
        playerView = (MyExoPlayerView) findViewById(R.id.player_view);
        playerView.setControllerVisibilityListener(this);
        playerView.requestFocus();

        // In the fromSystem path only the player views are bound now; initPlayerAndViews runs from
        // showDetail once the network load succeeds, and it binds the player views a second time.
        if (fromSystem) {
            bindPlayerViews();
            loadSpecialInfo();
        } else {
            initPlayerAndViews();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered in both paths and unregistered in onDestroy; the receiver repeats the same
        // network toasts below on every connectivity broadcast.
        registerReceiver(networkReceiver, intentFilter);

        int type = NetworkUtils.getNetworkType();
        // Type 2 shows the mobile-data toast; type 0 shows its own toast; other values show
        // nothing.
        if (2 == type) {
            showToast("您正在使用数据流量！", false);
        } else if (type == 0) {
            showToast("", false);
        }

        // Adds a top toast with an icon when a connection exists but is not Wi-Fi, so a mobile
        // connection can produce both this toast and the one above.
        if (NetworkStatusHelper.isNetworkAvailable(this) && !NetworkStatusHelper.isWifi(this))
            showMobileWarning();

    }

    /**
     * Shows an informational top toast; both the click and dismiss listeners are empty, so the
     * toast only warns.
     */
    private void showMobileWarning() {
        final OnDismissWrapper dismissWrapper = new OnDismissWrapper(
                "dismisstoast", new SuperToast.OnDismissListener() {
            @Override
            public void onDismiss(View v) {
            }
        });

        final String key = "supercardtoast";

        showTopToastWitnButton("当前处于移动网络，接下来的操作将消耗流量"
                , false, new OnClickWrapper(key,
                        new SuperToast.OnClickListener() {
                            @Override
                            public void onClick(View view, Parcelable token) {

                            }
                        }),
                dismissWrapper, R.drawable.no_net,
                SuperToast.IconPosition.LEFT);
    }

    private void loadSpecialInfo() {
        // Uses the same extra key that readIntentExtras reads for the album id.
        id = getIntent().getStringExtra("");
        // On success, showDetail copies the room fields into the static metadata and then builds
        // everything through initPlayerAndViews; on error nothing is built. showLoading and
        // hideLoading bracket the request with a loading dialog.
        detailsPresenter.loadAlbumDetail(new DetailLoader.DetailView() {
            @Override
            public void showDetail(RoomEntity roomEntity) {
                SpecialDetailsActivity.username = roomEntity.getUsername();
                SpecialDetailsActivity.uid = roomEntity.getUid();
                SpecialDetailsActivity.description = roomEntity.getDescription();
                SpecialDetailsActivity.title = roomEntity.getTitle();
                SpecialDetailsActivity.price = roomEntity.getPrice();
                initPlayerAndViews();
            }

            @Override
            public void showLoadError() {

            }

            @Override
            public void showLoading() {
                showLoadingDialogWithMessage("");
            }

            @Override
            public void hideLoading() {
                cancelLoadingDialog();
            }
        }, id);
    }

    /**
     * Each "zhibo_full_screen" broadcast flips the requested orientation between landscape and
     * portrait; it is registered in initPlayerAndViews.
     */
    BroadcastReceiver fullscreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("zhibo_full_screen")) {
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                }
            }
        }
    };

    private void initPlayerAndViews() {
        // Skipped in the fromSystem path because showDetail has already filled the static
        // metadata.
        if (!fromSystem)
            readIntentExtras();
        bindPlayerViews();
        bindDetailViews();
        // Gifts sent from this window are queued into the reward animation view.
        giftWindow = new GiftPlayTourWindow(this, SpecialDetailsActivity.uid, SpecialDetailsActivity.id, "8", 1, new GiftPlayTourWindow.GiftPlayListener() {
            @Override
            public void onGiftSent(String gouhao, String liwu, String count) {
                anitView.queueReward(gouhao, liwu, count);
            }

            @Override
            public void onGiftError(String giftImgKey) {

            }
        });
        // Dismissing the gift window shows the drawer and reward button again, then schedules the
        // same 5 s hide used by the layout switches.
        giftWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rightDrawer.setVisibility(View.VISIBLE);
                rewardButton.setVisibility(View.VISIBLE);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!controlsVisible) {
                            rightDrawer.setVisibility(View.GONE);
                            rewardButton.setVisibility(View.GONE);
                        }
                    }
                }, 5000);
            }
        });

        liveInfoPresenter = new com.app.pinealgland.activity.detail.SpecialDetail(SpecialDetailsActivity.id);
        // Callback for the item-list load; only onSuccess acts, filling counts, the item list and
        // the buy buttons.
        liveInfoPresenter.loadDetail(new SpecialDetail.SpecialDetailCallback() {
            @Override
            public void onStart() {

            }


            @Override
            public void onSuccess() {
                courseNumView.setText(liveInfoPresenter.getCount() + "");
                buyNumView.setText(liveInfoPresenter.getSaleNum() + "");

                // Playback may start when the album is paid ("1"), when the item at the current
                // position is free ("1"), or when the price is empty, "0" or "0.00"; the uri
                // prepared is always item 0's. Example: price "9.90", payment "0", item flag "0"
                // gives no playback until the user pays or taps a free item.
                if (liveInfoPresenter.getPayment().equals("1") ||
                        liveInfoPresenter.getItems().get(position).getIsFree().equals("1") ||
                        TextUtils.isEmpty(price) ||
                        "0".equals(price) || "0.00".equals(price))
                    preparePlayback(Uri.parse(liveInfoPresenter.getItems().get(0).getAipaiUrl()));

                // Hands the item list to the details page, which reports taps back through
                // onItemplayVideo.
                detailsFragment.setItems(liveInfoPresenter.getItems());

                albumTitleView.setText(title);

                userNameView.setText(username);
                PicUtils.loadPic(User.getUserPic(SpecialDetailsActivity.uid, ""), userPicView);


                introTitleView.setText(title);
                introCourseView.setText(liveInfoPresenter.getCount() + "");
                introUserNameView.setText(username + "");
                introPriceView.setText(price + "");
                introTextView.setText(description + "");

                // A non-zero price with payment "1" disables both buy buttons; a non-zero price
                // without payment enables them; a free album disables them.
                if ((!TextUtils.isEmpty(price) && !"0".equals(price) && !"0.00".equals(price))) {
                    if (liveInfoPresenter.getPayment().equals("1")) {
                        introBuyButton.setText("");
                        introBuyButton.setEnabled(false);

                        buyButton.setText("");
                        buyButton.setEnabled(false);
                    } else {
                        introBuyButton.setText("");
                        introBuyButton.setEnabled(true);

                        buyButton.setText("");
                        buyButton.setEnabled(true);
                    }

                } else {
                    introBuyButton.setText("");
                    introBuyButton.setEnabled(false);

                    buyButton.setText("");
                    buyButton.setEnabled(false);
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onComplete() {

            }
        });


        IntentFilter zhiboFilter = new IntentFilter();
        zhiboFilter.addAction("zhibo_full_screen");
        // Registration happens in the same method that creates liveInfoPresenter, which is why
        // onDestroy unregisters only when liveInfoPresenter is non-null.
        registerReceiver(fullscreenReceiver, zhiboFilter);
        // Inherited field; PageChangeListener reads it to get the screen width.
        activity = this;
    }

    /**
     * Reads all metadata extras into the static fields; missing extras leave them null.
     */
    private void readIntentExtras() {
        username = getIntent().getStringExtra("username");
        uid = getIntent().getStringExtra("uid");
        id = getIntent().getStringExtra("");//专辑id
        description = getIntent().getStringExtra("description");//描述
        title = getIntent().getStringExtra("title");//播放标题
        price = getIntent().getStringExtra("price");//专辑价格
    }

    /**
     * Ignored while the details tab is checked. On the comments tab, "close_layout" hides the
     * details header and "open_layout" shows it again. Switching back to details forces it visible
     * in both tab listeners.
     */
    @Subscribe
    public void onEvent(String event) {
        if (tabDetailsButton.isChecked()) {
            return;
        }
        if (event.equals("close_layout")) {
            specialDetailsLayout.setVisibility(View.GONE);
        } else if (event.equals("open_layout")) {
            specialDetailsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The argument is an item index. An unpaid album with a non-free item ("0") and a non-zero
     * price opens the pay dialog for that index. Otherwise the player is rebuilt for that item,
     * and because releasePlayer clears isLiveTimeline, the new player does not seek to the saved
     * position.
     */
    @Override
    public void onItemplayVideo(int type) {
        if (!liveInfoPresenter.getPayment().equals("1") &&
                liveInfoPresenter.getItems().get(type).getIsFree().equals("0") &&
                !TextUtils.isEmpty(price) &&
                !"0".equals(price) && !"0.00".equals(price)) {
            // 专辑单次付费
            showPayDialog(type);
        } else {
            position = type;
            releasePlayer();
            needsNewSource = true;
            preparePlayback(Uri.parse(liveInfoPresenter.getItems().get(type).getAipaiUrl()));
            detailsFragment.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On API 24 and above the player lives between onStart and onStop; on older APIs it lives
        // between onResume and onPause.
        if (Util.SDK_INT > 23) {
            preparePlayback(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also prepares on newer APIs when no player exists. A null uri reuses playUri; before any
        // uri is known, this only creates the player without preparing it.
        if (Util.SDK_INT <= 23 || player == null) {
            preparePlayback(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the static position so the next instance starts at item 0.
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        EventBus.getDefault().unregister(this);
        position = 0;
        if (liveInfoPresenter != null)
            unregisterReceiver(fullscreenReceiver);
    }

    /**
     * Reached after Util.maybeRequestReadExternalStoragePermission asked for storage access in
     * preparePlayback. Only the first result is checked: a grant retries preparation, anything
     * else shows a toast and closes the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            preparePlayback(null);
        } else {
            showStringRes(R.string.storage_permission_denied);
            finish();
        }
    }

    /**
     * The reward button follows the controller's visibility only in landscape; in portrait it
     * stays hidden.
     */
    @Override
    public void onVisibilityChange(int visibility) {
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            rewardButton.setVisibility(visibility);
        } else {
            rewardButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScreenOrientationChange(boolean landscape) {
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Delegates to the application's factory, attaching the shared meter only when asked; the DASH
     * and SmoothStreaming manifest loaders use the unmetered version.
     */
    public static com.google.android.exoplayer2.upstream.DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return AppApplication.getApp().buildDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null);
    }

    /**
     * A non-null uri replaces playUri. A missing player is created with an adaptive track
     * selector, attached to the view, and marked as needing a source. Preparation happens only
     * when a source is needed, a uri is known, and no storage permission request was started.
     */
    private void preparePlayback(Uri uri) {
        if (uri != null)
            playUri = uri;
        if (player == null) {
            AdaptiveVideoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(mainHandler, videoTrackSelectionFactory);
            trackSelector.addListener(this);
            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl(), null, false);
            player.addListener(this);
            playerView.setPlayer(player);
            if (isLiveTimeline) {
                if (resumePosition == C.TIME_UNSET) {
                    player.seekToDefaultPosition(resumeWindow);
                } else {
                    player.seekTo(resumeWindow, resumePosition);
                }
            }
            player.setPlayWhenReady(playWhenReady);
            needsNewSource = true;
        }
        if (needsNewSource && playUri != null && !Util.maybeRequestReadExternalStoragePermission(this, playUri)) {
            com.google.android.exoplayer2.source.MediaSource mediaSource = buildMediaSource(playUri, null);
            // Both reset flags equal !isLiveTimeline; for a fresh player isLiveTimeline is false,
            // so this is prepare(source, true, true).
            player.prepare(mediaSource, !isLiveTimeline, !isLiveTimeline ? true : false);
            needsNewSource = false;
        }
    }

    /**
     * The content type comes from "." plus the override extension, or else from the uri's last
     * path segment. For example, "index.m3u8" gives HLS and "a.mp4" gives TYPE_OTHER, which uses
     * the extractor source. Unknown types throw IllegalStateException.
     */
    private com.google.android.exoplayer2.source.MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        int type = Util.inferContentType(!TextUtils.isEmpty(overrideExtension) ? "." + overrideExtension
                : uri.getLastPathSegment());
        //真正关联视频源
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(dataSourceFactory), mainHandler, mediaDrmCallback);
            case C.TYPE_SS:
                return new SsMediaSource(uri, buildDataSourceFactory(false),
                        new com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource.Factory(dataSourceFactory), mainHandler, mediaDrmCallback);
            case C.TYPE_HLS:
                return new HlsMediaSource(uri, dataSourceFactory, mainHandler, mediaDrmCallback);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(), mainHandler,
                        mediaDrmCallback);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Does nothing without a player, so calling it from both the back button and onStop releases
     * only once. Before releasing, it saves play state and window, and keeps the position only
     * when the current window is seekable.
     */
    private void releasePlayer() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            resumeWindow = player.getCurrentWindowIndex();
            resumePosition = C.TIME_UNSET;
            Timeline timeline = player.getCurrentTimeline();
            if (timeline != null && timeline.getWindow(resumeWindow, timelineWindow).isSeekable) {
                resumePosition = player.getCurrentPosition();
            }
            player.release();
            player = null;
            trackSelector = null;
            isLiveTimeline = false;
            mediaDrmCallback = null;
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * Buffering and idle show the progress bar, and ready hides it. On ended, playback advances to
     * the next item or wraps to item 0.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
            case ExoPlayer.STATE_IDLE:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case ExoPlayer.STATE_READY:
                progressBar.setVisibility(View.GONE);
                break;
            case ExoPlayer.STATE_ENDED:
                onPlaybackEnded();
                progressBar.setVisibility(View.GONE);
                // 播放结束后自动切到下一节，最后一节结束则从头开始
                if (position < liveInfoPresenter.getItems().size() - 1) {

                    if (!liveInfoPresenter.getPayment().equals("1") &&
                            liveInfoPresenter.getItems().get(position + 1).getIsFree().equals("0") &&
                            !TextUtils.isEmpty(price) &&
                            !"0".equals(price) && !"0.00".equals(price)) {
                        // The paywall stops auto-advance here: playback stays ended until payment
                        // succeeds or another item is tapped.
                        showPayDialog(position + 1);
                    } else{
                        releasePlayer();
                        needsNewSource = true;
                        // The pre-increment stores the new index in position before it is used to
                        // fetch the uri.
                        preparePlayback(Uri.parse(liveInfoPresenter.getItems().get(++position).getAipaiUrl()));
                        detailsFragment.notifyDataSetChanged();
                    }
                } else {
                    position = 0;
                    releasePlayer();
                    needsNewSource = true;
                    preparePlayback(Uri.parse(liveInfoPresenter.getItems().get(0).getAipaiUrl()));
                    detailsFragment.notifyDataSetChanged();
                }

                break;
            default:
                break;
        }
    }


    @Override
    public void onPositionDiscontinuity() {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        // True only when the timeline has at least one window and its last window is not dynamic.
        isLiveTimeline = timeline != null
                && timeline.getWindowCount() > 0
                && !timeline.getWindow(timeline.getWindowCount() - 1, timelineWindow).isDynamic;
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // Marks the source as stale so the next preparePlayback rebuilds it from the same playUri.
        ToastUtils.showText(e.getMessage() + "");
        needsNewSource = true;
        onPlaybackEnded();
    }

    @Override
    public void onTrackSelectionsChanged(TrackSelections<? extends MappingTrackSelector.MappedTrackInfo> trackSelections) {
        // Warns separately when every video track or every audio track is unplayable; playback is
        // not stopped here.
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelections.info;
        if (trackInfo.hasOnlyUnplayableTracks(C.TRACK_TYPE_VIDEO)) {
            showStringRes(R.string.error_unsupported_video);
        }
        if (trackInfo.hasOnlyUnplayableTracks(C.TRACK_TYPE_AUDIO)) {
            showStringRes(R.string.error_unsupported_audio);
        }
    }

    //play-end
    private void onPlaybackEnded() {
    }

    private void showStringRes(int resId) {
        showLongToast(getString(resId));
    }

    private void showLongToast(String text) {
        // Uses the application context so the toast does not hold on to this activity.
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * May run twice in the fromSystem path; finding the views and setting the listener again only
     * rebinds the same objects.
     */
    private void bindPlayerViews() {
        debugContainer = (LinearLayout) findViewById(R.id.debug_container);
        debugTextView = (TextView) findViewById(R.id.debug_text_view);
        dotButton = (ImageView) findViewById(R.id.iv_dot);
        backButton = (ImageView) findViewById(R.id.back_btn);
        rightDrawer = (FrameLayout) findViewById(R.id.right_drawer);

        backButton.setOnClickListener(this);

        coverLayout = (RelativeLayout) findViewById(R.id.bg_cover_image);
        rewardButton = (ImageView) findViewById(R.id.ivReward);
        anitView = (RewardAminView) findViewById(R.id.reward_anim);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    /**
     * Binds the detail views, wires the tab group, and builds the two pages. Each call appends two
     * fragments to the shared list that backs the adapter.
     */
    private void bindDetailViews() {
        introCloseButton = (ImageView) findViewById(R.id.jianjie_close);

        introLayout = (RelativeLayout) findViewById(R.id.layout_jianjie);
        specialDetailsLayout = (RelativeLayout) findViewById(R.id.specialDetails);
        albumTitleView = (TextView) findViewById(R.id.zhuanji_title);

        introButton = (TextView) findViewById(R.id.course_jianjie);
        userPicView = (CircleImageView) findViewById(R.id.userPic);
        userNameView = (TextView) findViewById(R.id.userName);
        courseNumView = (TextView) findViewById(R.id.courseNum);
        buyNumView = (TextView) findViewById(R.id.buyNum);
        buyButton = (TextView) findViewById(R.id.btnBuy);

        introTitleView = (TextView) findViewById(R.id.jianjie_title);
        introCourseView = (TextView) findViewById(R.id.jianjie_course);
        introUserNameView = (TextView) findViewById(R.id.jianjie_username);
        introPriceView = (TextView) findViewById(R.id.jianjie_price);
        introTextView = (TextView) findViewById(R.id.tv_jianjie);
        introBuyButton = (TextView) findViewById(R.id.jianjie_btnBuy);

        viewPager = (ControlScrollViewPager) findViewById(R.id.viewPager);
        tabGroup = (RadioGroup) findViewById(R.id.rg);
        tabDetailsButton = (RadioButton) findViewById(R.id.rb1);
        tabCommentsButton = (RadioButton) findViewById(R.id.rb2);
        cursorImage = (ImageView) findViewById(R.id.cursor_im);

        tabGroup.setOnCheckedChangeListener(new RadioCheckListener());
        // Makes the cursor span a ratio of the screen for two tabs and keeps its width for
        // centring.
        cursorOffset = UiUtils.setViewWidthByRatio(this, cursorImage, 2);

        detailsFragment = new SpecialDetailsFragment();
        commentFragment = new SpecialCommentFragment();
        fragments.add(detailsFragment);
        fragments.add(commentFragment);

        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabAdapter);
        // ViewPager raises limits below 1 to 1, so the neighbouring page is still kept alive.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setOnPageChangeListener(new PageChangeListener());


        introCloseButton.setOnClickListener(this);
        introButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        introBuyButton.setOnClickListener(this);
        dotButton.setOnClickListener(this);
        rewardButton.setOnClickListener(this);
    }


    /**
     * Posts the 5 s hide tasks; it is created with the activity on the main thread.
     */
    Handler uiHandler = new Handler();

    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void refreshRoomMsg(ChatMessage2 msg) {

    }

    @Override
    public void refreshListView(int tab) {

    }

    /**
     * Replaces any existing drawer content so the drawer holds exactly one progress view.
     */
    @Override
    public void addProgressView(View view) {
        if (rightDrawer.getChildCount() > 0) {
            rightDrawer.removeAllViews();
        }
        rightDrawer.addView(view);
    }

    @Override
    public void removeBackgroundImage() {

    }

    /**
     * Leaves or rotates back through onBackPressed, then frees the player.
     */
    @Override
    public void colseZhibo() {
        onBackPressed();
        releasePlayer();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait and applies the portrait layout instead of
        // closing the screen.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            super.onBackPressed();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            enterFullscreenMode();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                releasePlayer();
                break;
            case R.id.iv_dot:
                // Shares the description, an extra from the intent, the title and the link built
                // from SHARE_URL.
                ShareHelper.getInstance().share(this
                        , description
                        , getIntent().getStringExtra("")
                        , title
                        , SHARE_URL + "&id=" + id + "&uid=" + uid);
                break;
            case R.id.ivReward:
                giftWindow.showPopupWindow(coverLayout);
                break;
            case R.id.jianjie_close:
                introLayout.setVisibility(View.GONE);
                break;
            case R.id.jianjie_btnBuy://介绍界面购买按钮
            case R.id.btnBuy: //详情按钮
                // Both buy buttons open the pay dialog for index 0.
                showPayDialog(0);
                break;
            case R.id.course_jianjie: // jianjie简介按钮
                introLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The static price must parse as a float; the buy buttons are enabled only for non-zero
     * prices. Mode 0 sends the user to the top-up screen. Other modes show a confirmation that
     * creates an order paying the full price from balance, with the album id wrapped in the JSON
     * "param".
     */
    private void showPayDialog(final int pos) {
        int hudge = GuobiPayHelper.getInstance().getPayMode(Float.parseFloat(price));
        if (hudge == 0) {
            //跳转到国币充值界面充值
            startActivity(new Intent(this, GuoBiTopUpActivity.class));
        } else {
            String gouhao = "";
            if (hudge == 2)
                gouhao = "";
            ConfirmDialog.create(this, "" + price + "" + NumberUtils.convertToGold(price) + "" + gouhao, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    JSONObject param = new JSONObject();
                    try {
                        param.put("liveId", SpecialDetailsActivity.id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("uid", UserSession.getInstance().getUid());
                    params.put("param", param.toString());
                    params.put("type", "18");
                    params.put("isSmart", "1");
                    params.put("toUid", SpecialDetailsActivity.uid);
                    params.put("cost", SpecialDetailsActivity.price);

                    params.put("balancePayMoney", SpecialDetailsActivity.price);
                    params.put("thirdPayMoney", "0");
                    params.put("payType", "7");

                    GuobiPayHelper.getInstance().createOrder(params, new ApplyLiveActivity.PayCallback() {
                        @Override
                        public void onPaySuccess() {
                            introBuyButton.setText("");
                            introBuyButton.setEnabled(false);
                            buyButton.setText("");
                            buyButton.setEnabled(false);
                            // Marking the album paid lets later paywall checks in onItemplayVideo
                            // and auto-advance pass.
                            liveInfoPresenter.setPayment("1");
                            // Only when the current position is above 0 does it switch playback to
                            // pos. Example: item 2 ends, the dialog opens for 3, payment succeeds,
                            // item 3 plays and position becomes 3. At position 0 the current
                            // player is left as is.
                            if (SpecialDetailsActivity.position > 0) {
                                releasePlayer();
                                needsNewSource = true;
                                preparePlayback(Uri.parse(liveInfoPresenter.getItems().get(pos).getAipaiUrl()));
                                detailsFragment.notifyDataSetChanged();
                                SpecialDetailsActivity.position = pos;
                            }
                        }

                        @Override
                        public void onPayFailure() {
                            showToast("", false);
                        }
                    });
                }
            }).show();
        }
    }

    /**
     * Maps a tab selection to its page; choosing details also re-shows the header that onEvent may
     * have hidden on the comments tab.
     */
    private class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb1:
                    viewPager.setCurrentItem(0);
                    specialDetailsLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb2:
                    viewPager.setCurrentItem(1);
                    break;
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The offset is halved because the cursor moves across half the screen per page.
            // Example: screen 1080, half 540, cursorOffset 200, halfway from page 0 (540 px) gives
            // 270 + 0 + 170 = 440; page 1 at rest gives 0 + 540 + 170 = 710.
            int left = (int) (positionOffsetPixels / 2);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cursorImage.getLayoutParams();
            int screenWidth = UiUtils.getScreenWidth(activity) / 2;
            params.leftMargin = left + screenWidth * (position) + (screenWidth - cursorOffset) / 2;
            cursorImage.setLayoutParams(params);
        }

        /**
         * Keeps the radio buttons in step with swipes. Checking a button re-enters
         * RadioCheckListener, which selects the same page again.
         */
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case TAB_DETAILS:
                    tabDetailsButton.setChecked(true);
                    specialDetailsLayout.setVisibility(View.VISIBLE);
                    break;
                case TAB_COMMENTS:
                    tabCommentsButton.setChecked(true);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    /**
     * Repeats the network-type toasts from onCreate on every connectivity broadcast until
     * onDestroy unregisters it.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = NetworkUtils.getNetworkType();
            if (2 == type) {
                showToast("您正在使用数据流量！", false);
            } else if (type == 0) {
                showToast("", false);
            }
        }
    };

}
