/*
 * Application subclass that starts the app's shared services and keeps process-wide state in
 * static fields that screens read and write. onCreate stores the instance first, then builds the
 * dependency component. It sets up HTTP, IM and the database on the main thread and hands logging,
 * signalling, push, crash reporting and media loading to a background thread. Several members
 * reach the context through the static instance, so they need onCreate to have run. It also
 * handles logout, loading user remarks, a cached list of forbidden words, player data sources and
 * a crash handler that restarts the app unless the previous crash was less than five seconds
 * earlier.
 */
package com.app.pinealgland;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.app.pinealgland.activity.LoadingActivity;
import com.app.pinealgland.agoranative.AgoraEventDispatcher;
import com.app.pinealgland.agoranative.AgoraSignalHandler;
import com.app.pinealgland.data.ChatDataModels;
import com.app.pinealgland.data.entity.LiveRoomBean;
import com.app.pinealgland.data.entity.MessageListBean;
import com.app.pinealgland.data.entity.MessageNewListener;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.component.AppComponent;
import com.app.pinealgland.injection.component.DaggerAppComponent;
import com.app.pinealgland.injection.module.ApplicationModule;
import com.app.pinealgland.push.PushCallback;
import com.app.pinealgland.service.LoadingService;
import com.app.pinealgland.service.UMengNotificationService;
import com.app.pinealgland.ui.base.widgets.GlideImageLoader;
import com.app.pinealgland.utils.ChannelUtils;
import com.app.pinealgland.utils.FileUtils;
import com.app.pinealgland.utils.ThreadUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.im.ImHelper;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.hyphenate.chat.EMConversation;
import com.cydarex.clientsdk.ClientSdk;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.droidparts.util.L;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des:  项目Application
 */
public class AppApplication extends Application {

    private static final String TAG = "AppApplication";

    public ImHelper imHelper = ImHelper.getInstance();
    public static EMConversation currentConversation;
    public static boolean isSubUser = false;
    public static String isAgent;

    /**
     * Set at the start of onCreate; getApp returns null until then.
     */
    private static AppApplication instance;
    private HttpClient httpClient;
    private PushCallback dataHelper;

    /**
     * Payment modes in display order, separated by underscores; getPaymentModeOrder puts "1_2_3"
     * back when this has been set to null or empty.
     */
    public static String paymentModeOrder = "1_2_3";

    /***
     * 热门分类，Home中
     */
    public static String appSort = "1";
    public static String goldNum = "0";

    /**
     * 键盘文字
     */
    public static String localEncourageLabel;
    //活动功能是否开启
    public static String haveActive;
    public static String activeTitle;
    public static String activeText ;
    public static String activeUrl ;
    /**
     * 是否获取过远程鼓励和打断文字
     */
    public static boolean isBreak ;

    private String userAgent;

    public static String bank_MD5;
    /**
     * 语音播放状态
     */
    public static ChatDataModels.PlaybackState mediaStatus;
    /**
     * 设置是否显示图片
     */
    public static boolean isNoPic;
    /**
     * 聊天对方UID
     */
    public static String chatingUid;
    public static LiveRoomBean liveRoom;  //直播的房间

     /*
       直播从约
      */
    public static String recordId ="1";
    public static String live_min_price="64";
    public static String live_advance_time="5";



    /**
     * 收藏项目
     */
    public static String[] new_listnerTopicRequest="情感_婚姻_知命_家庭_职场_高考_同性_创业_海外_两性_青葱_其他".split("_");
    public static String[] new_listnerTopicRequest_value="1_2_8_4_3_10_9_11_12_13_14_100".split("_");
    /**
     * 找解答筛选项目
     */
    public static String[] listnerTopicFilterV21="活跃_新锐_名师_心理_工作室".split("_");
    public static String[] listnerTopicFilterV21_value="7_8_9_10_11".split("_");

    public static List<MessageListBean> dataList ;
    public static List<MessageNewListener.UserExtendBean> userExtend ;
    /**
     * 正在语音或者呼叫
     * true 正在通话
     * false 没有通话
     */
    public static boolean isCalling = false;

    /**
     * 信令是否在通话过程中
     * true表示正在通话
     * false 表示不在
     */
    public static boolean isSigCalling = false;
    public static String call = "";

    /**
     * Maps a uid to the remark shown for that user; getRemark refills it from the server.
     */
    public static Map<String,String> userRemarkMap=new HashMap<String,String>();

    public static AppApplication getApp() {
        return instance;
    }


    public static int invalidMsgNum = 0 ;
    /**
     * 获取启动页缓存地址
     */
    public static String getStartImagePath() {
        return getApp().getApplication().getCacheDir().toString()+"start_pic.png";
    }
    private static boolean activityVisible;
    public static void activityResumed()
    {
        activityVisible = true;
    }
    public static void activityPaused()
    {
        activityVisible = false;
    }
    /**
     * Casts the application context of any given Activity or Service context.
     */
    public static Application get(Context context) {
        return((Application)context.getApplicationContext());
    }




    public Context getApplication() {
        return getApplicationContext();
    }

    /**
     * Created lazily on the first request and reused afterwards; the module is built from the
     * static instance, so that field must be set before the first call.
     */
    private AppComponent applicationComponent;
    public AppComponent getApplicationComponent(){
        if (applicationComponent==null){
            applicationComponent = DaggerAppComponent.builder()
                .applicationModule(new ApplicationModule(instance)).build();
        }
        return applicationComponent;
    }

    public  static  String getPaymentModeOrder(){
        if(TextUtils.isEmpty(paymentModeOrder)){
            paymentModeOrder="1_2_3";
        }
        return paymentModeOrder;
    }

    /**
     * Installs multidex here, before onCreate, so classes outside the primary dex file can be
     * loaded during startup.
     */
    @Override protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override public void onCreate() {
        super.onCreate();
        // Must come first: getApplicationComponent and every getApp() call below read this static
        // field.
        instance = this;
        getApplicationComponent();

        // Created before the background task is posted, so loadForbidList can use it from that
        // thread.
        httpClient = new HttpClient();
        imHelper.init();
        ActiveAndroid.initialize(getApplication());

        // Everything in this task runs off the main thread, so dataHelper and userAgent stay null
        // until it reaches them; buildDataSourceFactory passes on whatever userAgent holds at the
        // moment it is called.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override public void run() {
                Log.loadLibrary();
                Log.initXlog();
                AgoraSignalHandler.getInstance(getApplication());
                AgoraEventDispatcher.init();
				dataHelper = new PushCallback(getApplication());
                userAgent = Util.getUserAgent(getApp().getApplication(), "PinealGland");
                PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID","YOUR_WECHAT_APP_SECRET");
                PlatformConfig.setQQZone("YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
                LoadingService.startAppInit(getApplication());
                // initPush reads the current_uid that mLoginCallBack saved, so crash reports are
                // tagged with the last logged-in user.
                initPush();
                loadForbidList();
                GlideImageLoader imageLoader = new GlideImageLoader();
                com.bilibili.boxing.BoxingMediaLoader.getInstance().init(imageLoader);
            }
        });
        // Built on the application context and given to the share library's Config to use as its
        // loading dialog.
        ProgressDialog progressDialog  =  new ProgressDialog(getApplication());
        progressDialog.setMessage("正在加载...");
        Config.dialog = progressDialog;
    }
    /**
     * 请求非法字符过滤列表，缓存到本地
     */
    private void loadForbidList() {
        // The list is requested only while readText returns null or empty text; once the file is
        // written, later launches reuse it and never refresh it.
        String forbidList = FileUtils.readText(getApplication().getCacheDir().toString(),"forbids");
        if(!TextUtils.isEmpty(forbidList)) return;

        httpClient.postAsync(HttpUrl.CHAR_FORBID, new HttpCallback() {
            @Override protected void onSuccess(JSONObject jsonObject) {
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray forbidArr = data.getJSONArray("forbid");
                    // Each entry is followed by a comma, so ["a","b"] builds "a,b," and cutting
                    // off the last character stores "a,b".
                    StringBuilder forbids = new StringBuilder();
                    for (int i = 0; i < forbidArr.length(); i++) {
                        forbids.append(forbidArr.getString(i)).append(",");
                    }
                    // 去掉末尾的逗号，空列表不写入
                    if (forbids.length() > 0) {
                        // Because an empty server list writes nothing, the next launch asks the
                        // server again.
                        FileUtils.writeText(forbids.toString().substring(0,forbids.length()-1),getApplication().getCacheDir().toString(),"forbids");
                    }
                } catch (JSONException e) {
                    // A malformed response is only printed and nothing is cached, so the request
                    // is repeated on the next launch.
                    e.printStackTrace();
                }
            }

            @Override protected void onFailure(Throwable error, String errorCode, String msg) {
                if(error!=null){
                    error.printStackTrace();
                }
            }
        });
    }

    public void getRemark() {
        httpClient.postAsync(HttpUrl.GET_REMARK,  new HttpCallback() {
            @Override protected void onSuccess(JSONObject jsonObject) {
                try {
                    // The map is cleared before parsing, so old remarks disappear; if an entry
                    // fails to parse, the entries read before it stay and the rest are skipped.
                    userRemarkMap.clear();
                    JSONArray remarkArr = jsonObject.getJSONArray("data");
                    for (int i = 0; i < remarkArr.length(); i++) {
                        JSONObject remark = remarkArr.getJSONObject(i) ;
                        userRemarkMap.put(remark.getString("uid"),remark.getString("userRemark"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // On failure the current remark map is left as it was.
            @Override protected void onFailure(Throwable error, String errorCode, String msg) {

            }
        });

    }


    @Override public void onTerminate() {
        super.onTerminate();
        // Ends any open ActiveAndroid transaction before disposing of the database, then closes
        // the xlog appender.
        ActiveAndroid.endTransaction(); ActiveAndroid.dispose();
        Log.appenderClose();
    }


    public int getVersionCode() {
        // Stays 0 when the package lookup throws NameNotFoundException.
        int versionCode = 0;

        try {
            versionCode = getApp().getApplication().getPackageManager().
                getPackageInfo(
                    getApp().getApplication().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 退出登录并关闭所有页面
     */
    public void logOutApp(String reason){
        // Stops the notification service before the server logout; the POST result is ignored and
        // the local logout does not wait for it.
        getApplication().stopService(new Intent(getApplication(), UMengNotificationService.class));
        Map<String,String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("reason",reason);
        httpClient.postAsync(HttpUrl.LOGOUT_APP, params, new HttpCallback() {
            @Override protected void onSuccess(JSONObject jsonObject) {

            }

            @Override protected void onFailure(Throwable error, String errorCode, String msg) {

            }
        });
        try {
            // Saves the fixed "who" value and then finishes every tracked activity; if either step
            // throws, the method returns without sending the close broadcast below.
            SharePref.getInstance().saveString("who", "qinsu");
            ActivityStack.getInstance().finishAllActivities();
        }catch (Exception e){
            return;
        }
         /*
        关闭需要退出的Service
         */
        getApplication().sendBroadcast(new Intent("com.app.pinealgland.data.service.AudioPlayServiceForeground.ACTION_CLOSE"));
    }

    /**
     * 友盟推送
     */
    public void initPush(){
        PushAgent mPushAgent = PushAgent.getInstance(getApplication());
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                android.util.Log.d("账户","友盟登陆成功");
            }
            @Override
            public void onFailure(String s, String s1) {

                // Shows the two failure strings joined with no separator.
                ToastUtils.showText(s+s1);
            }
        });
        // The same channel value tags both UMeng analytics and the Bugly user strategy.
        String channel = ChannelUtils.getChannel(getApplication());
        AnalyticsConfig.setChannel(channel);
        //设置点击跳转
        mPushAgent.setPushIntentServiceClass(UMengNotificationService.class);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplication());
        strategy.setAppChannel(channel);
        CrashReport.setIsDevelopmentDevice(getApplication(), false);
            /*
            这是Buggly
             */
        CrashReport.initCrashReport(getApp().getApplication(), "YOUR_BUGLY_APP_ID", true, strategy);
        // Uses the uid that mLoginCallBack saved at the last successful login; when that value is
        // blank, no user id is set.
        if(!TextUtils.isEmpty(SharePref.getInstance().getString("current_uid"))){
            try{
                CrashReport.setUserId(SharePref.getInstance().getString("current_uid"));
            }catch(Exception e){

            }
        }
        // The SDK's log level follows the droidparts L level.
        ClientSdk.init(getApplication(), L.getLogLevel());//初始化SDK
    }


    /**
     * After a successful login, records whether the session is a sub-account and saves the uid so
     * initPush can tag crash reports on later launches.
     */
    public UserSession.RegisterCallback mLoginCallBack = new UserSession.RegisterCallback() {
        @Override public void onSuccess() {
            String subuid = UserSession.getInstance().getSubuid();
            String uid = UserSession.getInstance().getUid();
            // True only when subuid is neither the main uid nor "0": with uid "100", a subuid of
            // "0" or "100" gives false and "205" gives true.
            isSubUser =( !subuid.equals(uid) && !subuid.equals("0"));
            SharePref.getInstance().saveString("current_uid",UserSession.getInstance().getUid());
        }
        @Override public void onFailure(String message) {
        }
    };
    /**
     * The ExoPlayer default factory serves local and other non-HTTP URIs itself and sends HTTP(S)
     * to the factory below; both share the bandwidth meter.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(getApplication(), bandwidthMeter,
            createHttpDataSourceFactory(bandwidthMeter));
    }

    private HttpDataSource.Factory createHttpDataSourceFactory(
        DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);

    }
    /**
     * SharePref key holding the time, in milliseconds, of the last crash handled here.
     */
    private static final String CRASH_INTERVAL_KEY = "com.app.pinealgland.AppApplication.CRASH_INTERVAL";

    /**
     * Sends the user to the home screen and schedules a restart unless the previous crash was
     * recent. It then records this crash time and ends the process.
     */
    public static void handleUncaughtException() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApp().getApplication().startActivity(intent);
        long lastCrashTime = SharePref.getInstance().getLong(CRASH_INTERVAL_KEY);
        // Math.abs also covers a clock that was set back. Example: for crashes at t and t+3000 ms,
        // the second does not schedule a restart because 3000 is not over 5000; a crash at t+6000
        // would.
        if(Math.abs(System.currentTimeMillis() - lastCrashTime)>5000){
            Intent restartIntent = new Intent(getApp().getApplication(), LoadingActivity.class);
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent restartPendingIntent = PendingIntent.getActivity(getApp().getApplication(), 0, restartIntent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager mgr=(AlarmManager)getApp().getApplication().getSystemService(Context.ALARM_SERVICE);
            // The system holds the one-shot alarm outside this process, so LoadingActivity still
            // opens in a fresh task after System.exit below.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis(), restartPendingIntent);
        }
        SharePref.getInstance().setLong(CRASH_INTERVAL_KEY,System.currentTimeMillis());
        System.exit(-1);
    }

}
