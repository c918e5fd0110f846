/*
 * MVP view contract used by the live list presenter to report empty data.
 */
package com.app.pinealgland.ui.discover.publicclass.videoList.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface LiveListView extends MvpView {

    void showEmptyData(boolean isEmpty);
}
