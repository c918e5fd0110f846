package com.app.pinealgland.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A push as Umeng's service hands it to the app's push service: a comment on the user's post shows
 * a notice with its text, which opens the main screen at that post.
 */
@RunWith(TestApp.Runner.class)
public class PushNoticeTest {

    @Test
    public void aCommentPushShowsANoticeThatOpensThePost() {
        Application app = RuntimeEnvironment.getApplication();
        String custom = "{\"newType\":1101,\"type\":\"1101\",\"content\":\"林听评论了你的帖子\",\"topic_id\":\"3\"}";
        String push = "{\"msg_id\":\"m1\",\"display_type\":\"custom\",\"body\":{\"custom\":" + org.json.JSONObject.quote(custom) + "}}";
        Robolectric.buildService(UMengNotificationService.class, new Intent().putExtra("body", push)).create().startCommand(0, 1);
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 50 && shadowOf(notices).size() == 0; i++) {
            TestApp.idle(100);
        }

        Notification notice = shadowOf(notices).getNotification(1);
        assertEquals("林听评论了你的帖子", shadowOf(notice).getContentText().toString());
        Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("3", opens.getStringExtra("topic_id"));
    }
}
