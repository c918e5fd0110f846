/*
 * Runs the listener home screen. It shows a row of topic tabs, a drop-down grid of topics, a
 * looping banner, a vertical notification ticker and a list whose adapter and loading belong to an
 * injected presenter. The view only collects the selected tab position and drop-down location and
 * passes them to presenter.applyFilter, and the presenter reports back through the
 * ListenerHomeView callbacks. Injection happens in onCreate and binding in onCreateView, and
 * onViewCreated wires every listener before issuing the first applyFilter(0, 0). The "心理" tab and
 * the "知命" drop-down item exclude each other, and app-bar state drives slide animations for the
 * VIP prompt and search icon.
 */
package com.app.pinealgland.ui.listener.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.AllGroupActivity;
import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.SearchPersonActivity;
import com.app.pinealgland.agoranative.AgoraSignalHandler;
import com.app.pinealgland.data.Const;
import com.app.pinealgland.data.entity.DropMenuBean;
import com.app.pinealgland.data.entity.MessageNewListener.AndroidFocusBean;
import com.app.pinealgland.data.entity.MessageNewListener.HuodongBean;
import com.app.pinealgland.data.entity.MessageNewListener.TrendBean;
import com.app.pinealgland.data.entity.TopicFilterItemBean;
import com.app.pinealgland.data.entity.TopicItemBean;
import com.app.pinealgland.data.event.MediaCompleteEvent;
import com.app.pinealgland.data.event.MediaErrorEvent;
import com.app.pinealgland.data.event.MediaPauseEvent;
import com.app.pinealgland.data.event.MediaPrepareEvent;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.ui.base.core.AppBarStateChangeListener;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.base.widgets.DialogFactory;
import com.app.pinealgland.ui.base.widgets.DropDownMenuView;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.app.pinealgland.ui.base.widgets.VerticalTextview;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.listener.presenter.FragmentListenerPresenter;
import com.app.pinealgland.ui.listener.view.Search.view.SearchTagActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.utils.ThreadUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.widget.loopbanner.ConvenientBanner;
import com.app.pinealgland.widget.loopbanner.holder.Holder;
import com.app.pinealgland.widget.loopbanner.holder.BannerHolderCreator;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Each resource is paired with a release: the bus is registered in onStart and unregistered in
 * onStop, and the broadcast receiver is registered in onCreateView and unregistered in
 * onDestroyView. Rx click subscriptions go into one CompositeSubscription created in onViewCreated
 * and unsubscribed in onDestroyView.
 */
public class FragmentListener extends RBaseFragment implements ListenerHomeView {

    /**
     * Argument key written by newInstance; the topic int is stored in the fragment's Bundle under
     * this class-qualified name.
     */
    public static final String PARAM_TOPIC = FragmentListener.class.getName() + ".PARAM_TOPIC";

    public static final String PREF_ISBOUND = FragmentListener.class.getName() + ".PREF_ISBOUND";
    /**
     * Static and replaced on every onViewCreated, so it always points at the latest view's
     * fragment. It holds only a weak reference, so a message arriving after the fragment is
     * collected does nothing.
     */
    public static MainHandler myHandle;
    /**
     * Banner sub-type codes are strings because BannerItemHolder.updateUI switches on
     * bean.getSubType() with String equality; a code not listed here falls through the switch with
     * no navigation.
     */
    private static final String SUB_TYPE_ARTICLE = "1";          // 文章
    private static final String SUB_TYPE_MEDIA = "3";            // 语音
    private static final String SUB_TYPE_WEB = "4";              // web
    private static final String SUB_TYPE_CHAT = "5";             // 聊天
    private static final String SUB_TYPE_LIVE_ROOM = "7";        // 直播房间
    private static final String SUB_TYPE_GROUP = "8";            // 群组
    /**
     * Any message sent to this handler re-runs initApplyListenerPrompt. It is also the handler
     * that posts the delayed auto-hide of the search icon after its show animation ends.
     */
    public Handler handler = new VoiceSearchHandler(this);
    @Inject
    FragmentListenerPresenter presenter;
    @Inject
    Activity activity;
    @Inject
    Bus bus;
    @Bind(R.id.listener_srl)
    SwipeRefreshLayout listenerSrl;
    @Bind(R.id.listener_appbarlayout)
    AppBarLayout listenerAppbarlayout;
    @Bind(R.id.pullRecycler)
    PullRecycler pullRecycler;
    @Bind(R.id.notification_listener_tv)
    VerticalTextview notificationListenerTv;
    @Bind(R.id.notification_iv)
    ImageView notificationIv;
    @Bind(R.id.notification_ll)
    LinearLayout notificationLl;
    @Bind(R.id.tabs_tl)
    TabLayout tabsTl;
    @Bind(R.id.tv_expand_filter)
    TextView tvExpandFilter;
    @Bind(R.id.prompt_vip_iv)
    ImageView promptVipIv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    private DropDownMenuView dropDownMenu;
    private Animation promptVipHideAnim;
    private TranslateAnimation promptVipShowAnim;
    private TranslateAnimation searchHideAnim;
    private TranslateAnimation searchShowAnim;
    /**
     * Stays true until the first showNotifications call. That keeps onResume from starting the
     * ticker's auto-scroll before it has any text list.
     */
    private boolean notificationNotStarted = true;
    /**
     * Set when a prompt animation starts. The IDLE branch plays the show animation only when this
     * is false, so an already visible prompt is not slid in again.
     */
    private boolean promptVipVisible = true;
    /**
     * Global layout listeners fire on every layout pass. These two flags make animation building
     * run once, and only after the view has a non-zero width.
     */
    private boolean promptVipMeasured;
    private boolean searchMeasured;
    /**
     * Starts true, so the search icon is treated as slid out. A first tap on it or a collapse of
     * the app bar plays the show animation instead of opening search.
     */
    private boolean searchCollapsed = true;
    private CompositeSubscription subscriptions;
    /**
     * Holds the "知命" item removed from the drop-down while the "心理" tab is selected. Its getmPos()
     * is the index where it is reinserted later.
     */
    private TopicItemBean hiddenTopic;
    /**
     * Built from presenter.getTopicSet() in onViewCreated. Its title list is edited in place and
     * then pushed to the menu through dropDownMenu.updateTitles.
     */
    private DropMenuBean dropMenuBean;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    /**
     * Created lazily by showScoreDialog, then dismissed and nulled in onDestroyView so a new view
     * builds a fresh dialog.
     */
    private Dialog scoreDialog;
    /**
     * tab选中的监听
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The event id includes the tab's visible text, so each tab label is logged as a
            // separate event.
            MobclickAgent.onEvent(getContext(), "N_Main08_" + tab.getText());
            //在初始化的过程中可能会出现对象为空而产生的错误
            if (dropDownMenu == null) {
                // dropDownMenu is created near the end of onViewCreated, after reFreshTabs has
                // already attached this listener. Any tab selection before then filters with
                // location 0.
                presenter.applyFilter(0, 0);
            } else if (tabsTl.getTabAt(tabsTl.getSelectedTabPosition()) != null) {
                // The filter is applied before the titles are adjusted below, so the location
                // passed is the pre-shift index.
                presenter.applyFilter(dropDownMenu.getSelectedLocation(), tabsTl.getSelectedTabPosition());
                //选中的是心理的时候将知命选项隐藏，否则加上知命选项
                if ("心理".equals(tabsTl.getTabAt(tabsTl.getSelectedTabPosition()).getText())) {
                    if (dropMenuBean != null) {
                        // searchInTitle returns -1 once the item has already been removed, so
                        // selecting "心理" again does not remove a second item.
                        int index = dropMenuBean.searchInTitle("知命");
                        if (-1 != index) {
                            hiddenTopic = (TopicItemBean) dropMenuBean.getTitiles().get(index);
                            dropMenuBean.getTitiles().remove(index);
                            dropDownMenu.updateTitles(dropMenuBean.getTitiles());
                            // The items after the removed one move left by one. For example, with
                            // the hidden item at mPos 2 and location 4, the location becomes 3 and
                            // still points at the same topic; locations 0 to 2 are left unchanged.
                            if (dropDownMenu.getSelectedLocation() > hiddenTopic.getmPos()) {
                                dropDownMenu.setSelectedLocation(dropDownMenu.getSelectedLocation() - 1);
                            }
                        }
                    }

                } else {
                    // The item is restored only when it is absent from the list. hiddenTopic is
                    // not cleared afterwards, so the same object serves every later toggle.
                    if (dropMenuBean != null && -1 == dropMenuBean.searchInTitle("知命")) {
                        if (hiddenTopic != null) {
                            dropMenuBean.getTitiles().add(hiddenTopic.getmPos(), hiddenTopic);
                            // The comparison uses >= because the insertion pushes the item at mPos
                            // right. For example, with mPos 2 and location 2, the location becomes
                            // 3.
                            if (dropDownMenu.getSelectedLocation() >= hiddenTopic.getmPos()) {
                                dropDownMenu.setSelectedLocation(dropDownMenu.getSelectedLocation() + 1);
                            }
                            dropDownMenu.updateTitles(dropMenuBean.getTitiles());
                        }
                    }
                }
            }

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    private AppBarStateChangeListener appBarListener;
    private RefreshReceiver refreshReceiver;
    private TopicFilterItemBean hiddenTopicFilter;

    /**
     * Creates the fragment and stores the topic int in its arguments before the fragment manager
     * attaches it.
     */
    public static FragmentListener newInstance(int topic) {
        FragmentListener fragment = new FragmentListener();
        Bundle args = new Bundle();
        args.putInt(PARAM_TOPIC, topic);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appStatistics("3", true);
        ((MainActivity) getActivity()).getActivityComponent().inject(this);
        getActivity().getWindow().setBackgroundDrawable(null);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_listener_content, container, false);
        ButterKnife.bind(this, root);
        // Both actions are handled in RefreshReceiver: "refresh_mine" re-runs the current filter
        // and "checking" hides the VIP prompt.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_mine");
        intentFilter.addAction("checking");
        refreshReceiver = new RefreshReceiver();
        getActivity().registerReceiver(refreshReceiver, intentFilter);

        // Widths are 0 before the first layout, so animation offsets cannot be computed in
        // onCreateView. The listeners stay attached, and the measured flags turn later passes into
        // no-ops.
        promptVipIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!promptVipMeasured) {
                    initPromptVipAnimations();
                }
            }
        });

        ivSearch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!searchMeasured) {
                    initSearchAnimations();
                }
            }
        });
        return root;
    }

    private void initSearchAnimations() {
        // The integer division happens first: a width of 110 gives 110 / 11 = 10, times 8 = 80 px
        // of slide. A width under 11 gives 0, which leaves searchMeasured false so the next layout
        // pass retries.
        int offset = ivSearch.getWidth() / 11 * 8;
        if (offset != 0) {
            searchMeasured = true;
            // The hide slide moves right by offset, and fillAfter keeps the icon at the translated
            // position after the animation ends.
            searchHideAnim = new TranslateAnimation(0, offset, 0, 0);
            searchHideAnim.setDuration(500);
            searchHideAnim.setFillAfter(true);
            searchHideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The flag flips when the slide starts, so a click during the animation
                    // already sees the icon as collapsed.
                    searchCollapsed = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            searchShowAnim = new TranslateAnimation(offset, 0, 0, 0);
            searchShowAnim.setDuration(500);
            searchShowAnim.setFillAfter(true);
            searchShowAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    ivSearch.setVisibility(View.VISIBLE);
                    searchCollapsed = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Ten seconds after the icon is fully shown, it slides back out. The runnable
                    // checks the flag and fields at run time, so a collapse that has already
                    // happened is not replayed.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!searchCollapsed && null != ivSearch && null != searchHideAnim) {
                                ivSearch.startAnimation(searchHideAnim);
                            }
                        }
                    }, 10000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void initPromptVipAnimations() {
        // The prompt slides right by a third of its width. For example, a width of 90 gives 30 px;
        // a width under 3 gives 0, and building is retried on a later layout.
        int offset = promptVipIv.getWidth() / 3;
        if (offset != 0) {
            promptVipMeasured = true;
            promptVipHideAnim = new TranslateAnimation(0, offset, 0, 0);
            // The hide slide takes 250 ms and the show slide takes 500 ms.
            promptVipHideAnim.setDuration(250);
            promptVipHideAnim.setFillAfter(true);
            promptVipHideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    promptVipVisible = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            promptVipShowAnim = new TranslateAnimation(offset, 0, 0, 0);
            promptVipShowAnim.setDuration(500);
            promptVipShowAnim.setFillAfter(true);
            promptVipShowAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    promptVipVisible = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

    }

    @Override
    protected int getLayoutResId() {
        // Returns 0 because onCreateView here inflates fragment_listener_content itself.
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();

        // The ticker is restarted only after showNotifications has started it once; onPause stops
        // it.
        if (!notificationNotStarted) {
            notificationListenerTv.startAutoScroll();
        }

        if (presenter != null) {
            // Each resume asks the presenter to refresh.
            presenter.autoRefresh();
        }

        // Banner pages turn every 5000 ms while the fragment is resumed; onPause stops the
        // turning.
        convenientBanner.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        notificationListenerTv.stopAutoScroll();
        convenientBanner.stopTurning();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new handler is created per view, so the static field never targets a fragment from an
        // earlier view.
        myHandle = new MainHandler(this);
        // The view is attached before local data loads, so cached data can be delivered straight
        // to this view.
        presenter.attachView(this);
        presenter.loadLocalData();
        toolbar.setPadding(0, 0, 0, 0);
        CustomLineaLayoutManager customLineaLayoutManager = new CustomLineaLayoutManager(getContext());
        pullRecycler.setLayoutManager(customLineaLayoutManager);
        pullRecycler.setAdapter(presenter.getAdapter());
        pullRecycler.setRefreshListener(presenter);
        // The recycler's own pull gesture is turned off; refresh is triggered by listenerSrl's
        // listener further down.
        pullRecycler.enablePullToRefresh(false);
        pullRecycler.setRefreshAnimation(false);
        pullRecycler.enableItemAnimation(false);
        subscriptions = new CompositeSubscription();

        // Builds the initial tabs and attaches tabSelectedListener. dropDownMenu is still null at
        // this point, which is why that listener has a null branch.
        reFreshTabs();
        appBarListener = new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    case COLLAPSED:
                        // Swipe-to-refresh is enabled only in EXPANDED, so the gesture is
                        // unavailable while the app bar is partly or fully collapsed.
                        listenerSrl.setEnabled(false);
                        /**
                         * 用于处理vip图标与搜索图标的动画
                         */
                        if (!StringUtils2.isEmpty(UserSession.getInstance().getType())
                                && promptVipHideAnim != null && !"2".equals(UserSession.getInstance().getUser().type) && !AppApplication.isSubUser) {
                            // The prompt slides out only for a user with a non-empty session type
                            // who is not a sub-user and whose user type is not "2". These are the
                            // same conditions under which initApplyListenerPrompt leaves the
                            // prompt shown.
                            promptVipIv.startAnimation(promptVipHideAnim);
                        }

                        // Collapsing the app bar reveals the search icon if it is slid out. The
                        // show animation's end then schedules its auto-hide.
                        if (searchCollapsed && null != searchShowAnim) {
                            ivSearch.startAnimation(searchShowAnim);
                        }

                        break;
                    case EXPANDED:
                        listenerSrl.setEnabled(true);
                        break;
                    case IDLE:
                        listenerSrl.setEnabled(false);
                        /**
                         * 用于处理vip图标与搜索图标的动画
                         */
                        if (!StringUtils2.isEmpty(UserSession.getInstance().getType())
                                && !AppApplication.isSubUser && promptVipShowAnim != null && !promptVipVisible&& !"2".equals(UserSession.getInstance().getUser().type)) {
                            // The prompt slides back in only when promptVipVisible says it is
                            // hidden, which avoids replaying the animation on every IDLE offset
                            // change.
                            promptVipIv.startAnimation(promptVipShowAnim);
                        }
                        if (!searchCollapsed && null != searchHideAnim) {
                            // Leaving the collapsed state slides the search icon back out if it is
                            // shown.
                            ivSearch.startAnimation(searchHideAnim);
                        }
                        break;
                }
            }
        };


        listenerAppbarlayout.addOnOffsetChangedListener(appBarListener);


        // Each ticker line stays for 4000 ms and takes 200 ms to animate to the next.
        notificationListenerTv.setTextStillTime(4000);
        notificationListenerTv.setAnimTime(200);
        listenerSrl.setColorSchemeResources(R.color.colorPrimary);
        listenerSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getSelectedTabPosition returns -1 when no tab is selected, and in that case the
                // refresh is skipped.
                if (-1 != tabsTl.getSelectedTabPosition()) {
                    presenter.applyFilter(dropDownMenu.getSelectedLocation(), tabsTl.getSelectedTabPosition());
                }
            }
        });

        subscriptions.add(RxView.clicks(tvExpandFilter).subscribe(
                new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (!dropDownMenu.isShowing()) {
                            // On API 24 and above, the menu is placed at an absolute y equal to
                            // the tab row's top in window coordinates plus its height, which is
                            // just below the tabs.
                            if (Build.VERSION.SDK_INT >= 24) {
                                int[] locationInWindow = new int[2];
                                tabsTl.getLocationInWindow(locationInWindow);
                                dropDownMenu.showAtLocation(toolbar, 0, 0, locationInWindow[1] + tabsTl.getHeight());
                            } else {
                                dropDownMenu.showAsDropDown(tabsTl);
                                dropDownMenu.showAtLocation(tabsTl, Gravity.BOTTOM, 0, 0);
                            }
                            //右边的图标改为收起
                            tvExpandFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_retract), null);

                        }
                    }
                }
        ));

        subscriptions.add(RxView.clicks(tvSearch).subscribe(
                new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        MobclickAgent.onEvent(getActivity(), "N_List_Searchbar");
                        // The statistic upload is posted 1.5 s later on the main thread, while the
                        // search screen opens immediately.
                        ThreadUtils.postToMainThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                StatisticsUtils.getInstance().uploadData("301");
                            }
                        }, 1500L);
                        startActivity(new Intent(getActivity(), SearchPersonActivity.class));
                    }
                }
        ));

        // A single empty bean gives the banner one page before presenter data arrives. With one
        // page, showConvenientBanner turns looping off, and BannerItemHolder skips the page
        // because its icon is null.
        List<AndroidFocusBean> list = new ArrayList<>();

        list.add(new AndroidFocusBean());
        showConvenientBanner(list);

        /**
         * 初始化dropdownmenu对象
         */
        dropDownMenu = new DropDownMenuView(getContext());
        dropMenuBean = new DropMenuBean<TopicItemBean>(presenter.getTopicSet());
        dropDownMenu.showGridMenu(dropMenuBean, 5);
        dropDownMenu.setMenuListener(new DropDownMenuView.OnMenuItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The clicked position is applied to the currently selected tab before the tab set
                // is changed below.
                presenter.applyFilter(position, tabsTl.getSelectedTabPosition());

                if (view instanceof TextView) {
                    tvExpandFilter.setText(((TextView) view).getText());
                    // 选中知命时隐藏心理标签，否则恢复
                    if ("知命".equals(((TextView) view).getText())) {
                        // The tab set is at full length only while "心理" is still in it. The index
                        // is looked up in the static array rather than in the set, so the set must
                        // keep the array's order for the right entry to be removed.
                        if (presenter.getTopicSortSet().size() >= AppApplication.listnerTopicFilterV21.length) {
                            int index = FragmentListenerPresenter.linearSearch(AppApplication.listnerTopicFilterV21, "心理");
                            if (-1 != index) {
                                hiddenTopicFilter = presenter.getTopicSortSet().get(index);
                                presenter.getTopicSortSet().remove(index);
                                // Rebuilding the tabs reselects the previously selected title if
                                // it still exists.
                                reFreshTabs();
                            }
                        }
                    } else {
                        if (presenter.getTopicSortSet().size() < AppApplication.listnerTopicFilterV21.length) {
                            if (hiddenTopicFilter != null) {
                                // The filter is put back at its own mPos and then cleared, so a
                                // later non-"知命" click does not insert it a second time.
                                presenter.getTopicSortSet().add(hiddenTopicFilter.getmPos(), hiddenTopicFilter);
                                hiddenTopicFilter = null;
                                reFreshTabs();
                            }
                        }
                    }
                }
            }
        });
        dropDownMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //右边的图标改为展开
                tvExpandFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_spread), null);

            }
        });

        // The first tap on a collapsed icon only slides it in; a tap on the shown icon opens
        // SearchTagActivity.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchCollapsed) {
                    ivSearch.startAnimation(searchShowAnim);
                } else {
                    startActivity(new Intent(getActivity(), SearchTagActivity.class));
                }
            }
        });
        getActivity().getWindow().setBackgroundDrawable(null);
        // Initial load uses drop-down location 0 and tab 0, which matches the tab state set up by
        // reFreshTabs.
        presenter.applyFilter(0, 0);
    }

    public void showTipsDialog() {
        // The guide dialog appears while this preference is false. It is not cancelable, so only
        // the dialog's own controls can close it.
        if (!SharePref.getInstance().getBoolean("com.app.pinealgland.ui.listener.view.FragmentListenerGuideDialog.PREF_GUIDE")) {
            FragmentListenerGuideDialog dialog = new FragmentListenerGuideDialog();
            dialog.show(getFragmentManager(), FragmentListenerGuideDialog.TAG);
            dialog.setCancelable(false);
        }
    }

    /**
     * 界面刷新tablayout
     */
    public void reFreshTabs() {
        if (presenter != null) {
            if (presenter.getTopicSortSet() != null) {
                CharSequence title = null;
                // The selected title is recorded so the same tab can be reselected after the
                // rebuild; -1 (no selection) is mapped to tab 0.
                int currentPosition = tabsTl.getSelectedTabPosition();
                currentPosition = -1 == currentPosition ? 0 : currentPosition;
                if (tabsTl.getTabAt(currentPosition) != null) {
                    title = tabsTl.getTabAt(currentPosition).getText();
                }
/**
 * 由于在上一个筛选clear的内容时会改变selectTable的值，所以监听一下
 */
                tabsTl.removeOnTabSelectedListener(tabSelectedListener);


                // tabSelectedListener is detached during the rebuild so that removing and adding
                // tabs does not fire applyFilter or the "心理" and "知命" swap.
                if (tabsTl != null) {
                    if (tabsTl.getTabCount() > 0) {
                        tabsTl.removeAllTabs();
                    }
                    for (int i = 0; i < presenter.getTopicSortSet().size(); i++) {
                        TabLayout.Tab tab = tabsTl.newTab();//创建新的标签
                        TopicFilterItemBean sTopicService = presenter.getTopicSortSet().get(i);
                        tab.setText(sTopicService.getmTitile());
                        tabsTl.addTab(tab);
                        // The match is done by title text, not by index. If the recorded title no
                        // longer exists, no tab is selected explicitly here.
                        if (sTopicService.getmTitile().equals(title)) {
                            tab.select();
                        }
                    }
                }
                // Reattaching after the loop means only user selections from now on reach the
                // filter logic.
                tabsTl.addOnTabSelectedListener(tabSelectedListener);
            }
        }
    }

    /**
     * 用于通知显示
     */
    @Override
    public void showNotifications(final List<TrendBean> list) {
        if (this.notificationListenerTv != null) {
            // The cast requires the presenter to pass an ArrayList; any other List type throws
            // ClassCastException here.
            this.notificationListenerTv.setTextList((ArrayList<TrendBean>) list);
            // Auto-scroll starts on the first delivery only; later calls just swap in the text
            // list.
            if (notificationNotStarted) {
                this.notificationListenerTv.startAutoScroll();
                notificationNotStarted = false;
            }
            // The click listener is replaced on every call, so positions always index into the
            // latest list.
            this.notificationListenerTv.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ThreadUtils.postToMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StatisticsUtils.getInstance().uploadData("304");
                        }
                    }, 1500L);
                    // Items whose type equals the goto-zone constant open the user's zone. Every
                    // other type opens a chat with that user, passing the source tag "1018".
                    if (Const.FRAGMENT_LISTENER_TREND_TYPE_GOTO_ZONE.equals(list.get(position).getType())) {
                        startActivity(NewZoneActivity.newIntent(getContext(), list.get(position).getUid()));
                    } else {
                        ActivityIntentHelper.toChatActivityFrom(getActivity(), list.get(position).getUid(), list.get(position).getUsername(), "1018");
                    }
                }
            });
        }
    }

    /**
     * 刷新状态
     */
    @Override
    public void setRefreshing(final boolean refreshing) {

        // The method returns if the view has been unbound.
        if (listenerSrl == null || tabsTl == null) {
            return;
        }
        // setRefreshing on the swipe layout is posted to run after pending layout, and it
        // re-checks the field in case the view is unbound by then.
        listenerSrl.post(new Runnable() {
            @Override
            public void run() {
                if (listenerSrl != null) {
                    listenerSrl.setRefreshing(refreshing);
                }
            }
        });

        // The TabLayout's first child is the strip holding one view per tab. Making each one
        // non-clickable blocks tab switches while a load is running.
        LinearLayout mTabStrip = (LinearLayout) tabsTl.getChildAt(0);
        mTabStrip.setEnabled(!refreshing);
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setClickable(!refreshing);
        }
    }

    @Override
    public void initApplyListenerPrompt() {

        // Users who do not qualify get the prompt hidden, and any running slide is cleared so a
        // fillAfter position does not linger.
        if (promptVipIv == null || StringUtils2.isEmpty(UserSession.getInstance().getType()) || AppApplication.isSubUser||"2".equals(UserSession.getInstance().getUser().type)) {
            if (promptVipIv != null) {
                promptVipIv.clearAnimation();
                promptVipIv.setVisibility(View.INVISIBLE);
            }
            return;
        }
        // The prompt is made visible directly only when the app bar is expanded; in the other
        // states the slide animations control where it sits.
        if (AppBarStateChangeListener.State.EXPANDED == appBarListener.getState()) {
            promptVipIv.setVisibility(View.VISIBLE);
        }
        // Each call adds one more click subscription, and all of them are released together in
        // onDestroyView.
        subscriptions.add(RxView.clicks(promptVipIv).subscribe(
                new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        MobclickAgent.onEvent(getContext(), "N_Main08_Register");
                        startActivity(ActivityApplyListener.newIntent(getContext()));
                    }
                }
        ));

    }


    /**
     * 显示活动的dialog
     */
    @Override // 显示活动启动
    public void showActivityWindow(final HuodongBean bean) {

        // The guide check runs on every call, whether or not the activity popup below is shown.
        showTipsDialog();

        //id、图片和链接都存在时才显示活动弹窗
        if (!TextUtils.isEmpty(bean.getId()) && !TextUtils.isEmpty(bean.getPic()) && !TextUtils.isEmpty(bean.getUrl())) {
            // The dialog is full screen and not cancelable, so only the image or the close icon
            // dismisses it.
            final Dialog activityDialog = DialogFactory.createGenericDialog(getContext(), R.layout.widget_dialog_activity);
            activityDialog.setCancelable(false);
            Window window = activityDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView closeIv = (ImageView) activityDialog.findViewById(R.id.close_iv);
            ImageView activityIv = (ImageView) activityDialog.findViewById(R.id.activity_iv);
            ImageLoader.loadImage(getContext(), activityIv, bean.getPic());
            // These subscriptions live in the fragment's composite rather than in the dialog, so
            // they are released in onDestroyView.
            subscriptions.add(RxView.clicks(activityIv).subscribe(
                    new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            MobclickAgent.onEvent(getContext(), "N_Main08_Popup");

                                startActivity(HuodongWebActivity.getStartIntent(bean.getId(), bean.getUrl(),
                                        "", getContext(),
                                        bean.getHaveHurdle()));

                            activityDialog.dismiss();
                        }
                    }));
            subscriptions.add(RxView.clicks(closeIv).subscribe(
                    new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            MobclickAgent.onEvent(getContext(), "N_Main08_Popup_Close");
                            activityDialog.dismiss();
                        }
                    }));
            activityDialog.show();
        }
    }

    @Override
    public void showConvenientBanner(final List<AndroidFocusBean> list) {
        if (list != null) {
            // Each page gets a new BannerItemHolder; the two indicator drawables are the dot
            // states, aligned to the right.
            convenientBanner.setPages(new BannerHolderCreator() {
                @Override
                public Holder createHolder() {
                    return new BannerItemHolder();
                }
            }, list).setPageIndicator(new int[]{R.drawable.icon_slick_dots0, R.drawable.icon_slick_dots1}).
                    setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            // A single page turns looping off, so the placeholder page set in onViewCreated does
            // not cycle.
            if (list == null || list.size() == 1) {
                convenientBanner.setCanLoop(false);
            } else {
                convenientBanner.setCanLoop(true);
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The bus is registered here so media events reach the @Subscribe methods only between
        // onStart and onStop.
        bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping playback and resetting the adapter's voice state on stop means a returning user
        // never sees a stale playing animation.
        presenter.stopAudio();
        bus.unregister(this);
        presenter.notifyAdapterAnimation(false);
        presenter.resetVoiceClick();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife unbind, unsubscribe and receiver unregistration each undo a step done during
        // view creation, so a recreated view starts without leftovers.
        ButterKnife.unbind(this);
        subscriptions.unsubscribe();
        if (scoreDialog != null) {
            scoreDialog.dismiss();
            scoreDialog = null;
        }
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is detached in onDestroy, after the view itself is gone, so the presenter stays
        // attached across onDestroyView.
        presenter.detachView();
    }

    @Override
    public PullRecycler getRecycleController() {
        return pullRecycler;
    }

    @Override
    public void setSearchContent(String tag) {
    }

    @Subscribe
    public void onMediaPrepare(MediaPrepareEvent event) {
        // A preparing track turns adapter animations on; pause, completion and error turn them
        // off.
        presenter.notifyAdapterAnimation(true);
    }

    @Subscribe
    public void onMediaComplete(MediaCompleteEvent event) {
        presenter.notifyAdapterAnimation(false);
        presenter.resetVoiceClick();
    }

    @Subscribe
    public void onMediaPause(MediaPauseEvent event) {
        presenter.notifyAdapterAnimation(false);
    }

    @Subscribe
    public void onMedialError(MediaErrorEvent event) {
        presenter.notifyAdapterAnimation(false);
        presenter.resetVoiceClick();
        // The error text is read from the injected activity's resources.
        ToastUtils.showTextWithContext(getContext(), activity.getResources().getText(R.string.message_voice_url_error));
    }


    public FragmentListenerPresenter getmPresenter() {
        return presenter;
    }

    @Override
    public void errorLayout() {
        // Swaps the list's empty area for an error layout whose reconnect_tv is wired by
        // PullRecycler.
        pullRecycler.setEmptyDataArea(R.layout.error_data_layout, R.id.reconnect_tv);
    }

    @Override
    public void showScoreDialog() {
        // The score dialog is built once per view and reused; later calls only show it again if hidden.
        if (null != scoreDialog) {
            if (!scoreDialog.isShowing()) {
                scoreDialog.show();
            }
        } else {
            // Because the dialog is built once, its click subscriptions are also added only once
            // per view. The 500 ms throttle ignores repeated taps.
            scoreDialog = DialogFactory.createGenericDialog(getActivity(), R.layout.dialog_score_introduce);
            TextView introduceTv = (TextView) scoreDialog.findViewById(R.id.introduce_tv);
            introduceTv.setText(Html.fromHtml(getResources().getString(R.string.score_introduce)));
            TextView learnMoreTv = (TextView) scoreDialog.findViewById(R.id.learn_more_tv);
            TextView cancelTv = (TextView) scoreDialog.findViewById(R.id.cancel_tv);
            subscriptions.add(
                    RxView.clicks(cancelTv).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(
                            new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    scoreDialog.dismiss();
                                }

                            }));


            subscriptions.add(RxView.clicks(learnMoreTv).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(
                    new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            String url = "https://help.example/html/help/score.html";
                            startActivity(SimpleWebActivity.newIntent(getContext(), null, url));
                            scoreDialog.dismiss();
                        }
                    }));
            scoreDialog.show();
        }
    }

    /**
     * 图片滚播
     */
    public class BannerItemHolder implements Holder<AndroidFocusBean> {

        /**
         * Each holder creates one ImageView in createView, and updateUI reuses it for whichever
         * bean lands on that page.
         */
        private ImageView bannerImage;

        @Override
        public View createView(Context context) {
            bannerImage = new ImageView(context);
            bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return bannerImage;
        }

        @Override
        public void updateUI(final Context context, final int position, final AndroidFocusBean bean) {
            // A bean with a null icon gets no image and no click listener, so that page stays
            // blank and inert.
            if (bean.getIcon() != null) {
                ImageLoader.loadImageWithPlaceholder(context, bannerImage, bean.getIcon(), R.drawable.index_head);
                bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ThreadUtils.postToMainThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The statistic carries the page position as a string, and it is
                                // uploaded 1.5 s after the tap whatever the sub-type.
                                StatisticsUtils.getInstance().uploadData("302", "0", position + "");
                            }
                        }, 1500L);
                        switch (bean.getSubType()) {
                            case SUB_TYPE_LIVE_ROOM:
                                Intent intent = new Intent(activity, LiveRoomActivity.class);
                                intent.putExtra("id", bean.getId());
                                // When a live room already exists in AppApplication, the extra
                                // tells LiveRoomActivity not to initialise again.
                                if (AppApplication.liveRoom != null) {
                                    intent.putExtra("isNeedInitAgora", false);
                                }
                                startActivity(intent);
                                break;
                            case SUB_TYPE_GROUP:
                                startActivity(new Intent(activity, AllGroupActivity.class));
                                break;
                            case SUB_TYPE_WEB:
                                startActivity(HuodongWebActivity.getStartIntent("", bean.getWebsite(), "", getActivity(),
                                        "0"));
                                break;
                            case SUB_TYPE_ARTICLE:
                                // This reuses the intent variable declared in the live-room case,
                                // which is legal because all cases share one switch scope.
                                intent = new Intent(activity, ArticleDetailsActivity.class);
                                intent.putExtra("topic_Id", bean.getId());
                                startActivity(intent);
                                break;
                            case SUB_TYPE_CHAT:
                                ActivityIntentHelper.toChatActivity((Context) getContext(),
                                        bean.getId(), "");
                                break;
                            case SUB_TYPE_MEDIA:
                                startActivity(MediaPlayerActivity.getStartIntent(getContext(), bean.getId()));
                                break;
                        }
                    }
                });
            }
        }
    }

    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two actions registered in onCreateView reach this receiver; for
            // "refresh_mine", -1 means no tab is selected and the filter is skipped.
            switch (intent.getAction()) {
                case "refresh_mine":
                    if (-1 != tabsTl.getSelectedTabPosition()) {
                        presenter.applyFilter(dropDownMenu.getSelectedLocation(), tabsTl.getSelectedTabPosition());
                    }
                    break;
                case "checking":
                    promptVipIv.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * 语音搜索回调处理
     */
    private static class VoiceSearchHandler extends Handler {
        /**
         * A weak reference keeps pending messages from holding the fragment in memory after it is
         * destroyed.
         */
        private WeakReference<FragmentListener> listenerRef;

        public VoiceSearchHandler(FragmentListener fragmentListener) {
            listenerRef = new WeakReference<>(fragmentListener);
        }

        @Override
        public void handleMessage(Message msg) {
            if (listenerRef.get() != null) {
                listenerRef.get().initApplyListenerPrompt();
            }
        }
    }

    /**
     * Any message first re-evaluates the VIP prompt and then starts the signalling login, doing
     * nothing once the fragment is collected.
     */
    public static class MainHandler extends Handler {
        private WeakReference<FragmentListener> listenerRef;

        public MainHandler(FragmentListener fragmentListener) {
            listenerRef = new WeakReference<>(fragmentListener);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (listenerRef.get() != null) {
                listenerRef.get().initApplyListenerPrompt();
                listenerRef.get().initAgoraNative();
            }
        }
    }

    /**
     * Logs in to the signalling handler, obtained with the application context, with a null
     * callback, so no result comes back to this fragment.
     */
    private void initAgoraNative() {
        //声网登录
        AgoraSignalHandler.getInstance(AppApplication.getApp().getApplication()).loginWithCallback(null);
    }
}
