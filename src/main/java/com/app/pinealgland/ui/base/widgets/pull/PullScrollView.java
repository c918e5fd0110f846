/*
 * Pull-to-refresh layout that adds the shared animated header to itself and forwards refreshes to
 * a plain OnRefreshListener, without a list, load-more or request state. It acts as its own pull
 * listener: onPullEnable drives the header animation and tip, onRefresh marks a new tip as due and
 * notifies the listener, and stopRefreshing ends the spinner. The tip pool is static, so changing
 * it affects every instance.
 */
package com.app.pinealgland.ui.base.widgets.pull;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;

public class PullScrollView extends SuperSwipeRefreshLayout implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    private TextView headerTitle;
    private ImageView headerImage;

    private OnRefreshListener refreshListener;
    private boolean pullEnabled = true;
    private boolean refreshAnimation = true;
    private volatile boolean randomTitlePending = true;
    private static String[] RANDOM_TIPS = new String[]{
            "谈心事，说坎坷，一上松果没困惑",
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

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullScrollView(Context context) {
        // Delegates with null attributes, so init runs once per instance.
        this(context, null);
    }

    private void init() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.widget_pull_to_refresh_header, this, false);
        setHeaderView(headerView);
        headerImage = (ImageView) headerView.findViewById(R.id.header_content_image);
        headerTitle = (TextView) headerView.findViewById(R.id.header_title_tv);
        // Registers this object as the pull listener, so the header callbacks below receive this
        // layout's pull events.
        setOnPullRefreshListener(this);
    }


    /**
     * 设置是否能下拉刷新
     *
     * @param enabled
     */
    public void setPullEnabled(boolean enabled) {
        pullEnabled = enabled;
        setEnabled(enabled);
    }

    /**
     * 设置刷新时是否需要动画
     *
     * @param enabled
     */
    public void setRefreshAnimation(boolean enabled) {
        refreshAnimation = enabled;
    }

    /**
     * With animation, the spinner state is set inside a posted runnable; without it, only the
     * header animation and the listener run.
     */
    public void setRefreshing() {
        if (refreshAnimation) {
            post(new Runnable() {
                @Override
                public void run() {
                    setRefreshing(true);
                    onPullEnable(true);
                    onRefresh();
                }
            });
        } else {
            onPullEnable(true);
            onRefresh();
        }
    }

    /**
     * 设置刷新监听
     *
     * @param listener
     */
    public void setRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * 停止刷新
     */
    public void stopRefreshing() {
        setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        randomTitlePending = true;
        // A missing listener is tolerated here, unlike in the list widget.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {
        // A new tip is drawn on the first onPullEnable after construction or after a refresh has
        // started, then kept until the next refresh.
        if (randomTitlePending) {
            headerTitle.setText(RANDOM_TIPS[(int) (Math.random() * RANDOM_TIPS.length)]);
            randomTitlePending = false;
        }
        if (enable) {
            // The cast requires the background resource to be an animation list; the stop branch
            // below restores the static image.
            headerImage.setImageDrawable(null);
            headerImage.setBackgroundResource(R.drawable.animation_pull_to_refresh);
            (((AnimationDrawable) headerImage.getBackground())).start();
        } else {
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

    }

    /**
     * Replaces the tip array shared by all instances, so the array must be non-empty for the
     * random index to find a tip.
     */
    public static void setRandomRefershTitle(String[] titles) {
        RANDOM_TIPS = titles;
    }

    /**
     * Called with no arguments on every refresh, whether pulled or started through setRefreshing;
     * the receiver calls stopRefreshing when done.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
