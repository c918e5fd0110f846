/*
 * Creates a WorkRoomMemberPresenter for Dagger on each get() call. It passes the AppRepository
 * from the provider to the constructor, then applies the members injector to the new instance. The
 * static create method returns a new factory and does nothing else.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WorkRoomMemberPresenterFactory implements Factory<WorkRoomMemberPresenter> {
    private final MembersInjector<WorkRoomMemberPresenter> membersInjector;
    private final Provider<AppRepository> dataProvider;

    public WorkRoomMemberPresenterFactory(
            MembersInjector<WorkRoomMemberPresenter> membersInjector,
            Provider<AppRepository> dataProvider) {
        // The asserts guard against null only when assertions are enabled at run time.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    @Override
    public WorkRoomMemberPresenter get() {
        // Dependencies are passed in through the constructor first; member injection follows on
        // the finished object.
        return MembersInjectors.injectMembers(membersInjector, new WorkRoomMemberPresenter(dataProvider.get()));
    }

    public static Factory<WorkRoomMemberPresenter> create(
            MembersInjector<WorkRoomMemberPresenter> membersInjector,
            Provider<AppRepository> dataProvider) {
        return new WorkRoomMemberPresenterFactory(membersInjector, dataProvider);
    }
}
