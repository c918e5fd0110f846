/*
 * Contract through which the combo presenter fills the settings screen and, given a cost and a
 * name, sends the user on to payment.
 */
package com.app.pinealgland.ui.mine.combo.view;

import com.app.pinealgland.data.entity.ComboInfoBean;
import com.app.pinealgland.ui.base.core.MvpView;

/**
 * The combo settings screen: shows the loaded settings and goes to payment when saving opens a
 * new package.
 */
public interface ComboView extends MvpView {

    void updateView(ComboInfoBean comboInfo);

    void gotoPaid(String cost, String name);
}
