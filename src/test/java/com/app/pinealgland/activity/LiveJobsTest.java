/*
 * Robolectric tests of the live-broadcast, class and card screens with the client SDK's own
 * threads running. The tests are driven by clicks, surface and sensor callbacks, and shadow camera
 * frames. Several tests register a back-facing camera first so the recording screen has one to
 * open, and read the screen's LiveContext by reflection to reach that camera. alive counts the
 * running threads of given classes to tell whether capture, encode and send have started or
 * stopped.
 */
package com.app.pinealgland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.Shown;
import com.cydarex.clientsdk.ClientSdk;
import com.cydarex.clientsdk.LiveContext;
import com.cydarex.clientsdk.frame.RtmpSendThread;
import com.cydarex.clientsdk.frame.SendSpeedThread;
import com.cydarex.clientsdk.frame.encode.AacEncodeThread;
import com.cydarex.clientsdk.frame.encode.AudioCaptureThread;
import com.cydarex.clientsdk.frame.encode.VideoEncodeThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** The live and card jobs, through the screens as the app joins them, against the server stand-in. */
@RunWith(TestApp.Runner.class)
public class LiveJobsTest {

    @Test
    public void goingLiveRunsCaptureEncodeAndSendUntilPaused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera 0 as back-facing so the recording screen has a back camera to open.
        ShadowCamera.addCameraInfo(0, back);
        // as UploadVideoActivity opens the recording screen with live/rec's push URL ("rtmpUrl"); the screen
        // reads it under a key that the code hides (""), so the test hands it there
        ZhiboLiveActivity live = TestApp.open(ZhiboLiveActivity.class, new Intent(app, ZhiboLiveActivity.class)
                .putExtra("type", 1).putExtra("", "rtmp://127.0.0.1/live/rec1"));
        // the device's surface comes up under the preview
        SurfaceView surface = (SurfaceView) ((ViewGroup) live.findViewById(R.id.fl_preView)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The fake surface holder creates no surface by itself; calling each surfaceCreated
        // callback is what lets the screen start its preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        live.findViewById(R.id.btn_record_pause).performClick();

        // the camera feeds preview frames until the send thread has pushed some through the SDK's bridge
        LiveContext context = ReflectionHelpers.getField(live, "liveContext");
        Camera camera = context.getCamera();
        // A preview frame takes 1.5 bytes per pixel, so a 640×480 source needs 640*480*3/2 =
        // 460800 bytes.
        int size = context.getMediaInfo().videoSrcWidth * context.getMediaInfo().videoSrcHeight * 3 / 2;
        // Feeds a frame every 100 ms, up to 80 times (about 8 s), until the SDK reports any bytes
        // sent.
        for (int i = 0; i < 80 && ClientSdk.getTotalDataSendSize() == 0; i++) {
            shadowOf(camera).invokePreviewCallback(new byte[size]);
            TestApp.idle(100);
        }
        assertTrue("frames were sent", ClientSdk.getTotalDataSendSize() > 0);
        // 5 means one live thread for each of the five listed classes.
        assertEquals("capture, encode and send threads run", 5, alive(AudioCaptureThread.class, AacEncodeThread.class,
                VideoEncodeThread.class, RtmpSendThread.class, SendSpeedThread.class));
        // the SDK's connect message starts the recording clock
        TextView clock = (TextView) live.findViewById(R.id.zhibo_time);
        // The clock stays empty until the connect message comes, then reads like 00:00:03.
        for (int i = 0; i < 30 && clock.getText().length() == 0; i++) {
            TestApp.idle(100);
        }
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("00:00:\\d\\d"));

        // The second button press stops sending; the loop waits up to 3 s, and only the two send
        // threads are checked.
        live.findViewById(R.id.btn_record_start).performClick();
        for (int i = 0; i < 30 && alive(RtmpSendThread.class, SendSpeedThread.class) > 0; i++) {
            TestApp.idle(100);
        }
        assertEquals("the send threads ended", 0, alive(RtmpSendThread.class, SendSpeedThread.class));
        Shown.tap(Shown.text(live, "完成"));
        assertTrue(live.isFinishing());
        // The screen closes with RESULT_OK and an isStart extra of true.
        assertEquals(Activity.RESULT_OK, shadowOf(live).getResultCode());
        assertTrue(shadowOf(live).getResultIntent().getBooleanExtra("isStart", false));
    }

    @Test
    public void aMovedPhoneStillFocusesTheCameraOnceTheRecordingScreenIsBack() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Adds an accelerometer to the sensor manager so the screen has one to register for.
        shadowOf(sensors).addSensor(accelerometer);
        ActivityController<ZhiboLiveActivity> live = Robolectric.buildActivity(ZhiboLiveActivity.class, new Intent(app, ZhiboLiveActivity.class)
                .putExtra("type", 1).putExtra("", "rtmp://127.0.0.1/live/rec1")).setup(); // the push URL under the hidden key, as above
        // pause then resume replays the lifecycle of a screen that was covered and uncovered
        // before the surface comes up.
        live.pause().resume(); // another screen came over it and went
        SurfaceView surface = (SurfaceView) ((ViewGroup) live.get().findViewById(R.id.fl_preView)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ((LiveContext) ReflectionHelpers.getField(live.get(), "liveContext")).getCamera();
        // Completes the focus requested when the camera started, so that any later request is a
        // new one.
        shadowOf(camera).invokeAutoFocusCallback(true, camera); // the focus the camera's start asked for
        // Two readings, x = 0 then x = 2, make a change in acceleration for the screen to treat as
        // movement.
        for (float x : new float[]{0f, 2f}) { // the phone moves
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 0f, 9.8f}).build());
        }
        assertTrue("the camera focuses again", shadowOf(camera).hasRequestedAutoFocus());
        // Takes the screen through destroy before the test ends.
        live.pause().stop().destroy();
    }

    @Test
    public void aClassNotYetStartedShowsItsTimeAndPlaysItsTrailer() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        // PublicClassFragment.openLive for a room of status "0" with a trailer (its foreUrl)
        String trailer = "http://127.0.0.1/video/trailer.mp4";
        // startTime is in epoch seconds; liveStatus "0" is the not-yet-started case, which shows
        // the start time and plays the trailer from foreUrl.
        ZhiboWatchActivity watch = TestApp.open(ZhiboWatchActivity.class, new Intent(app, ZhiboWatchActivity.class)
                .putExtra("title", "情绪课").putExtra("startTime", "1797768000").putExtra("content", "如何面对焦虑")
                .putExtra("liveStatus", "0").putExtra("aipaiUrl", trailer).putExtra("foreUrl", trailer));
        // the start (epoch seconds) as the class lists show it: their time pattern is a hidden (blank) string
        assertEquals("", ((TextView) watch.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("如何面对焦虑", ((TextView) watch.findViewById(R.id.tv_content)).getText().toString());
        VideoView video = (VideoView) watch.findViewById(R.id.video_view);
        assertEquals(trailer, shadowOf(video).getVideoURIString());
        // START means play was called on the trailer.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        watch.findViewById(R.id.btn_back).performClick();
        assertTrue(watch.isFinishing());
    }

    @Test
    public void aLiveClassApplicationIsSent() {
        // (the list of my lives is not reached: its path, HttpUrl.ZHIBO_MY_LIST, is blank)
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        // PublicClassFragment's apply button
        ApplyLiveActivity apply = TestApp.open(ApplyLiveActivity.class, new Intent(app, ApplyLiveActivity.class));
        ((EditText) apply.findViewById(R.id.et_title)).setText("如何面对焦虑");
        ((EditText) apply.findViewById(R.id.et_start_time)).setText("2026-12-20 20:00");
        apply.findViewById(R.id.btn_submit).performClick();
        // The form finishes once the server has accepted it; the loop waits up to about 3 s.
        for (int i = 0; i < 30 && !apply.isFinishing(); i++) {
            TestApp.idle(100);
        }
        assertTrue("the form closes once sent", apply.isFinishing());
    }

    @Test
    public void aCardPickedFromMyFollowsIsSentAndBothPickersClose() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        // following a listener (as a zone page's follow button does) adds their card to my follows
        AppApplication.getApp().getApplicationComponent().appRepository()
                .setFollowState(UserSession.getInstance().getUid(), "200001", true).subscribe();
        TestApp.idle(500);
        // the chat screen's card button, in a chat with 200002
        CardSelectActivity select = TestApp.open(CardSelectActivity.class, new Intent(app, CardSelectActivity.class)
                .putExtra("title", "选择名片").putExtra("type", 0).putExtra("uid", "200002"));
        select.findViewById(R.id.ll_guanzhu).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        CardActivity cards = TestApp.open(CardActivity.class, next);
        View name = Shown.text(cards, "林听");
        assertNotNull("the followed listener is listed", name);

        ((View) name.getParent()).performClick();
        TestApp.idle(0);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The latest broadcast must be the card action carrying the chosen uid, and both picker
        // screens must have finished.
        Intent card = sent.get(sent.size() - 1);
        assertEquals("com.cardselect.action", card.getAction());
        assertEquals("200001", card.getStringExtra("uid"));
        assertTrue(cards.isFinishing());
        assertTrue(select.isFinishing());
    }

    @Test
    public void aLiveClosedWithinItsFirstSecondsLeavesNoGiftReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        // a live class's room (type 2) with its id, under the key that the code hides (""); ended at once
        ActivityController<ZhiboLiveActivity> live = Robolectric.buildActivity(ZhiboLiveActivity.class,
                new Intent(app, ZhiboLiveActivity.class).putExtra("type", 2).putExtra("", "1")).setup();
        live.get().findViewById(R.id.zhibo_close_img).performClick();
        // The alert's third button ends the class.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pg_alert_button3).performClick(); // 结束课程
        for (int i = 0; i < 20 && !live.get().isFinishing(); i++) {
            TestApp.idle(100);
        }
        live.pause().stop().destroy();
        // Three seconds of looper time after destroy let any delayed step run; after that no
        // receiver may remain for the gift-count action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("cmd_live_giftNum")).isEmpty());
    }

    private static int alive(Class<?>... types) {
        int n = 0;
        // Counts live threads that are instances of any given class; a thread that matches two of
        // the classes counts twice.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (Class<?> type : types) {
                n += type.isInstance(t) && t.isAlive() ? 1 : 0;
            }
        }
        return n;
    }
}
