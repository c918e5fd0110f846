/*
 * Declares loading, empty, retry and error-state displays for a screen.
 */
package com.app.pinealgland.fragment.view;

public interface StateView {

    void showLoading();

    void showErrorState(int errorState);

    void hideLoading();

    void showEmpty();

    void showRetry();

}
