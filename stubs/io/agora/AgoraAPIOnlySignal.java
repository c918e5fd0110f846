// A plain stand-in for Agora's signalling SDK (io.agora.AgoraAPIOnlySignal): no signalling server
// here. Login, logout, channel joins and leaves and one's own invite ends are answered through the
// callback on the main thread; user attributes are kept in memory; a peer is never online here, so
// an invitation reports onInviteFailed and answers to a peer's invitation go nowhere.
package io.agora;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AgoraAPIOnlySignal implements IAgoraAPI {
    /** Logout codes as the app reads them: 101 is a logout asked for by the user. */
    private static final int LOGOUT_E_USER = 101;
    /** The failure reported for an invitation: the peer is not online here. */
    private static final int INVITE_E_PEER_OFFLINE = 1;

    private final Map<String, Map<String, String>> attributes = new HashMap<>();
    private ICallBack callback;
    private String account;

    AgoraAPIOnlySignal() {
    }

    @Override
    public void callbackSet(ICallBack callback) {
        this.callback = callback;
    }

    private void post(Runnable event) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(event);
        }
    }

    @Override
    public void login(String appId, final String account, String token, final int uid, String deviceId) {
        this.account = account;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onLoginSuccess(uid, 0);
            }
        });
    }

    @Override
    public void logout() {
        if (account == null) {
            return;
        }
        account = null;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onLogout(LOGOUT_E_USER);
            }
        });
    }

    @Override
    public int isOnline() {
        return account != null ? 1 : 0;
    }

    @Override
    public synchronized void setAttr(String name, String value) {
        if (account == null) {
            return;
        }
        Map<String, String> mine = attributes.get(account);
        if (mine == null) {
            mine = new HashMap<>();
            attributes.put(account, mine);
        }
        mine.put(name, value);
    }

    @Override
    public synchronized void getUserAttr(final String account, final String name) {
        Map<String, String> theirs = attributes.get(account);
        final String value = theirs == null || theirs.get(name) == null ? "" : theirs.get(name);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onUserAttrResult(account, name, value);
            }
        });
    }

    @Override
    public void channelJoin(final String channelId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callback.onChannelJoinFailed(channelId, 1);
                } else {
                    callback.onChannelJoined(channelId);
                }
            }
        });
    }

    @Override
    public void channelLeave(final String channelId) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onChannelLeaved(channelId, 0);
            }
        });
    }

    @Override
    public void channelInviteUser(final String channelId, final String account, final int uid) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onInviteFailed(channelId, account, uid, INVITE_E_PEER_OFFLINE, "");
            }
        });
    }

    @Override
    public void channelInviteAccept(String channelId, String account, int uid) {
    }

    @Override
    public void channelInviteRefuse(String channelId, String account, int uid, String extra) {
    }

    @Override
    public void channelInviteEnd(final String channelId, final String account, final int uid) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onInviteEndByMyself(channelId, account, uid);
            }
        });
    }
}
