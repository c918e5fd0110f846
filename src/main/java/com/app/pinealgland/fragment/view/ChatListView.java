/*
 * Declares list screen operations: replacing, appending, clearing or removing items (removal and
 * updates name a dialog id), switching and titling tabs, and showing single strings as notices,
 * toasts, warnings, hints and similar messages. Items arrive as raw Lists, so their element type
 * is left to caller and implementer.
 */
package com.app.pinealgland.fragment.view;

import java.util.List;

public interface ChatListView {
    void refreshList();

    void setCurrentTab(int position);

    void showTabTitle(int index,String tabTitle);

    void showNotice(String s);

    void showDetailDialog(String msgItemId, String reason, String absoluteFilePath, String s1);
    void showItems(List items);
    void clearList();
    void updateItem(int i,String dialogId);
    void removeItem(String dialogId);


    void appendItems(List list);

    void showEmptyList();

    void showError(String error);

    void setItems(List items);

    void showToast(String s);

    void showHistory(List items);

    void showPrompt(String message);

    void showWarning(String warning);

    void showSuccess(String success);

    void showInfo(String info);

    void showTip(String tip);

    void showSubtitle(String subtitle);

    void showHint(String hint);

    void showLabel(String label);

    void showSummary(String summary);
}
