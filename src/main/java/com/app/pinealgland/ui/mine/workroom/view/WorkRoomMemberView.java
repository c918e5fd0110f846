package com.app.pinealgland.ui.mine.workroom.view;

import com.app.pinealgland.ui.base.core.LoadingView;

/**
 * A loading-capable view that WorkRoomMemberPresenter updates with ratio text or notifies after a
 * member is deleted.
 */
public interface WorkRoomMemberView extends LoadingView {

    void showScaleText(String scale);

    void onMemberDeleted();

}
