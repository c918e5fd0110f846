/*
 * Declares the application-wide graph: inject methods for services, helpers and base screens, and
 * provision methods that hand out shared objects. DaggerActivityComponent reads httpClient,
 * appRepository, bus and networkBase from here each time its providers are asked, and fails on a
 * null result.
 */
package com.app.pinealgland.injection.component;

import android.app.Application;
import android.content.Context;
import com.app.pinealgland.AppApplication;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.presender.AgoraCallManager;
import com.app.pinealgland.agoranative.AgoraCallHelper;
import com.app.pinealgland.agoranative.AgoraSignalHandler;
import com.app.pinealgland.broadcast.NetStateReceiver;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.data.service.AudioPlayServiceForeground;
import com.app.pinealgland.fragment.BaseFragment;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.NetworkBase;
import com.app.pinealgland.mine.activity.BPresender.BaseUpgradeVipListenerPresender;
import com.app.pinealgland.service.LoadingService;
import com.app.pinealgland.service.ReceiveMsgService;
import com.app.pinealgland.service.call.control.CallTimer;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.base.widgets.WindowUtils;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.WebActivityUtils;
import com.app.pinealgland.utils.glide.OkHttpStreamFetcher;
import com.app.pinealgland.utils.im.ConversationListManager;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.app.pinealgland.widget.UserMorePopup;
import com.danikula.videocache.HttpProxyCacheServer;
import com.squareup.otto.Bus;

/**
 * The application's object graph: what it injects and the singletons it hands out.
 */
public interface AppComponent {
    void inject(OkHttpStreamFetcher okHttpStreamFetcher);

    /**
     * Fills an HttpClient created elsewhere, while httpClient below hands one out; screens reach
     * the client through the second method.
     */
    void inject(HttpClient httpClient);

    void inject(AppApplication application);

    void inject(AudioPlayService localAudioPlayService);

    void inject(AudioPlayServiceForeground localAudioPlayServiceForeground);

    void inject(ReceiveMsgService receiveMsgService);

    void inject(AgoraCallHelper agoraCallHelper);

    void inject(WebActivityUtils webActivityUtils);

    void inject(LoadingService loadingService);

    void inject(StatisticsUtils statisticsUtils);

    void inject(NetStateReceiver netStateReceiver);

    void inject(ConversationListManager imGroup);

    void inject(CallTimer callService);

    void inject(AgoraSignalHandler agoraSignalHandler);

    void inject(SocketUtil socketUtil);

    void inject(WindowUtils windowUtils);

    void inject(BaseUpgradeVipListenerPresender baseUpgradeVipListenerPresender);

    void inject(RBaseFragment rBaseFragment);

    /**
     * The base screen and fragment types get their own inject methods here, separate from the
     * per-screen ones in ActivityComponent.
     */
    void inject(BaseActivity baseActivity);

    void inject(UserMorePopup userMorePopup);

    void inject(AgoraCallManager agoraCallManager);

    void inject(BaseFragment baseFragment);

    Context getApplicationContext();

    Application getApplication();

    /**
     * Read through busProvider in DaggerActivityComponent, which passes it to RxBusFactory and to
     * screens such as MainActivity and LiveRoomActivity.
     */
    Bus bus();

    /**
     * The repository that most presenters in DaggerActivityComponent are built with; a null return
     * throws there with a checkNotNull message.
     */
    AppRepository appRepository();

    HttpProxyCacheServer getVideoCache();

    okhttp3.OkHttpClient getOkHttpClient();

    /**
     * Used by DaggerActivityComponent only for SettingActivity's injector.
     */
    NetworkBase networkBase();

    HttpClient httpClient();
}
