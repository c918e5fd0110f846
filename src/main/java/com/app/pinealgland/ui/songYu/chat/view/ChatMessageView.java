/*
 * Contract a chat message screen fulfils for its presenter: list refresh calls, a notice toggle,
 * and shared int and string constants.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface ChatMessageView extends MvpView {

    int START_CAMERA = 12;
    int START_PHOTO = 2001;
    int GROUP_GIFT = 13;
    int GROUP_AIT = 14;
    String PAY_ORDER_TIPS = "payOrderTips";

    void notifyDataSetChanged();

    void refresh();

    void refreshSelectLast();

    /**
     * 是否显示接收服务提醒
     */
    void isShowNotice(String redPrompt,String takeTime);
}
