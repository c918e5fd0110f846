package com.app.pinealgland.ui.listener.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * Minimal view contract for pages with a full-page loading state and a hook run once the
 * submission has gone through.
 */
public interface LoadingView extends MvpView {
    void showMainLoading(boolean isShow);

    void showApplyResult();
}
