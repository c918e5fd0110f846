/*
 * Callbacks the message list presenter uses to switch the loading, network and clear-prompt
 * overlays.
 */
package com.app.pinealgland.ui.songYu.messageList.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface MessageListView extends MvpView {

    //显示清扰暂停使用 清扰按钮
    void showClearMsgPrompt(int visible);

	void hideLoadingView();

	void showLoadingView();

	void showNetPrompt();
}
