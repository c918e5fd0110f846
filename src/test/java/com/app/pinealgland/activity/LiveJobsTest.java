package com.app.pinealgland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.cydarex.clientsdk.ClientSdk;
import com.cydarex.clientsdk.LiveContext;
import com.cydarex.clientsdk.frame.RtmpSendThread;
import com.cydarex.clientsdk.frame.SendSpeedThread;
import com.cydarex.clientsdk.frame.encode.AacEncodeThread;
import com.cydarex.clientsdk.frame.encode.AudioCaptureThread;
import com.cydarex.clientsdk.frame.encode.VideoEncodeThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/** The live and card jobs, through the screens as the app joins them, against the server stand-in. */
@RunWith(TestApp.Runner.class)
public class LiveJobsTest {

    @Test
    public void goingLiveRunsCaptureEncodeAndSendUntilPaused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // as UploadVideoActivity opens the recording screen with live/rec's push URL
        ZhiboLiveActivity live = TestApp.open(ZhiboLiveActivity.class, new Intent(app, ZhiboLiveActivity.class)
                .putExtra("type", 1).putExtra("rtmpUrl", "rtmp://127.0.0.1/live/rec1"));
        // the device's surface comes up under the preview
        SurfaceView surface = (SurfaceView) ((ViewGroup) live.findViewById(R.id.fl_preView)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        live.findViewById(R.id.btn_record_pause).performClick();

        // the camera feeds preview frames until the send thread has pushed some through the SDK's bridge
        LiveContext context = ReflectionHelpers.getField(live, "liveContext");
        Camera camera = context.getCamera();
        int size = context.getMediaInfo().videoSrcWidth * context.getMediaInfo().videoSrcHeight * 3 / 2;
        for (int i = 0; i < 80 && ClientSdk.getTotalDataSendSize() == 0; i++) {
            shadowOf(camera).invokePreviewCallback(new byte[size]);
            TestApp.idle(100);
        }
        assertTrue("frames were sent", ClientSdk.getTotalDataSendSize() > 0);
        assertEquals("capture, encode and send threads run", 5, alive(AudioCaptureThread.class, AacEncodeThread.class,
                VideoEncodeThread.class, RtmpSendThread.class, SendSpeedThread.class));
        // the SDK's connect message starts the recording clock
        TextView clock = (TextView) live.findViewById(R.id.zhibo_time);
        for (int i = 0; i < 30 && clock.getText().length() == 0; i++) {
            TestApp.idle(100);
        }
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("00:00:0[1-9]"));

        live.findViewById(R.id.btn_record_start).performClick();
        for (int i = 0; i < 30 && alive(RtmpSendThread.class, SendSpeedThread.class) > 0; i++) {
            TestApp.idle(100);
        }
        assertEquals("the send threads ended", 0, alive(RtmpSendThread.class, SendSpeedThread.class));
        live.findViewById(R.id.zhibo_record_finish).performClick();
        assertTrue(live.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(live).getResultCode());
        assertTrue(shadowOf(live).getResultIntent().getBooleanExtra("isStart", false));
    }

    private static int alive(Class<?>... types) {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (Class<?> type : types) {
                n += type.isInstance(t) && t.isAlive() ? 1 : 0;
            }
        }
        return n;
    }
}
