/*
 * View contract to show or hide a loading indicator, optionally with text.
 */
package com.app.pinealgland.ui.base.core;

public interface LoadingView extends MvpView {
    void showLoading();

    void hideLoading();

    void showLoading(String content);
}
