// A stand-in for Agora's signalling SDK interface io.agora.IAgoraAPI: the calls the app makes and
// its ICallBack (signatures as the app's AgoraSignalHandler implements them). See AgoraAPIOnlySignal.
package io.agora;

public interface IAgoraAPI {

    void callbackSet(ICallBack callback);

    void login(String appId, String account, String token, int uid, String deviceId);

    void logout();

    int isOnline();

    void setAttr(String name, String value);

    void getUserAttr(String account, String name);

    void channelJoin(String channelId);

    void channelLeave(String channelId);

    void channelInviteUser(String channelId, String account, int uid);

    void channelInviteAccept(String channelId, String account, int uid);

    void channelInviteRefuse(String channelId, String account, int uid, String extra);

    void channelInviteEnd(String channelId, String account, int uid);

    interface ICallBack {
        void onReconnecting(int nretry);

        void onReconnected(int fd);

        void onLoginSuccess(int uid, int fd);

        void onLogout(int ecode);

        void onLoginFailed(int ecode);

        void onChannelJoined(String channelId);

        void onChannelJoinFailed(String channelId, int ecode);

        void onChannelLeaved(String channelId, int ecode);

        void onChannelUserJoined(String account, int uid);

        void onChannelUserLeaved(String account, int uid);

        void onChannelUserList(String[] accounts, int[] uids);

        void onChannelQueryUserNumResult(String channelId, int ecode, int num);

        void onChannelAttrUpdated(String channelId, String name, String value, String type);

        void onInviteReceived(String channelId, String account, int uid, String extra);

        void onInviteReceivedByPeer(String channelId, String account, int uid);

        void onInviteAcceptedByPeer(String channelId, String account, int uid, String extra);

        void onInviteRefusedByPeer(String channelId, String account, int uid, String extra);

        void onInviteFailed(String channelId, String account, int uid, int ecode, String extra);

        void onInviteEndByPeer(String channelId, String account, int uid, String extra);

        void onInviteEndByMyself(String channelId, String account, int uid);

        void onInviteMsg(String channelId, String account, int uid, String msgType, String msgData, String extra);

        void onMessageSendError(String messageId, int ecode);

        void onMessageSendSuccess(String messageId);

        void onMessageAppReceived(String msg);

        void onMessageInstantReceive(String account, int uid, String msg);

        void onMessageChannelReceive(String channelId, String account, int uid, String msg);

        void onLog(String txt);

        void onInvokeRet(String callId, int err, String reason, String resp);

        void onMsg(String from, String t, String msg);

        void onUserAttrResult(String account, String name, String value);

        void onUserAttrAllResult(String account, String value);

        void onError(String name, int ecode, String desc);

        void onQueryUserStatusResult(String name, String status);

        void onDbg(String a, String b);
    }
}
