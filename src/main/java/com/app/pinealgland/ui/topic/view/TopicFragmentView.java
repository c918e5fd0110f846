/*
 * Gives a presenter the fragment's pager and two refresh hooks, so paging and time-based
 * refreshing can be driven without touching the fragment's fields.
 */
package com.app.pinealgland.ui.topic.view;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.widget.ControlScrollViewPager;

/**
 * View contract for the topic tab, which holds the topic list pages in a pager.
 */
public interface TopicFragmentView extends MvpView {
    ControlScrollViewPager getViewPager();

    void refreshIfExpired();

    void setLastRefreshTime(long refreshTime);
}
