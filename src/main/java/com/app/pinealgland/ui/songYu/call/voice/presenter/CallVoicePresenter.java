/*
 * Runs the live voice call through AgoraCallHelper. When the view is attached, the call is taken
 * as outgoing if the json extra is missing. An outgoing call reads the serialized CallData,
 * fetches the order, fills in the durations and keys, starts the SDK, and then either starts a
 * line call or sets up the timer and joins the channel with the peer's key. An incoming call
 * parses the json, loops a ringtone, and starts the SDK and the timer. As the SDK's
 * CallEventListener, it ends the activity, switches it to the in-call view, or shows a status and
 * closes, based on the event code and the call direction.
 */
package com.app.pinealgland.ui.songYu.call.voice.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;

import com.app.pinealgland.agoranative.AgoraCallHelper;
import com.app.pinealgland.agoranative.CCPHelper;
import com.app.pinealgland.agoranative.CallEventListener;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageCallOrder;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.call.voice.view.CallVoiceActivity;
import com.app.pinealgland.ui.songYu.call.voice.view.CallVoiceView;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class CallVoicePresenter extends BasePresenter implements CallEventListener {
    AppRepository dataManager;
    CallVoiceActivity activity;

    private CCPHelper.CallData callData;
    private boolean isOutgoing;
    private String agoraKey;
    private boolean connected;

    @Override
    public void onAttachView(MvpView view) {
        init((CallVoiceView) view);
    }

    @Inject
    public CallVoicePresenter(AppRepository repository, Activity activity) {

        dataManager = repository;
        // The injected Activity must be a CallVoiceActivity, or this cast throws
        // ClassCastException.
        this.activity = (CallVoiceActivity) activity;

    }

    /**
     * These getters return null until initCall has set callData.
     */
    public String getUserName() {
        return callData != null ? callData.getUserName() : null;
    }

    public String getUserId() {
        return callData != null ? callData.getUserId() : null;
    }

    public String getUserPic() {
        return callData != null ? callData.getUserPic() : null;
    }

    public String getOrderId() {
        return callData != null ? callData.getOrderId() : null;
    }

    public boolean isConnected() {
        return connected;
    }

    public void init(CallVoiceView view) {
        initCall();
        //该过滤器未被注册
         IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction("closeAgoraCallInView");
    }

    public void release() {
        // The SDK is removed only when release is called; onDetachView does not do it.
        AgoraCallHelper.getInstance(activity).removeCallSDK();
    }

    private void initCall() {
        // The absence of the json extra marks an outgoing call; the calldata extra is then used
        // instead.
        isOutgoing = activity.getIntent().getStringExtra("com.app.pinealgland.ui.mine.view.CallVoiceActivity.json") == null;
        if (isOutgoing) {
            callData = new CCPHelper.CallData();
            callData = (CCPHelper.CallData) activity.getIntent().getSerializableExtra("com.app.pinealgland.ui.mine.view.CallVoiceActivity.calldata");
            activity.setPlayerView();

            loadOrder();
        } else {
            try {
                callData = new CCPHelper.CallData();
                callData.parse(new JSONObject(activity.getIntent().getStringExtra("com.app.pinealgland.ui.mine.view.CallVoiceActivity.json")));
                AgoraCallHelper.getInstance(activity).playTipMap3("homecallincome.mp3",true);
                // The SDK is started with the caller's dynamic key before initData and
                // setTimeView, the same order loadOrder uses.
                AgoraCallHelper.getInstance(activity).initCallSDK(this,callData.getAgoraDynamickey());

                // An empty service duration is passed as 0. Only JSONException is caught here, so
                // a non-numeric duration string raises NumberFormatException out of initCall. The
                // incoming path passes the service duration unscaled, while loadOrder multiplies
                // it by 60.
                if (!TextUtils.isEmpty(callData.getServiceDuration())){
                    AgoraCallHelper.getInstance(activity).initData(callData.getUserId(),Integer.parseInt(callData.getAgoraTime()),Integer.parseInt(callData.getActualDuration()),Integer.parseInt(callData.getServiceDuration()));
                }else {
                    AgoraCallHelper.getInstance(activity).initData(callData.getUserId(),Integer.parseInt(callData.getAgoraTime()),Integer.parseInt(callData.getActualDuration()),0);
                }
                AgoraCallHelper.getInstance(activity).setTimeView(activity.getTvTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing; teardown of the SDK is left to release.
     */
    @Override
    public void onDetachView() {

    }

    private void loadOrder() {
        // The order is looked up by the peer's user id and the channel from callData; the "0"
        // argument differs from the "1" that CallInPresenter sends.
        addToSubscriptions(dataManager.getCallOrder(callData.getUserId(), callData.getChannel(), "0").subscribe(new Subscriber<MessageWrapper<MessageCallOrder>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed order request releases the call screen.
                activity.callRelased();
            }

            @Override
            public void onNext(MessageWrapper<MessageCallOrder> messageCallOrderMessageWrapper) {
                handleOrderLoaded(messageCallOrderMessageWrapper);
            }

            public void handleOrderLoaded(MessageWrapper<MessageCallOrder> messageCallOrderMessageWrapper) {
                // Copies the server durations and this side's agora key into callData and keeps
                // the peer's key in agoraKey. The SDK is then started, which has to happen before
                // startLineCall or initData and joinVoiceCall.
                callData.setActualDuration(messageCallOrderMessageWrapper.getData().getOrderInfo().getActualDuration());
                callData.setAgoraDynamickey(messageCallOrderMessageWrapper.getData().getFromAgoraKey());//自己的声网密钥
                callData.setAgoraTime(messageCallOrderMessageWrapper.getData().getOrderInfo().getAgoraDuration());
                callData.setServiceDuration(messageCallOrderMessageWrapper.getData().getOrderInfo().getServiceDuration());
                agoraKey = messageCallOrderMessageWrapper.getData().getToAgoraKey();//对方的声网密钥
                AgoraCallHelper.getInstance(activity).initCallSDK(CallVoicePresenter.this, callData.getAgoraDynamickey());
                if (callData.isLine()){
                    AgoraCallHelper.getInstance(activity).startLineCall(callData.getOrderId(),callData.getLineType());
                }else {
                    // The service duration is multiplied by 60 here. For example "30" becomes
                    // 1800, while agoraTime and actualDuration are passed unscaled.
                    AgoraCallHelper.getInstance(activity).initData(callData.getUserId(), Integer.parseInt(callData.getAgoraTime()), Integer.parseInt(callData.getActualDuration()),Integer.parseInt(callData.getServiceDuration()) * 60);
                    AgoraCallHelper.getInstance(activity).setTimeView(activity.getTvTime());
                    AgoraCallHelper.getInstance(activity).joinVoiceCall(agoraKey, callData.getChannel());
                }
            }
        }));
    }

    @Override
    public void onCallEvents(Message message) {
        // Codes not listed are ignored. message.obj is cast to String for 8226 and 8240 without a
        // null check; only 8233 skips a null obj.
        switch (message.what) {
            case 8224:
                activity.callRelased();
                break;
            case 8225:
                // This event ends the screen only for outgoing calls; incoming ones keep it open.
                if (isOutgoing) {
                    activity.callRelased();
                }
                break;
            case 8226:
                // Code 8226 switches an incoming call to the in-call view, but on an outgoing call
                // it shows the obj text and closes.
                if (!isOutgoing) {
                    activity.setCallInView();
                } else {
                    activity.showStatusAndClose((String) message.obj);
                }
                break;
            case 8233:
                if (null != message.obj){
                    activity.showStatusAndClose((String) message.obj);
                }
                break;
            case 8217:
                activity.setCallInView();
                // After the switch to the in-call view, hands-free is turned off.
                AgoraCallHelper.getInstance(activity).setHandFree(false);
                break;
            case 8240:
                activity.showStatusAndClose((String) message.obj);

                break;
        }
    }


}
