/*
 * Declares string constants, implicitly public static final, for use as keys; because it extends
 * MvpView, any implementer is also an MvpView.
 */
package com.app.pinealgland.ui.songYu.order.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface OrderExtraKeys extends MvpView {
    String userKey = "user";

    String memberSetKey = "member_set";

    String storeIdKey = "store_id";

    String canPlaceOrderKey = "can_place_order";

    String isNeedTextKey = "is_need_text";

    String hasRefundKey = "has_refund";
}
