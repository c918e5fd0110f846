/*
 * Callbacks the presenter uses to drive the call screen; CallVideoActivity implements them by
 * swapping layouts, labels and overlays, and ends the call in callRelased.
 */
package com.app.pinealgland.ui.songYu.call.video.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface CallVideoView extends MvpView {

    void setAnswerView();// 来电时 UI 界面
    void setPlayerView();// 去电时 UI 界面
    void setCallingView(); // 信道建立以后UI界面
    void showPlayVideoView();// 主播发起视频界面
    void showAnswerVideoView();// 接听视频界面
    void callRelased();// 对方挂断
    void closeLocalView();// 关闭本地画面回调
    void openLocalView();// 打开本地画面回调
    void colseRemoteView();// 关闭远端画面回调
    void openRemoteView();// 远端画面开始传回调
    void setHangUpView();// 远端挂断
}
