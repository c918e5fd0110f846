/*
 * Marker view contract for ShowOrderActivity, adding nothing to MvpView.
 */
package com.app.pinealgland.ui.songYu.order.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface ShowOrderView extends MvpView {
}
