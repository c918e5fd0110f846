package com.app.pinealgland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.ui.Shown;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A new user's first jobs, from the app's first start (the server makes the account) through its screens. */
@RunWith(TestApp.Runner.class)
public class NewUserTest {

    private final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);

    @Test
    public void aListenerUnfollowedInMyFollowsLowersItsCountAndTheMineTabs() {
        TestApp.signIn();
        MainActivity mine = main.setup().get();
        ((RadioGroup) mine.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_my);
        NewZoneActivity zone = TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(RuntimeEnvironment.getApplication(), "200002"));
        Shown.text(zone, "周静");
        zone.findViewById(R.id.zone_focus_btn).performClick();
        TestApp.idle(500);
        main.pause().stop().restart().resume();
        assertEquals("1", ((TextView) mine.findViewById(R.id.focus_num)).getText().toString());

        while (shadowOf(mine).getNextStartedActivity() != null) {
            // what was started before the tap
        }
        mine.findViewById(R.id.focus_btn).performClick();
        Activity follows = TestApp.open(shadowOf(mine).getNextStartedActivity());
        View row = Shown.inList(follows, "周静");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(1000);
        assertNull(Shown.text(follows, "周静"));
        assertEquals("我的关注(0)", Shown.texts(follows.getWindow().getDecorView()).split("\\|")[0]);
        follows.finish();
        main.pause().stop().restart().resume();
        assertEquals("0", ((TextView) mine.findViewById(R.id.focus_num)).getText().toString());
    }
}
