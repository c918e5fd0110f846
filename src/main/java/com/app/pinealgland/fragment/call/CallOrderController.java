package com.app.pinealgland.fragment.call;

import android.content.Context;

import com.app.pinealgland.activity.presender.CallInPresnder;
import com.app.pinealgland.entity.OrderEntity;

/**
 * 通话过程中的订单、计时与提示音操作。
 */
public interface CallOrderController {

    /**
     * Returns the order that the current call is billed against.
     */
    OrderEntity getOrderEntity();

    int getUsedTime(OrderEntity orderEntity);

    void startCall(String toUser);

    void setToUid(String toUid);

    String getKeyAgora();

    /**
     * The times are passed as strings: the call's seconds and the agora seconds, then the channel
     * and the update type.
     */
    void updateTime(String duration, String agoraDuration, String channel, String type);

    /**
     * The result is reported through the callback, not through a return value.
     */
    void finishOrder(String duration, String agoraDuration, String channel, CallInPresnder.OrderStatusCallback callback);

    void sendCallInvites(String tag, String channel);

    void sendStopVoip(String channel);

    void releaseMediaPlay();

    /**
     * Plays the named asset sound; with looping set it starts again each time it ends.
     */
    void playTipMap3(String fileName, boolean looping);

    void stopTipMap3();

    boolean isTipPlaying();

    void cancelThread();

    void gotoPinjiaImpl(Context context);

    /**
     * The refreshed order is delivered through the listener.
     */
    void refreshOrderEntity(CallInPresnder.OrderRefreshListener listener, String channel, String orderId);
}
