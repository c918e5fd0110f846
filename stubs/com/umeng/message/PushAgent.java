// A plain stand-in for Umeng push's com.umeng.message.PushAgent (no push service here):
// registration reports success with this install's device token (made once and kept in the app's
// preferences), and aliases are kept in memory and their calls report success. No push arrives here.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private final Map<String, String> aliases = new HashMap<>();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void register(IUmengRegisterCallback callback) {
        SharedPreferences preferences = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = preferences.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("device_token", token).apply();
        }
        callback.onSuccess(token);
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
    }

    public synchronized void addAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        aliases.put(aliasType, alias);
        callback.onMessage(true, "");
    }

    public synchronized void removeAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        boolean removed = alias != null && alias.equals(aliases.get(aliasType));
        if (removed) {
            aliases.remove(aliasType);
        }
        callback.onMessage(removed, removed ? "" : "alias not set");
    }
}
