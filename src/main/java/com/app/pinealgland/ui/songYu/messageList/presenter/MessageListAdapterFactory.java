/*
 * Makes a MessageListAdapter from an activity provider and runs the members injector on it. The
 * class implements the raw Factory type, so get() returns Object while provideAdapter returns the
 * typed adapter.
 */
package com.app.pinealgland.ui.songYu.messageList.presenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MessageListAdapterFactory implements Factory {
    private final Provider<Activity> activityProvider;
    private final MembersInjector<MessageListAdapter> membersInjector;

    /**
     * The assert is checked only when assertions are enabled.
     */
    public MessageListAdapterFactory(MembersInjector<MessageListAdapter> membersInjector, Provider<Activity> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.activityProvider = provider;
    }

    public MessageListAdapter provideAdapter() {
        // Each call constructs a new adapter around the activity the provider returns at that
        // moment.
        return MembersInjectors.injectMembers(this.membersInjector, new MessageListAdapter(this.activityProvider.get()));
    }

    /**
     * The declared return type is Factory<MessageListAdapter> although the object is a raw
     * Factory, so the conversion is unchecked.
     */
    public static Factory<MessageListAdapter> create(MembersInjector<MessageListAdapter> membersInjector, Provider<Activity> provider) {
        return new MessageListAdapterFactory(membersInjector, provider);
    }

    @Override
    public Object get() {
        // Delegates to provideAdapter, so both paths build a fresh adapter.
        return provideAdapter();
    }
}
