/*
 * Runs the call-waiting screen for a voice call. It reads the launch extras, then either refreshes
 * the order from AppRepository (when isPlayer is true) or waits for an answer, and both paths end
 * by asking the activity for record permission. A broadcast receiver, registered when the view is
 * attached or start is called, turns call-state action strings into status updates on the
 * activity, field changes, or a relay of order data on "transmit_data". startCallChannel either
 * logs in to signalling and invites the peer, or falls back to broadcasting "check_hx_call".
 * channel, callOrder, toUid and username are shared by the network callback, the receiver and
 * startCallChannel, so readIntent has to run before any of them.
 */
package com.app.pinealgland.ui.songYu.call.voice.presenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.pinealgland.agoranative.AgoraSignalHandler;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageCallOrder;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.service.call.module.CallInService;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.call.voice.view.CallInActivity;
import com.app.pinealgland.ui.songYu.call.voice.view.CallInView;
import com.app.pinealgland.utils.ThreadUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.im.ImHelper;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Subscriber;

public class CallInPresenter extends BasePresenter{

    /**
     * Passed as the flags argument of registerReceiver from API 33 on. It has the value of the
     * platform's not-exported flag, so broadcasts from other apps do not reach this receiver.
     */
    private static final int RECEIVER_NOT_EXPORTED = 0x4;

    /**
     * Created anew by init or start and unregistered in onDetachView.
     */
    private CallInReceiver receiver;
    AppRepository dataManager;
    private CallInActivity activity;

    @Override
    public void onAttachView(MvpView view) {
        // Attaching the view goes through init, so attaching registers the receiver and may start
        // the call flow.
        init((CallInView) view);
    }

    @Inject
    public CallInPresenter(AppRepository runTimeDataManager,Activity activity) {
        this.dataManager = runTimeDataManager;
        // The injected Activity must be a CallInActivity; any other type makes this cast throw
        // ClassCastException.
        this.activity = (CallInActivity) activity;
    }

    // 是否正在使用移动数据网络
    private boolean isNetworkVisible;
    private String username;
    /**
     * On the non-isPlayer path this holds only the caller's agora key from the intent. On the
     * isPlayer path handleRefreshResult replaces it with the server order, which may be null. It
     * is parceled into the "transmit_data" relay either way.
     */
    private MessageCallOrder callOrder;
    private String toUid;
    private String time;//计划时间
    private String popup;
    private String orderId;
    /**
     * Read from the "channel" extra on the non-isPlayer path and built in refreshOrder on the
     * isPlayer path. Every call log and the signalling invite use it.
     */
    private String channel;
    private boolean isPlayer;
    private Intent intent;
    private boolean isAgainCall;

    public boolean isNetworkVisible() {
        return isNetworkVisible;
    }

    public String getUsername() {
        return username;
    }
    public String getToUid() {
        return toUid;
    }

    public boolean isPlayer() {
        return isPlayer;
    }

    public String getTime() {
        return time;
    }

    public String getPopup() {
        return popup;
    }

    // 读取启动参数
    private void readIntent(Intent intent) {
        // isPlayer decides which extras are read. Fields on the other branch keep their current
        // values, which are null on first use; for example username stays null on the non-isPlayer
        // path until a "0x17" or "0x19" broadcast sets it.
        isPlayer = intent.getBooleanExtra("isPlayer", false);
        orderId = intent.getStringExtra("orderId");
        toUid = intent.getStringExtra("toUid");
        if (isPlayer) {
            username = intent.getStringExtra("username");
        } else {
            callOrder = new MessageCallOrder();
            callOrder.setFromAgoraKey(intent.getStringExtra("agoraKey"));
            channel = intent.getStringExtra("channel");
            isAgainCall = intent.getBooleanExtra("isAgainCall",false);
        }
    }

    /**
     * 刷新订单
     */
    private void refreshOrder() {
        activity.updateCallStatus("0x12");
        //刚进入通话页面的时间戳（自己进入页面的时间）
        channel = orderId + "_" + System.currentTimeMillis() / 1000;
        Log.i("AGORA_CALL","Call interface arousal ,channel: "+channel);
        addToSubscriptions(
                dataManager.getCallOrder(toUid, channel, "1").subscribe(
                        new Subscriber<MessageWrapper<MessageCallOrder>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.showText("刷新订单发生错误");
                                Log.i("AGORA_CALL","Refresh the order wrong ,channel: "+channel);
                                // Any failure of the request, network or parsing, ends the screen
                                // after the call is marked ended.
                                activity.setCallEnded(true);
                                activity.finish();
                            }

                            @Override
                            public void onNext(MessageWrapper<MessageCallOrder> orderResult) {
                                handleRefreshResult(orderResult);

                            }

                            public void handleRefreshResult(MessageWrapper<MessageCallOrder> orderResult) {
                                // Only codes 0 and 1000 are handled. Any other code does nothing,
                                // and the screen stays in the "0x12" state.
                                switch (orderResult.getCode()) {
                                    case 0:
                                        callOrder = orderResult.getData();
                                        // The order info is read only when present; a code 0 with
                                        // no data is skipped by the null check below.
                                        if (callOrder != null && callOrder.getOrderInfo() != null) {
                                            popup = callOrder.getOrderInfo().getIsPopup();
                                            isSignalling = callOrder.getOrderInfo().getIsSignalling();
                                        }
                                        // The "1" log goes out even when the order data is null;
                                        // only the call start below depends on callOrder.
                                        SocketUtil.getInstance().sendCallLog("1", orderId, channel);
                                        if (callOrder != null) {
                                            // Below API 23 there are no runtime permissions, so
                                            // the channel starts at once. On 23 and above only
                                            // requestRecordPermission runs here.
                                            if (Build.VERSION.SDK_INT < 23) {
                                                startCallChannel();
                                            }

                                            activity.requestRecordPermission();
                                        }
                                        break;
                                    case 1000:
                                        ToastUtils.showText(orderResult.getMsg());
                                        activity.finish();
                                        Log.i("AGORA_CALL","Refresh the order wrong ,channel: "+channel +" msg:"+orderResult.getMsg());
                                        break;
                                }
                            }
                        }));
    }

    /**
     * 发送通知
     */
    public void sendCallAccept() {
        // These three send a bare action broadcast with no extras and no target package.
        activity.sendBroadcast(new Intent("callAccept"));
    }

    public void sendCallEnd() {
        activity.sendBroadcast(new Intent("callEnd"));
    }

    public void sendCallRefuse() {
        activity.sendBroadcast(new Intent("callRefuse"));
    }

    /**
     * 等待回应
     */
    private void waitForAnswer() {
        // This path sends log "9" and status "0x15" instead of fetching an order; channel and
        // callOrder come only from the launch extras.
        SocketUtil.getInstance().sendCallLog("9", orderId, channel);
        Log.i("AGORA_CALL","Waiting for the answer ,channel: "+channel);
        activity.updateCallStatus("0x15");
        if (Build.VERSION.SDK_INT < 23) {
            startCallService();
        }
        activity.requestRecordPermission();
    }

    public void startCallService() {
        Intent intent = new Intent(activity, CallInService.class);
        activity.startService(intent);
    }

    private String isSignalling;

    /**
     * CallInService is started on every call. Signalling is used only when isSignalling is exactly
     * "1", a value assigned only in handleRefreshResult. Null, empty or any other value takes the
     * fallback branch.
     */
    public void startCallChannel(){
        Intent intent = new Intent(activity, CallInService.class);
        activity.startService(intent);

        if (!TextUtils.isEmpty(isSignalling) && isSignalling.equals("1")){
            AgoraSignalHandler.getInstance(activity).loginWithCallback(new ImHelper.IMCallback() {
                @Override
                public void onSuccess() {
                    try{
                        SocketUtil.getInstance().sendCallLog("2", orderId, channel);
                        // The invite target is the channel joined to the peer's agora key. For
                        // example channel "123_5" and key "k" give "123_5_k". A null callOrder or
                        // any other exception here is caught and only logged.
                        AgoraSignalHandler.getInstance(activity).inviteUser(channel + "_" + callOrder.getToAgoraKey(),toUid);
                        Log.i("AGORA_CALL","Start using signaling calls channel: "+channel);
                    }catch (Exception e){
                        Log.i("AGORA_CALL","calls error:"+e.getMessage() + " channel: "+channel);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    try{
                        // A failed login falls back to "check_hx_call" at once with log "3". The
                        // non-signalling branch below sends the same broadcast only after 2000 ms.
                        SocketUtil.getInstance().sendCallLog("3", orderId, channel);
                        Intent intent = new Intent("check_hx_call");
                        activity.sendBroadcast(intent);
                        Log.i("AGORA_CALL","Start using huanxin calls channel: "+channel);
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.i("AGORA_CALL","calls error:"+e.getMessage() + " channel: "+channel);
                    }

                }
            });
        }else {
            //发送通话的log给后台
            SocketUtil.getInstance().sendCallLog("3", orderId, channel);
            Log.i("AGORA_CALL","Start using huanxin calls channel: "+channel);
            // The broadcast is posted to the main thread 2000 ms after the log is sent.
            ThreadUtils.postToMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    //启动环信的通话
                    Intent intent = new Intent("check_hx_call");
                    activity.sendBroadcast(intent);
                }
            }, 2000);
        }
    }

    /**
     * Registers the same actions as init plus "0x21". Unlike init, it always runs the call flow,
     * whatever the state of CallInService.
     */
    public void start(Intent intent){
        receiver = new CallInReceiver();
        IntentFilter intentFilter = new IntentFilter();
        //被呼叫一方：拨打取消
        intentFilter.addAction("0x11");
        //信令呼叫
        intentFilter.addAction("0x13");
        //无人接听
        intentFilter.addAction("0x14");
        //通讯完成
        intentFilter.addAction("0x16");
        //刷新界面信息
        intentFilter.addAction("0x17");
        //中转指令
        intentFilter.addAction("0x18");
        //更新通话信息
        intentFilter.addAction("0x19");
        //环信来了
        intentFilter.addAction("0x20");
        //刷新网络信息
        intentFilter.addAction("0x21");
        //开通讯
        intentFilter.addAction("0x22");
        registerCallReceiver(intentFilter);

        // The intent is stored before readIntent so this.intent and the parsed fields come from
        // the same source.
        this.intent = intent;
        readIntent(this.intent);
        if (isPlayer) {
            refreshOrder();
        } else {
            waitForAnswer();
        }
    }

    /**
     * 初始化
     */
    public void init(CallInView callInView) {
        // "0x21" is not in this filter, so when the screen is set up through init alone, network
        // updates never reach the receiver.
        receiver = new CallInReceiver();
        IntentFilter intentFilter = new IntentFilter();
        //被呼叫一方：拨打取消
        intentFilter.addAction("0x11");
        //信令呼叫
        intentFilter.addAction("0x13");
        //无人接听
        intentFilter.addAction("0x14");
        //通讯完成
        intentFilter.addAction("0x16");
        //刷新界面信息
        intentFilter.addAction("0x17");
        //中转指令
        intentFilter.addAction("0x18");
        //更新通话信息
        intentFilter.addAction("0x19");
        //环信来了
        intentFilter.addAction("0x20");
        //开通讯
        intentFilter.addAction("0x22");
        registerCallReceiver(intentFilter);
        readIntent(activity.getIntent());
        // init reads the activity's own launch intent, while start takes its intent from the
        // caller.
        this.intent = activity.getIntent();

        // The call flow runs only when CallInService.isStart is false or this is a repeat call.
        // Otherwise only the receiver is registered and the screen follows broadcasts from the
        // running call.
        if (!CallInService.isStart || isAgainCall ){
            if (isPlayer) {
                refreshOrder();
            } else {
                waitForAnswer();
            }
        }
    }

    private void registerCallReceiver(IntentFilter intentFilter) {
        // API 33 is where the three-argument overload with the export flag is used; older levels
        // use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void onDetachView() {
        // Unregisters the receiver held in the field, which is the one created by the last init or
        // start, and stops CallInService.
        activity.unregisterReceiver(receiver);
        activity.stopService(new Intent(activity, CallInService.class));
    }

    /**
     * Checks at most 30 running services from ActivityManager and compares full class names
     * exactly. It returns false when none match.
     */
    private boolean isServiceRunning(String serviceName) {
        boolean ifRunning = false;

        ActivityManager manager = (ActivityManager)activity.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        ArrayList<ActivityManager.RunningServiceInfo> serviceList = (ArrayList<ActivityManager.RunningServiceInfo>) manager
                .getRunningServices(30);

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(serviceName) == true) {
                ifRunning = true;
                break;
            }
        }
        return ifRunning;
    }

    /**
     * Each action either forwards the action name to updateCallStatus, updates presenter fields
     * first, or ends or relays the call. Actions not listed fall through to default and are
     * ignored.
     */
    private class CallInReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent action) {
            String actionName = action.getAction();
            switch (actionName) {
                case "0x11":
                    activity.updateCallStatus(actionName);
                    Log.i("AGORA_CALL","The other party refused to answer the phone channel: "+channel);
                    break;
                case "0x13":
                    activity.updateCallStatus(actionName);
                    Log.i("AGORA_CALL","Signaling a call channel: "+channel);
                    break;
                case "0x16":
                    //通话结束，将页面销毁
                    activity.setCallEnded(true);
                    activity.finish();
                    Log.i("AGORA_CALL","finish channel: "+channel);
                    break;
                case "0x14":
                    activity.updateCallStatus(actionName);
                    Log.i("AGORA_CALL","No one is answering channel: "+channel);
                    break;
                case "0x17":
                    // A missing "username" extra sets username to null before the view refreshes.
                    username = action.getStringExtra("username");
                    activity.updateCallStatus(actionName);
                    Log.i("AGORA_CALL","Update the user name channel: "+channel);
                    break;
                case "0x19":
                    time = action.getStringExtra("time");
                    // popup is taken from the "isPackup" extra, and it overwrites the value set
                    // from the order info.
                    popup = action.getStringExtra("isPackup");
                    toUid = action.getStringExtra("toUid");
                    username = action.getStringExtra("name");
                    activity.updateCallStatus(actionName);
                    break;
                case "0x18":
                    // Copies the activity's launch extras, or uses a new Bundle when there are
                    // none, and adds callOrder. channel is added only when isPlayer is true,
                    // because on that path it was built in refreshOrder rather than read from the
                    // launch extras.
                    Intent i = new Intent("transmit_data");
                    // Setting the package limits delivery of the relay to this app.
                    i.setPackage(activity.getPackageName());
                    Bundle bundle = activity.getIntent().getExtras();
                    if (bundle == null){
                        bundle = new Bundle();
                    }
                    bundle.putParcelable("messageCallOrder", callOrder);
                    if (isPlayer){
                        bundle.putString("channel", channel);
                    }
                    i.putExtra("mExtras",bundle);
                    // The "4" log is sent before the relay broadcast goes out.
                    SocketUtil.getInstance().sendCallLog("4",orderId,channel);
                    activity.sendBroadcast(i);
                    Log.i("AGORA_CALL","Update the user name channel: "+channel);
                    break;
                case "0x20":
                    activity.updateCallStatus(actionName);
                    Log.i("AGORA_CALL","huanxin a call channel: "+channel);
                    break;
                case "0x21":
                    isNetworkVisible= action.getBooleanExtra("isNetWorkVisible",false);
                    Log.i("AGORA_CALL","Whether the mobile network? +"+ isNetworkVisible +" channel: "+channel);
                    activity.updateCallStatus(actionName);
                    break;
                case "0x22":
                    activity.updateCallStatus(actionName);
                    break;
                default:break;
            }
        }
    }
}
