/*
 * Keeps a repository and a ReceiveEvaluateActivity. Attaching a view only casts it to
 * ViewConstants, and detaching does nothing.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.view.ReceiveEvaluateActivity;
import com.app.pinealgland.ui.mine.view.ViewConstants;

import javax.inject.Inject;

public class ReceiveEvaluatePresenter extends BasePresenter{

    private ReceiveEvaluateActivity activity;
    private AppRepository dataManager;

    @Override
    public void onAttachView(MvpView view) {
        // The cast throws ClassCastException for a view that is not a ViewConstants.
        bindView((ViewConstants) view);
    }

    @Inject
    public ReceiveEvaluatePresenter(AppRepository dataManager, Activity activity){
        this.dataManager = dataManager;
        // Any activity other than ReceiveEvaluateActivity makes this cast throw, so construction
        // fails.
        this.activity = (ReceiveEvaluateActivity)activity;
    }

    public void bindView(ViewConstants view) {
    }

    @Override
    public void onDetachView() {
    }
}
