package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * View contract for a paged flow that steps its pages forward and back.
 */
public interface ActionView extends MvpView {

    public void showNextPage();

    void showPreviousPage();
}
