/*
 * Shares a single integer code on an MvpView-derived interface.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface ViewConstants extends MvpView {
    public static final int DEFAULT_CODE = 456;
}
