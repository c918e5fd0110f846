package com.app.pinealgland.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.ChatDataModels;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.http.NetworkBase;
import com.app.pinealgland.injection.util.RxBus;
import com.app.pinealgland.push.PushAliasManager;
import com.app.pinealgland.utils.JsonUtils;
import com.app.pinealgland.utils.SplashUtils;
import com.app.pinealgland.utils.ThreadUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The app's start-up work: signs the user in (UserSession.register, then the chat service) and fetches the next start
 * image with where a tap on it leads.
 */
public class LoadingService extends Service {

    private static final String ACTION_APP_INIT = "com.app.pinealgland.service.LoadingService.ACTION_APP_INIT";
    private static final String ACTION_LOAD_IMAGE = "com.app.pinealgland.service.LoadingService.ACTION_LOAD_IMAGE";

    @Inject
    RxBus injector;
    @Inject
    NetworkBase networkBase;

    public static void startAppInit(Context context) {
        context.startService(new Intent(context, LoadingService.class).setAction(ACTION_APP_INIT));
    }

    /**
     * Signs in again, for when the network came back before anyone was signed in.
     */
    public static void restartAppInit(Context context) {
        startAppInit(context);
    }

    public static void startLoadImage(Context context) {
        context.startService(new Intent(context, LoadingService.class).setAction(ACTION_LOAD_IMAGE));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppApplication.getApp().getApplicationComponent().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String action = intent == null ? null : intent.getAction();
        if (ACTION_APP_INIT.equals(action)) {
            UserSession.getInstance().register(new UserSession.RegisterCallback() {
                @Override
                public void onSuccess() {
                    AppApplication.getApp().mLoginCallBack.onSuccess();
                    // signed in: to the chat service and the push alias too, as MineDataManager.loginAndInit does
                    if (!AppApplication.getApp().imHelper.isLoggedIn()) {
                        AppApplication.getApp().imHelper.login(null);
                    }
                    new PushAliasManager(LoadingService.this).bindAlias();
                    injector.post(new ChatDataModels.ConversationHolder("update_msg_list"));
                    stopSelf(startId);
                }

                @Override
                public void onFailure(String message) {
                    AppApplication.getApp().mLoginCallBack.onFailure(message);
                    stopSelf(startId);
                }
            });
        } else if (ACTION_LOAD_IMAGE.equals(action)) {
            loadStartImage(startId);
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    /**
     * The server's start picture ("data": {"pic": url, "className", "keys", "values", "types"})
     * is saved to the start image file, and the jump target to the "start" preferences that
     * LoadingActivity reads.
     */
    private void loadStartImage(final int startId) {
        new HttpClient().postAsync(HttpUrl.GET_START_PIC, new HashMap<String, String>(), new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                final JSONObject data = json.optJSONObject("data");
                if (data == null || data.optString("pic").isEmpty()) {
                    stopSelf(startId);
                    return;
                }
                ThreadUtils.runOnBackgroundThread(new Runnable() {
                    @Override
                    public void run() {
                        saveStartImage(data);
                        stopSelf(startId);
                    }
                });
            }

            @Override
            protected void onFailure(Throwable error, String errorCode, String msg) {
                stopSelf(startId);
            }
        });
    }

    private void saveStartImage(JSONObject data) {
        String path = AppApplication.getStartImagePath();
        Request request = new Request.Builder().url(data.optString("pic")).build();
        try {
            Response response = networkBase.getClient().newCall(request).execute();
            try {
                if (!response.isSuccessful()) {
                    return;
                }
                FileOutputStream out = new FileOutputStream(path);
                try {
                    out.write(response.body().bytes());
                } finally {
                    out.close();
                }
            } finally {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        SplashUtils.JumpTarget target = JsonUtils.fromJson(data.toString(), SplashUtils.JumpTarget.class);
        target.setImagePath(path);
        SharedPreferences.Editor editor = getSharedPreferences("start", MODE_PRIVATE).edit();
        editor.putString("startImage", JsonUtils.toJson(target));
        editor.commit();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
