/*
 * Covers a new client's first session. TestApp.signIn has the server make a fresh client; the
 * tests then open the mine tab, a chat, the name editor and the top-up screen, and assert on
 * texts, toasts and started activities. The helpers text and tap are package-level and also used
 * by CoreJobsTest.
 */
package com.app.pinealgland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.mine.activity.MineCenterActivity;
import com.app.pinealgland.mine.activity.NameEditActivity;
import com.app.pinealgland.mine.activity.RechargeActivity;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.logic.ActivityIntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A first start: the server makes a new client account, the app signs in as it (and to the chat service). */
@RunWith(TestApp.Runner.class)
public class NewClientStartTest {

    private final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);

    @Test
    public void theMineTabOffersToApplyAndShowsTheBalance() {
        Activity mine = mineTab();
        assertEquals("申请倾听者", text(mine, R.id.listener_label));
        assertEquals("余额", text(mine, R.id.tv_money));
        // A fresh account has no visitors yet.
        assertEquals("0", text(mine, R.id.fangke_num));
    }

    @Test
    public void theFirstChatOpened() {
        TestApp.signIn();
        // Starts the chat from the application context, so the intent lands in the application's
        // queue rather than an activity's.
        ActivityIntentHelper.toChatActivity(RuntimeEnvironment.getApplication(), "200002", "周静");
        ChatActivity chat = TestApp.open(ChatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(chat.isFinishing());
    }

    @Test
    public void aChangedNameShowsInTheMineHeader() {
        Activity mine = mineTab();
        MineCenterActivity center = TestApp.open(MineCenterActivity.class, tap(mine, R.id.iv_edit));
        NameEditActivity name = TestApp.open(NameEditActivity.class, tap(center, R.id.name_edit_area));
        ((EditText) name.findViewById(R.id.name_edit_correct)).setText("王小雨");
        name.findViewById(R.id.name_edit_confirm).performClick();
        TestApp.idle(500);
        // Cycles the main screen through pause to resume; the header is expected to reread the
        // name on the way back.
        main.pause().stop().restart().resume();
        assertEquals("王小雨", text(mine, R.id.name_tv));
    }

    @Test
    public void aWeChatTopUpEndsUnpaid() {
        Activity property = TestApp.open(tap(mineTab(), R.id.tv_money));
        RechargeActivity recharge = TestApp.open(RechargeActivity.class, tap(property, R.id.chongzhi_btn));
        ((EditText) recharge.findViewById(R.id.recharge_amount)).setText("30");
        recharge.findViewById(R.id.pay_weipay_are).performClick();
        recharge.findViewById(R.id.confirmBtn).performClick();
        // Polls for up to 3 s until any toast has been shown.
        for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) {
            TestApp.idle(100);
        }
        assertEquals("微信支付未能启动", ShadowToast.getTextOfLatestToast());
        // No activity was started, so the top-up ends on the same screen.
        assertNull(shadowOf(recharge).getNextStartedActivity());
    }

    private Activity mineTab() {
        TestApp.signIn();
        ((RadioGroup) main.setup().get().findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_my);
        TestApp.idle(300);
        return main.get();
    }

    /**
     * Throws if the view is missing or is not a TextView.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Intent tap(Activity screen, int id) {
        // Each call pops one entry, so this empties the queue; otherwise the intent returned below
        // could be an older one.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // what was started before the tap
        }
        screen.findViewById(id).performClick();
        // Null when the click started no activity.
        return shadowOf(screen).getNextStartedActivity();
    }
}
