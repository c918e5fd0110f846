// A plain stand-in for Umeng push's com.umeng.message.PushAgent (no push service here):
// registration reports success with this install's device token (made once and kept in the app's
// preferences), and aliases are kept in memory and their calls report success. A push from the app's
// server (deliverFromServer) starts the push service class set here, as Umeng does.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    /** Pushes to an alias no install is bound to yet ("type:alias"), kept as Umeng keeps them for an offline device. */
    private static final Map<String, List<String>> waiting = new HashMap<>();

    private Context context;
    private final Map<String, String> aliases = new HashMap<>();
    private Class<? extends UmengMessageService> service;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
            System.getProperties().put(PushAgent.class.getName(), instance); // for the app's server (deliverFromServer)
        }
        instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context; // this start's app
        return instance;
    }

    /**
     * An empty body here; Umeng's onAppStart records the app's start for push statistics.
     */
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
        service = serviceClass;
    }

    public synchronized void addAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        // One alias per type is kept, so adding a second alias of a type replaces the first,
        // whereas Umeng's addAlias keeps several aliases under one type and only setAlias
        // replaces.
        aliases.put(aliasType, alias);
        callback.onMessage(true, "");
        List<String> held = waiting.remove(aliasType + ":" + alias);
        for (String body : held == null ? new ArrayList<String>() : held) {
            deliverFromServer(alias, aliasType, body);
        }
    }

    /**
     * The app's server pushing to an alias (its JSON as UMessage reads it): the push service gets it as
     * the "body" extra while this install is bound to the alias, else once it binds it. The server finds
     * this agent under this class's name in the system properties and calls it by JDK types only.
     */
    public synchronized void deliverFromServer(String alias, String aliasType, String body) {
        if (alias.equals(aliases.get(aliasType)) && service != null) {
            context.startService(new Intent(context, service).putExtra("body", body));
        } else {
            waiting.computeIfAbsent(aliasType + ":" + alias, key -> new ArrayList<>()).add(body);
        }
    }

    public synchronized void removeAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        boolean removed = alias != null && alias.equals(aliases.get(aliasType));
        if (removed) {
            aliases.remove(aliasType);
        }
        callback.onMessage(removed, removed ? "" : "alias not set");
    }
}
