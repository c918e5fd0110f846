/*
 * Makes a MessageListPresenter from three providers (adapter, Otto Bus and repository) and runs
 * the members injector on it. The class implements the raw Factory type, so get() returns Object
 * while providePresenter returns the typed presenter.
 */
package com.app.pinealgland.ui.songYu.messageList.presenter;

import com.app.pinealgland.data.AppRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MessageListPresenterFactory implements Factory {
    private final Provider<MessageListAdapter> adapterProvider;
    private final Provider<Bus> busProvider;
    private final Provider<AppRepository> dataRepositoryProvider;
    private final MembersInjector<MessageListPresenter> membersInjector;

    /**
     * The generic names map by position: provider is the adapter, provider2 the Bus and provider3
     * the repository. Swapping arguments of the same type would not be caught by the compiler.
     */
    public MessageListPresenterFactory(MembersInjector<MessageListPresenter> membersInjector, Provider<MessageListAdapter> provider, Provider<Bus> provider2, Provider<AppRepository> provider3) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.adapterProvider = provider;
        assert provider2 != null;
        this.busProvider = provider2;
        assert provider3 != null;
        this.dataRepositoryProvider = provider3;
    }

    public MessageListPresenter providePresenter() {
        // The three providers are called in constructor-argument order, and the adapter's provider
        // may build a new adapter each time.
        return MembersInjectors.injectMembers(this.membersInjector, new MessageListPresenter(this.adapterProvider.get(), this.busProvider.get(), this.dataRepositoryProvider.get()));
    }

    /**
     * Unchecked conversion from the raw Factory to Factory<MessageListPresenter>.
     */
    public static Factory<MessageListPresenter> create(MembersInjector<MessageListPresenter> membersInjector, Provider<MessageListAdapter> provider, Provider<Bus> provider2, Provider<AppRepository> provider3) {
        return new MessageListPresenterFactory(membersInjector, provider, provider2, provider3);
    }

    @Override
    public Object get() {
        // Same result as providePresenter, returned as Object.
        return providePresenter();
    }
}
