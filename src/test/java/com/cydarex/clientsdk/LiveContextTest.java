package com.cydarex.clientsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;

import com.cydarex.clientsdk.bean.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveContextTest {

    @Test
    public void livePushRunsCaptureEncodeAndSendThreadsThenStops() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Application app = RuntimeEnvironment.getApplication();
        ClientSdk.init(app, Log.WARN);
        final List<Integer> messages = new ArrayList<Integer>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        ClientSdk.addMsgListener(handler);

        // as ZhiboLiveActivity goes live: camera (640x480 level, 600 kbps, 10 fps, back, portrait),
        // then RTMP and the live session with audio on and no recording
        LiveContext live = new LiveContext();
        assertTrue(live.startCamera(new SurfaceView(app).getHolder(), 2, 600, 10, 0, 1));
        live.startRtmp("rtmp://127.0.0.1/live/test", 3000);
        live.startLive(true, false, "", "/CydaRexDemo/record");

        Camera camera = live.getCamera();
        MediaInfo info = live.getMediaInfo();
        long deadline = System.currentTimeMillis() + 10000;
        while (ClientSdk.getTotalDataSendSize() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(camera).invokePreviewCallback(new byte[info.videoSrcWidth * info.videoSrcHeight * 3 / 2]);
            Thread.sleep(120);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(messages.contains(ClientSdk.MSG_RTMP_CONNECT_SUCC));
        assertTrue(ClientSdk.getTotalDataSendSize() > 0);

        live.stopRtmp();
        live.stopLive();
        live.stopCamera();
        live.close();
        ClientSdk.removeMsgListener(handler);
        assertTrue(shadowOf(camera).isReleased());
    }
}
