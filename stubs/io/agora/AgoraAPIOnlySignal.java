// A plain stand-in for Agora's signalling SDK (io.agora.AgoraAPIOnlySignal): the signalling server
// lives in this process. Login, logout, channel joins and leaves are answered through the callback on
// the main thread; user attributes are kept in memory by account, for every device to read. The peers
// online are the instances of this process logged in (the app's own, and another device's made with
// the public constructor): an invitation reaches such a peer (onInviteReceived) and its accept, refuse
// or end comes back to the inviter; an invitation to anyone else reports onInviteFailed.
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

    /** The logged-in instances by account. */
    private static final Map<String, AgoraAPIOnlySignal> online = new HashMap<>();

    /** The users' attributes by account, as the signalling server keeps them for all devices. */
    private static final Map<String, Map<String, String>> attributes = new HashMap<>();
    private ICallBack callback;
    private String account;

    /** Another device's signalling client (the app's own is AgoraAPI.getInstance). */
    public AgoraAPIOnlySignal() {
    }

    private static AgoraAPIOnlySignal peer(String account) {
        synchronized (online) {
            return online.get(account);
        }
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
        synchronized (online) {
            online.put(account, this);
        }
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
        synchronized (online) {
            online.remove(account);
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
    public void setAttr(String name, String value) {
        if (account == null) {
            return;
        }
        synchronized (attributes) {
            Map<String, String> mine = attributes.get(account);
            if (mine == null) {
                mine = new HashMap<>();
                attributes.put(account, mine);
            }
            mine.put(name, value);
        }
    }

    @Override
    public void getUserAttr(final String account, final String name) {
        final String value;
        synchronized (attributes) {
            Map<String, String> theirs = attributes.get(account);
            value = theirs == null || theirs.get(name) == null ? "" : theirs.get(name);
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onUserAttrResult(account, name, value);
            }
        });
    }

    @Override
    public void channelJoin(final String channelId) {
        // Joining only checks login; no member list is kept, so onChannelUserJoined,
        // onChannelUserLeaved and onChannelUserList never come, unlike with Agora's server, which
        // reports channel members through them.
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
        final AgoraAPIOnlySignal peer = peer(account);
        final String me = this.account;
        if (peer == null || peer == this) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onInviteFailed(channelId, account, uid, INVITE_E_PEER_OFFLINE, "");
                }
            });
            return;
        }
        peer.post(new Runnable() {
            @Override
            public void run() {
                // The uid passed to a peer is always 0 here, whatever uid the caller gave.
                peer.callback.onInviteReceived(channelId, me, 0, "");
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                callback.onInviteReceivedByPeer(channelId, account, uid);
            }
        });
    }

    @Override
    public void channelInviteAccept(final String channelId, String account, int uid) {
        final AgoraAPIOnlySignal inviter = peer(account);
        final String me = this.account;
        if (inviter != null) {
            inviter.post(new Runnable() {
                @Override
                public void run() {
                    inviter.callback.onInviteAcceptedByPeer(channelId, me, 0, "");
                }
            });
        }
    }

    @Override
    public void channelInviteRefuse(final String channelId, String account, int uid, final String extra) {
        final AgoraAPIOnlySignal inviter = peer(account);
        final String me = this.account;
        if (inviter != null) {
            inviter.post(new Runnable() {
                @Override
                public void run() {
                    inviter.callback.onInviteRefusedByPeer(channelId, me, 0, extra);
                }
            });
        }
    }

    @Override
    public void channelInviteEnd(final String channelId, final String account, final int uid) {
        final AgoraAPIOnlySignal peer = peer(account);
        final String me = this.account;
        if (peer != null && peer != this) {
            peer.post(new Runnable() {
                @Override
                public void run() {
                    peer.callback.onInviteEndByPeer(channelId, me, 0, "");
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onInviteEndByMyself(channelId, account, uid);
            }
        });
    }
}
