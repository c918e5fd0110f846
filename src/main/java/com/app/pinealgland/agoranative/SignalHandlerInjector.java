/*
 * A Dagger member injector that fills AgoraSignalHandler's commonUtil field from an RxBus provider
 * and its dataManager field from an AppRepository provider. injectMembers goes through
 * injectFields, which throws on a null instance before touching either field. The two static
 * methods each set one field on their own, without the null test.
 */
package com.app.pinealgland.agoranative;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.injection.util.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignalHandlerInjector implements MembersInjector<AgoraSignalHandler> {
    private final Provider<RxBus> utilProvider;

    private final Provider<AppRepository> dataProvider;

    @Override
    public void injectMembers(AgoraSignalHandler instance) {
        injectFields(instance);
    }

    public SignalHandlerInjector(Provider<RxBus> utilProvider, Provider<AppRepository> dataProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider surfaces
        // at the first injection.
        assert utilProvider != null;
        this.utilProvider = utilProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    public static MembersInjector<AgoraSignalHandler> create(
            Provider<RxBus> utilProvider, Provider<AppRepository> dataProvider) {
        return new SignalHandlerInjector(utilProvider, dataProvider);
    }

    public void injectFields(AgoraSignalHandler instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both providers are asked again on every call, so each injection overwrites the
        // instance's fields with whatever get() returns.
        instance.commonUtil = utilProvider.get();
        instance.dataManager = dataProvider.get();
    }

    public static void injectUtil(
            AgoraSignalHandler instance, Provider<RxBus> utilProvider) {
        instance.commonUtil = utilProvider.get();
    }

    public static void injectDataManager(
            AgoraSignalHandler instance, Provider<AppRepository> dataProvider) {
        instance.dataManager = dataProvider.get();
    }
}
