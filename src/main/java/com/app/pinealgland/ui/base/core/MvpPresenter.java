/*
 * Presenter contract: attach a view before use, and detach it afterwards.
 */
package com.app.pinealgland.ui.base.core;

/**
 * 对view进行操作
 */
public interface MvpPresenter<V extends MvpView> {
    void attachView(V mvpView);

    void detachView();
}
