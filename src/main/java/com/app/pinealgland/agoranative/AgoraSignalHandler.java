/*
 * Receives every callback from the Agora signalling API and turns it into app actions. One
 * instance per process holds the API object. It logs in with the stored uid and signup key, logs
 * in again on reconnect and on most logouts, and keeps the last IMCallback it was given. Call
 * events are forwarded to AgoraEventDispatcher under CCPHelper's event codes, most of them only
 * while AppApplication.isSigCalling is set. Incoming invites with a three-part channel id are
 * either refused or open CallInActivity, depending on the call state held in AppApplication.
 */
package com.app.pinealgland.agoranative;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.ChatDataModels;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.injection.util.RxBus;
import com.app.pinealgland.ui.songYu.call.voice.view.CallInActivity;
import com.app.pinealgland.utils.im.ImHelper;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.tencent.mars.xlog.Log;

import io.agora.AgoraAPI;
import io.agora.AgoraAPIOnlySignal;
import io.agora.IAgoraAPI;

import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observer;

public class AgoraSignalHandler implements IAgoraAPI.ICallBack {
    /**
     * Made once in the constructor from primaryAppId. AgoraEngineManager.joinChannel reaches it
     * through getSignalApi.
     */
    private AgoraAPIOnlySignal signalApi;

    private Context context;

    private static AgoraSignalHandler instance;
    /**
     * Holds the last callback handed over. It is not cleared after firing, so each later login
     * success or failure reports to it again.
     */
    private ImHelper.IMCallback loginCallback;
    /**
     * Filled by the component's inject call in the constructor. onInviteReceived uses it to post
     * the network_calling event.
     */
    @Inject RxBus commonUtil;
    @Inject
    AppRepository dataManager;


    /**
     * The context argument is used only when the instance is first created; later calls ignore it.
     */
    public static AgoraSignalHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (AgoraSignalHandler.class) {
                if (instance == null) {
                    synchronized (AgoraSignalHandler.class) {
                        instance = new AgoraSignalHandler(context);
                    }
                }
            }
        }
        return instance;
    }

    private AgoraSignalHandler(Context context) {
        // Injection runs before callbackSet, so commonUtil and dataManager are already set when
        // the first callback arrives.
        AppApplication.getApp().getApplicationComponent().inject(this);
        this.context = context;
        signalApi = AgoraAPI.getInstance(this.context, AgoraAppIds.primaryAppId);
        // Routes every IAgoraAPI callback of this API object to the methods below.
        signalApi.callbackSet(this);
    }

    public void login() {
        String session = UserSession.getInstance().getAgoraSignupKey();
        String uid = UserSession.getInstance().getUid();
        // Uses the same primaryAppId as the API object, with the uid as the account and the stored
        // signup key.
        signalApi.login(AgoraAppIds.primaryAppId, uid, session, 0, null);
    }

    public void logout() {
        signalApi.logout();
    }

    public void inviteUser(String channelName, String fromId) {
        signalApi.channelInviteUser(channelName, fromId, 0);
    }

    public AgoraAPIOnlySignal getSignalApi() {
        return signalApi;
    }

    public void loginWithCallback(ImHelper.IMCallback callback) {
        // syncUsername runs first, so a session that is already online gets its username attribute
        // refreshed before the callback fires.
        syncUsername();
        if (signalApi.isOnline() != 1) {
            login();
            // The callback is stored only when a login is started. It fires from onLoginSuccess or
            // onLoginFailed.
            loginCallback = callback;
        } else if (callback != null) {
            // When already online, success is reported at once and any earlier stored callback is
            // left in place.
            callback.onSuccess();
        }
    }

    /**
     * Replaces the callback a started login reports to; null drops it.
     */
    public void setImCallback(ImHelper.IMCallback callback) {
        loginCallback = callback;
    }

    public void fetchInviteData() {
        // Each result goes to handleResponse. onError and onCompleted take no further action.
        dataManager.getUserInfo()
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        handleResponse(jsonObject);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    public void handleResponse(JSONObject response) {
                    }
                });
    }

    public void syncUsername() {
        // Runs for any isOnline() result other than 0, which is a wider test than
        // loginWithCallback's check for 1.
        if (signalApi.isOnline() != 0) {
            signalApi.setAttr("username", UserSession.getInstance().getUsername());
        }
    }

    @Override
    public void onReconnecting(int nretry) {
        String session = UserSession.getInstance().getAgoraSignupKey();
        // Logs in again only when a signup key is stored.
        if (!TextUtils.isEmpty(session)) {
            login();
        }
    }

    @Override
    public void onReconnected(int fd) {

    }

    @Override
    public void onLoginSuccess(int uid, int fd) {
        // The attribute is set only for a non-empty name, so an empty name never overwrites it.
        if (!TextUtils.isEmpty(UserSession.getInstance().getUsername())) {
            signalApi.setAttr("username", UserSession.getInstance().getUsername());
        }
        if (loginCallback != null) {
            // Because the callback is kept, a later login started by onReconnecting or onLogout
            // calls onSuccess again.
            loginCallback.onSuccess();
        }
    }

    @Override
    public void onLogout(int ecode) {
        // Every logout code except 101 and 103 starts a fresh login at once.
        if (ecode != 101 && ecode != 103) {
            login();
        }
    }

    @Override
    public void onLoginFailed(int ecode) {
        if (loginCallback != null) {
            loginCallback.onFailure();
        }
    }

    @Override
    public void onChannelJoined(String channelId) {
        // Channel events are forwarded only when the id is non-empty and
        // AppApplication.isSigCalling is true; otherwise they are dropped.
        if(!TextUtils.isEmpty(channelId) && AppApplication.isSigCalling){
            AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONJOINCHANNELSUCCESS,channelId);
        }
    }

    @Override
    public void onChannelJoinFailed(String channelId, int ecode) {
        if( !TextUtils.isEmpty(channelId) && AppApplication.isSigCalling){
            // The payload is the error code, not the channel id.
            AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONCHANNELJOINFAILED,ecode);
        }
    }

    @Override
    public void onChannelLeaved(String channelId, int ecode) {
        if(!TextUtils.isEmpty(channelId) && AppApplication.isSigCalling){
            AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONLEAVECHNNEL,channelId);
        }
    }

    @Override
    public void onChannelUserJoined(String account, int uid) {
        if(!TextUtils.isEmpty(account) && AppApplication.isSigCalling){
            AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONUSERJOINED,account);
        }
    }

    @Override
    public void onChannelUserLeaved(String account, int uid) {
        // Unlike the other channel callbacks, the account is not checked here, so a null or empty
        // account is dispatched too.
        if(AppApplication.isSigCalling){
            AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONUSEROFFLINE,account);
        }
    }

    @Override
    public void onChannelUserList(String[] accounts, int[] uids) {

    }

    @Override
    public void onChannelQueryUserNumResult(String channelId, int ecode, int num) {
        // Only a successful query (ecode 0) forwards the count; any other ecode dispatches
        // nothing.
        if(ecode == 0){
            if(AppApplication.isSigCalling){
                AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONCHANNELQUERYUSERNUMRESULT,num);
            }
        }

    }

    @Override
    public void onChannelAttrUpdated(String channelId, String name, String value, String type) {
        if(AppApplication.isSigCalling){
            // For example, channel "c1", name "topic" and value "x" give {channel=c1, topic=x}. An
            // attribute named "channel" overwrites the channel entry.
            HashMap map = new HashMap();
            map.put("channel",channelId);
            map.put(name,value);
            AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONCHANNELATTRUPDATED,map);
        }
    }

    @Override
    public void onInviteReceived(String channelId, String account, int uid, String extra) {
        Log.i("CALL_AGORA","Received the call signaling");
        try {
            // Sends "6" with the text before the first "_" as the order id. A null channelId throws here,
            // and the exception is swallowed.
            SocketUtil.getInstance().sendCallLog("6",channelId.split("_")[0],channelId);
        }catch (Exception e){

        }
        // For example, "123_456_abc" splits into 123, 456 and abc. Call log "7" is then sent with
        // "123" and "123_456".
        String strs[] = CCPHelper.callSplit(channelId);
        if(strs != null && strs.length == 3){
            SocketUtil.getInstance().sendCallLog("7",strs[0],strs[0]+"_"+strs[1]);
            // Refused when another call is already active: either a signalling call for a
            // different order id than AppApplication.call is under way, or
            // AppApplication.isCalling is set.
            if((!strs[0].equals(AppApplication.call) && AppApplication.isSigCalling) || AppApplication.isCalling ){
                signalApi.channelInviteRefuse(channelId, account, 0,"");
                return;
            }else{
                SocketUtil.getInstance().sendCallLog("8",strs[0],strs[0]+"_"+strs[1]);
                // The network_calling event is posted on the bus before the incoming call screen
                // opens.
                commonUtil.post(new ChatDataModels.ConversationHolder("network_calling"));
                Intent intent = new Intent(context, CallInActivity.class);
                intent.putExtra("toUid",account);
                intent.putExtra("orderId", strs[0]);
                intent.putExtra("agoraKey",strs[2]);
                intent.putExtra("channel", strs[0]+"_"+strs[1]);
                // isAgainCall is true when the invite's order id equals AppApplication.call.
                intent.putExtra("isAgainCall",strs[0].equals(AppApplication.call));
                // Android requires this flag to start an activity from a non-Activity context, and
                // the stored context is whatever the first getInstance caller passed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }else{
            // A non-empty id that does not split into three parts is neither refused nor shown.
            // Only an empty id leads to fetchInviteData.
            if (TextUtils.isEmpty(channelId)) {
                fetchInviteData();
                return;
            }
        }
    }

    @Override
    public void onInviteReceivedByPeer(String channelId, String account, int uid) {
        if( !TextUtils.isEmpty(channelId) && AppApplication.isSigCalling){
            String strs[] = CCPHelper.callSplit(channelId);
            // The call id is always non-null here because channelId was checked as non-empty. A three-part
            // id loses its key part before dispatch.
            if(strs.length == 3){
                AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONINVITERECEIVEDBYPEER,strs[0]+"_"+strs[1]);
            }else if(strs.length == 2){
                // Two parts are forwarded unchanged. One part, or four or more, dispatch nothing.
                AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONINVITERECEIVEDBYPEER,channelId);
            }
        }
    }

    @Override
    public void onInviteAcceptedByPeer(String channelId, String account, int uid, String extra) {
        if(!TextUtils.isEmpty(channelId) && AppApplication.isSigCalling){
            AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONINVITEACCEPTEDBYPEER,channelId);
        }else if(TextUtils.isEmpty(channelId)){
            // An empty channel triggers fetchInviteData whatever isSigCalling is. A non-empty
            // channel outside a signalling call is dropped.
            fetchInviteData();
        }
    }

    @Override
    public void onInviteRefusedByPeer(String channelId, String account, int uid, String extra) {
        // The refused event carries the peer account, not the channel.
        if(!TextUtils.isEmpty(account) && AppApplication.isSigCalling){
            AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONINVITEREFUSEDBYPEER,account);
        }else if(TextUtils.isEmpty(channelId)){
            // Reached when the account is empty or no signalling call is under way. The fetch then
            // happens only for an empty channel.
            fetchInviteData();
        }
    }

    @Override
    public void onInviteFailed(String channelId, String account, int uid, int ecode, String extra) {
        // Dispatched even when isSigCalling is false. The map holds channel, account and the error
        // code as text.
        HashMap map = new HashMap();
        map.put("channel",channelId);
        map.put("account",account);
        map.put("ecode",""+ecode);
        AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONINVITEFAILED,map);
    }

    @Override
    public void onInviteEndByPeer(String channelId, String account, int uid, String extra) {
        if(!TextUtils.isEmpty(channelId) && AppApplication.isSigCalling){
            AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONINVITEENDBYPEER,channelId);
        }
    }

    @Override
    public void onInviteEndByMyself(String channelId, String account, int uid) {
        if(!TextUtils.isEmpty(channelId) && AppApplication.isSigCalling){
            AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONINVITEENDBYMYSELF,channelId);
        }
    }

    /**
     * The message, log, invoke and status callbacks from here on, except onUserAttrResult, have
     * empty bodies, so those events go no further.
     */
    @Override
    public void onInviteMsg(String channelId, String account, int uid, String msgType, String msgData, String extra) {

    }

    @Override
    public void onMessageSendError(String messageId, int ecode) {

    }

    @Override
    public void onMessageSendSuccess(String messageId) {

    }

    @Override
    public void onMessageAppReceived(String msg) {

    }

    @Override
    public void onMessageInstantReceive(String account, int uid, String msg) {

    }

    @Override
    public void onMessageChannelReceive(String channelId, String account, int uid, String msg) {

    }

    @Override
    public void onLog(String txt) {

    }

    @Override
    public void onInvokeRet(String callId, int err, String reason, String resp) {

    }

    @Override
    public void onMsg(String from, String t, String msg) {
    }

    @Override
    public void onUserAttrResult(String account, String name, String value) {
        // Not gated on isSigCalling. The map pairs "uid" with the account, and an attribute named
        // "uid" overwrites that entry.
        HashMap map = new HashMap();
        map.put("uid",account);
        map.put(name,value);
        AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONUSERATTRRESULT,map);
    }

    @Override
    public void onUserAttrAllResult(String account, String value) {
    }

    @Override
    public void onError(String name, int ecode, String desc) {
    }

    @Override
    public void onQueryUserStatusResult(String name, String status) {
    }

    @Override
    public void onDbg(String a, String b) {
    }

}
