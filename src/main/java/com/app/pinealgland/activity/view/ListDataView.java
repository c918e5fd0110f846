package com.app.pinealgland.activity.view;

import com.app.pinealgland.entity.GroupMemberEntity;

import java.util.List;

/**
 * List screen for group members; appendItems adds a page and showItems replaces the whole list.
 */
public interface ListDataView {
    void appendItems(List<GroupMemberEntity> list);

    void showMessage(String str);

    void showItems(List<GroupMemberEntity> list);

    void showErrorText(String str);

    void refreshLogic();

    void recordStartTime();

    void onCountChanged(int i);

    /**
     * Removes a single row by its position in the current list.
     */
    void removeItemAt(int index);
}
