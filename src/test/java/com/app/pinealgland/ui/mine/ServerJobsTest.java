/*
 * End-to-end tests that sign in as seeded users, then drive the order, rating, wallet, work-room,
 * check-in, invite, visitor, profile and voice screens with taps and typed text. They assert on
 * what the server's answers put on screen, in toasts or in started intents. Each test first signs
 * in through TestApp, then opens screens directly or through started(). started() drains
 * Robolectric's queue of started activities, so any intent it passes over is gone for later calls.
 * Waits run through TestApp.idle in bounded polling loops. smsCode, chooseVoice and started are
 * public because the work-room tests reuse them.
 */
package com.app.pinealgland.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.activity.ServiceEstimateActivity;
import com.app.pinealgland.mine.activity.MineCenterActivity;
import com.app.pinealgland.mine.activity.PayBackActivity;
import com.app.pinealgland.mine.activity.RechargeActivity;
import com.app.pinealgland.mine.activity.Voice_SignActivity;
import com.app.pinealgland.mine.activity.WithdrawActicity;
import com.app.pinealgland.mine.activity.MyPropertyActivity;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.mine.activity.ShareAppActivity;
import com.app.pinealgland.activity.TiXianSuccActivity;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.view.ActivityComment;
import com.app.pinealgland.ui.mine.view.RefundDetailsActivity;
import com.app.pinealgland.ui.mine.view.UserReplyActivity;
import com.app.pinealgland.ui.mine.view.VisitorListActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMangerActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMoreSettingsActivity;
import com.app.pinealgland.ui.songYu.card.view.CardListActivity;
import com.app.pinealgland.ui.songYu.card.view.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Orders, ratings, the wallet, work rooms and the mine tab, through their screens against the server's data. */
@RunWith(TestApp.Runner.class)
public class ServerJobsTest {

    /**
     * Context for every Intent built here; JUnit makes a new instance for each test, so it is read
     * once per test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anOrderInServiceTakesOneRefund() {
        // Uid 100001 has an order in service, whose row carries the refund button tapped next.
        TestApp.signInAs("100001");
        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
        Shown.tap(Shown.inList(orders, "申请退款"));
        // The PayBackActivity intent is kept so the same refund form can be opened twice from it.
        Intent refund = started(PayBackActivity.class);
        // Two submissions of one refund: the first (i = 0) must finish the form, and the second
        // must leave it open, so a repeated application for the same order is refused.
        for (int i = 0; i < 2; i++) {
            Activity payBack = TestApp.open(refund);
            ((EditText) payBack.findViewById(R.id.ed_contect)).setText("13800000000");
            ((EditText) payBack.findViewById(R.id.ed_reason)).setText("临时有事聊不了了");
            payBack.findViewById(R.id.btn_commit).performClick();
            // Half a second lets the server's answer reach the form before isFinishing is read.
            TestApp.idle(500);
            assertEquals(i == 0, payBack.isFinishing());
        }
        // Read after both passes, so the second, refused submission must not leave a different
        // latest toast.
        assertEquals("已申请退款，请等待审核", ShadowToast.getTextOfLatestToast());
        // A fresh list is opened so the status comes from the server, not from the list loaded
        // before the refund.
        orders = TestApp.open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
        assertNotNull(Shown.inList(orders, "退款中"));
        Shown.tap(Shown.inList(orders, "退款进度"));
        // The reason typed on the form must come back on the refund details screen.
        assertNotNull(Shown.text(TestApp.open(started(RefundDetailsActivity.class)), "临时有事聊不了了"));
    }

    @Test
    public void aFinishedOrderIsRatedOnceAndTheRatingIsListed() {
        TestApp.signInAs("100001");
        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
        Shown.tap(Shown.inList(orders, "服务评价"));
        // The rating form's intent is kept so the same form is opened twice: the first submission
        // must toast success, the second the already-rated message.
        Intent estimate = started(ServiceEstimateActivity.class);
        for (String toast : new String[]{"评论成功", "该订单已评价"}) {
            Activity rate = TestApp.open(estimate);
            ((EditText) rate.findViewById(R.id.et_content)).setText("谢谢周老师的陪伴");
            rate.findViewById(R.id.btn_submit).performClick();
            TestApp.idle(800);
            // Up to 50 more ticks of 100 ms, about 5 s after the first 800 ms, so a slow answer
            // fails only at the assert.
            for (int i = 0; i < 50 && !toast.equals(ShadowToast.getTextOfLatestToast()); i++) TestApp.idle(100);
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
        // The rating text must appear among the replies listed for uid 200002.
        assertNotNull(Shown.inList(TestApp.open(UserReplyActivity.getstartIntent(app, "200002")), "谢谢周老师的陪伴"));
    }

    @Test
    public void aWithdrawalGoesOnWithTheCodeSentToTheMobile() {
        TestApp.signInAs("200003");
        MyPropertyActivity property = TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class));
        // Starting balance for uid 200003; after withdrawing 100 it must read 80.00 (180.00 -
        // 100).
        assertNotNull(Shown.text(property, "180.00"));
        property.findViewById(R.id.tixian_btn).performClick();
        Activity withdraw = TestApp.open(started(WithdrawActicity.class));
        // Tapping the code button makes the server print the code, which smsCode captures.
        String code = smsCode(withdraw.findViewById(R.id.get_bind_code));
        // A wrong code is tried first, chosen so it never equals the real one (654321 when the
        // real code is 123456, else 123456), then the real code; the second step's root becomes
        // visible only for the real code.
        for (String typed : new String[]{code.equals("123456") ? "654321" : "123456", code}) {
            ((EditText) withdraw.findViewById(R.id.bind_phone_code)).setText(typed);
            withdraw.findViewById(R.id.phone_bind_next_btn).performClick();
            TestApp.idle(500);
            assertEquals(typed.equals(code), withdraw.findViewById(R.id.tixian_root2).getVisibility() == View.VISIBLE);
        }
        ((EditText) withdraw.findViewById(R.id.et_zhifubao)).setText("chenan@example.com");
        ((EditText) withdraw.findViewById(R.id.et_username)).setText("陈安");
        ((EditText) withdraw.findViewById(R.id.et_withdraw_money)).setText("100");
        withdraw.findViewById(R.id.phone_bind_next_btn).performClick();
        // Confirms the prompt that follows submitting the amount; at this point the latest dialog
        // is that prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pg_alert_button2).performClick();
        TestApp.idle(800);
        // The success screen must have been started by the confirmed withdrawal.
        assertNotNull(started(TiXianSuccActivity.class));
        assertNotNull(Shown.text(TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class)), "80.00"));
    }

    @Test
    public void theOwnerOpensItsRoomAndAMembersShare() {
        TestApp.signInAs("200002");
        // Built through setup so the bottom bar exists; checking rb_my switches to the mine tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_my);
        TestApp.idle(300);
        // Uid 200002 owns a room, so the tab's organization entry leads to WorkRoomActivity.
        main.findViewById(R.id.ll_organization).performClick();
        TestApp.idle(800);
        Activity owner = TestApp.open(started(WorkRoomActivity.class));
        owner.findViewById(R.id.tv_member_manage).performClick();
        Activity members = TestApp.open(started(WorkRoomMangerActivity.class));
        View row = Shown.inList(members, "林听");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        Shown.tap(Shown.text(row, "更多"));
        // The member gives the room 20%, the share the work-room tests start from.
        assertNotNull(Shown.text(TestApp.open(started(WorkRoomMoreSettingsActivity.class)), "20%"));
        // the room's members as cards to send in a chat (songYu CardActivity's 我的工作室)
        assertNotNull(Shown.inList(TestApp.open(CardListActivity.createIntent(app, CardView.REQ_WORK_ROOM, "100001")), "林听"));

        // Settings opened for uid 200003, who is not yet a member, must bring the not-a-member
        // toast.
        TestApp.open(WorkRoomMoreSettingsActivity.createIntent(app, "1-200003", "200003", "陈安"));
        TestApp.idle(500);
        for (int i = 0; i < 50 && !"该用户不是工作室成员".equals(ShadowToast.getTextOfLatestToast()); i++) TestApp.idle(100);
        assertEquals("该用户不是工作室成员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMineTabChecksInOnceADayAndAnInviteCodeIsTaken() {
        TestApp.signInAs("100001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_my);
        TestApp.idle(300);
        // Checks in from the mine tab; the answer shows a dialog with a red-packet image.
        main.findViewById(R.id.tv_sign_in).performClick();
        TestApp.idle(800);
        // Polls until the latest dialog holds the red-packet image.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.iv_red_packet) == null; i++) TestApp.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_red_packet).performClick();
        TestApp.idle(800);
        // Waits until the money text holds a decimal point, which means the server's amount has
        // been filled in.
        for (int i = 0; i < 50 && !Shown.has(ShadowDialog.getLatestDialog().findViewById(R.id.tv_money), "."); i++) TestApp.idle(100);
        assertTrue(Shown.has(ShadowDialog.getLatestDialog().findViewById(R.id.tv_money), "."));
        TextView checkedIn = main.findViewById(R.id.tv_sign_in); // no second check-in to tap
        // After one check-in the button stays visible but disabled with the checked-in label.
        assertTrue(checkedIn.isShown() && !checkedIn.isEnabled() && "已签到".equals(checkedIn.getText().toString()));

        ShareAppActivity share = TestApp.open(ShareAppActivity.class, new Intent(app, ShareAppActivity.class));
        for (String code : new String[]{"100001", "200001"}) { // one's own uid is no invite code
            share.findViewById(R.id.tv_right).performClick();
            // Each tap of tv_right opens a new dialog with an input field, read as the latest
            // dialog.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.dialog_et)).setText(code);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestApp.idle(800);
            // Only the other user's uid, 200001, may bring the success toast.
            assertEquals("200001".equals(code), "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void aVisitShowsWhenItWasMade() {
        TestApp.signInAs("200001"); // 小雨 visited 林听's page when the server's data was made
        // Today's date in yyyy-MM-dd, fixed to the root locale so digits and separators do not
        // follow the machine's locale.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
        assertNotNull(Shown.text(TestApp.open(VisitorListActivity.class, VisitorListActivity.getStartIntent(app, null)), today));
    }

    @Test
    public void aBirthdaySetsTheAgeOnTheUsersPage() {
        TestApp.signInAs("100001");
        MineCenterActivity center = TestApp.open(MineCenterActivity.class, new Intent(app, MineCenterActivity.class));
        TestApp.idle(500);
        center.findViewById(R.id.birth_edit_area).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is the fifth month, which the profile must show
        // as 05.
        picker.updateDate(1990, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(500);
        assertNotNull(Shown.text(TestApp.open(MineCenterActivity.class, new Intent(app, MineCenterActivity.class)), "1990-05-20"));
        // Whole years from that birthday to the day the test runs, so the expected age moves with
        // the calendar; the user's page must show it.
        int age = java.time.Period.between(java.time.LocalDate.of(1990, 5, 20), java.time.LocalDate.now()).getYears();
        assertNotNull(Shown.text(TestApp.open(NewZoneActivity.class, new Intent(app, NewZoneActivity.class).putExtra("uid", "100001")), String.valueOf(age)));
    }

    @Test
    public void aTopUpStartedIsNoOrderOfTheOrderList() {
        TestApp.signInAs("100001");
        RechargeActivity recharge = TestApp.open(RechargeActivity.class, new Intent(app, RechargeActivity.class));
        ((EditText) recharge.findViewById(R.id.recharge_amount)).setText("30");
        // Submits a top-up of 30, then waits up to 3 s for any toast as the sign that the attempt
        // ended; the toast's text is not checked.
        recharge.findViewById(R.id.pay_weipay_are).performClick();
        recharge.findViewById(R.id.confirmBtn).performClick();
        for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) {
            TestApp.idle(100);
        }
        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
        assertNotNull(Shown.inList(orders, "林听")); // the seed order in service
        // No row labelled 平台 may appear, so the top-up started above stays out of the order list.
        assertNull("the top-up (orderType 3) listed as an order", Shown.inList(orders, "平台"));
    }

    @Test
    public void theChosenVoiceSignaturePlaysOnTheOwnPage() throws Exception {
        TestApp.signInAs("200003");
        // Records and chooses a voice as 200003 before that user's page is opened.
        chooseVoice();
        NewZoneActivity zone = TestApp.open(NewZoneActivity.class, new Intent(app, NewZoneActivity.class).putExtra("uid", "200003"));
        assertNotNull(Shown.text(zone, "陈安"));
        TestApp.idle(500);
        // Read after half a second of idle, once the page has loaded the chosen signature.
        assertTrue("the page's voice button", zone.findViewById(R.id.voice_btn).isShown());
    }

    /** The code the server sends to a mobile (its SMS stand-in prints it) on a tap of the button. */
    public static String smsCode(View button) {
        // System.out is swapped for a buffer while the button is tapped and restored in finally,
        // so a failing click cannot leave output captured.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true));
        try {
            button.performClick();
            // Polls up to 30 × 100 ms for the marker text in the captured output.
            for (int i = 0; i < 30 && !sms.toString().contains("验证码"); i++) {
                TestApp.idle(100);
            }
        } finally {
            System.setOut(out);
        }
        // Takes the digits after the marker and a space; for output holding 验证码 482913 the result
        // is 482913. The assert's message is the whole captured text, so a failure shows what was
        // printed.
        Matcher code = Pattern.compile("验证码 (\\d+)").matcher(sms.toString());
        assertTrue(sms.toString(), code.find());
        return code.group(1);
    }

    @Test
    public void aPagesTwentyOneWordsArePulledUpEachOnce() {
        // A new client starts with an empty board, so the count below holds only the words written
        // here.
        TestApp.signInNewClient();
        ActivityComment board = TestApp.open(ActivityComment.class, ActivityComment.getStartIntent(app, UserSession.getInstance().getUid()));
        for (int i = 1; i <= 21; i++) { // 21 words written on the own page's 留言板
            ((EditText) board.findViewById(R.id.et_comment)).setText("第" + i + "条留言");
            board.findViewById(R.id.btn_send).performClick();
            TestApp.idle(300);
        }
        // Reopened with its own intent so the list is loaded afresh from the server rather than
        // kept from the sends.
        board = TestApp.open(ActivityComment.class, board.getIntent());
        assertEquals("21 words and the no-more row", 22, pulledUp((PullRecycler) board.findViewById(R.id.prv_content)));
    }

    /** The list scrolled down past its rows, as a finger asks for more; its rows once answered. */
    private static int pulledUp(PullRecycler list) {
        TestApp.idle(1000);
        // 5000 pixels is far past the rows on screen, so the list reaches its end and asks for
        // more; the second idle lets that answer arrive before the count is read.
        list.getmRecycleView().scrollBy(0, 5000);
        TestApp.idle(1000);
        // The count includes any row the adapter adds at the end, which is why 21 words give 22.
        return list.getmRecycleView().getAdapter().getItemCount();
    }

    /** The signed-in listener records a voice signature and chooses it (我的 -> 声音签名). */
    public static void chooseVoice() throws Exception {
        Voice_SignActivity voices = TestApp.open(Voice_SignActivity.class, new Intent(RuntimeEnvironment.getApplication(), Voice_SignActivity.class));
        // The commit button starts the recording screen, whose result is supplied below.
        voices.findViewById(R.id.voice_commit).performClick();
        File recording = File.createTempFile("voice", ".amr"); // what the recording screen hands back
        // The six bytes are the AMR file header, so the file is an AMR recording by its header.
        Files.write(recording.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        // Delivers RESULT_OK with the file path to the request that started RecordActivity, as if
        // recording had finished.
        shadowOf(voices).receiveResult(started(com.app.pinealgland.ui.songYu.record.view.RecordActivity.class), Activity.RESULT_OK, new Intent().putExtra("filePath", recording.getPath()));
        // The new signature's row is found by today's date, shown in yyyy-MM-dd, and taken as that
        // text's parent.
        View row = (View) Shown.text(voices, new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date())).getParent();
        row.findViewById(R.id.voice_are).performClick(); // chosen
        TestApp.idle(500);
    }

    /** The screen of that class started last, waited for up to 5 s (the tests of a class share Robolectric's queue of started screens). */
    public static Intent started(Class<?> screen) {
        // Stays null when no matching screen starts within the passes.
        Intent found = null;
        // Up to 50 passes with 100 ms between them, about 4.9 s, stopping after the first pass
        // that found a match.
        for (int i = 0; i < 50 && found == null; i++) {
            if (i > 0) TestApp.idle(100); // the screen may start on the server's answer
            // Drains every started intent on each pass and keeps the last whose component matches,
            // so older matches are skipped and intents for other screens are consumed.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found = next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName()) ? next : found;
            }
        }
        return found;
    }
}
