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

/**
 * Receives every signalling callback and forwards it to AgoraEventDispatcher. Most forwarding
 * happens only while AppApplication.isSigCalling is set.
 */
public class AgoraSignalHandler implements IAgoraAPI.ICallBack {
    private AgoraAPIOnlySignal signalApi;

    private Context context;

    private static AgoraSignalHandler instance;
    private ImHelper.IMCallback loginCallback;
    @Inject RxBus commonUtil;
    @Inject
    AppRepository dataManager;


    /**
     * The inner second lock does nothing extra. The Context from the first caller is kept for the
     * lifetime of the process, and later arguments are ignored.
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
        // The injection must run first, because callbacks registered on the next lines use
        // commonUtil and dataManager.
        AppApplication.getApp().getApplicationComponent().inject(this);
        this.context = context;
        signalApi = AgoraAPI.getInstance(this.context, AgoraAppIds.primaryAppId);
        signalApi.callbackSet(this);
    }

    public void login() {
        String session = UserSession.getInstance().getAgoraSignupKey();
        String uid = UserSession.getInstance().getUid();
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
        syncUsername();
        if (signalApi.isOnline() != 1) {
            login();
            // The callback is stored only when a login is started. It fires from onLoginSuccess or
            // onLoginFailed.
            loginCallback = callback;
        } else if (callback != null) {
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
        // The attribute is set unless isOnline() returns 0. loginWithCallback treats 1 as online.
        if (signalApi.isOnline() != 0) {
            signalApi.setAttr("username", UserSession.getInstance().getUsername());
        }
    }

    @Override
    public void onReconnecting(int i) {
        String session = UserSession.getInstance().getAgoraSignupKey();
        // It logs in again only when a signup key is stored, which avoids a login with no session.
        if (!TextUtils.isEmpty(session)) {
            login();
        }
    }

    @Override
    public void onReconnected(int i) {

    }

    @Override
    public void onLoginSuccess(int i, int i2) {
        if (!TextUtils.isEmpty(UserSession.getInstance().getUsername())) {
            signalApi.setAttr("username", UserSession.getInstance().getUsername());
        }
        if (loginCallback != null) {
            loginCallback.onSuccess();
        }
    }

    @Override
    public void onLogout(int i) {
        // It logs in again on any logout code except 101 and 103.
        if (i != 101 && i != 103) {
            login();
        }
    }

    @Override
    public void onLoginFailed(int i) {
        if (loginCallback != null) {
            loginCallback.onFailure();
        }
    }

    @Override
    public void onChannelJoined(String s) {
        if(!TextUtils.isEmpty(s) && AppApplication.isSigCalling){
            AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONJOINCHANNELSUCCESS,s);
        }
    }

    @Override
    public void onChannelJoinFailed(String s, int i) {
        if( !TextUtils.isEmpty(s) && AppApplication.isSigCalling){
            AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONCHANNELJOINFAILED,i);
        }
    }

    @Override
    public void onChannelLeaved(String s, int i) {
        if(!TextUtils.isEmpty(s) && AppApplication.isSigCalling){
            AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONLEAVECHNNEL,s);
        }
    }

    @Override
    public void onChannelUserJoined(String s, int i) {
        if(!TextUtils.isEmpty(s) && AppApplication.isSigCalling){
            AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONUSERJOINED,s);
        }
    }

    @Override
    public void onChannelUserLeaved(String s, int i) {
        // Unlike the other channel callbacks, this one forwards even an empty account name.
        if(AppApplication.isSigCalling){
            AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONUSEROFFLINE,s);
        }
    }

    @Override
    public void onChannelUserList(String[] strings, int[] ints) {

    }

    @Override
    public void onChannelQueryUserNumResult(String s, int i, int i2) {
        if(i == 0){
            if(AppApplication.isSigCalling){
                AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONCHANNELQUERYUSERNUMRESULT,i2);
            }
        }

    }

    @Override
    public void onChannelAttrUpdated(String s, String s1, String s2, String s3) {
        if(AppApplication.isSigCalling){
            // The map holds the channel plus a single entry, which maps the attribute name to its
            // value.
            HashMap map = new HashMap();
            map.put("channel",s);
            map.put(s1,s2);
            AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONCHANNELATTRUPDATED,map);
        }
    }

    @Override
    public void onInviteReceived(String s, String s1, int i, String s2) {
        Log.i("CALL_AGORA","Received the call signaling");
        try {
            // Sends "6" with the text before the first "_" as the order id. A null s throws here,
            // and the exception is swallowed.
            SocketUtil.getInstence().sendCallLog("6",s.split("_")[0],s);
        }catch (Exception e){

        }
        String strs[] = CCPHelper.callSplit(s);
        // A valid invite is orderId_part_agoraKey. The channel passed on is the first two parts,
        // and the third becomes the key.
        if(strs != null && strs.length == 3){
            SocketUtil.getInstence().sendCallLog("7",strs[0],strs[0]+"_"+strs[1]);
            // It refuses when another call is active: either a signalling call for a different
            // order, or any other call in progress.
            if((!strs[0].equals(AppApplication.call) && AppApplication.isSigCalling) || AppApplication.isCalling ){
                signalApi.channelInviteRefuse(s, s1, 0,"");
                return;
            }else{
                SocketUtil.getInstence().sendCallLog("8",strs[0],strs[0]+"_"+strs[1]);
                commonUtil.post(new ChatDataModels.ConversationHolder("network_calling"));
                Intent intent = new Intent(context, CallInActivity.class);
                intent.putExtra("toUid",s1);
                intent.putExtra("orderId", strs[0]);
                intent.putExtra("agoraKey",strs[2]);
                intent.putExtra("channel", strs[0]+"_"+strs[1]);
                // An invite for the order already in AppApplication.call is treated as a repeat
                // call and is not refused.
                intent.putExtra("isAgainCall",strs[0].equals(AppApplication.call));
                // The context may not be an Activity, so a new task is needed to start the screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }else{
            if (TextUtils.isEmpty(s)) {
                fetchInviteData();
                return;
            }
        }
    }

    @Override
    public void onInviteReceivedByPeer(String s, String s1, int i) {
        if( !TextUtils.isEmpty(s) && AppApplication.isSigCalling){
            String strs[] = CCPHelper.callSplit(s);
            // The call id is always non-null here because s was checked as non-empty. A three-part
            // id loses its key part before dispatch.
            if(strs.length == 3){
                AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONINVITERECEIVEDBYPEER,strs[0]+"_"+strs[1]);
            }else if(strs.length == 2){
                AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONINVITERECEIVEDBYPEER,s);
            }
        }
    }

    @Override
    public void onInviteAcceptedByPeer(String s, String s1, int i, String s2) {
        if(!TextUtils.isEmpty(s) && AppApplication.isSigCalling){
            AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONINVITEACCEPTEDBYPEER,s);
        }else if(TextUtils.isEmpty(s)){
            fetchInviteData();
        }
    }

    @Override
    public void onInviteRefusedByPeer(String s, String s1, int i, String s2) {
        // The refused event carries the peer account s1, not the channel.
        if(!TextUtils.isEmpty(s1) && AppApplication.isSigCalling){
            AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONINVITEREFUSEDBYPEER,s1);
        }else if(TextUtils.isEmpty(s)){
            fetchInviteData();
        }
    }

    @Override
    public void onInviteFailed(String s, String s1, int i, int i1, String s2) {
        // It is dispatched even when no call is active. The error code travels as a String.
        HashMap map = new HashMap();
        map.put("channel",s);
        map.put("account",s1);
        map.put("ecode",""+i1);
        AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONINVITEFAILED,map);
    }

    @Override
    public void onInviteEndByPeer(String s, String s1, int i, String s2) {
        if(!TextUtils.isEmpty(s) && AppApplication.isSigCalling){
            AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONINVITEENDBYPEER,s);
        }
    }

    @Override
    public void onInviteEndByMyself(String s, String s1, int i) {
        if(!TextUtils.isEmpty(s) && AppApplication.isSigCalling){
            AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONINVITEENDBYMYSELF,s);
        }
    }

    @Override
    public void onInviteMsg(String s, String s1, int i, String s2, String s3, String s4) {

    }

    @Override
    public void onMessageSendError(String s, int i) {

    }

    @Override
    public void onMessageSendSuccess(String s) {

    }

    @Override
    public void onMessageAppReceived(String s) {

    }

    @Override
    public void onMessageInstantReceive(String s, int i, String s1) {

    }

    @Override
    public void onMessageChannelReceive(String s, String s1, int i, String s2) {

    }

    @Override
    public void onLog(String s) {

    }

    @Override
    public void onInvokeRet(String s, int i, String s1, String s2) {

    }

    @Override
    public void onMsg(String paramString1, String paramString2, String paramString3) {
    }

    @Override
    public void onUserAttrResult(String paramString1, String paramString2, String paramString3) {
        HashMap map = new HashMap();
        map.put("uid",paramString1);
        map.put(paramString2,paramString3);
        AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONUSERATTRRESULT,map);
    }

    @Override
    public void onUserAttrAllResult(String paramString1, String s2) {
    }

    @Override
    public void onError(String paramString, int paramInt, String paramString2) {
    }

    @Override
    public void onQueryUserStatusResult(String paramString1, String paramString2) {
    }

    @Override
    public void onDbg(String s, String s2) {
    }

}
