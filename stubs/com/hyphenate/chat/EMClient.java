// A small working replacement of the Hyphenate chat SDK's com.hyphenate.chat.EMClient. The chat
// server lives in this process: accounts are whoever registers or logs in (kept in memory), one
// user is logged in at a time, and EMChatManager keeps each user's conversations and the messages
// waiting for users who are not logged in. Callbacks run on the calling thread.
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private Context context;
    private final Map<String, String> accounts = new HashMap<>();
    private volatile String currentUser;
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager(this);

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * The options are ignored here, while the SDK takes its app key, auto-login and other settings
     * from them.
     */
    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        System.getProperties().put(EMChatManager.class.getName(), chatManager); // for the app's server (EMChatManager.deliverFromServer)
    }

    public Context getContext() {
        return context;
    }

    public void createAccount(String username, String password) throws HyphenateException {
        if (TextUtils.isEmpty(username)) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "invalid user name");
        }
        synchronized (accounts) {
            if (accounts.containsKey(username)) {
                throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exist");
            }
            accounts.put(username, password);
        }
    }

    /** A user not seen before is registered with the given password; a known one must give it. */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(EMError.INVALID_USER_NAME, "invalid user name");
            return;
        }
        synchronized (accounts) {
            String known = accounts.get(username);
            if (known != null && !known.equals(password)) {
                callback.onError(EMError.USER_AUTHENTICATION_FAILED, "invalid password");
                return;
            }
            accounts.put(username, password);
        }
        currentUser = username;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
        chatManager.deliverWaitingMessages(username);
    }

    /**
     * unbindToken is ignored and 0 is always returned; in the SDK the flag decides whether the
     * device's push token is unbound.
     */
    public int logout(boolean unbindToken) {
        currentUser = null;
        return 0;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    /**
     * In the SDK this stays true after a restart with auto-login, even before the connection is
     * back; here it is the same test as isConnected.
     */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }
}
