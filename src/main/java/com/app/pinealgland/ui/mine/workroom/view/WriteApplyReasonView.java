package com.app.pinealgland.ui.mine.workroom.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * Adds nothing to MvpView, and WriteApplyReasonPresenter still casts any attached view to
 * WriteApplyReasonActivity.
 */
public interface WriteApplyReasonView extends MvpView{

}
