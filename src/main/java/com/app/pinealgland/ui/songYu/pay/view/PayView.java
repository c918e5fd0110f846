/*
 * Contract between the pay screen and its presenter. It also holds the intent extra keys and the
 * string codes for order types and payment channels used across this screen.
 */
package com.app.pinealgland.ui.songYu.pay.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface PayView extends MvpView {

    String EXTRA_ORDER_TYPE = "order_type";
    String EXTRA_ORDER_NAME = "order_name";
    String EXTRA_ORDER_EXPLAIN = "order_explain";
    String EXTRA_ORDER_PRICE = "order_price";

    String DEFAULT_PAY_TYPE = "0";

    String ORDER_TYPE_DEPOSIT = "22";

    String TYPE_ALIPAY = "1";
    String TYPE_WECHAT = "2";
    String TYPE_BANK = "5";
}
