package com.app.pinealgland.ui.mine.workroom.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * Adds no methods to MvpView. Its only member is the constant key "tag".
 */
public interface WorkRoomTagView extends MvpView{

    public static final String TAG_KEY = "tag";
}
