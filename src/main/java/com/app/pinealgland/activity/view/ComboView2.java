/*
 * Contract for a screen that sells service combos: a presenter fills in the head, level,
 * description, count, price and title, shows or hides the combo dialog and list, and reads back
 * the user id, token and the combo at a position.
 */
package com.app.pinealgland.activity.view;

import android.content.Intent;

import com.app.pinealgland.model.Combo;

public interface ComboView2 {
    void onReload();

    void showComboError(String errorInfoStr2);

    void setHead(String head);

    void setLevel(String level);

    void setDesc(String desc);

    void setCount(String count);

    void setPrice(String price);

    void refreshCombo();

    void hideComboDialog();

    void showLoadingMessage(String str);

    void setComboTitle(String str);

    void showComboList();

    void gotoPayway(Intent intent);

    void finishView();

    String getUserId();

    Combo getCombo(int index);

    String getToken();

    void onBack();

    void onClickBuy();

    void showComboEmpty();
}
