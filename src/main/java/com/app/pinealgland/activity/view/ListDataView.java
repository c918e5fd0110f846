package com.app.pinealgland.activity.view;

import com.app.pinealgland.entity.GroupMemberEntity;

import java.util.List;

/**
 * List screen for group members; removeItems drops the given members and showItems replaces the whole list.
 */
public interface ListDataView {
    void removeItems(List<GroupMemberEntity> list);

    void showMessage(String str);

    void showItems(List<GroupMemberEntity> list);

    void showTitle(String str);

    void showSelectAll();

    void hideSelectAll();

    void setResultCode(int resultCode);

    /**
     * Shows or hides the search bar (a View visibility value).
     */
    void setSearchVisibility(int visibility);
}
