/*
 * Contract the statistics presenter depends on: it names the member to query and accepts the
 * result.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.data.entity.MessageServiceStatistics;
import com.app.pinealgland.ui.base.core.MvpView;

/**
 * A work room member's service statistics: whose they are, and the figures to show.
 */
public interface WorkRoomMemberStatisticsView extends MvpView {
    /**
     * Read by the presenter each time a query starts.
     */
    String getUID();

    /**
     * Called once for each result the query emits.
     */
    void bindData(MessageServiceStatistics bean);
}
