/*
 * Declares home page display operations: single-string fields such as announcement, city, avatar
 * and unread count, a three-part header, a five-string feature row, raw lists for content and
 * categories, a live entity, icon and activity entries from NewHomePageEntity, plus refresh and
 * hideHeader.
 */
package com.app.pinealgland.fragment.view;

import com.app.pinealgland.entity.NewHomePageEntity;
import com.app.pinealgland.entity.ZhiboEntity;

import java.util.List;

public interface HomePageView {
    void showAnnouncement(String notice);

    void showTag(String tag);

    void showSearchHint(String searchText);

    void showCity(String cityName);
    void showAvatar(String avatar);
    void showCount(String unreadCount);

    void showNoticeText(String content);

    void showBanner(String s);

    void showHeader(String machineName,String classify,String machineIntro);

    void showFeatures(String lable, String str2, String str3, String str4, String str5);

    void showList(List newlist);

    void showLive(ZhiboEntity zhiboEntity);


    void showIcon(NewHomePageEntity.Icon icon);

    void showActivity(NewHomePageEntity.Huodong huodong);

    void refresh();

    void showTitle(String title);

    void showCategories(List categories);

    void hideHeader();
}
