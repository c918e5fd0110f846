/*
 * View contract for the refund-reason screen: message id lookup and a loading toggle.
 */
package com.app.pinealgland.ui.songYu.systemNotice.view;

import com.app.pinealgland.ui.base.core.BaseView;

public interface RefundReasonView extends BaseView {

    String getmMsgID();

    void showMainLoading(boolean show);
}
