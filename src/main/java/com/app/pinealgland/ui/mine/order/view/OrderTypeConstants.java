/*
 * Two int codes, TYPE_FIRST as 1 and TYPE_SECOND as 2, declared on an MvpView subtype.
 */
package com.app.pinealgland.ui.mine.order.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface OrderTypeConstants extends MvpView {
    int TYPE_FIRST = 1;
    int TYPE_SECOND = 2;
}
