/*
 * Callbacks a presenter can invoke on this view: render an OrderDetailBean, or report a successful
 * comment with its message.
 */
package com.app.pinealgland.ui.mine.order.view;

import com.app.pinealgland.data.entity.OrderDetailBean;
import com.app.pinealgland.ui.base.core.MvpView;

public interface OrderDetailView extends MvpView{
    int COMMENT_MAX_NUM =150;
    void updateView(OrderDetailBean bean);

    void commentSuccess(String message);
}
