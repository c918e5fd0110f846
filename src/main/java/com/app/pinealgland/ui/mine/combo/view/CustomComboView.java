package com.app.pinealgland.ui.mine.combo.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * The screen that adds, edits or deletes one custom combo.
 */
public interface CustomComboView extends MvpView {
}
