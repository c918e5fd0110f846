/*
 * Follows a new user's first jobs against the server: following and unfollowing a listener,
 * receiving a follow push, and being refused a group. Each test signs in through TestApp and sets
 * MainActivity up on its mine tab. It then acts in another screen or service, and cycles main from
 * pause to resume so the tab shows fresh counts before they are checked.
 */
package com.app.pinealgland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.activity.AllGroupActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.service.LoadingService;
import com.app.pinealgland.service.UMengNotificationService;
import com.app.pinealgland.ui.Shown;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new user's first jobs, from the app's first start (the server makes the account) through its screens. */
@RunWith(TestApp.Runner.class)
public class NewUserTest {

    private final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);

    @Test
    public void aListenerUnfollowedInMyFollowsLowersItsCountAndTheMineTabs() {
        TestApp.signIn();
        // Set up only after signing in, so the screen is created as that user.
        MainActivity mine = main.setup().get();
        ((RadioGroup) mine.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_my);
        NewZoneActivity zone = TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(RuntimeEnvironment.getApplication(), "200002"));
        Shown.text(zone, "周静");
        zone.findViewById(R.id.zone_focus_btn).performClick();
        TestApp.idle(500);
        main.pause().stop().restart().resume();
        // One follow gives a follow count of 1.
        assertEquals("1", ((TextView) mine.findViewById(R.id.focus_num)).getText().toString());

        // Empties the queue so that the next intent read is the one the follow button starts.
        while (shadowOf(mine).getNextStartedActivity() != null) {
            // what was started before the tap
        }
        mine.findViewById(R.id.focus_btn).performClick();
        Activity follows = TestApp.open(shadowOf(mine).getNextStartedActivity());
        View row = Shown.inList(follows, "周静");
        // Climbs from the name's text view to the first long-clickable ancestor, which is the row
        // that takes the long press.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(1000);
        assertNull(Shown.text(follows, "周静"));
        // The shown texts come back joined by "|", and the first is the title with its count,
        // which drops to 0 once the only follow is gone.
        assertEquals("我的关注(0)", Shown.texts(follows.getWindow().getDecorView()).split("\\|")[0]);
        // Finished so that the main screen can come back to the front in the next cycle.
        follows.finish();
        main.pause().stop().restart().resume();
        assertEquals("0", ((TextView) mine.findViewById(R.id.focus_num)).getText().toString());
    }

    @Test
    public void aFollowPushRaisesTheMineTabsFansInTheSameRun() {
        TestApp.signInNewClient();
        MainActivity mine = main.setup().get();
        ((RadioGroup) mine.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_my);
        TestApp.idle(100);
        assertEquals("0", ((TextView) mine.findViewById(R.id.fans_num)).getText().toString());
        // 林听 follows the user: the push as Umeng's service hands it to the app
        String custom = "{\"newType\":10001,\"type\":\"10001\",\"content\":\"林听关注了你\"}";
        // quote() escapes the inner JSON so that it nests as the string value of body.custom.
        String push = "{\"msg_id\":\"m2\",\"display_type\":\"custom\",\"body\":{\"custom\":" + org.json.JSONObject.quote(custom) + "}}";
        // The push is handed over as the "body" extra and started with start id 1.
        Robolectric.buildService(UMengNotificationService.class, new Intent().putExtra("body", push)).create().startCommand(0, 1);
        TestApp.idle(500);
        main.pause().stop().restart().resume();
        assertEquals("1", ((TextView) mine.findViewById(R.id.fans_num)).getText().toString());
    }

    @Test
    public void aClientWithAFanMayNotBuildAGroup() {
        TestApp.signInNewClient();
        // The new client's uid and token are read before switching users, so they can be written
        // back below.
        String uid = SharePref.getInstance().getString("current_uid");
        String token = SharePref.getInstance().getString("loginToken");
        String name = UserSession.getInstance().getUsername();
        // Another seed user follows the new client, which gives it a fan.
        TestApp.switchTo("200001");
        NewZoneActivity zone = TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(RuntimeEnvironment.getApplication(), uid));
        Shown.text(zone, name);
        zone.findViewById(R.id.zone_focus_btn).performClick();
        TestApp.idle(500);
        // the new user's next start on its own device
        UserSession.getInstance().setLoginToken(null);
        SharePref.getInstance().saveString("current_uid", uid);
        SharePref.getInstance().saveString("loginToken", token);
        LoadingService.startAppInit(RuntimeEnvironment.getApplication());
        TestApp.signIn();
        // Confirms the sign-in came back as the new client.
        assertEquals(uid, UserSession.getInstance().getUid());
        AllGroupActivity groups = TestApp.open(AllGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), AllGroupActivity.class));
        groups.findViewById(R.id.tv_new_build_group).performClick();
        TestApp.idle(100);
        // No screen was started, so building a group is refused and the toast gives the reason.
        assertNull(shadowOf(groups).getNextStartedActivity());
        assertEquals("倾听者等级3心及以上倾听者可申请创建群组", ShadowToast.getTextOfLatestToast());
    }
}
