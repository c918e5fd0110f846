/*
 * Empty view contract for the order screen, adding no methods to MvpView.
 */
package com.app.pinealgland.ui.mine.order.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface MyOrderView extends MvpView {
}
