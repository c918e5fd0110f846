/*
 * Declares call-session operations on top of the empty CallControllerBase marker: signature and
 * stream-URL lookup, room and channel joining, connection state, and attaching or detaching a
 * Context.
 */
package com.app.pinealgland.fragment.call;

import android.content.Context;

public interface CallSessionController extends CallControllerBase {

    String getSignature(String toUser);

    String getStreamUrl(String signature);

    void setRoomId(String roomId);

    boolean isConnected();

    boolean isActive();

    void joinChannel();

    void hangUp();

    void attachContext(Context context);

    void detachContext();
}
