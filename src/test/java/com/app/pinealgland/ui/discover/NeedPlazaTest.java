/*
 * Exercises the need plaza under Robolectric: the needs are listed and opened, a need is posted
 * through AddNeedActivity, an answer is replied to in the detail screen, and a posted need is
 * deleted. Each step taps a shown view and then opens the Intent the tap queued on the activity's
 * shadow. postNeed is the shared setup for both deletion tests: it signs in as the account that
 * holds coins, opens the property screen, fills and submits the need form, and confirms the
 * payment dialog. Deletion goes through the detail toolbar's popup and is awaited by polling
 * isFinishing. The second deletion test then hands the detail's result back to the plaza so the
 * tab reloads.
 */
package com.app.pinealgland.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.GuoBiTopUpActivity;
import com.app.pinealgland.activity.GuoBiTopUpRecordActivity;
import com.app.pinealgland.mine.activity.MyPropertyActivity;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.discover.needPlaza.view.AddNeedActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The need plaza (discover tab's entry): the needs are listed and open with their answers; posting one costs coins (every balance here is zero: payments stay unpaid). */
@RunWith(TestApp.Runner.class)
public class NeedPlazaTest {

    @Test
    public void aListedNeedOpensWithItsAnswers() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        NeedPlazaActivity plaza = TestApp.open(NeedPlazaActivity.class, new Intent(app, NeedPlazaActivity.class));
        Shown.tap(Shown.text(plaza, "最近总是失眠"));
        Intent started = shadowOf(plaza).getNextStartedActivity();
        // The row tap must start the detail screen itself, checked by the component's class name
        // before the screen is opened.
        assertEquals(NeedPlazaDetailActivity.class.getName(), started.getComponent().getClassName());
        NeedPlazaDetailActivity detail = TestApp.open(NeedPlazaDetailActivity.class, started);
        assertNotNull("a listener's answer is shown", Shown.text(detail, "先把睡前一小时的手机放下试试"));
    }

    @Test
    public void postingANeedWithoutCoinsOpensTheTopUp() {
        TestApp.signIn();
        // Only the default sign-in is used, so the account holds no coins and the submit below
        // cannot be paid for.
        AddNeedActivity add = TestApp.open(AddNeedActivity.class, AddNeedActivity.newIntent(RuntimeEnvironment.getApplication()));
        ((EditText) add.findViewById(R.id.et_content)).setText("工作压力大，晚上睡不着");
        add.findViewById(R.id.btn_sumbit).performClick();
        TestApp.idle(0); // ButterKnife takes clicks again only once the main looper has run after one
        // With no coins to pay, submitting the form starts the coin top-up screen instead of
        // posting the need.
        assertEquals(GuoBiTopUpActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAskersReplyToAnAnswerQuotesItThenAndWhenReopened() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signInAs("100001"); // asked 最近总是失眠
        NeedPlazaActivity plaza = TestApp.open(NeedPlazaActivity.class, new Intent(app, NeedPlazaActivity.class));
        Shown.tap(Shown.text(plaza, "最近总是失眠"));
        // The Intent is kept so the same need can be reopened at the end, to check that the reply
        // was stored and not only shown.
        Intent opened = shadowOf(plaza).getNextStartedActivity();
        NeedPlazaDetailActivity need = TestApp.open(NeedPlazaDetailActivity.class, opened);
        // Tapping the answer's row makes it the reply target. The sent text is then quoted as the
        // answerer's name, a colon and the answer.
        Shown.tap(Shown.inList(need, "先把睡前一小时的手机放下试试")); // replies to 陈安's answer
        ((EditText) need.findViewById(R.id.send_et)).setText("谢谢，我今晚就试试");
        TestApp.idle(600); // the send button takes one tap in half a second
        need.findViewById(R.id.send_btn).performClick();
        // The quoted row must appear in the open screen at once, and again in a fresh detail
        // screen opened from the same Intent.
        assertNotNull(Shown.inList(need, "陈安:先把睡前一小时的手机放下试试"));
        assertNotNull(Shown.inList(TestApp.open(NeedPlazaDetailActivity.class, opened), "陈安:先把睡前一小时的手机放下试试"));
    }

    @Test
    public void aDeletedNeedsCoinsStayInTheCoinRecord() {
        Application app = RuntimeEnvironment.getApplication();
        postNeed(app, "换了城市，总觉得孤单"); // 33 coins
        NeedPlazaActivity plaza = TestApp.open(NeedPlazaActivity.class, new Intent(app, NeedPlazaActivity.class));
        Shown.tap(Shown.text(plaza, "换了城市，总觉得孤单"));
        NeedPlazaDetailActivity need = TestApp.open(NeedPlazaDetailActivity.class, shadowOf(plaza).getNextStartedActivity());
        TestApp.idle(500);
        Shown.tap(Shown.text(need, "更多")); // the toolbar's 更多
        // The delete entry is looked up inside the popup's content view, the latest popup the
        // application shadow recorded.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.delete_tv).performClick();
        // Polls in 100 ms steps, at most 30 times (about 3 seconds), until the detail screen
        // finishes after the delete.
        for (int i = 0; i < 30 && !need.isFinishing(); i++) {
            TestApp.idle(100);
        }
        assertTrue("deleted", need.isFinishing());
        // The record screen is opened with the title extra that the test passes for the spending
        // record.
        Intent record = new Intent(app, GuoBiTopUpRecordActivity.class).putExtra("title", "消费记录");
        // The record row reads "求助 " followed by the need's text. It must still be listed after
        // the need itself is gone.
        assertNotNull(Shown.text(TestApp.open(GuoBiTopUpRecordActivity.class, record), "求助 换了城市，总觉得孤单"));
    }

    @Test
    public void aDeletedNeedLeavesNoRowInItsTopicsEmptiedTab() {
        Application app = RuntimeEnvironment.getApplication();
        postNeed(app, "刚毕业，不知道该选哪份工作"); // 情感, the first topic
        NeedPlazaActivity plaza = TestApp.open(NeedPlazaActivity.class, new Intent(app, NeedPlazaActivity.class));
        ((android.support.v4.view.ViewPager) plaza.findViewById(R.id.container_vp)).setCurrentItem(1); // the 情感 tab
        TestApp.idle(1000);
        // FragmentPagerAdapter tags its pages "android:switcher:" + pager id + ":" + position, so
        // position 1 matches the tab selected above.
        View tab = plaza.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container_vp + ":1").getView();
        Shown.tap(Shown.text(tab, "刚毕业，不知道该选哪份工作"));
        // The tab starts the detail for a result. The IntentForResult is kept so that its Intent
        // can be matched when the result is handed back.
        ShadowActivity.IntentForResult opened = shadowOf(plaza).getNextStartedActivityForResult();
        NeedPlazaDetailActivity need = TestApp.open(NeedPlazaDetailActivity.class, opened.intent);
        TestApp.idle(500);
        Shown.tap(Shown.text(need, "更多")); // the toolbar's 更多
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.delete_tv).performClick();
        for (int i = 0; i < 30 && !need.isFinishing(); i++) {
            TestApp.idle(100);
        }
        shadowOf(plaza).receiveResult(opened.intent, shadowOf(need).getResultCode(), null); // the plaza reloads the tab
        TestApp.idle(1000);
        // On failure the message lists every text the tab shows.
        assertFalse(Shown.texts(tab), Shown.has(tab, "刚毕业，不知道该选哪份工作"));
    }

    /** 陈安 (holding 50 coins) asks a need of the given text and pays for it. */
    private static void postNeed(Application app, String text) {
        // Each call signs in as this account again, so both deletion tests post from the same
        // balance.
        TestApp.signInAs("200003"); // holds 50 coins
        TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class).putExtra("type", 1)); // reads the coins
        TestApp.idle(500);
        // The form is opened only after the coin balance has been read, so the submit below can be
        // paid for.
        AddNeedActivity add = TestApp.open(AddNeedActivity.class, AddNeedActivity.newIntent(app));
        ((EditText) add.findViewById(R.id.et_content)).setText(text);
        add.findViewById(R.id.btn_sumbit).performClick();
        // Lets the main looper run once so the submit's dialog is shown before it is looked up.
        TestApp.idle(0);
        // The positive button of the dialog that the submit showed confirms the payment.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
