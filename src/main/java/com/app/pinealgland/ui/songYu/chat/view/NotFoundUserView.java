/*
 * Empty view contract; it adds nothing beyond MvpView.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface NotFoundUserView extends MvpView {
}
