/*
 * Contract the chat screen implements so its presenter can switch between user, concise, group and
 * member layouts, set prompts, order and follow state, hints and call price, and report a missing
 * user.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import com.app.pinealgland.data.entity.ChatBean;
import com.app.pinealgland.ui.base.core.MvpView;

public interface ChatView extends MvpView {

    /**
     * The int codes below are all distinct (401 and 406 to 410), so one switch over them cannot
     * hit two cases.
     */
    int PLACE_ORDER = 401;
    int PLACE_ORDER_BTN = 406;
    int END_ORDER_BTN = 407;
    int GIVE_GIFT_BAG_BTN = 408;
    int GIVE_GIFT_BAG = 410;
    int HINT_ORDER_BTN = 409;

    /** =================订单服务类型================= */
    String SERVICE_CALL = "1";
    /**
     * Service types are String constants, so comparisons against them must use string equality on
     * values such as "2", not int values.
     */
    String SERVICE_TEXT = "2";
    String SERVICE_VIDEO = "3";

    /**
     * 普通用户界面
     */
    void averagePersonView(ChatBean chatBean);

    /**
     * 精简版用户界面
     */
    void conciseView();

    /**
     * 群聊界面
     */
    void groupView();

    /**
     * 会员界面
     */
    void membershipView(ChatBean chatBean);

    /**
     * 设置顶部提示
     */
    void setTopPrompt(String placeOrderTips);

    /**
     * 设置下单状态
     */
    void setPlaceOrderStatus(int status);

    /**
     * 设置关注状态
     */
    void setUserConcernStatus(String value);

    /**
     * 设置底下的发送框的字
     */
    void setEtContentHint(String hint);

    void initPhoneData();

    void selectPhone();

    /**
     * 设置最低通话价格
     */
    void setCallMinPrice(String minPrice);

    void notFoundUser();
}
