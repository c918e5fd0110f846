package com.app.pinealgland.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.ui.Shown;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A push as Umeng's service hands it to the app's push service: a comment on the user's post shows
 * a notice with its text, which opens the main screen at that post. The pushes the server sends when
 * another user acts: a follow shows a notice, a visit raises the open mine tab's 访客.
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

    @Test
    public void aNewFollowerIsNoticedOnTheFollowedUsersPhone() {
        String[] user = newUser();
        TestApp.switchTo("200001"); // 林听 follows the new user from its page
        NewZoneActivity zone = TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(RuntimeEnvironment.getApplication(), user[0]));
        Shown.text(zone, user[2]);
        zone.findViewById(R.id.zone_focus_btn).performClick();
        TestApp.idle(500);
        backTo(user);
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 50 && shadowOf(notices).size() == 0; i++) {
            TestApp.runStartedServices();
            TestApp.idle(100);
        }
        assertEquals("林听 关注了你", shadowOf(shadowOf(notices).getNotification(1)).getContentText().toString());
    }

    @Test
    public void aVisitRaisesTheOpenMineTabsVisitors() {
        String[] user = newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_my);
        TestApp.idle(100);
        TextView visitors = (TextView) main.findViewById(R.id.fangke_num);
        assertEquals("0", visitors.getText().toString());
        Robolectric.buildService(ReceiveMsgService.class).create(); // the app's message service, which hears the server's commands
        TestApp.switchTo("200001"); // 林听 opens the new user's page
        Shown.text(TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(RuntimeEnvironment.getApplication(), user[0])), user[2]);
        backTo(user);
        for (int i = 0; i < 30 && !"1".equals(visitors.getText().toString()); i++) {
            TestApp.idle(100);
        }
        assertEquals("1", visitors.getText().toString());
    }

    /** A first start (no account saved): a new client account; its uid, token and name. */
    private static String[] newUser() {
        SharePref.getInstance().saveString("current_uid", "");
        SharePref.getInstance().saveString("loginToken", "");
        TestApp.signIn();
        return new String[]{SharePref.getInstance().getString("current_uid"), SharePref.getInstance().getString("loginToken"), UserSession.getInstance().getUsername()};
    }

    /** The new user's app again, with its saved account. */
    private static void backTo(String[] user) {
        UserSession.getInstance().setLoginToken(null);
        SharePref.getInstance().saveString("current_uid", user[0]);
        SharePref.getInstance().saveString("loginToken", user[1]);
        LoadingService.startAppInit(RuntimeEnvironment.getApplication());
        TestApp.signIn();
        assertEquals(user[0], UserSession.getInstance().getUid());
    }
}
