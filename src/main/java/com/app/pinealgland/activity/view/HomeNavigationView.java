/*
 * Navigation callbacks for the home screen: several goto methods take an Intent or an id, and the
 * rest show a toast with a short-or-long flag and refresh two unread labels.
 */
package com.app.pinealgland.activity.view;

import android.content.Intent;

public interface HomeNavigationView {
    void gotoHuDong();

    void gotoCallIn(Intent intent);

    void gotoAudio(String audioId);

    void gotoLongStory(Intent intent);

    void gotoLongStoryComment(String friendId);

    void gotoTopicDetail(Intent intent);

    void showMainToast(String text, boolean isShort);

    void updateUnReadMsgLabel();

    void updateMineMsgLabel(int row);

}
