/*
 * Attaching casts the view to AccuracySearchView, which throws for any other view type, and passes
 * it to bindView. bindView does nothing, and detaching does nothing either.
 */
package com.app.pinealgland.ui.listener.view.Search.presenter;

import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.listener.view.Search.view.AccuracySearchView;

import javax.inject.Inject;

public class AccuracySearchPresenter extends BasePresenter{

    @Override
    public void onAttachView(MvpView view) {
        bindView((AccuracySearchView) view);
    }

    @Override
    public void onDetachView() {

    }

    @Inject
    public AccuracySearchPresenter() {
    }

    public void bindView(AccuracySearchView view) {

    }
}
