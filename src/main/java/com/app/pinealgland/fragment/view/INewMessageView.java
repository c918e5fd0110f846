/*
 * Declares what a message screen must support: showing or hiding the input box, keyboard, voice,
 * gift, send and more controls and the bottom bar, driving a recording prompt with volume image,
 * time, title and content, refreshing or scrolling the list, and opening group member, order,
 * playback and result-returning screens.
 */
package com.app.pinealgland.fragment.view;

import android.content.Intent;

/**
 * 所有和后台挂钩的点应抽离为接口供其它类实现
 */
public interface INewMessageView {
    /**
     * 群里 @ 某人
     */
    int GROUP_AIT = 14;
    /**
     * Interface fields are implicitly public static final; the int constants 11 to 14 are all
     * distinct.
     */
    int GROUP_GIFT = 13;
    String PAY_ORDER_TIPS = "payOrderTips";
    int START_CAMERA = 12;
    int START_PHOTO = 11;
    void panelRootIsShow(int visibility);

    void keyboardIsShow(boolean isShow);

    // 触发屏幕下滑
    void downRefresh();

    void refresh();

    // 刷新最后一项
    void refreshSelectLast();

    /**
     * 设置 @ 的人群
     */
    void gotoGroupMemberList(String groupId, String conversationId, String conversationType);

    void gotoShowOrder(Intent intent);

    void gotoPlayTour(String androidCanPlayUrls);

    /**
     * 设置输入框提示语
     */
    void setEtContentHint(String content);
    void setKeyboardVisibility(int visibility);

    void setRecordPromptVisibility(int visibility);

    void setTvSendVisibility(int visibility);

    void setBtnVoiceVisibility(int visibility);

    void setGiftBtnVisibility(int visibility);

    void setIvMoreVisibility(int visibility);

    void setEtContentVisibility(int visibility);

    void setBottomBarVisibility(int visibility);

    void setEtContent(String sentence);

    void setVolumeImage(int resource);

    void setRecordingOrCancle(boolean recordingOrCancle);

    void setPromptTime(String time);

    void setPromptTitle(String info);

    void setPromptContent(String info);

    void setGroupPromptVisibility(int visibility);

    void setVoiceVisibility(int visibility);

    void setInputContent(String str);

    void startForResult(Intent intent, int requestCode);

}
