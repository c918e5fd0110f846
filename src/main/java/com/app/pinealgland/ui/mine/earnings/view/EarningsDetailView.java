/*
 * View contract that shows a date with its free count and wages count, all as strings.
 */
package com.app.pinealgland.ui.mine.earnings.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface EarningsDetailView extends MvpView {
    void showDetail(String date,String freeCount,String wagesCount);
}
