/*
 * View contract for a topic list page: it hands over its PullRecycler and selected type, takes the
 * refresh timestamp, switches to an error layout and can stop the pager from swiping.
 */
package com.app.pinealgland.ui.topic.view;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public interface TopicContentView extends MvpView {
    PullRecycler getPullRecycler();

    void setCurrentRefreshTimeStamp(long currentRefreshTimeStamp);

    void errorLayout();

    int getSelectType();

    void disableViewPagerScroll(boolean disable);
}
