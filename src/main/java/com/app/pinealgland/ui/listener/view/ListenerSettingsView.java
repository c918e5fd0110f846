/*
 * Callbacks a presenter uses on the listener settings screen: opening the topic fragment, showing
 * a thumbnail from a Uri, two verification flags, and a loading state for the whole page.
 */
package com.app.pinealgland.ui.listener.view;

import android.net.Uri;

import com.app.pinealgland.ui.base.core.MvpView;

public interface ListenerSettingsView extends MvpView {

    void intentTopicFragment();

    void loadThumbnails(Uri uri);

    /**
     * 设置清唱认证标志
     */
    void voiceSingFlag(boolean verify);

    /**
     * 设置专业技能认证标志
     */
    void certificateFlag(boolean verify);

    /**
     * 显示整个页面的逻辑
     */
    void showMainLoading(boolean isShow);

}
