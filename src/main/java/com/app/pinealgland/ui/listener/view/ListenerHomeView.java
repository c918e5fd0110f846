/*
 * Declares the callbacks a presenter uses to drive the listener home screen: banners, an activity
 * popup and notices taken from a MessageNewListener response, the search text, the pull-to-refresh
 * state, an error layout, a score dialog and a prompt to apply as a listener.
 */
package com.app.pinealgland.ui.listener.view;

import com.app.pinealgland.data.entity.MessageNewListener;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

import java.util.List;

public interface ListenerHomeView extends MvpView {


    /**
     * 显示滚动广告栏
     */
    void showConvenientBanner(List<MessageNewListener.AndroidFocusBean> banners);

    /**
     * 显示滚动弹出窗
     */
    void showActivityWindow(MessageNewListener.HuodongBean bean);

    /**
     * 显示公告
     */
    void showNotifications(List<MessageNewListener.TrendBean> trend);

    void setSearchContent(String str);

    /**
     * Shows (true) or ends (false) the pull-to-refresh state.
     */
    void setRefreshing(boolean refreshing);

    void errorLayout();

    void showScoreDialog();

    PullRecycler getRecycleController();

    void initApplyListenerPrompt();
}
