/*
 * Presenter for the clear screen that holds no state; attaching casts the MvpView to
 * ClearAideView, so attaching any other view type throws ClassCastException.
 */
package com.app.pinealgland.ui.songYu.clearAide.presenter;

import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.clearAide.view.ClearAideView;

import javax.inject.Inject;

public class ClearAidePresenter extends BasePresenter{

    @Inject
    public ClearAidePresenter() {

    }

    public void bindView(ClearAideView clearAideView){

    }
    @Override
    public void onAttachView(MvpView mvpView) {
        bindView((ClearAideView) mvpView);
    }

    @Override
    public void onDetachView() {

    }
}
