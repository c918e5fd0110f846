// A stand-in for Agora RTC's io.agora.rtc.IRtcEngineEventHandler: the callbacks the app overrides,
// each a no-op. The stand-in RtcEngine calls the channel ones (join, leave, users).
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /**
     * Empty here, unlike Agora's RtcStats, which carries call statistics such as duration and
     * bytes sent.
     */
    public static class RtcStats {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onError(int err) {
    }

    public void onConnectionInterrupted() {
    }

    public void onConnectionLost() {
    }

    public void onLastmileQuality(int quality) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }
}
