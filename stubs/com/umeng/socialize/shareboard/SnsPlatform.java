// A stand-in for Umeng share's com.umeng.socialize.shareboard.SnsPlatform: one button of the share
// board, a platform or a button the app added (mKeyword tells which).
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public String mShowWord;
    public String mKeyword;
    public String mIcon;
    public String mGrayIcon;
    public SHARE_MEDIA mPlatform;

    public SnsPlatform(String showWord, String keyword, String icon, String grayIcon, SHARE_MEDIA platform) {
        mShowWord = showWord;
        mKeyword = keyword;
        mIcon = icon;
        mGrayIcon = grayIcon;
        mPlatform = platform;
    }
}
