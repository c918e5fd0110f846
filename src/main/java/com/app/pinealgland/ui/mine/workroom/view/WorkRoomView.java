package com.app.pinealgland.ui.mine.workroom.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * Adds nothing to MvpView and only gives implementers a distinct view type.
 */
public interface WorkRoomView extends MvpView {
}
