/*
 * Composite list widget that puts a RecyclerView inside a pull-to-refresh layout with a custom
 * animated header, and can swap the list for an empty-data panel. A pull refresh arrives through
 * onRefresh from SuperSwipeRefreshLayout, and load-more starts from the scroll listener near the
 * end of the list. Both report to the OnPullListener with an action constant and are closed by
 * onRefreshCompleted. loadState records which request is in flight, so load-more starts only when
 * idle and completion knows what to undo. setLayoutManager must be called before setAdapter or any
 * scrolling, and a refresh listener must be set before a refresh can start.
 */
package com.app.pinealgland.ui.base.widgets.pull;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.PullLayoutManager;

public class PullRecycler extends FrameLayout implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    /**
     * Load-more fires when fewer than this many items lie beyond the last visible position.
     */
    private static final int LOAD_MORE_THRESHOLD = 15;

    // 请求状态常量
    public static final int ACTION_IDIE = 0;
    public static final int ACTION_PULL_TO_REFRESH = 1;
    public static final int ACTION_LOAD_MORE_REFRESH = 2;

    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private BaseListAdapter adapter;
    private PullLayoutManager layoutManager;
    private OnPullListener refreshListener;
    private OnPullEndListener pullEndListener;
    /**
     * Holds one of the ACTION_ constants. It is set when a refresh or load-more starts and is
     * reset to idle only by onRefreshCompleted.
     */
    private int loadState = 0;
    private boolean loadMoreEnabled = false;
    /**
     * Keeps the caller's pull setting so it can be restored after load-more, which disables the
     * swipe layout for the duration of the load.
     */
    private boolean pullEnabled = true;
    private boolean refreshAnimation = true;
    private NestedScrollView nestedScrollView;
    private TextView headerTitle;
    private ImageView headerImage;
    private FrameLayout emptyDataArea;
    private View headerView;
    /**
     * Set when a refresh starts. The next onPullEnable draws a new header tip and clears the flag,
     * so the tip changes once per refresh rather than on every pull-state change.
     */
    private volatile boolean randomTitlePending = true;
    private static String[] RANDOM_TIPS = new String[]{
            "谈心事，说坎坷，一说出来就好了",
            "聊天安全有保障，秘密可以放心说",
            "随时随地发心情，相互交流开心锁",
            "你有问题众人答，松果帮你有把握",
            "释放压力解困惑，自我成长受益多",
            "修复挽回真感情，处理关系来找我",
            "婚姻问题详解析，寻找幸福上松果",
            "职场秘籍互分享，人生倾诉多收获",
            "亲子教育有办法，选择松果不会错",
            "化解忧愁和烦恼，松果帮助他你我",
    };
    private ScrollStateListener scrollStateListener;

    public PullRecycler(Context context) {
        super(context);
        init();
    }

    public PullRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullRecycler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the shared layout into this frame, then installs a separately inflated header into
     * the swipe layout and registers this object as its pull listener.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_pull_to_refresh, this, true);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Inflated without attaching, because setHeaderView adds the header to the swipe layout
        // itself.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.widget_pull_to_refresh_header, swipeRefreshLayout, false);
        swipeRefreshLayout.setHeaderView(headerView);
        headerImage = (ImageView) headerView.findViewById(R.id.header_content_image);
        headerTitle = (TextView) headerView.findViewById(R.id.header_title_tv);
        swipeRefreshLayout.setOnPullRefreshListener(this);

        nestedScrollView = (NestedScrollView) findViewById(R.id.nest_scroll);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollStateListener != null) {
                    scrollStateListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll (dy > 0) can start a load, and only while idle, so a
                // running pull refresh or load-more blocks a second request.
                if (dy > 0 && loadState == ACTION_IDIE && loadMoreEnabled && canLoadMore()) {
                    loadState = ACTION_LOAD_MORE_REFRESH;
                    // Shows the adapter's loading footer and disables pulling; onRefreshCompleted
                    // undoes both.
                    adapter.onLoadMoreStateChange(true);
                    swipeRefreshLayout.setEnabled(false);
                    refreshListener.onRefresh(ACTION_LOAD_MORE_REFRESH);
                }
            }
        });
        emptyDataArea = (FrameLayout) findViewById(R.id.empty_data_fl);
    }

    /**
     * 设置LayoutManager
     *
     * @param manager
     */
    public void setLayoutManager(PullLayoutManager manager) {
        layoutManager = manager;
        // The PullLayoutManager wraps the real manager, which is what the RecyclerView receives.
        recyclerView.setLayoutManager(layoutManager.getLayoutManager());
    }

    /**
     * 添加分割线
     *
     * @param decor
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        if (decor != null) {
            recyclerView.addItemDecoration(decor);
        }
    }

    /**
     * 设置是否能加载更多
     *
     * @param enabled
     */
    public void enableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /**
     * 设置是否能下拉刷新
     *
     * @param enabled
     */
    public void enablePullToRefresh(boolean enabled) {
        pullEnabled = enabled;
        swipeRefreshLayout.setEnabled(enabled);
    }

    /**
     * 设置滚动状态变化监听
     *
     * @param listener
     */
    public void setUpScrollStateChangeListener(ScrollStateListener listener) {
        scrollStateListener = listener;
    }

    /**
     * 设置刷新时是否需要动画
     *
     * @param enabled
     */
    public void setRefreshAnimation(boolean enabled) {
        refreshAnimation = enabled;
    }

    public void setRefreshing() {
        // Hides the empty-data panel and shows the list again, then starts a refresh as if the
        // user had pulled.
        nestedScrollView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        if (refreshAnimation) {
            // Deferred with post, so the spinner, the header animation and the listener call run
            // on a later main-thread turn rather than inside the caller.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    onPullEnable(true);
                    onRefresh();
                }
            });
        } else {
            // Without animation the header animation still starts, but the swipe layout is not put
            // into its refreshing state.
            onPullEnable(true);
            onRefresh();
        }
    }

    /**
     * 设置适配器
     *
     * @param adapter
     */
    public void setAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // setLayoutManager must have been called first, because layoutManager is used here.
        layoutManager.setUpAdapter(adapter);
    }

    /**
     * 设置刷新监听
     *
     * @param listener
     */
    public void setRefreshListener(OnPullListener listener) {
        refreshListener = listener;
    }

    /**
     * 设置下拉结束监听
     *
     * @param listener
     */
    public void setOnPullEndListener(OnPullEndListener listener) {
        pullEndListener = listener;
    }

    /**
     * For example, with 40 items and the last visible position at 30 the gap is 10, which is below
     * 15, so more items load; at position 20 the gap is 20 and nothing happens.
     */
    private boolean canLoadMore() {
        int lastPosition = layoutManager.findLastVisiblePosition();
        PullLayoutManager manager = layoutManager;
        if (manager.getLayoutManager().getItemCount() - lastPosition < LOAD_MORE_THRESHOLD) {
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Called by the swipe layout when a pull is released and by setRefreshing. It marks a new
        // tip as due and reports a pull refresh; refreshListener must be set.
        randomTitlePending = true;
        loadState = ACTION_PULL_TO_REFRESH;
        refreshListener.onRefresh(ACTION_PULL_TO_REFRESH);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {
        // Math.random() is below 1, so with 10 tips the truncated index runs from 0 to 9.
        if (randomTitlePending) {
            headerTitle.setText(RANDOM_TIPS[(int) (Math.random() * RANDOM_TIPS.length)]);
            randomTitlePending = false;
        }
        if (enable) {
            // Replaces the static image with the frame animation set as the background. The cast
            // requires that drawable to be an animation list.
            headerImage.setImageDrawable(null);
            headerImage.setBackgroundResource(R.drawable.animation_pull_to_refresh);
            (((AnimationDrawable) headerImage.getBackground())).start();
        } else {
            // Stops and removes any running animation, then restores the static header image.
            AnimationDrawable frameAnimation = (AnimationDrawable) headerImage.getBackground();
            if  (frameAnimation != null) {
                frameAnimation.stop();
                headerImage.setBackgroundDrawable(null);
            }
            headerImage.setImageDrawable(getResources().getDrawable(R.drawable.pull_refresh_header_img));
        }
    }

    @Override
    public void onPullEnd() {
        if (pullEndListener != null) {
            pullEndListener.onPullEnd();
        }
    }

    /**
     * 刷新结束
     */
    public void onRefreshCompleted() {
        // Undoes what the in-flight request set up. After a pull it hides the spinner; after a
        // load-more it hides the footer and re-enables pulling only if the caller allowed it. When
        // idle it only resets the state.
        switch (loadState) {
            case ACTION_PULL_TO_REFRESH:
                swipeRefreshLayout.setRefreshing(false);
                break;
            case ACTION_LOAD_MORE_REFRESH:
                adapter.onLoadMoreStateChange(false);
                if (pullEnabled) {
                    swipeRefreshLayout.setEnabled(true);
                }
                break;
        }
        loadState = ACTION_IDIE;
    }

    /**
     * 滚动到底部
     */
    public void smoothToBottom() {
        // Jumps to the last adapter position without animation.
        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
    }

    /**
     * 滚动到顶部
     */
    public void smoothToTop() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * 设置是否启用条目变化动画
     *
     * @param enabled
     */
    public void enableItemAnimation(boolean enabled) {
        if (recyclerView != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(enabled);
        }
    }

    /**
     * 设置空数据区域
     */
    public void setEmptyDataArea() {
        // Empties the panel and shows its container, but leaves the list visible.
        emptyDataArea.removeAllViews();
        nestedScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置空数据区域
     *
     * @param resId
     */
    public void setEmptyDataArea(@LayoutRes int resId, @IdRes int buttonId) {
        emptyDataArea.removeAllViews();
        // This view is passed only so the layout params resolve; the view is not attached here but
        // added to emptyDataArea below.
        View view = LayoutInflater.from(getContext()).inflate(resId, this, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        emptyDataArea.addView(view);
        nestedScrollView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        // buttonId must exist in the inflated layout. Tapping it restores the list and starts a
        // refresh through setRefreshing.
        emptyDataArea.findViewById(buttonId).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setRefreshing();
            }
        });
    }

    /**
     * 设置空数据区域
     *
     * @param resId
     */
    public void setEmptyDataArea(@LayoutRes int resId) {
        // Forces the scroll container and panel to fill this view. Here the whole inflated view is
        // clickable and starts a refresh.
        nestedScrollView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        nestedScrollView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        emptyDataArea.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        emptyDataArea.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        nestedScrollView.invalidate();
        emptyDataArea.invalidate();
        emptyDataArea.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(resId, this, false);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setRefreshing();
            }
        });
        emptyDataArea.addView(view);
        nestedScrollView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置空数据区域
     *
     * @param resId
     */
    public void setEmptyDataArea(@LayoutRes int resId, @IdRes int buttonId, OnClickListener listener) {
        emptyDataArea.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(resId, this, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        emptyDataArea.addView(view, params);
        // The caller's listener takes the place of the default retry, so the list is not refreshed
        // unless that listener does it.
        emptyDataArea.findViewById(buttonId).setOnClickListener(listener);
        nestedScrollView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    public RecyclerView getmRecycleView() {
        return recyclerView;
    }

    public View headerView() {
        return headerView;
    }

    public PullLayoutManager getmLayoutManager() {
        return layoutManager;
    }

    /**
     * Receives ACTION_PULL_TO_REFRESH or ACTION_LOAD_MORE_REFRESH. The receiver must call
     * onRefreshCompleted when done, or loadState never returns to idle and load-more stays
     * blocked.
     */
    public interface OnPullListener {
        void onRefresh(int actionType);
    }

    public interface OnPullEndListener {
        void onPullEnd();
    }

    public interface ScrollStateListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }
}
