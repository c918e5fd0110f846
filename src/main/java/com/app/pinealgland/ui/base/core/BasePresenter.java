/*
 * Base presenter that holds its view between attachView and detachView and cancels the Rx
 * subscriptions collected in that window. attachView starts a new subscription list, stores the
 * view, then calls the subclass hook. detachView clears the view, unsubscribes every collected
 * subscription, then calls its own hook. getMvpView returns null outside that window, and
 * checkViewAttached turns that null into an exception.
 */
package com.app.pinealgland.ui.base.core;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class BasePresenter<T extends MvpView> implements MvpPresenter<T> {

    private T mvpView;
    private List<Subscription> subscriptions = new ArrayList<>();

    @Override
    public void attachView(T mvpView) {
        // Each attach gets a new list, so subscriptions already unsubscribed at the last detach
        // are dropped rather than carried over.
        subscriptions = new ArrayList<>();
        this.mvpView = mvpView;
        onAttachView(mvpView);
    }

    /**
     * 实现了MvpView的对象，可以调用此方法获取view
     */
    public abstract void onAttachView(T mvpView);


    @Override
    public void detachView() {
        mvpView = null;
        if (subscriptions != null)
            for (Subscription subscription : subscriptions) {

                subscription.unsubscribe();

            }
        onDetachView();
    }

    public abstract void onDetachView();

    public void addToSubscriptions(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }

    public T getMvpView() {
        return mvpView;
    }

    public void checkViewAttached() {
        if (!isViewAttached()) throw new MvpViewNotAttachedException();
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.attachView(MvpView) before" +
                    " requesting data to the Presenter");
        }
    }


}
