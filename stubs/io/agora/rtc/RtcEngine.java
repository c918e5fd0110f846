// A plain stand-in for Agora RTC's io.agora.rtc.RtcEngine (a device SDK with native code): no audio
// or video. Joining and leaving a channel call the event handler (on the main thread): the joiner
// gets onJoinChannelSuccess / onLeaveChannel, and other engines of this process in the same channel
// get onUserJoined / onUserOffline. Media settings have no effect.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.List;

public class RtcEngine {
    private static final List<RtcEngine> inChannel = new ArrayList<>();
    /** Agora's "refused" error, returned for a join while already in a channel. */
    private static final int ERR_REFUSED = -5;

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * The context and appId are ignored here.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    /**
     * A plain SurfaceView that nothing ever draws into.
     */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    private void post(Runnable event) {
        if (handler != null) {
            new Handler(Looper.getMainLooper()).post(event);
        }
    }

    public int joinChannel(String key, final String channelName, String optionalInfo, int optionalUid) {
        final List<RtcEngine> others;
        synchronized (inChannel) {
            if (channel != null) {
                return ERR_REFUSED;
            }
            channel = channelName;
            // A uid of 0 is kept as 0, whereas Agora assigns one; so the joiner's
            // onJoinChannelSuccess and peers' onUserJoined report 0.
            uid = optionalUid;
            others = peers();
            inChannel.add(this);
        }
        post(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(channelName, uid, 0);
            }
        });
        // Only engines already in the channel hear of the joiner; the joiner gets no onUserJoined
        // for them, unlike with Agora, which reports users already present.
        for (final RtcEngine other : others) {
            other.post(new Runnable() {
                @Override
                public void run() {
                    other.handler.onUserJoined(uid, 0);
                }
            });
        }
        return 0;
    }

    public int leaveChannel() {
        final List<RtcEngine> others;
        final int leaver = uid;
        synchronized (inChannel) {
            if (channel == null) {
                return 0;
            }
            inChannel.remove(this);
            others = peers();
            channel = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
            }
        });
        for (final RtcEngine other : others) {
            other.post(new Runnable() {
                @Override
                public void run() {
                    other.handler.onUserOffline(leaver, 0);
                }
            });
        }
        return 0;
    }

    private List<RtcEngine> peers() {
        List<RtcEngine> peers = new ArrayList<>();
        for (RtcEngine engine : inChannel) {
            if (engine != this && engine.channel.equals(channel)) {
                peers.add(engine);
            }
        }
        return peers;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    /** The last-mile probe measures the network to Agora's servers: nothing to measure here, no report. */
    public int enableLastmileTest() {
        return 0;
    }

    public int stopEchoTest() {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    /** No audio here: nothing plays. */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        return 0;
    }
}
