/*
 * Drives the listener home list: it builds the topic and sort filter options, loads pages of
 * listener cards, and binds them into a pull-to-refresh recycler through an inner adapter that
 * creates four kinds of holder. When the network is up, each page comes from the repository and is
 * also written as JSON into a disk cache. The cache key is an MD5 of topic, sort and page, so with
 * no network the same filter and page can be read back from disk. The adapter and holders all read
 * the shared dataSet, radioInfo and packInfo. Voice intro playback goes through a bound
 * AudioPlayService and the playingPosition marker. onAttachView binds the service and opens the
 * cache before any load can use them, and onDetachView releases both.
 */
package com.app.pinealgland.ui.listener.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.IBinder;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageNewListener;
import com.app.pinealgland.data.entity.TopicFilterItemBean;
import com.app.pinealgland.data.entity.TopicItemBean;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.injection.util.ImageFileUtils;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.logic.user.UserHelper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity;
import com.app.pinealgland.ui.listener.view.ListenerHomeView;
import com.app.pinealgland.ui.mine.view.ReceiveEvaluateFragment;
import com.app.pinealgland.ui.mine.view.UserReplyActivity;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.Md5Utils;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.ThreadUtils;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.widget.CircleImageView;
import com.app.pinealgland.widget.TagListView;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as the recycler's pull listener, so refresh and load-more requests arrive through onRefresh
 * with a refresh type.
 */
public class FragmentListenerPresenter extends BasePresenter<ListenerHomeView> implements PullRecycler.OnPullListener {

    /**
     * Names the cache directory handed to ImageFileUtils.getDiskCacheDir when the JSON disk cache
     * is opened.
     */
    private static final String CACHE_JSON_KEY = "FragmentListenerPresenter.CACHE_JSON";
    /**
     * Written on every successful list load from the response's ad URL, and read later by
     * requestAdStatistics. Being static, it is shared by every presenter instance.
     */
    public static String sAdUrl;
    /**
     * Ad flags copied from the latest network or cached response; static like sAdUrl, so the last
     * loaded value stays after this presenter is gone.
     */
    public static boolean sIsAd1;
    public static boolean sIsAd2;
    private AppRepository dataManager;
    /**
     * Injected and also assigned in the constructor. It is the context for service binding, cache
     * location, inflation, resources and every screen launch in this file.
     */
    @Inject
    Activity activity;
    private BaseListAdapter adapter;
    /**
     * Backing list for the adapter. Pull-down refresh clears it, and load-more appends to it. The
     * adapter and holders read this field on every call, so replacing it through setmDataSet takes
     * effect on the next notify.
     */
    private List<MessageNewListener.ListBean> dataSet;

    /**
     * Topic filter options, in the same order as AppApplication.new_listnerTopicRequest, so a UI
     * index maps straight to an entry here.
     */
    private ArrayList<TopicItemBean> topicSet;
    /**
     * Sort filter options, in the same order as AppApplication.listnerTopicFilterV21; applyFilter
     * indexes this list with the chosen sort index.
     */
    private ArrayList<TopicFilterItemBean> topicSortSet;

    /**
     * Stays null until onServiceConnected runs. stopAudio checks for null; the voice click
     * handlers call it directly.
     */
    private AudioPlayService audioPlayService;
    /**
     * Adapter position of the row whose voice intro was last started, or -1 when none. A click on
     * the same position toggles pause instead of starting over.
     */
    private int playingPosition = -1;
    /**
     * Next page to request, starting at 1. Building a request post-increments it, a failed load
     * decrements it, and a pull-down refresh resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Tracks whether the service connection is live, so onDetachView only unbinds after a
     * successful connect.
     */
    private boolean serviceBound = false;

    /**
     * Query value of the chosen sort option. It is sent with every request and is part of the
     * cache key, so each filter combination caches its own pages.
     */
    private int sortValue = 0;
    /**
     * Query value of the chosen topic option, used the same way as sortValue for requests and
     * cache keys.
     */
    private int topicValue = 0;
    /**
     * Disk cache for page JSON. It is null when opening failed and again after onDetachView closes
     * it.
     */
    private DiskLruCache jsonCache;

    /**
     * Time of the last successful list load, in epoch milliseconds, or 0 if none has succeeded
     * yet. It is static, so every instance shares it.
     */
    private static long lastRefreshTime;

    /**
     * Fifteen minutes: 15 × 60 × 1000 = 900,000 ms.
     */
    private static final long AUTO_REFRESH_MILLS = 15 * 60 * 1000;

    /**
     * Starts a refresh only after at least one load has succeeded and 15 minutes have passed.
     * Example: a last load at 10:00 and a call at 10:16 gives 960,000 ≥ 900,000, so the recycler
     * refreshes; while lastRefreshTime is still 0, nothing happens.
     */
    public void autoRefresh() {
        if (System.currentTimeMillis() - lastRefreshTime >= AUTO_REFRESH_MILLS && lastRefreshTime > 0) {
            getMvpView().getRecycleController().setRefreshing();
        }
    }

    //评分级别图标
    public static final int[] SCORE_RES_ID =
            new int[]{
                    R.drawable.icon_level_0,
                    R.drawable.icon_level_1,
                    R.drawable.icon_level_2,
                    R.drawable.icon_level_3,
                    R.drawable.icon_level_4,
            };

    /**
     * Connection shared by onAttachView, onRefresh and onDetachView. The binder is cast to
     * AudioPlayService.PlaybackBinder, so it has to come from that service.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioPlayService.PlaybackBinder binder = (AudioPlayService.PlaybackBinder) service;
            audioPlayService = binder.getService();
            // Set only after the binder arrives, so onDetachView never unbinds a connection that
            // was not made.
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is reset here; audioPlayService keeps its last value.
            serviceBound = false;
        }
    };
    /**
     * Live room data from the latest pull-down response. Only the recommend row at position 0 uses
     * it, and a non-empty id takes priority over packInfo.
     */
    private MessageNewListener.RadioInfoBean radioInfo;
    /**
     * Pack promotion data, replaced by each network page that carries a list. It is shown on the
     * recommend row at position 0 only when no live room applies.
     */
    private MessageNewListener.PackInfo packInfo;


    /**
     * Builds both filter lists from parallel name and value arrays: entry i pairs name[i] with
     * Integer.valueOf(value[i]) and index i. A non-numeric value string throws
     * NumberFormatException. Both lists must end up non-empty, because entry 0 of each supplies
     * the starting query values.
     */
    @Inject
    public FragmentListenerPresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        this.activity = activity;
        adapter = new ListenerAdapter();
        this.dataSet = new ArrayList<>();

        topicSet = new ArrayList<>();
        for (int i = 0; i < AppApplication.new_listnerTopicRequest.length; i++) {
            TopicItemBean item = new TopicItemBean(AppApplication.new_listnerTopicRequest[i], Integer.valueOf(AppApplication.new_listnerTopicRequest_value[i]), i);
            topicSet.add(item);
        }

        topicSortSet = new ArrayList<>();
        for (int i = 0; i < AppApplication.listnerTopicFilterV21.length; i++) {
            TopicFilterItemBean item = new TopicFilterItemBean(AppApplication.listnerTopicFilterV21[i], Integer.valueOf(AppApplication.listnerTopicFilterV21_value[i]), i);
            topicSortSet.add(item);
        }
        // The first topic and first sort option are the starting filter until applyFilter changes
        // them.
        topicValue = topicSet.get(0).getmQueryValue();
        sortValue = topicSortSet.get(0).getmQueryValue();
    }

    /**
     * Requires the ImageView's background to be an AnimationDrawable, or the cast throws
     * ClassCastException; the holders set an animation drawable as the background right before
     * calling this. Stopping restores voiceResId only when the animation was running, so a still
     * icon is left as it is.
     */
    public static void voiceAnimation(boolean animation, @DrawableRes int voiceResId, ImageView v) {
        if (animation) {
            AnimationDrawable animationDrawable = (AnimationDrawable) v.getBackground();
            animationDrawable.start();
        } else {
            AnimationDrawable animationDrawable = (AnimationDrawable) v.getBackground();
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
                v.setBackgroundDrawable(null);
                v.setBackgroundResource(voiceResId);
            }
        }
    }

    /**
     * Returns the index of the first element equal to targetValue, or -1 if there is none. For
     * {"a","b","a"} and "a" it returns 0. A null targetValue throws, but null elements do not.
     */
    public static int linearSearch(String[] arr, String targetValue) {
        for (int i = 0; i < arr.length; i++)
            if (targetValue.equals(arr[i]))
                return i;
        return -1;
    }

    /**
     * Draws score copies of the icon in resId into parent. A null parent, a resId of 0 or a score
     * of zero or less returns before anything is removed, so earlier icons stay in place.
     */
    public static void buildRating(Context context, LinearLayout parent, @DrawableRes int resId, int score) {
        if (parent == null)
            return;
        if (resId == 0)
            return;
        if (score <= 0)
            return;

        // Cleared first because a recycled row rebinds into the same container; otherwise icons
        // from the previous bind would pile up.
        parent.removeAllViews();
        for (int i = 0; i < score; i++) {
            // Inflated against the parent without attaching, so the view gets
            // LinearLayout.LayoutParams, which the cast below relies on. Example: a score of 3
            // gives three icons, and the second and third get the start margin.
            ImageView v = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_listener_rating, parent, false);
            //第一个不用设置左边距
            if (i != 0) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
                //左上右下
                lp.setMargins(context.getResources().getDimensionPixelSize
                        (R.dimen.fragment_listener_vip_label_margin_start), 0, 0, 0);
                v.setLayoutParams(lp);
            }
            v.setImageResource(resId);
            parent.addView(v);
        }
    }

    /**
     * Builds "topic:T|sort:S|page:P" and hashes it with MD5. For example, topic 2, sort 0, page 1
     * hashes "topic:2|sort:0|page:1". Equal filter and page always give the same key, which is how
     * cached pages are found again.
     */
    public static String buildLocalJSONKey(int topic, int sort, int page) {
        StringBuilder builder = new StringBuilder();
        builder.append("topic");
        builder.append(':');
        builder.append(topic);
        builder.append('|');
        builder.append("sort");
        builder.append(':');
        builder.append(sort);
        builder.append('|');
        builder.append("page");
        builder.append(':');
        builder.append(page);
        return Md5Utils.stringMd5(builder.toString());
    }


    /**
     * Opens the cache with the app version code as the cache version, one value per entry and a 30
     * MiB limit (31,457,280 bytes). DiskLruCache discards existing entries when the version
     * differs, so an upgraded app starts with an empty cache. On IOException the cache stays null.
     */
    private void initCache() {
        //磁盘缓存
        try {
            jsonCache = DiskLruCache.open(
                    ImageFileUtils.getDiskCacheDir(activity, CACHE_JSON_KEY),
                    NetworkUtil.getAppVersionCode(activity),
                    1, 30 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
            jsonCache = null;
        }
    }


    /**
     * Fires a request to whatever sAdUrl the last load stored, and only logs the response. The
     * subscription is not added to the presenter's subscriptions.
     */
    public void requestAdStatistics() {
        //请求广告统计地址
        dataManager.getUserInfo(sAdUrl).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(JSONObject o) {
                Log.d("TAG", "统计分析日志" + o);
            }
        });
    }


    /**
     * Type 1 resets paging, playback and the service before loading; any other type goes straight
     * to loading the next page.
     */
    @Override
    public void onRefresh(final int refreshType) {
        //下拉刷新
        if (1 == refreshType) {
            this.pageIndex = 1;
            // Must run before resetVoiceClick: it needs playingPosition to find the row whose
            // animation it switches off.
            notifyAdapterAnimation(false);
            resetVoiceClick();
            //重置服务
            activity.unbindService(serviceConnection);
            serviceBound = false;
            //重启服务
            Intent intent = AudioPlayService.getIntent(activity);
            activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            getMvpView().getRecycleController().smoothToTop();
            getMvpView().setRefreshing(true);
            // Clears the no-more-data state so the refreshed list can page again.
            adapter.onNoMoreDataStateChange(false);
        }
        loadListData(refreshType);
    }

    /**
     * 加载网络数据并更新服务器响应数据：判断当前是否有网络，若有网络则从网络上更新数据，没有则从磁盘缓存中获取
     *
     * @param refreshType 刷新类型
     */
    private void loadListData(final int refreshType) {
        // Checks the network once, then chooses a source. Online, it requests the current filter
        // with pageIndex and writes the response to disk. Offline, it reads the cached JSON for
        // the same key. Either way, results reach the handlers below on the main thread, and the
        // subscription is tracked so the presenter can drop it.
        this.addToSubscriptions(
                Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        // Emits a single connectivity value; flatMap turns it into one page
                        // source.
                        subscriber.onNext(NetworkUtil.isNetworkConnected());
                    }
                })
                        //有网络则刷新数据
                        .flatMap(new Func1<Boolean, Observable<MessageNewListener>>() {
                            @Override
                            public Observable<MessageNewListener> call(Boolean aBoolean) {
                                if (aBoolean) {
                                    // The post-increment happens when the request is built. Asking
                                    // for page 3 leaves pageIndex at 4, and the cache write below
                                    // reads pageIndex - 1 to key the entry under page 3.
                                    return dataManager
                                            .getTopicList(topicValue, sortValue, pageIndex++)
                                            .observeOn(Schedulers.io())
                                            .doOnNext(new Action1<MessageNewListener>() {
                                                @Override
                                                public void call(MessageNewListener messageNewListener) {
                                                    try {
                                                        DiskLruCache.Editor editor =
                                                                jsonCache.edit(buildLocalJSONKey(topicValue, sortValue, pageIndex - 1));
                                                        // Slot 0 is the only value slot, because the cache
                                                        // was opened with a value count of 1. The whole
                                                        // response is stored as fastjson text.
                                                        editor.set(0, JSON.toJSONString(messageNewListener));
                                                        editor.commit();
                                                        // Flushes the journal so the entry can be found
                                                        // after the app restarts.
                                                        jsonCache.flush();
                                                    } catch (IOException e) {
                                                        Observable.error(e);
                                                    }
                                                }
                                            })
                                            .observeOn(AndroidSchedulers.mainThread());
                                }
                                //没有网络则取缓存的json
                                else {
                                    return Observable.create(new Observable.OnSubscribe<MessageNewListener>() {
                                        @Override
                                        public void call(Subscriber<? super MessageNewListener> subscriber) {
                                            try {
                                                // Uses the same key scheme as the write path, so
                                                // offline page N reads what online page N stored.
                                                // The increment keeps paging in step with the online
                                                // branch.
                                                String key = buildLocalJSONKey(topicValue, sortValue, pageIndex++);
                                                // A missing entry or empty text becomes an error,
                                                // which reaches the error handler and rolls
                                                // pageIndex back.
                                                if (jsonCache.get(key) == null)
                                                    throw new IOException("wrong io");
                                                String json = jsonCache.get(key).getString(0);
                                                if (TextUtils.isEmpty(json))
                                                    throw new JSONException("wrong jso");
                                                subscriber.onNext(JSON.parseObject(json, MessageNewListener.class));
                                            } catch (IOException | JSONException e) {
                                                subscriber.onError(e);
                                            }
                                        }
                                    })
                                            .delay(500, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread());
                                }
                            }
                        })
                        .subscribe(new Action1<MessageNewListener>() {
                            @Override
                            public void call(MessageNewListener messageNewListener) {
                                // The response may arrive after the view has detached; in that
                                // case it is dropped and nothing else in this handler runs.
                                if (isViewAttached()) {
                                    getMvpView().getRecycleController().onRefreshCompleted();
                                    getMvpView().setRefreshing(false);
                                    // Only a pull-down refresh replaces the list and the header
                                    // content: trend notices, banner, activity window and
                                    // radioInfo. Load-more pages only append.
                                    if (1 == refreshType) {
                                        dataSet.clear();
                                        //显示公告
                                        getMvpView().showNotifications(messageNewListener.getTrend());
                                        radioInfo = messageNewListener.getRadioInfo();
                                        // 显示ConvenientBanner
                                        getMvpView().showConvenientBanner(messageNewListener.getAndroidFocus());
                                        // 显示活动窗
                                        getMvpView().showActivityWindow(messageNewListener.getHuodong());
                                    }
                                    // A page with 20 or more entries is taken to mean more may
                                    // follow. For example, 20 rows turn load-more on, while 19
                                    // rows or a null list turn it off.
                                    if (messageNewListener.getList() != null && messageNewListener.getList().size() >= 20) {
                                        getMvpView().getRecycleController().enableLoadMore(true);
                                    } else {
                                        getMvpView().getRecycleController().enableLoadMore(false);
                                    }
                                    if (messageNewListener.getList() != null) {
                                        dataSet.addAll(messageNewListener.getList());
                                        packInfo = messageNewListener.getPackInfo();
                                        // The list can only be empty here when a page added no
                                        // rows to an already empty list, so the adapter shows its
                                        // no-more-data state.
                                        if (dataSet.size() == 0) {
                                            adapter.onNoMoreDataStateChange(true);
                                        }
                                    }
                                    getMvpView().initApplyListenerPrompt();
                                    // Stores the response's userExtend in the application-wide
                                    // field, and the ad values in this class's statics.
                                    AppApplication.userExtend = messageNewListener.getUserExtend();
                                    sAdUrl = messageNewListener.getAdUrl();
                                    sIsAd1 = messageNewListener.isAd1();
                                    sIsAd2 = messageNewListener.isAd2();
                                    // Stamped only on success, which is what autoRefresh measures
                                    // against.
                                    lastRefreshTime = System.currentTimeMillis();
                                    // Notifies the adapter, then shows the empty layout if no rows
                                    // are left.
                                    refreshEmptyState();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                com.tencent.mars.xlog.Log.e("fragmentListener", Log.getStackTraceString(throwable));
                                throwable.printStackTrace();
                                // The failed page was not loaded, so the next request asks for it again.
                                pageIndex--;
                                if (isViewAttached()) {
                                    // When there is no network, the failed load was a cache read,
                                    // so the list is cleared and the empty layout appears. Online
                                    // failures keep the rows already shown.
                                    if (dataSet != null&&!NetworkUtil.isNetworkConnected()) {
                                        dataSet.clear();
                                    }
                                    getMvpView().setRefreshing(false);
                                    getMvpView().getRecycleController().onRefreshCompleted();
                                    refreshEmptyState();
                                }
                            }
                        })
        );
    }

    /**
     * 从磁盘缓存中读取第一页数据
     */
    public void loadLocalData() {
        // Reads cached page 1 for the current filter. There is no scheduler here, so the read runs
        // on the subscribing thread. It needs the cache opened by onAttachView; otherwise the
        // error handler gets the failure. The result fills the list and the shared fields, but the
        // adapter is not notified here.
        this.addToSubscriptions(
                Observable.create(new Observable.OnSubscribe<MessageNewListener>() {
                    @Override
                    public void call(Subscriber<? super MessageNewListener> subscriber) {
                        try {
                            String key = buildLocalJSONKey(topicValue, sortValue, 1);
                            if (jsonCache.get(key) == null)
                                throw new IOException("wrong io");
                            String json = jsonCache.get(key).getString(0);
                            if (TextUtils.isEmpty(json))
                                throw new JSONException("wrong jso");
                            subscriber.onNext(JSON.parseObject(json, MessageNewListener.class));
                        } catch (IOException | JSONException e) {
                            subscriber.onError(e);
                        }
                    }
                }).subscribe(new Action1<MessageNewListener>() {
                    @Override
                    public void call(MessageNewListener messageNewListener) {
                        dataSet.clear();
                        if (messageNewListener.getList() != null) {
                            dataSet.addAll(messageNewListener.getList());
                            // Unlike loadListData, radioInfo and packInfo are replaced only when
                            // the cached page has a list.
                            radioInfo = messageNewListener.getRadioInfo();
                            packInfo = messageNewListener.getPackInfo();
                        }
                        AppApplication.userExtend = messageNewListener.getUserExtend();
                        sAdUrl = messageNewListener.getAdUrl();
                        sIsAd1 = messageNewListener.isAd1();
                        sIsAd2 = messageNewListener.isAd2();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        com.tencent.mars.xlog.Log.e("fragmentListener", Log.getStackTraceString(throwable));
                        throwable.printStackTrace();
                    }
                })
        );
    }

    /**
     * Both indexes select entries in the filter lists, and an index out of range throws
     * IndexOutOfBoundsException. The new query values take effect on the next load.
     */
    public void applyFilter(int topicIndex, int sortIndex) {
        //点击进行筛选，上传筛选数据
        StatisticsUtils.getInstance().uploadData("305", "0", topicIndex + "");
        topicValue = topicSet.get(topicIndex).getmQueryValue();
        sortValue = topicSortSet.get(sortIndex).getmQueryValue();
        Log.d("TAGGS", "话题类型-->" + topicSet.get(topicIndex).getTitle() + "|" + "排序类型-->" + topicSortSet.get(sortIndex).getTitle());
        // Switches the recycler into its refreshing state.
        getMvpView().getRecycleController().setRefreshing();
    }

    /**
     * 刷新完毕页面恢复异常信息页面
     */
    private void refreshEmptyState() {
        adapter.notifyDataSetChanged();
        if (dataSet == null || dataSet.size() == 0) {
            getMvpView().getRecycleController().setEmptyDataArea(R.layout.listener_empty, R.id.click_iv);
        }
    }

    /**
     * 停止音频播放
     */
    public void stopAudio() {
        if (audioPlayService != null) {
            audioPlayService.stop();
        }
    }


    /**
     * Binds the playback service and opens the disk cache. Both must be ready before loads and
     * voice clicks, because those read jsonCache and audioPlayService.
     */
    @Override
    public void onAttachView(ListenerHomeView homeView) {
        Intent intent = AudioPlayService.getIntent(activity);
        activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        initCache();
    }

    @Override
    public void onDetachView() {
        if (serviceBound) {
            activity.unbindService(serviceConnection);
            serviceBound = false;
        }
        if (jsonCache != null) {
            try {
                jsonCache.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                jsonCache = null;
            }
        }
    }

    public BaseListAdapter getAdapter() {
        return adapter;
    }

    public List<MessageNewListener.ListBean> getmDataSet() {
        return dataSet;
    }

    /**
     * Swaps the list that the adapter and holders read; nothing is notified here.
     */
    public void setmDataSet(List<MessageNewListener.ListBean> dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * Sets the animation flag on the playing row and rebinds just that row, and binding starts or
     * stops the icon animation through voiceAnimation. The size check skips a position that no
     * longer exists after the list has shrunk.
     */
    public void notifyAdapterAnimation(boolean isAnimation) {
        if (-1 != playingPosition)
            if (dataSet != null && playingPosition < dataSet.size()) {
                dataSet.get(playingPosition).setAnimation(isAnimation);
                adapter.notifyItemChanged(playingPosition);
            }
    }

    public void resetVoiceClick() {
        // With no playing row recorded, the next voice click on any row, including the last one
        // played, starts playback instead of toggling pause.
        playingPosition = -1;
    }

    public ArrayList<TopicItemBean> getTopicSet() {
        return topicSet;
    }

    public void setTopicSet(ArrayList<TopicItemBean> topicSet) {
        this.topicSet = topicSet;
    }

    public ArrayList<TopicFilterItemBean> getTopicSortSet() {
        return topicSortSet;
    }

    public void setTopicSortSet(ArrayList<TopicFilterItemBean> topicSortSet) {
        this.topicSortSet = topicSortSet;
    }

    /**
     * Reads counts and types from the presenter's dataSet, so the list it shows is always the
     * presenter's current one.
     */
    private class ListenerAdapter extends BaseListAdapter {

        /**
         * View type codes returned by getDataViewType and matched in onCreateNormalViewHolder.
         */
        final static int TYPE_POPULAR_AD = 1;//广告位
        final static int TYPE_NORMAL = 2;//普通listener
        final static int TYPE_RECOMMEND = 90;//推荐位
        final static int TYPE_WORKROOM = 122;//工作室

        @Override
        protected int getDataCount() {
            // A null list counts as zero rows.
            return null == dataSet ? 0 : dataSet.size();
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, final int viewType) {
            BaseViewHolder holder;
            if (TYPE_POPULAR_AD == viewType) {
                View item = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_listener_popular, parent, false);
                holder = new NewListenerViewHolderADD(item);
            } else if (TYPE_NORMAL == viewType) {
                View item = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_new_listener, parent, false);
                holder = new NewListenerViewHolderNormal(item);
            } else if (TYPE_RECOMMEND == viewType) {
                View item = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_listener_recommend, parent, false);
                holder = new ListenerViewHolderRecommend(item);
            } else if (TYPE_WORKROOM == viewType) {
                View item = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_new_listener, parent, false);
                holder = new NewListenerViewHolderNormalWorkRoom(item);
            } else {
                throw new IllegalArgumentException("不支持此种视图类型！");
            }
            return holder;
        }

        @Override
        protected int getDataViewType(int position) {
            // Maps the bean's adId to a view type. An empty adId returns 1, which is
            // TYPE_POPULAR_AD. Otherwise the id is parsed with Integer.valueOf, so non-numeric
            // text throws. For example, "2" gives TYPE_RECOMMEND, and "3" or "7" give TYPE_NORMAL.
            MessageNewListener.ListBean bean = dataSet.get(position);
            if (TextUtils.isEmpty(bean.getAdId()))
                return 1;
            switch (Integer.valueOf(bean.getAdId())) {
                case 1://广告位
                    return TYPE_POPULAR_AD;
                case 2:
                    return TYPE_RECOMMEND;
                case 3:
                    return TYPE_NORMAL;
                default:
                    return TYPE_NORMAL;
            }
        }

    }

    /**
     * Holder for TYPE_POPULAR_AD rows: avatar, name, intro, an optional voice intro and chat entry
     * points.
     */
    class NewListenerViewHolderADD extends BaseViewHolder {
        @Bind(R.id.XCRThumb)
        ImageView XCRThumb;
        @Bind(R.id.tvUserName)
        TextView tvUserName;
        @Bind(R.id.tvPopContent)
        TextView tvPopContent;
        // 语音布局
        @Bind(R.id.voice_ll)
        LinearLayout voiceLl;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.talk_label)
        ImageView talkLabel;
        @Bind(R.id.llItemPop)
        LinearLayout llItemPop;
        //立即加聊
        @Bind(R.id.ivShow)
        ImageView ivShow;
        //播放键
        @Bind(R.id.img_player)
        ImageView img_player;
        //播放键背景
        @Bind(R.id.bg_player)
        CircleImageView bg_player;
        // 播放键背景
        @Bind(R.id.rl_player)
        RelativeLayout rl_player;
        @Bind(R.id.rlThumeArea)
        RelativeLayout rlThumeArea;


        public NewListenerViewHolderADD(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(final int position) {
            // Each bind takes the bean at this position from the shared list and fills the views
            // and click listeners from it.
            final MessageNewListener.ListBean bean = dataSet.get(position);
            PicUtils.loadCirclePic(PicUtils.getHeadUrl(bean.getUid(), 2), XCRThumb, R.drawable.default_circle_head);
            tvUserName.setText(bean.getUsername());
            tvPopContent.setText(bean.getIntroduce());
            // The voice block is hidden unless the bean has a voice intro object with a non-empty
            // voice URL.
            if (bean.getUserIntroVoice() == null || TextUtils.isEmpty(bean.getUserIntroVoice().getVoiceIntro())) {
                voiceLl.setVisibility(View.GONE);
            } else {
                voiceLl.setVisibility(View.VISIBLE);
                timeTv.setTextColor(activity.getResources().getColor(R.color.card_voice_button_male));
                voiceLl.setBackgroundResource(R.drawable.voice_back_male);
                timeTv.setText(bean.getUserIntroVoice().getTotal()+activity.getResources().getString(R.string.voice_time));
                talkLabel.setBackgroundResource(R.drawable.animation_voice_male);
                // The bean's animation flag is set through notifyAdapterAnimation, so a rebind
                // shows whether this row is the one playing.
                voiceAnimation(bean.isAnimation(), R.drawable.animation_voice_fmale, talkLabel);
                voiceLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity, "N_Main08_Ad_Voice");
                        // A click on another row first stops the old row's animation, then records
                        // this position and plays this URL. A click on the same row toggles pause.
                        // Both paths call audioPlayService directly, which is null until the
                        // service connects.
                        if (playingPosition != position) {
                            notifyAdapterAnimation(false);
                            playingPosition = position;
                            audioPlayService.play(bean.getUserIntroVoice().getVoiceIntro());
                        } else {
                            audioPlayService.togglePause();
                        }
                    }
                });
            }
            //聊天
            ivShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Users for whom UserHelper.isVerified is true are sent to the
                    // popular-purchase screen; everyone else opens a chat with this row's user.
                    if (UserHelper.isVerified()) {
                        ActivityIntentHelper.toBuyPopularActivity(activity);
                    } else {
                        ActivityIntentHelper.toChatActivityADD(activity, bean.getUid(), bean.getUsername());
                    }
                }
            });
            llItemPop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping one's own card opens the popular-date screen for that uid; any other
                    // card opens a chat.
                    if (UserHelper.isSelf(bean.getUid())) {
                        ActivityIntentHelper.toPopularDateActivity(activity, bean.getUid());
                    } else {
                        ActivityIntentHelper.toChatActivityADD(activity, bean.getUid(), bean.getUsername());
                    }
                }
            });

        }

        @Override
        public void onItemClick(View v, int position) {
            // Row clicks only log an analytics event; navigation comes from the listeners set in
            // onBindViewHolder.
            MobclickAgent.onEvent(activity, "N_List_Ad");

        }

        @Override
        public boolean onItemLongClick(View v, int position) {
            return false;
        }

    }

    /**
     * Holder for TYPE_RECOMMEND rows. At position 0 it can show the live room or the pack
     * promotion; at any other position it shows the chat prompt.
     */
    class ListenerViewHolderRecommend extends BaseViewHolder {
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.pack_rl)
        RelativeLayout packRl;
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_username)
        TextView tvUsername;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_num)
        TextView tvNum;
        @Bind(R.id.iv_gif)
        ImageView ivGit;
        @Bind(R.id.introduce_tv)
        TextView introduceTv;
        @Bind(R.id.avatar_iv)
        ImageView avatarIv;
        @Bind(R.id.nick_tv)
        TextView nickTv;
        @Bind(R.id.rl_to_chat)
        RelativeLayout rlToChat;
        @Bind(R.id.rl_to_dian_tai)
        RelativeLayout rlToDianTai;

        public ListenerViewHolderRecommend(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            // Priority at position 0: a live room with a non-empty id, then a pack with a
            // non-empty uid, then the chat prompt. Every other position always takes the
            // chat-prompt branch.
            if (position == 0 && radioInfo != null && !TextUtils.isEmpty(radioInfo.getId())) {
                rlToChat.setVisibility(View.INVISIBLE);
                rlToDianTai.setVisibility(View.VISIBLE);
                PicUtils.loadPic(PicUtils.getHeadUrl(radioInfo.getUid(), 2), ivHead);
                tvUsername.setText(radioInfo.getUsername());
                tvTitle.setText(radioInfo.getTitle());
                tvNum.setText(radioInfo.getPopularity());
                packRl.setVisibility(View.INVISIBLE);
                PicUtils.loadPic(R.drawable.pic_live_green, ivGit);
            } else if (position == 0 && packInfo != null && !TextUtils.isEmpty(packInfo.getUid())) {
                titleTv.setText(packInfo.getTitle());
                nameTv.setText(packInfo.getUsername());
                // A sex of "0" gets the man icon; any other value, including null, gets the lady
                // icon.
                PicUtils.setCompoundDrawables(nameTv, "0".equals(packInfo.getSex()) ? R.drawable.img_man : R.drawable.img_lady,
                        0, 0, 0);
                packRl.setVisibility(View.VISIBLE);
                rlToChat.setVisibility(View.INVISIBLE);
                rlToDianTai.setVisibility(View.INVISIBLE);
            } else {
                packRl.setVisibility(View.INVISIBLE);
                rlToChat.setVisibility(View.VISIBLE);
                rlToDianTai.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onItemClick(View v, final int position) {
            // Uses the same priority as onBindViewHolder, so a click always matches what the row
            // shows.
            if (position == 0 && radioInfo != null && !TextUtils.isEmpty(radioInfo.getId())) {
                // 跳转直播间
                Intent intent = new Intent(activity, LiveRoomActivity.class);
                intent.putExtra("id", radioInfo.getId());
                // When AppApplication.liveRoom is already set, the extra flag is passed as false.
                if (AppApplication.liveRoom != null) {
                    intent.putExtra("isNeedInitAgora", false);
                }
                activity.startActivity(intent);
            } else if (position == 0 && packInfo != null && !TextUtils.isEmpty(packInfo.getUid())) {
                // 跳转打包活动
                activity.startActivity(HuodongWebActivity.getStartIntent("", packInfo.getUrl(), activity));
            } else {
                //推荐流量
                ThreadUtils.postToMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StatisticsUtils.getInstance().uploadData("303");
                    }
                }, 1500);
                //请求客服id进行绑定会话
                addToSubscriptions(
                        dataManager.getListUid().subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                MessageNewListener.ListBean bean = dataSet.get(position);
                                ActivityIntentHelper.toChatActivityFrom(activity, bean.getUid(), bean.getUsername(), "" + 1025);
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                try {
                                    String uid = jsonObject.getJSONObject("data").getString("uid");
                                    ActivityIntentHelper.toChatActivityFrom(activity, uid, null, "" + 1025);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                );
            }
        }

        @Override
        public boolean onItemLongClick(View v, int position) {
            return false;
        }


    }

    /**
     * Holder for TYPE_NORMAL rows: avatar, price, stats, rating, tags, a foldable intro and a
     * voice intro.
     */
    class NewListenerViewHolderNormal extends BaseViewHolder {


        @Bind(R.id.thumb)
        ImageView thumb;
        @Bind(R.id.listen_online_back)
        ImageView listenOnlineBack;
        @Bind(R.id.nameLabel)
        TextView nameLabel;
        @Bind(R.id.moneyTextView)
        TextView moneyTextView;
        @Bind(R.id.soldTime)
        TextView soldTime;
        @Bind(R.id.commentNum)
        TextView commentNum;
        @Bind(R.id.user_reply_rating_ll)
        LinearLayout user_reply_rating_ll;
        @Bind(R.id.sex_tv)
        TextView sexTV;
        @Bind(R.id.tagList)
        TagListView tagList;
        @Bind(R.id.jianjie)
        TextView jianjie;
        @Bind(R.id.voice_ll)
        LinearLayout voiceLl;
        @Bind(R.id.talk_label)
        ImageView talkLabel;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.vLabel)
        ImageView vLabel;
        @Bind(R.id.rl_jianjie)
        RelativeLayout rlJianjie;
        @Bind(R.id.tv_toggle_jianjie)
        TextView tvToggleJianjie;
        //礼物数
        @Bind(R.id.giftNum)
        TextView giftNum;
        //礼物数图标
        @Bind(R.id.ll_giftNum)
        LinearLayout ll_giftNum;
        @Bind(R.id.layout_teyao_tag)
        LinearLayout layoutTeyaoTag;
        private PopupWindow popupWindow;

        public NewListenerViewHolderNormal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(final int position) {

            final MessageNewListener.ListBean item = dataSet.get(position);
            //加V标识
            PicUtils.setUserLevel(item.getIsV(), vLabel);

            // An online value of "0" shows the online overlay and loads the avatar through
            // ImageLoader. Any other value hides the overlay and loads the size-3 head URL.
            if ("0".equals(item.getOnline())) {
                listenOnlineBack.setVisibility(View.VISIBLE);
                ImageLoader.loadCircleAvatar(activity, thumb, item.getUid());
            } else {
                listenOnlineBack.setVisibility(View.GONE);
                PicUtils.loadCirclePic(PicUtils.getHeadUrl(item.getUid(), 3), thumb);
            }
            nameLabel.setText(item.getUsername());
            if (item.isFmale()) {
                // An empty minimum charge is formatted as 0. Both branches format the same text
                // and differ only in color and background.
                moneyTextView.setText(String.format(activity.getResources().getText(R.string.format_charge).toString(), TextUtils.isEmpty(item.getMiniCharge()) ? 0 : item.getMiniCharge()));
                moneyTextView.setTextColor(activity.getResources().getColor(R.color.card_female_label_text));
                moneyTextView.setBackgroundResource(R.drawable.label_price_fmale);
            } else {
                moneyTextView.setText(String.format(activity.getResources().getText(R.string.format_charge).toString(), TextUtils.isEmpty(item.getMiniCharge()) ? 0 : item.getMiniCharge()));
                moneyTextView.setTextColor(activity.getResources().getColor(R.color.card_male_label_text));
                moneyTextView.setBackgroundResource(R.drawable.label_price_male);
            }
            commentNum.setText(String.format(activity.getResources().getText(R.string.format_comment_num).toString(), item.getCommentNum()));

            soldTime.setText(String.format(activity.getResources().getText(R.string.format_sell_time).toString(), item.getCallTime()));

            //评分标签
            if (item.getLevelIcoNum() > 0 && item.getLevelIcoType() >= 0 && item.getLevelIcoType() < SCORE_RES_ID.length) {
                buildRating(activity, user_reply_rating_ll, SCORE_RES_ID[item.getLevelIcoType()], item.getLevelIcoNum());
            } else {
                buildRating(activity, user_reply_rating_ll, SCORE_RES_ID[0], 5);
            }
            //评分点击事件
            user_reply_rating_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isViewAttached()) {
                        getMvpView().showScoreDialog();
                    }
                }
            });

            commentNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(UserReplyActivity.getstartIntent(activity, item.getUid()));
                }
            });
            if ("0".equals(item.getSex())) {
                sexTV.setBackgroundResource(R.drawable.man);
                sexTV.setText(String.format("男 %s", item.getAge()));
            } else {
                sexTV.setBackgroundResource(R.drawable.lady);
                sexTV.setText(String.format("女 %s", item.getAge()));
            }
            // Cleared first because recycled rows reuse the same tag container.
            tagList.removeAllViews();
            String tagStr = item.getTag();
            // Tags are separated by spaces. "a b" gives two tags; an empty string splits to one
            // empty element, but the isEmpty check below skips the loop.
            String tags[] = tagStr.split(" ");
            if (!TextUtils.isEmpty(item.getIsStore())) {
                // The studio tag, if any, always comes before the other tags. Its last argument is
                // true only when sortValue is 11.
                tagList.addView(UiUtils.createStudioTag(activity, item.getIsStore(),item.getStoreId(), sortValue == 11));
            }
            if (!TextUtils.isEmpty(tagStr)) {
                for (int index = 0; index < tags.length; index++) {
                    // An exact match on this tag text gets a grey tag built from the bean's psycho
                    // picture; every other tag is colored by its index in the list.
                    if (("心理咨询师").equals(tags[index]))
                        tagList.addView(UiUtils.createGreyTag(activity, item.getPsychoPic()));
                    else
                        tagList.addView(UiUtils.createColoredTag(activity, tags[index], index));
                }
            }
            UiUtils.fillLabelTags(layoutTeyaoTag, item.getLabel(), item.getLabelColor(), item.getRemark());
            // 简介内容折叠与展开显示
            jianjie.setText(buildHighlightedText(activity, "简介：" + item.getIntroduce(), 0, 3, R.color.gray_normal));
            //同步简介显示状态
            syncDescription(item, this);
            //展开简介
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleDescription(item, NewListenerViewHolderNormal.this);
                }
            };
            rlJianjie.setOnClickListener(listener);
            tvToggleJianjie.setText("[展开]");

            // The voice block is shown only when the bean has a voice intro object; female and
            // male rows differ only in colors and backgrounds.
            if (item.getUserIntroVoice() == null || item.getUserIntroVoice()==null) {
                voiceLl.setVisibility(View.GONE);
            } else {
                voiceLl.setVisibility(View.VISIBLE);
                if (item.isFmale()) {
                    voiceLl.setBackgroundResource(R.drawable.voice_back_fmale);
                    timeTv.setText(item.getUserIntroVoice().getTotal()+activity.getResources().getString(R.string.voice_time));
                    timeTv.setTextColor(activity.getResources().getColor(R.color.card_voice_button_fmale));
                    talkLabel.setBackgroundResource(R.drawable.animation_voice_fmale);
                    voiceAnimation(item.isAnimation(), R.drawable.animation_voice_fmale, talkLabel);
                } else {
                    timeTv.setTextColor(activity.getResources().getColor(R.color.card_voice_button_male));
                    voiceLl.setBackgroundResource(R.drawable.voice_back_male);
                    timeTv.setText(item.getUserIntroVoice().getTotal()+activity.getResources().getString(R.string.voice_time));
                    talkLabel.setBackgroundResource(R.drawable.animation_voice_male);
                    voiceAnimation(item.isAnimation(), R.drawable.animation_voice_fmale, talkLabel);
                }
                voiceLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same play or toggle rule as in the popular-ad holder: a new row stops
                        // the old animation before playing.
                        if (playingPosition != position) {
                            notifyAdapterAnimation(false);
                            playingPosition = position;
                            audioPlayService.play(item.getUserIntroVoice().getVoiceIntro());
                        } else {
                            audioPlayService.togglePause();
                        }
                    }
                });
            }

        }

        /**
         * Flips isOpen on the bean itself, so the state survives scrolling. The label then shows
         * the action the next tap will perform.
         */
        public void toggleDescription(MessageNewListener.ListBean item, NewListenerViewHolderNormal holder) {
            if (item.isOpen()) {
                //收起
                collapseDescription(holder);
                item.setOpen(false);
                tvToggleJianjie.setText("[展开]");
            } else {
                //展开文字(断句)
                expandDescription(holder);

                item.setOpen(true);
                tvToggleJianjie.setText("[收起]");
            }
        }

        /**
         * 同步描述简介的展开与收起状态
         */
        public void syncDescription(MessageNewListener.ListBean item, NewListenerViewHolderNormal holder) {

            if (item.isOpen()) {
                //展开文字(断句)
                expandDescription(holder);
            } else {
                //收起
                collapseDescription(holder);
            }

        }


        /**
         * Folds the intro to two lines with an ellipsis at the end; TruncateAt.valueOf("END")
         * resolves to TruncateAt.END.
         */
        public void collapseDescription(NewListenerViewHolderNormal holder) {
            holder.jianjie.setLines(2);
            holder.jianjie.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        }

        /**
         * Removes the ellipsis and allows multiple lines, so the full intro can wrap.
         */
        public void expandDescription(NewListenerViewHolderNormal holder) {

            holder.jianjie.setEllipsize(null);
            holder.jianjie.setSingleLine(false);

        }

        @Override
        public void onItemClick(View v, final int position) {
            final MessageNewListener.ListBean item = dataSet.get(position);
            // Skips rows with no uid and the signed-in user's own row. The source string is "1011"
            // followed by sortValue, so a sortValue of 0 gives "10110" and 11 gives "101111".
            if (-1 != position && item.getUid() != null && !item.getUid().equals(UserSession.getInstance().getUid())) {
                //点击统计
                ThreadUtils.postToMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both statistics records carry the row's uid and its position as text,
                        // and are uploaded 1.5 seconds after the click.
                        StatisticsUtils.getInstance().uploadData("103", item.getUid(), "" + position);
                        StatisticsUtils.getInstance().uploadData("101", item.getUid(), "" + position);
                    }
                }, 1500);
                ActivityIntentHelper.toChatActivityFrom(activity, item.getUid(), item.getUsername(), "" + 1011 + sortValue);
            }

        }

        @Override
        public boolean onItemLongClick(View v, int position) {
            return false;
        }

        /**
         * Colors the characters from start up to but not including end with the given color
         * resource. With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the end of the span would also
         * take the color.
         */
        private SpannableStringBuilder buildHighlightedText(Context context, String str, int start, int end, @ColorRes int colorResId) {
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(colorResId));
            builder.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return builder;
        }

    }

    //工作室列表项
    class NewListenerViewHolderNormalWorkRoom extends BaseViewHolder {


        @Bind(R.id.thumb)
        ImageView thumb;
        @Bind(R.id.layout_name)
        LinearLayout layoutName;
        @Bind(R.id.nameLabel)
        TextView nameLabel;
        @Bind(R.id.moneyTextView)
        TextView moneyTextView;
        @Bind(R.id.soldTime)
        TextView soldTime;
        @Bind(R.id.commentNum)
        TextView commentNum;
        @Bind(R.id.user_reply_rating_ll)
        LinearLayout user_reply_rating_ll;
        @Bind(R.id.sex_tv)
        TextView sexTV;
        @Bind(R.id.thumb_are)
        RelativeLayout thumbAre;
        @Bind(R.id.tagList)
        TagListView tagList;
        @Bind(R.id.jianjie)
        TextView jianjie;
        @Bind(R.id.voice_ll)
        LinearLayout voiceLl;
        @Bind(R.id.vLabel)
        ImageView vLabel;
        @Bind(R.id.rl_jianjie)
        RelativeLayout rlJianjie;
        @Bind(R.id.tv_toggle_jianjie)
        TextView tvToggleJianjie;
        @Bind(R.id.layout_teyao_tag)
        LinearLayout layoutTeyaoTag;

        public NewListenerViewHolderNormalWorkRoom(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(final int position) {
            voiceLl.setVisibility(View.GONE);
            vLabel.setVisibility(View.GONE);
            final MessageNewListener.ListBean item = dataSet.get(position);
            ImageLoader.loadCircleImage(activity, thumb, item.getPic());
            nameLabel.setText(item.getUsername());
            if (item.isFmale()) {
                moneyTextView.setText(String.format(activity.getResources().getText(R.string.format_charge).toString(), TextUtils.isEmpty(item.getMiniCharge()) ? 0 : item.getMiniCharge()));
                moneyTextView.setTextColor(activity.getResources().getColor(R.color.card_female_label_text));
                moneyTextView.setBackgroundResource(R.drawable.label_price_fmale);
            } else {
                moneyTextView.setText(String.format(activity.getResources().getText(R.string.format_charge).toString(), TextUtils.isEmpty(item.getMiniCharge()) ? 0 : item.getMiniCharge()));
                moneyTextView.setTextColor(activity.getResources().getColor(R.color.card_male_label_text));
                moneyTextView.setBackgroundResource(R.drawable.label_price_male);
            }
            if ("0".equals(item.getSex())) {
                sexTV.setBackgroundResource(R.drawable.man);
                sexTV.setText(String.format("男 %s", item.getAge()));
            } else {
                sexTV.setBackgroundResource(R.drawable.lady);
                sexTV.setText(String.format("女 %s", item.getAge()));
            }
            soldTime.setText(String.format(activity.getResources().getText(R.string.format_sell_time).toString(), item.getCallTime()));

            commentNum.setText(String.format(activity.getResources().getText(R.string.format_comment_num).toString(), item.getCommentNum()));

            //评分和点击事件
            if (item.getLevelIcoNum() > 0 && item.getLevelIcoType() >= 0 && item.getLevelIcoType() < SCORE_RES_ID.length) {
                // Same rating rule as normal rows: a valid icon type with a positive count,
                // otherwise five level-0 icons.
                buildRating(activity, user_reply_rating_ll, SCORE_RES_ID[item.getLevelIcoType()], item.getLevelIcoNum());
            } else {
                buildRating(activity, user_reply_rating_ll, SCORE_RES_ID[0], 5);
            }
            user_reply_rating_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isViewAttached()) {
                        getMvpView().showScoreDialog();
                    }
                }
            });
            commentNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the evaluation list in its workroom mode, keyed by the bean's id
                    // rather than its uid.
                    activity.startActivity(UserReplyActivity.getstartIntent(activity, ReceiveEvaluateFragment.TYPE.TYPE_WORKROOM, item.getId()));
                }
            });
            UiUtils.fillLabelTags(layoutTeyaoTag, item.getLabel(), item.getLabelColor(), item.getRemark());

            tagList.removeAllViews();
            String tagStr = item.getTag();
            String tags[] = tagStr.split(" ");
            if (!TextUtils.isEmpty(item.getIsStore())) {
                // The studio tag always gets false as its last argument here, whatever sortValue
                // is.
                tagList.addView(UiUtils.createStudioTag(activity, item.getIsStore(), item.getStoreId(),false));
            }
            if (!TextUtils.isEmpty(tagStr)) {
                for (int index = 0; index < tags.length; index++) {
                    if (("心理咨询师").equals(tags[index]))
                        tagList.addView(UiUtils.createGreyTag(activity, item.getPsychoPic()));
                    else
                        tagList.addView(UiUtils.createColoredTag(activity, tags[index], index));
                }
            }
            // 简介内容折叠与展开显示
            jianjie.setText(buildHighlightedText(activity, "简介：" + item.getIntroduce(), 0, 3, R.color.gray_normal));
            //同步简介显示状态
            syncDescription(item, this);
            //展开简介
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleDescription(item, NewListenerViewHolderNormalWorkRoom.this);
                }
            };
            rlJianjie.setOnClickListener(listener);
            tvToggleJianjie.setText("[展开]");

        }

        /**
         * Same toggle rule as the normal holder, applied to this holder's intro view and label.
         */
        public void toggleDescription(MessageNewListener.ListBean item, NewListenerViewHolderNormalWorkRoom holder) {
            if (item.isOpen()) {
                //收起
                collapseDescription(holder);
                item.setOpen(false);
                tvToggleJianjie.setText("[展开]");
            } else {
                //展开文字(断句)
                expandDescription(holder);

                item.setOpen(true);
                tvToggleJianjie.setText("[收起]");
            }
        }

        /**
         * 同步描述简介的展开与收起状态
         */
        public void syncDescription(MessageNewListener.ListBean item, NewListenerViewHolderNormalWorkRoom holder) {

            if (item.isOpen()) {
                //展开文字(断句)
                expandDescription(holder);
            } else {
                //收起
                collapseDescription(holder);
            }

        }


        /**
         * Two lines with an end ellipsis, matching the normal holder's folded look.
         */
        public void collapseDescription(NewListenerViewHolderNormalWorkRoom holder) {
            holder.jianjie.setLines(2);
            holder.jianjie.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        }

        public void expandDescription(NewListenerViewHolderNormalWorkRoom holder) {

            holder.jianjie.setEllipsize(null);
            holder.jianjie.setSingleLine(false);

        }

        @Override
        public void onItemClick(View v, final int position) {
            // The self and null checks use the uid, but the chat opens with the bean's id, an
            // empty name and the fixed source "1011".
            final MessageNewListener.ListBean item = dataSet.get(position);
            if (-1 != position && item.getUid() != null && !item.getUid().equals(UserSession.getInstance().getUid())) {
                ActivityIntentHelper.toChatActivityFrom(activity, item.getId(), "", "1011");
            }
        }

        @Override
        public boolean onItemLongClick(View v, int position) {
            return false;
        }

        /**
         * Same span helper as the normal holder: it colors the range from start up to end.
         */
        private SpannableStringBuilder buildHighlightedText(Context context, String str, int start, int end, @ColorRes int colorResId) {
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(colorResId));
            builder.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return builder;
        }

    }
}
