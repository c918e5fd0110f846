/*
 * Fills CardListActivity's presenter field from a Provider, for the activity's dependency graph to
 * apply when it injects the activity. injectMembers asks the provider on every call, so whether
 * each activity gets a new presenter depends on how the provider is scoped.
 */
package com.app.pinealgland.ui.songYu.card.view;

import com.app.pinealgland.ui.songYu.card.presenter.CardListPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CardListMembersInjector implements MembersInjector<CardListActivity> {
    private final Provider<CardListPresenter> presenterProvider;

    public CardListMembersInjector(Provider<CardListPresenter> paramProvider) {
        assert ((paramProvider != null));
        this.presenterProvider = paramProvider;
    }

    public static MembersInjector<CardListActivity> create(Provider<CardListPresenter> paramProvider) {
        return new CardListMembersInjector(paramProvider);
    }

    public static void injectPresenter(CardListActivity paramCardListActivity, Provider<CardListPresenter> paramProvider) {
        paramCardListActivity.presenter = paramProvider.get();
    }

    @Override
    public void injectMembers(CardListActivity paramCardListActivity) {
        // A null target throws at once, before the provider is asked for a presenter.
        if (paramCardListActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        paramCardListActivity.presenter = this.presenterProvider.get();
    }
}
