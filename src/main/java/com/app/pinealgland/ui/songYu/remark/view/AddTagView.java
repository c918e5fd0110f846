/*
 * Empty view contract extending MvpView; adds no methods of its own.
 */
package com.app.pinealgland.ui.songYu.remark.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface AddTagView extends MvpView {
}
