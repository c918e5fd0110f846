/*
 * Declares the media operations a call screen drives: binding a Context and the video surfaces,
 * preparing, dialing or answering on a channel, switching speaker, mute and camera, and ending,
 * leaving or releasing the call. Many methods take a channel name, and dial, dialMobile, getLabel
 * and restoreFromBundle return strings.
 */
package com.app.pinealgland.fragment.call;

import android.content.Context;
import android.os.Bundle;
import android.view.SurfaceView;

/**
 * Controls call audio, video and connection state, and joining and leaving a channel.
 */
public interface CallMediaController {

    void setVideoViews(SurfaceView localContainer, SurfaceView remoteContainer);

    void setSpeakerOn(boolean on);

    void switchCamera();

    void endCall(String channel);

    void release();

    void bindContext(Context context);

    void leaveChannel(String channel);

    void setMuted(boolean muted);

    void setCameraOn(boolean on);

    boolean hasConnectionError();

    boolean hasCallError();

    String restoreFromBundle(Bundle bundle);

    void prepare();

    void leave();

    void setCallKey(String callKey);

    void answerCall(String channel);

    void hangUp();

    String getLabel(String channel, int seconds);

    String dial(String callKey, String channel, int usedSeconds);

    String dialMobile(String mobile, int usedSeconds);
}
