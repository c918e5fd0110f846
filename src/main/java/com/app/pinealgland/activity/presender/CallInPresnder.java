/*
 * Presenter behind CallInActivity for a call tied to an order. refreshOrderEntity loads the order
 * and its Agora keys, and other methods report call start, duration updates and completion to the
 * server. sendCallInvites invites the other user by repeating instant messages from a background
 * thread, which hands each send to a Handler created with the presenter. The presenter also plays
 * asset tones, optionally looping, and sends a stop command message. Several methods fall back to
 * the channel name when orderEntity is null. startCall, gotoPinjiaImpl, sendInviteMessage and the
 * statistics message use orderEntity directly, so a refresh must have succeeded first.
 */
package com.app.pinealgland.activity.presender;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.activity.CallInActivity;
import com.app.pinealgland.activity.ServiceEstimateActivity;
import com.app.pinealgland.agoranative.CCPHelper;
import com.app.pinealgland.data.entity.ChatUserEntity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.OrderEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.fragment.call.CallOrderController;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.model.Msg;
import com.app.pinealgland.service.call.control.CallController;
import com.app.pinealgland.utils.StatisticsUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CallInPresnder implements CallOrderController {

    public static final String IS_VIDEO_CLOSE = "closeOneToOneVideo";
    public static final String IS_RECEIVED = "IS_RECEIVED";
    /**
     * Used as the command action sent by sendStopVoip.
     */
    public static final String IS_STOPVIOP = "closeAgoraCallInView";
    AssetFileDescriptor tipFileDescriptor;
    AssetManager assetManager;
    /**
     * Bound to the thread that constructs the presenter, so invite sends triggered by the
     * background loop run on that thread.
     */
    Handler messageHandler = new CallMessageHandler(this);
    private CallInActivity activity;
    private ChatUserEntity chatUser;
    private String toUid;
    private String agoraKey;
    private String toAgoraKey;
    private boolean ended;
    private Thread callThread;
    /**
     * Set by cancelThread and never reset. After a cancel, sendCallInvites on the same presenter
     * exits at once without sending.
     */
    private boolean cancelled;

    private OrderEntity orderEntity;
    private HttpClient httpClient = new HttpClient();
    private MediaPlayer mediaPlayer;
    private String callTag;
    private boolean looping;

    public CallInPresnder(CallInActivity activity, ChatUserEntity chatUser, String callTag) {
        this.activity = activity;
        this.chatUser = chatUser;
        this.callTag = callTag;
    }

    /**
     * 完成订单
     */
    @Override
    public void finishOrder(String duration, String agoraCallTime, String channelName,final OrderStatusCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The order id comes from the cached order, or else from the channel prefix, so "789_1"
        // gives "789". With neither, no request is made and the callback is never called.
        if(orderEntity != null){
            params.put("orderId", orderEntity.getId());
        }else if (!TextUtils.isEmpty(channelName)){
            params.put("orderId",channelName.split("_")[0]);
        }else{
            return;
        }
        params.put("channel",channelName);
        params.put("duration", duration);
        params.put("agoraDur", agoraCallTime);
        // On success the cached order's service status becomes "3" and the callback receives "3".
        // Failure also passes "3", to the failure method.
        httpClient.postAsync(activity, HttpUrl.FINISH_ORDER, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject object) {
                if(orderEntity!=null){
                    orderEntity.setServiceStatus("3");
                }
                if(callback != null){
                    callback.onOrderFinished("3");
                }
            }

            @Override
            protected void onFailure(Throwable e, String statusCode, String content) {
                if(callback != null){
                    callback.onOrderFinishFailed("3");
                }
            }
        });
    }

    @Override
    public void releaseMediaPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public String getKeyAgora() {
        return agoraKey;
    }

    @Override
    public void startCall(String channelName) {
        Map<String, String> postParams = new HashMap<>();
        // Needs orderEntity to be loaded; both responses are ignored.
        postParams.put("orderId", orderEntity.getId());
        postParams.put("channel", channelName);
        httpClient.postAsync(activity, HttpUrl.AGORA_START_CALL, postParams, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject object) {
            }

            @Override
            protected void onFailure(Throwable e, String statusCode, String content) {
            }
        });
    }

    @Override
    public void updateTime(String duration, String agoraDur, String channelName, String type) {
        // Uses the same order-id fallback as finishOrder; type is passed through unchanged and the
        // parameters are logged.
        Map<String, String> postParams = new HashMap<>();
        if(orderEntity != null){
            postParams.put("orderId",orderEntity.getId());
        }else if(!TextUtils.isEmpty(channelName)){
            postParams.put("orderId",channelName.split("_")[0]);
        }else{
            return;
        }
        postParams.put("channel", channelName);
        postParams.put("type",type);
        postParams.put("duration", duration);
        postParams.put("agoraDur", agoraDur);
        Log.e("callin", "" + postParams.toString());
        httpClient.postAsync(HttpUrl.UPDATE_AGORA_TIME, postParams, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject object) {
            }

            @Override
            protected void onFailure(Throwable e, String statusCode, String content) {

            }
        });
    }

    @Override
    public boolean isTipPlaying() {
        // Reports false when no player exists.
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    @Override
    public void cancelThread() {
        // The interrupt wakes the invite loop from its 2-second sleep, and the flag makes it exit
        // at its next check.
        cancelled = true;
        if (callThread != null) {
            callThread.interrupt();
        }
    }

    @Override
    public void setToUid(String uid) {
        this.toUid = uid;
    }

    @Override
    public OrderEntity getOrderEntity() {
        return orderEntity;
    }

    /**
     * 刷新订单
     */
    @Override
    public void refreshOrderEntity(final OrderRefreshListener listener, String channelName, String orderId) {
        // toUid must have been set through setToUid. If parsing throws, orderEntity has already
        // been replaced and the listener is not called.
        Map<String, String> post = new HashMap<>();
        post.put("orderId", orderId);
        post.put("uid", UserSession.getInstance().getUid());
        post.put("toUid", toUid);
        if (!TextUtils.isEmpty(channelName)) {
            post.put("channel", channelName);
        }
        httpClient.postAsync(activity, HttpUrl.GET_ORDER_BY_ID, post, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject object) {
                try {
                    orderEntity = new OrderEntity();
                    orderEntity.parse(object.getJSONObject("data").getJSONObject("orderInfo"));
                    // The keys are read only when "fromAgoraKey" is present, and then "toAgoraKey"
                    // must be present as well.
                    if (object.getJSONObject("data").has("fromAgoraKey")) {
                        agoraKey = object.getJSONObject("data").getString("fromAgoraKey");
                        toAgoraKey = object.getJSONObject("data").getString("toAgoraKey");
                    }
                    if (listener != null) {
                        listener.onOrderRefreshed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, String statusCode, String content) {
            }
        });
    }

    @Override
    public int getUsedTime(OrderEntity orderEntity) {
        // A non-numeric actualDuration throws NumberFormatException. The value is saved per order
        // id, and a negative one is saved again as 0: "-5" saves -5, then 0, and returns 0.
        int time = Integer.valueOf(orderEntity.getActualDuration());
        SharePref.getInstance().setCallTime(orderEntity.getId(), time);
        if (time <= 0) {
            SharePref.getInstance().setCallTime(orderEntity.getId(), 0);
            time = 0;
        }
        return time;
    }

    @Override
    public void gotoPinjiaImpl(Context context) {
        // Needs both chatUser and orderEntity to be set.
        Intent intent = new Intent(context, ServiceEstimateActivity.class);
        intent.putExtra("uid", chatUser.getUid());
        intent.putExtra("username", chatUser.getUsername());
        intent.putExtra("orderId", orderEntity.getId());
        intent.putExtra("level", chatUser.getIsV());
        intent.putExtra("orderServiceType", orderEntity.getServiceType());
        context.startActivity(intent);
    }

    @Override
    public void sendCallInvites(final String tag, final String channel) {
        // The loop runs every 2 seconds. Counts 0 to 4 send an invite at 0, 2, 4, 6 and 8 seconds
        // while the activity is not calling. Count 5 sends the statistics message at 10 seconds,
        // and count 6 exits. The loop ends sooner once the activity is calling or the presenter is
        // cancelled.
        callThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                while (true) {
                    if (count >= 6 || activity.isCalling() || cancelled == true) {
                        break;
                    }

                    if(count < 5 && !activity.isCalling() && cancelled == false){
                        Message.obtain(messageHandler, 101, 0, 0, channel).sendToTarget();
                    }
                    if(count == 5  && cancelled == false){
                        Message.obtain(messageHandler, 102, 0, 0, channel).sendToTarget();
                    }
                    count++;
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        callThread.start();
    }

    /**
     * Runs on the handler's thread. It builds a text message whose JSON attribute carries the
     * channel, the callee's dynamic key and the order durations.
     */
    private void sendInviteMessage(String agoraCall) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.Chat);
        JSONObject json = new JSONObject();
        String username = UserSession.getInstance().getUsername();
        if (TextUtils.isEmpty(username)) {
            username = "";
        }
        // Every hyphen is removed from the displayed username.
        if (username.contains("-")) {
            username = username.replace("-", "");
        }
        try {
            json.put("em_push_title", username + ":" + Msg.SPECIAL_WORD_INVITE_CALL);
            json.put("agoraCall", "1");
            json.put("channel", agoraCall);
            json.put("uid", UserSession.getInstance().getUid());
            json.put("", CallController.buildPicUrl(UserSession.getInstance().getUid(), ""));
            json.put("username", username);
            // toAgoraKey stays null if the last refresh returned no keys.
            json.put("agoraDynamicKey", toAgoraKey);
            json.put("serviceDuration", orderEntity.getServiceDuration());
            // getUsedTime also writes the call time to SharePref as a side effect.
            json.put("actualDuration", getUsedTime(this.orderEntity));
            json.put("agoraTime", orderEntity.getAgoraDuration());
            json.put("callconnectType", "0");
            json.put("isHiddenCloseBtn", "1");//是否隐藏关闭接听界面
            json.put("buy_uid", orderEntity.getBuy_uid());
            message.setAttribute("action", "agoraCall");
            EMTextMessageBody txtBody = new EMTextMessageBody(Msg.SPECIAL_WORD_INVITE_CALL);
            message.setAttribute("", json);
            message.setAttribute("name", username);
            message.addBody(txtBody);
            message.setTo(toUid);
            AppApplication.getApp().imHelper.sendMessage(message, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendStopVoip(String close) {
        Map<String, String> params = new HashMap<>();
        params.put("close", close);
        // sellerClose "1" is added only while the activity reports the seller is in the call.
        if(activity.isSellerInCall()){
            params.put("sellerClose","1");
        }
        AppApplication.getApp().imHelper.sendCmdMessage(toUid, IS_STOPVIOP, params, null);
    }
    /**
     * 播放提示音
     */
    @Override
    public void playTipMap3(String fileName, boolean looping) {
        try {
            // Looping works by restarting the player when it completes while the looping flag is
            // set. IO and state errors are printed and not rethrown.
            this.looping = looping;
            assetManager = activity.getAssets();
            tipFileDescriptor = assetManager.openFd(fileName);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(tipFileDescriptor.getFileDescriptor(), tipFileDescriptor.getStartOffset(), tipFileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (CallInPresnder.this.looping && mediaPlayer != null){
                    mediaPlayer.start();
                    }
                }
            });
        }catch (IllegalArgumentException | IOException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopTipMap3() {
        // The flag is cleared first so that the completion listener does not restart playback. The
        // player is only stopped here; releaseMediaPlay frees it.
        looping = false;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
        }
        if (tipFileDescriptor != null) {
            try {
                tipFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (assetManager != null) {

        }
    }

    public interface OrderStatusCallback {
        void onOrderFinished(String status);

        void onOrderFinishFailed(String status);
    }

    public interface OrderRefreshListener {
        void onOrderRefreshed();
    }

    private static class CallMessageHandler extends Handler {

        /**
         * The weak reference keeps the handler from holding the presenter alive. Messages that
         * arrive after the presenter is collected are dropped.
         */
        private WeakReference<CallInPresnder> presenterRef;

        public CallMessageHandler(CallInPresnder presender) {
            presenterRef = new WeakReference<>(presender);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(presenterRef.get()!=null){
                CallInPresnder callPresender = presenterRef.get();
                switch (msg.what){
                    case 101:
                        callPresender.sendInviteMessage((String) msg.obj);
                        break;
                    case 102:
                        //上报统计
                        CCPHelper.CallData callData = new CCPHelper.CallData();
                        callData.setChannel((String) msg.obj);
                        // Reads orderEntity directly, so it needs a loaded order.
                        callData.setOrderId(callPresender.orderEntity.getId());
                        callData.setAgoraDynamickey(callPresender.toAgoraKey);
                        StatisticsUtils.getInstance().uploadStatisticsData(callData, "2");
                        break;
                }
            }
        }
    }
}
