package com.app.pinealgland.ui.listener.view.Search.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * View contract for the accuracy search result screen.
 */
public interface AccuracySearchView extends MvpView {
}
