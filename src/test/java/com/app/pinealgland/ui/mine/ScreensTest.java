/*
 * Opens every screen of the mine package under Robolectric, each with the Intent its caller
 * builds, and checks that the screen stays open and has inflated a view from its own layout. A
 * second test drives the mine tab of MainActivity, clicks each entry, and checks that the started
 * Intent names the expected screen and that this screen opens without finishing. TestApp supplies
 * sign-in, opening and idling. Sign-in must come first in each test, because several Intents read
 * the session's uid or user entity while they are built.
 */
package com.app.pinealgland.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.mine.combo.view.ComboActivity;
import com.app.pinealgland.ui.mine.combo.view.ComboIntroActivity;
import com.app.pinealgland.ui.mine.combo.view.CustomComboActivity;
import com.app.pinealgland.ui.mine.earnings.activity.BalanceProgressActivity;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsActivity;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsDetailsActivity;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsExplainActivity;
import com.app.pinealgland.ui.mine.earnings.activity.UnfinishedEarningsActivity;
import com.app.pinealgland.ui.mine.feedback.view.FeedbackActivity;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.order.view.OrderDetailActivity;
import com.app.pinealgland.ui.mine.view.*;
import com.app.pinealgland.ui.mine.workroom.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Every screen of ui/mine opens with its layout, started as its caller starts it (signed in as 200002, a listener who runs a work room). */
@RunWith(TestApp.Runner.class)
public class ScreensTest {

    @Test
    public void everyScreenOpensWithItsLayout() {
        // Sign-in has to come before the table is built: uid and consultant(c) read UserSession,
        // so building the table first would put another user's data, or none, into those Intents.
        TestApp.signInAs("200002");
        Application c = RuntimeEnvironment.getApplication();
        String uid = UserSession.getInstance().getUid();
        // The keys buyer, buy_uid and orderId are the extras this Bundle carries into
        // WriteEncourageActivity.getStartIntent.
        Bundle encourage = new Bundle(); // MyOrderAdapter's "写鼓励" button
        encourage.putString("buyer", "林听");
        encourage.putString("buy_uid", "200001");
        encourage.putString("orderId", "1");
        // Each row is {screen class, Intent, view id}. The class goes to TestApp.open and into the
        // failure messages. The id is any view that exists only after the screen has set its
        // layout. A row with a wrong type in a slot fails with a ClassCastException at the casts
        // in the loop below.
        Object[][] screens = {
                // the mine tab (fragment/MineFragment) and its settings screens
                {MyFansActivity.class, new Intent(c, MyFansActivity.class), R.id.pullRecycler},
                {VisitorListActivity.class, VisitorListActivity.getStartIntent(c, null), R.id.pullRecycler},
                {MyConcernActivity.class, MyConcernActivity.newStartIntent(c, null), R.id.vp_content},
                {GiftActivity.class, GiftActivity.newIntent(c, uid), R.id.pullRecycler},
                {ReceiveEvaluateActivity.class, ReceiveEvaluateActivity.getStratIntent(c, false), R.id.evaluate_rb},
                {ActivityComment.class, ActivityComment.getStartIntent(c, uid), R.id.prv_content},
                {WriteACommentActivity.class, WriteACommentActivity.getStartIntent(c, "200001", null), R.id.content_et},
                {UserReplyActivity.class, UserReplyActivity.getstartIntent(c, "200001"), R.id.fragment_container_fl},
                {EncourageActivity.class, EncourageActivity.createIntent(c, "200001", "林听", "谢谢你", "耐心"), R.id.content_tv},
                {WriteEncourageActivity.class, WriteEncourageActivity.getStartIntent(c, encourage), R.id.btn_confirm},
                {FeedbackActivity.class, new Intent(c, FeedbackActivity.class), R.id.et_content},
                {GestureSettingActivity.class, new Intent(c, GestureSettingActivity.class), R.id.cb_gesture_lock},
                {GuestureLockActivity.class, GuestureLockActivity.createIntent(c, "", false), R.id.gl_points},
                {ResetPwdActivity.class, ResetPwdActivity.createIntent(c), R.id.gl_points},
                {ActivityPersonInfo.class, ActivityPersonInfo.getStartIntent(c), R.id.et_name},
                {ApplyListenerProgressActivity.class, ApplyListenerProgressActivity.createIntent(c, "0"), R.id.pullRecycler},
                {SetConsultantActivity.class, consultant(c), R.id.cb_is_listener},
                {SelectTagActivity.class, new Intent(c, SelectTagActivity.class)
                        .putStringArrayListExtra("tag_list", new ArrayList<>(Arrays.asList("倾听")))
                        .putStringArrayListExtra("tag_type_list", new ArrayList<>(Arrays.asList("1"))), R.id.rv_tags},
                {ComboActivity.class, new Intent(c, ComboActivity.class), R.id.cb_call},
                {ComboIntroActivity.class, new Intent(c, ComboIntroActivity.class), R.id.toolbar_title},
                {CustomComboActivity.class, new Intent(c, CustomComboActivity.class), R.id.et_title},
                // orders
                {MyOrderActivity.class, new Intent(c, MyOrderActivity.class), R.id.tl_type},
                {OrderDetailActivity.class, OrderDetailActivity.newIntent(c, "5", 1), R.id.order_price},
                {RefundDetailsActivity.class, RefundDetailsActivity.newIntent(c, "5", "30.00", "2", "200001", "1", 4), R.id.lv_progress},
                // earnings (mine/activity/MyPropertyActivity)
                {EarningsActivity.class, new Intent(c, EarningsActivity.class), R.id.lv_earnings},
                {EarningsDetailsActivity.class, new Intent(c, EarningsDetailsActivity.class).putExtra("month", "12月").putExtra("year", "2026年"), R.id.fl_self_earnings},
                {BalanceProgressActivity.class, new Intent(c, BalanceProgressActivity.class).putExtra("id", "1"), R.id.lv_progress},
                {UnfinishedEarningsActivity.class, new Intent(c, UnfinishedEarningsActivity.class), R.id.prv_content},
                {EarningsExplainActivity.class, EarningsExplainActivity.newIntent(c, uid, null), R.id.iv_previous},
                {ActivityDebitRecords.class, new Intent(c, ActivityDebitRecords.class), R.id.prv_content},
                {ActivityCellPhoneBind.class, ActivityCellPhoneBind.createIntent(c), R.id.fragment_container_vp},
                // work rooms
                {ApplyWorkRoomActivity.class, new Intent(c, ApplyWorkRoomActivity.class), R.id.alv_tag},
                {JoinWorkRoomActivity.class, new Intent(c, JoinWorkRoomActivity.class), R.id.rv_content},
                {WorkRoomIntroActivity.class, new Intent(c, WorkRoomIntroActivity.class).putExtra("intro", ""), R.id.et_content},
                {WorkRoomTagActivity.class, new Intent(c, WorkRoomTagActivity.class).putExtra("tag", ""), R.id.alv_tag},
                {WorkRoomActivity.class, new Intent(c, WorkRoomActivity.class), R.id.cash_deposit_btn},
                {CashDepositActivity.class, new Intent(c, CashDepositActivity.class), R.id.btn_sumbit},
                {WorkRoomMangerActivity.class, new Intent(c, WorkRoomMangerActivity.class), R.id.recycler_view},
                {AddMemberActivity.class, new Intent(c, AddMemberActivity.class), R.id.cancelBtn},
                {WorkRoomMoreSettingsActivity.class, WorkRoomMoreSettingsActivity.createIntent(c, "1-200002", "200002", "周静"), R.id.ll_scale},
                {ActivityWorkRoomMemberStatistics.class, ActivityWorkRoomMemberStatistics.getStartIntent(c, "200002"), R.id.active_a0_val_tv},
                {ActivityWorkRoomMemberQuery.class, ActivityWorkRoomMemberQuery.getStartIntent(c, "200002"), R.id.et_start_time},
                {WorkRoomSpaceActivity.class, WorkRoomSpaceActivity.newInent(c, "1"), R.id.apply_join_tv},
                {WorkArticleActivity.class, WorkArticleActivity.newIntent(c, "1"), R.id.pullRecycler},
                {WriteApplyReasonActivity.class, WriteApplyReasonActivity.createIntent(c, "1"), R.id.et_content},
        };
        // Screens open one after another in the same test, so every one of them runs as the
        // signed-in work-room owner.
        for (Object[] screen : screens) {
            // The cast is unchecked because the row is typed Object[]. A class that is not an
            // Activity would only fail when TestApp.open uses it.
            @SuppressWarnings("unchecked")
            Activity shown = TestApp.open((Class<Activity>) screen[0], (Intent) screen[1]);
            // Idling lets posted work and server answers run, so a screen that closes itself after
            // a failed load is already finishing when the next assertion looks.
            TestApp.idle(200);
            String name = ((Class<?>) screen[0]).getSimpleName();
            // isFinishing is true when the screen gave up in onCreate or after loading, for
            // example on an extra it could not read.
            assertFalse(name + " finished", shown.isFinishing());
            // The Integer in the row is unboxed. findViewById returns null when the layout was
            // never set or does not contain that id.
            assertNotNull(name + " shows no layout", shown.findViewById((int) screen[2]));
        }
    }

    /** The mine tab (fragment/MineFragment) starts these screens from its entries. */
    @Test
    public void mineTabReachesItsScreens() {
        // This test signs in as a different user from the table test; every entry listed below
        // must be reachable for this user's tab.
        TestApp.signInAs("100001");
        // setup() runs create, start and resume, so the bottom navigation bar exists before it is
        // checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_my);
        // The wait gives the mine tab's fragment time to attach and bind its entries before they
        // are clicked.
        TestApp.idle(500);
        // entries and screens are parallel arrays: the click at index i must start screens[i]. If
        // screens is shorter, the loop throws ArrayIndexOutOfBoundsException.
        int[] entries = {R.id.fans_btn, R.id.fangke_btn, R.id.focus_btn, R.id.tv_order, R.id.tv_estimate,
                R.id.suggestion_feedback_btn};
        Class<?>[] screens = {MyFansActivity.class, VisitorListActivity.class, MyConcernActivity.class, MyOrderActivity.class,
                ReceiveEvaluateActivity.class, FeedbackActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the Intent from the queue. It returns null when the
            // click started nothing, which fails at the next line with a NullPointerException.
            Intent started = shadowOf(main).getNextStartedActivity();
            // Comparing class names works only for explicit Intents, since an implicit Intent has
            // no component.
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // asSubclass throws ClassCastException if the listed class is not an Activity. The
            // screen is opened with the exact Intent the tab built.
            assertFalse(TestApp.open(screens[i].asSubclass(Activity.class), started).isFinishing());
        }
    }

    /** MineFragment.showListenerSetting's Intent: the user's card in a bundle. */
    private static Intent consultant(Application c) {
        // The user entity is nested in a Bundle stored under the same "entity" key, not put
        // directly into the Intent's extras.
        Bundle bundle = new Bundle();
        bundle.putParcelable("entity", UserSession.getInstance().getUserEntity());
        return new Intent(c, SetConsultantActivity.class).putExtra("entity", bundle);
    }
}
