package com.app.pinealgland.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.TopicDetailActivity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.mine.activity.HuDongActivity;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.topic.TopicCommentTest;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaDetailActivity;
import com.app.pinealgland.ui.mine.view.WriteACommentActivity;
import com.app.pinealgland.ui.topic.view.ActivityAddTopic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A push as Umeng's service hands it to the app's push service: a comment on the user's post shows
 * a notice with its text, which opens the main screen at that post. The pushes the server sends when
 * another user acts: a follow shows a notice, a visit raises the open mine tab's 访客; a comment on one's
 * topic, a like on one's comment and a message on one's page light 互动, as a new post of one followed
 * does; an answer to one's need badges the need plaza's 我的求助.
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

        // tapped while signed in: the main screen signs in again (its answer awaited), the chat stays signed in
        TestApp.signIn();
        UserSession.getInstance().setLoginToken(null);
        TestApp.open(MainActivity.class, opens);
        for (int i = 0; i < 50 && !UserSession.getInstance().isLoggedIn(); i++) {
            TestApp.idle(100);
        }
        assertTrue(AppApplication.getApp().imHelper.isLoggedIn());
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

    @Test
    public void aCommentALikeAndAPageMessageLightTheListenersInteractions() {
        Application app = RuntimeEnvironment.getApplication();
        newUser(); // a new client: comments on 林听's topic, likes her comment on 小雨's, leaves a message on her page
        MainActivity topics = TestApp.newestTopics();
        Shown.tap(Shown.inList(topics, "说说最近让你失眠的事"));
        TopicDetailActivity topic = TestApp.open(TopicDetailActivity.class, shadowOf(topics).getNextStartedActivity());
        TestApp.idle(500); // its comments listed
        ((EditText) topic.findViewById(R.id.ed_comment)).setText("我也常常睡不着");
        topic.findViewById(R.id.btn_release).performClick();
        TestApp.idle(500);
        Shown.tap(Shown.inList(topics, "有点紧张，不知道从哪里说起"));
        topic = TestApp.open(TopicDetailActivity.class, shadowOf(topics).getNextStartedActivity());
        TopicCommentTest.row(topic, "欢迎你，慢慢说就好").findViewById(R.id.iv_praise).performClick();
        TestApp.idle(500);
        WriteACommentActivity write = TestApp.open(WriteACommentActivity.class, WriteACommentActivity.getStartIntent(app, "200001", null)); // her page's 留言
        ((EditText) write.findViewById(R.id.content_et)).setText("谢谢你的话题");
        write.findViewById(R.id.action_send_tv).performClick();
        for (int i = 0; i < 30 && !write.isFinishing(); i++) TestApp.idle(100);

        TestApp.switchTo("200001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 50 && main.findViewById(R.id.mineNumLabel).getVisibility() != View.VISIBLE; i++) {
            TestApp.runStartedServices();
            TestApp.idle(100);
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.mineNumLabel).getVisibility());
        HuDongActivity interactions = TestApp.open(HuDongActivity.class, new Intent(app, HuDongActivity.class));
        assertEquals(View.VISIBLE, interactions.findViewById(R.id.msgNumLabel2).getVisibility()); // 评论
        assertEquals(View.VISIBLE, interactions.findViewById(R.id.msgNumLabel1).getVisibility()); // 赞
        assertEquals(View.VISIBLE, interactions.findViewById(R.id.commnet_count_tv).getVisibility()); // 评论回复
    }

    @Test
    public void aNewPostOfOneFollowedLightsTheFollowersInteractions() {
        Application app = RuntimeEnvironment.getApplication();
        String[] user = newUser();
        Robolectric.buildService(ReceiveMsgService.class).create(); // the app's message service, which hears the server's commands
        NewZoneActivity zone = TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(app, "200001")); // follows 林听
        Shown.text(zone, "林听");
        zone.findViewById(R.id.zone_focus_btn).performClick();
        TestApp.idle(500);
        TestApp.switchTo("200001"); // 林听 posts a topic
        ActivityAddTopic add = Robolectric.buildActivity(ActivityAddTopic.class, ActivityAddTopic.getStartIntent(app, "1")).setup().get();
        ((EditText) add.findViewById(R.id.edtTxt_release)).setText("今晚一起早点睡吧");
        add.findViewById(R.id.btn_next_step).performClick();
        for (int i = 0; i < 50 && !add.isFinishing(); i++) TestApp.idle(100);
        backTo(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 30 && main.findViewById(R.id.mineNumLabel).getVisibility() != View.VISIBLE; i++) {
            TestApp.idle(100);
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.mineNumLabel).getVisibility());
        assertEquals(View.VISIBLE, TestApp.open(HuDongActivity.class, new Intent(app, HuDongActivity.class)).findViewById(R.id.msgNumLabel5).getVisibility()); // 关注动态
    }

    @Test
    public void anAnswerToTheirNeedBadgesTheAskersNeedPlaza() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signInAs("100001"); // 小雨, who asked 最近总是失眠
        Robolectric.buildService(ReceiveMsgService.class).create();
        TestApp.switchTo("200001"); // 林听 answers it
        NeedPlazaActivity plaza = TestApp.open(NeedPlazaActivity.class, new Intent(app, NeedPlazaActivity.class));
        Shown.tap(Shown.text(plaza, "最近总是失眠"));
        NeedPlazaDetailActivity need = TestApp.open(NeedPlazaDetailActivity.class, shadowOf(plaza).getNextStartedActivity());
        TestApp.idle(500); // the need loaded
        ((EditText) need.findViewById(R.id.send_et)).setText("睡前听听轻音乐试试");
        need.findViewById(R.id.send_btn).performClick();
        TestApp.idle(500);
        TestApp.switchTo("100001");
        plaza = TestApp.open(NeedPlazaActivity.class, new Intent(app, NeedPlazaActivity.class));
        View badge = plaza.findViewById(R.id.badge_v);
        for (int i = 0; i < 30 && badge.getVisibility() != View.VISIBLE; i++) {
            TestApp.idle(100);
        }
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    /** A first start (no account saved): a new client account; its uid, token and name. */
    private static String[] newUser() {
        TestApp.signInNewClient();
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
