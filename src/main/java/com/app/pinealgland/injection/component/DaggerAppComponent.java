/*
 * Builds and holds the object graph for the app. A Builder collects a required ApplicationModule
 * and an optional NetworkModule. initialize then turns their provider methods into Provider and
 * MembersInjector objects that depend on one another. NetworkBase, OkHttpClient, Bus, the video
 * cache, AttendanceDao and AppRepository are wrapped in DoubleCheck, so each is made on first
 * request and reused for the life of the component. Each inject overload passes an already-built
 * object to the MembersInjector for its type, and the getters read the same providers for code
 * outside injection. All wiring happens in the constructor, before any inject or getter call.
 */
package com.app.pinealgland.injection.component;

import android.app.Application;
import android.content.Context;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.BaseActivityMembersInjector;
import com.app.pinealgland.activity.presender.AgoraCallManager;
import com.app.pinealgland.agoranative.AgoraCallHelper;
import com.app.pinealgland.agoranative.AgoraCallHelperInjector;
import com.app.pinealgland.agoranative.AgoraSignalHandler;
import com.app.pinealgland.agoranative.SignalHandlerInjector;
import com.app.pinealgland.broadcast.NetStateReceiver;
import com.app.pinealgland.broadcast.NetStateReceiverInjector;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.ChatRepositoryFactory;
import com.app.pinealgland.data.local.AttendanceDao;
import com.app.pinealgland.data.local.AttendanceDaoFactory;
import com.app.pinealgland.data.local.DbOpenHelper;
import com.app.pinealgland.data.local.DbOpenHelperFactory;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.data.service.AudioPlayServiceForeground;
import com.app.pinealgland.data.service.AudioPlayServiceForeground_MembersInjector;
import com.app.pinealgland.data.service.AudioPlayService_MembersInjector;
import com.app.pinealgland.fragment.BaseFragment;
import com.app.pinealgland.fragment.BaseFragment_MembersInjector;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpClientMembersInjector;
import com.app.pinealgland.http.NetworkBase;
import com.app.pinealgland.injection.module.ApplicationContextFactory;
import com.app.pinealgland.injection.module.ApplicationModule;
import com.app.pinealgland.injection.module.ApplicationProvideFactory;
import com.app.pinealgland.injection.module.BusFactory;
import com.app.pinealgland.injection.module.ClientFactory;
import com.app.pinealgland.injection.module.HttpClientFactory;
import com.app.pinealgland.injection.module.NetworkBaseFactory;
import com.app.pinealgland.injection.module.NetworkModule;
import com.app.pinealgland.injection.module.VideoCacheFactory;
import com.app.pinealgland.injection.util.RxBus;
import com.app.pinealgland.injection.util.RxBusFactory;
import com.app.pinealgland.mine.activity.BPresender.BaseUpgradeVipListenerPresender;
import com.app.pinealgland.service.LoadingService;
import com.app.pinealgland.service.LoadingServiceInjector;
import com.app.pinealgland.service.ReceiveMsgService;
import com.app.pinealgland.service.ReceiveMsgServiceInjector;
import com.app.pinealgland.service.call.control.CallTimer;
import com.app.pinealgland.service.call.control.CallTimerMembersInjector;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.base.widgets.WindowUtils;
import com.app.pinealgland.ui.base.widgets.WindowUtilsMembersInjector;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.StatisticsUtilsMembersInjector;
import com.app.pinealgland.utils.WebActivityUtils;
import com.app.pinealgland.utils.WebActivityUtilsMembersInjector;
import com.app.pinealgland.utils.glide.OkHttpFetcher_MembersInjector;
import com.app.pinealgland.utils.glide.OkHttpStreamFetcher;
import com.app.pinealgland.utils.im.ConversationListManager;
import com.app.pinealgland.utils.im.ConversationListManager_MembersInjector;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.app.pinealgland.utils.socket.SocketUtilMembersInjector;
import com.app.pinealgland.widget.UserMorePopup;
import com.danikula.videocache.HttpProxyCacheServer;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Every AppComponent method delegates to one of the fields below, and only initialize assigns
 * them, so they do not change after construction.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached by DoubleCheck: the first get() calls NetworkModule.provideNetworkBase, and every later
   * call returns that same NetworkBase, which also feeds okHttpClientProvider,
   * loadingServiceMembersInjector and dataManagerProvider.
   */
  private Provider<NetworkBase> networkBaseProvider;
  /**
   * Also cached, and its value is the cached NetworkBase's getClient(), so OkHttpStreamFetcher
   * injection, HttpClient injection and getOkHttpClient all see one OkHttpClient.
   */
  private Provider<okhttp3.OkHttpClient> okHttpClientProvider;
  private MembersInjector<OkHttpStreamFetcher> glideModuleMembersInjector;
  private MembersInjector<HttpClient> httpClientMembersInjector;
  private Provider<Bus> busProvider;
  /**
   * Not wrapped in DoubleCheck, so whether injections share an RxBus is up to RxBusFactory; it is
   * built over busProvider, whose Bus is cached.
   */
  private Provider<RxBus> busWrapperProvider;
  private MembersInjector<AudioPlayService> audioPlayServiceMembersInjector;
  private Provider<HttpProxyCacheServer> videoCacheProvider;
  private MembersInjector<AudioPlayServiceForeground> audioPlayServiceForegroundMembersInjector;
  /**
   * Unscoped, but ApplicationModule.provideContext returns its one Application field, so repeated
   * calls yield the same object.
   */
  private Provider<Context> contextProvider;
  private Provider<DbOpenHelper> dbOpenHelperProvider;
  private Provider<AttendanceDao> localDataSourceProvider;
  /**
   * The repository is built once from the cached NetworkBase and AttendanceDao, and that instance
   * is shared by every injector given dataManagerProvider and by appRepository().
   */
  private Provider<AppRepository> dataManagerProvider;
  private MembersInjector<ReceiveMsgService> receiveMsgServiceMembersInjector;
  private MembersInjector<AgoraCallHelper> agoraCallHelperMembersInjector;
  private MembersInjector<WebActivityUtils> webActivityUtilsMembersInjector;
  private MembersInjector<LoadingService> loadingServiceMembersInjector;
  private MembersInjector<StatisticsUtils> statisticsUtilsMembersInjector;
  private MembersInjector<NetStateReceiver> netStateReceiverMembersInjector;
  private MembersInjector<ConversationListManager> imGroupMembersInjector;
  private MembersInjector<CallTimer> callServiceMembersInjector;
  private MembersInjector<AgoraSignalHandler> agoraHelperMembersInjector;
  private MembersInjector<SocketUtil> socketUtilMembersInjector;
  private MembersInjector<WindowUtils> windowUtilsMembersInjector;
  /**
   * Unscoped: each get() runs NetworkModule.provideHttpClient, which creates a new HttpClient, so
   * httpClient() returns a fresh object on every call.
   */
  private Provider<HttpClient> httpClientProvider;
  private MembersInjector<BaseActivity> activityMembersInjector;
  private MembersInjector<BaseFragment> fragmentMembersInjector;
  /**
   * Unscoped like contextProvider, and for the same reason every get() returns the same
   * Application.
   */
  private Provider<Application> applicationProvider;

  /**
   * Only reached from Builder.build, which has already ensured both modules are present, so the
   * component is fully wired as soon as it exists.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: a provider must be assigned before any line that passes it on, since
   * ClientFactory, for one, stores the Provider it receives. Moving the OkHttpClient line above
   * the NetworkBase line would hand ClientFactory a null, failing its assert when assertions are
   * on, or throwing NullPointerException on the first get().
   */
  private void initialize(final Builder builder) {
    // DoubleCheck.provider stores the factory's first result and returns it to every later caller;
    // this is how the Singleton bindings become one instance per component.
    this.networkBaseProvider = DoubleCheck.provider(NetworkBaseFactory.create(builder.networkModule));
    // Passing the cached NetworkBase provider means the client comes from the same NetworkBase
    // that the repository is built with.
    this.okHttpClientProvider = DoubleCheck.provider(ClientFactory.create(builder.networkModule, networkBaseProvider));
    this.glideModuleMembersInjector = OkHttpFetcher_MembersInjector.create(okHttpClientProvider);
    this.httpClientMembersInjector = HttpClientMembersInjector.create(okHttpClientProvider);
    this.busProvider = DoubleCheck.provider(BusFactory.create(builder.applicationModule));
    this.busWrapperProvider = RxBusFactory.create(busProvider);
    this.audioPlayServiceMembersInjector = AudioPlayService_MembersInjector.create(busWrapperProvider);
    this.videoCacheProvider = DoubleCheck.provider(VideoCacheFactory.create(builder.applicationModule));
    // Receives the DoubleCheck-wrapped videoCacheProvider, so its cache is the same
    // HttpProxyCacheServer that getVideoCache() returns.
    this.audioPlayServiceForegroundMembersInjector = AudioPlayServiceForeground_MembersInjector.create(busWrapperProvider, videoCacheProvider);
    this.contextProvider = ApplicationContextFactory.create(builder.applicationModule);
    this.dbOpenHelperProvider = DbOpenHelperFactory.create(MembersInjectors.noOp(), contextProvider);
    this.localDataSourceProvider = DoubleCheck.provider(AttendanceDaoFactory.create(dbOpenHelperProvider));
    this.dataManagerProvider = DoubleCheck.provider(ChatRepositoryFactory.create(networkBaseProvider, localDataSourceProvider));
    this.receiveMsgServiceMembersInjector = ReceiveMsgServiceInjector.create(busWrapperProvider, dataManagerProvider);
    this.agoraCallHelperMembersInjector = AgoraCallHelperInjector.create(dataManagerProvider);
    this.webActivityUtilsMembersInjector = WebActivityUtilsMembersInjector.create(dataManagerProvider);
    this.loadingServiceMembersInjector = LoadingServiceInjector.create(busWrapperProvider, networkBaseProvider);
    this.statisticsUtilsMembersInjector = StatisticsUtilsMembersInjector.create(dataManagerProvider);
    this.netStateReceiverMembersInjector = NetStateReceiverInjector.create(busWrapperProvider);
    this.imGroupMembersInjector = ConversationListManager_MembersInjector.create(dataManagerProvider, busWrapperProvider);
    this.callServiceMembersInjector = CallTimerMembersInjector.create(dataManagerProvider);
    this.agoraHelperMembersInjector = SignalHandlerInjector.create(busWrapperProvider, dataManagerProvider);
    this.socketUtilMembersInjector = SocketUtilMembersInjector.create(dataManagerProvider);
    this.windowUtilsMembersInjector = WindowUtilsMembersInjector.create(dataManagerProvider);
    this.httpClientProvider = HttpClientFactory.create(builder.networkModule);
    this.activityMembersInjector = BaseActivityMembersInjector.create(httpClientProvider);
    this.fragmentMembersInjector = BaseFragment_MembersInjector.create(httpClientProvider);
    this.applicationProvider = ApplicationProvideFactory.create(builder.applicationModule);
  }

  @Override
  public void inject(OkHttpStreamFetcher okHttpStreamFetcher) {
    glideModuleMembersInjector.injectMembers(okHttpStreamFetcher);
  }

  @Override
  public void inject(HttpClient httpClient) {
    httpClientMembersInjector.injectMembers(httpClient);
  }

  @Override
  public void inject(AppApplication application) {
    // MembersInjectors.noOp() does nothing, so this call leaves the application object unchanged;
    // the other noOp overloads below behave the same way.
    MembersInjectors.noOp().injectMembers(application);
  }

  @Override
  public void inject(AudioPlayService localAudioPlayService) {
    audioPlayServiceMembersInjector.injectMembers(localAudioPlayService);
  }

  @Override
  public void inject(AudioPlayServiceForeground localAudioPlayServiceForeground) {
    audioPlayServiceForegroundMembersInjector.injectMembers(localAudioPlayServiceForeground);
  }

  @Override
  public void inject(ReceiveMsgService receiveMsgService) {
    receiveMsgServiceMembersInjector.injectMembers(receiveMsgService);
  }

  @Override
  public void inject(AgoraCallHelper agoraCallHelper) {
    agoraCallHelperMembersInjector.injectMembers(agoraCallHelper);
  }

  @Override
  public void inject(WebActivityUtils webActivityUtils) {
    webActivityUtilsMembersInjector.injectMembers(webActivityUtils);
  }

  @Override
  public void inject(LoadingService loadingService) {
    loadingServiceMembersInjector.injectMembers(loadingService);
  }

  @Override
  public void inject(StatisticsUtils statisticsUtils) {
    statisticsUtilsMembersInjector.injectMembers(statisticsUtils);
  }

  @Override
  public void inject(NetStateReceiver netStateReceiver) {
    netStateReceiverMembersInjector.injectMembers(netStateReceiver);
  }

  @Override
  public void inject(ConversationListManager imGroup) {
    imGroupMembersInjector.injectMembers(imGroup);
  }

  @Override
  public void inject(CallTimer callService) {
    callServiceMembersInjector.injectMembers(callService);
  }

  @Override
  public void inject(AgoraSignalHandler agoraSignalHandler) {
    agoraHelperMembersInjector.injectMembers(agoraSignalHandler);
  }

  @Override
  public void inject(SocketUtil socketUtil) {
    socketUtilMembersInjector.injectMembers(socketUtil);
  }

  @Override
  public void inject(WindowUtils windowUtils) {
    windowUtilsMembersInjector.injectMembers(windowUtils);
  }

  @Override
  public void inject(BaseUpgradeVipListenerPresender baseUpgradeVipListenerPresender) {
    MembersInjectors.noOp().injectMembers(baseUpgradeVipListenerPresender);
  }

  @Override
  public void inject(RBaseFragment rBaseFragment) {
    MembersInjectors.noOp().injectMembers(rBaseFragment);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    activityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(UserMorePopup userMorePopup) {
    MembersInjectors.noOp().injectMembers(userMorePopup);
  }

  @Override
  public void inject(AgoraCallManager agoraCallManager) {
    MembersInjectors.noOp().injectMembers(agoraCallManager);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    fragmentMembersInjector.injectMembers(baseFragment);
  }

  @Override
  public Context getApplicationContext() {
    // Returns the Application itself, typed as Context.
    return contextProvider.get();
  }

  @Override
  public Application getApplication() {
    return applicationProvider.get();
  }

  @Override
  public Bus bus() {
    // Returns the one cached Bus, the same instance busWrapperProvider was built over.
    return busProvider.get();
  }

  @Override
  public AppRepository appRepository() {
    return dataManagerProvider.get();
  }

  @Override
  public HttpProxyCacheServer getVideoCache() {
    return videoCacheProvider.get();
  }

  @Override
  public okhttp3.OkHttpClient getOkHttpClient() {
    return okHttpClientProvider.get();
  }

  @Override
  public NetworkBase networkBase() {
    return networkBaseProvider.get();
  }

  @Override
  public HttpClient httpClient() {
    // Not the instance injected into any BaseActivity or BaseFragment; a new HttpClient is created
    // per call.
    return httpClientProvider.get();
  }

  /**
   * Collects the two modules before build. It is only obtained through builder(), and if a setter
   * is called more than once, the last value wins.
   */
  public static final class Builder {
    private NetworkModule networkModule;

    private ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * NetworkModule takes no constructor arguments, so a default is made when none was set.
     * ApplicationModule needs an Application and cannot be defaulted, so a missing one raises
     * IllegalStateException naming that class.
     */
    public AppComponent build() {
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // checkNotNull throws NullPointerException here for a null argument, so build never sees a
      // null that was passed in explicitly.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
