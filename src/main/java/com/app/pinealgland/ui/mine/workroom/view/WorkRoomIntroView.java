package com.app.pinealgland.ui.mine.workroom.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * Adds no methods to MvpView and only defines a length limit of 500.
 */
public interface WorkRoomIntroView extends MvpView{

    public static final int MAX_INTRO_LENGTH = 500;
}
