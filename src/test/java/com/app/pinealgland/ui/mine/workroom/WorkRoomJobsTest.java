/*
 * Tests of the work-room screens that sign in or switch between seeded users (200002 the room
 * owner, 200001 and 200003 listeners, 100001 a client). They drive share changes, invitations,
 * schedules, statistics, follows, room editing and deposits, then assert on texts, toasts and
 * started intents. The tests lean on one another's server state: several comments name the test
 * JUnit runs before another, and share values start from the 20% ServerJobsTest reads. Helpers
 * here wrap the share picker, the album-and-crop flow for a room's head and the search for a
 * member's voice button. started and chooseVoice come from ServerJobsTest, and acceptNotice from
 * GroupJobsTest.
 */
package com.app.pinealgland.ui.mine.workroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.ServiceEstimateActivity;
import com.app.pinealgland.mine.activity.IdentityPictureTest;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.mine.ServerJobsTest;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.view.ActivityWorkRoomMemberQuery;
import com.app.pinealgland.ui.mine.view.ActivityWorkRoomMemberStatistics;
import com.app.pinealgland.ui.mine.view.MyConcernActivity;
import com.app.pinealgland.ui.mine.workroom.activity.AddMemberActivity;
import com.app.pinealgland.ui.mine.workroom.activity.ApplyWorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.activity.CashDepositActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomIntroActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMangerActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMoreSettingsActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomSpaceActivity;
import com.app.pinealgland.ui.songYu.GroupJobsTest;
import com.app.pinealgland.ui.songYu.pay.view.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** A room's owner changing a member's share, the member's answer, and following a room, through their screens. */
@RunWith(TestApp.Runner.class)
public class WorkRoomJobsTest {

    /**
     * Context for the intents built here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aShareChangeIsKeptOnceTheMemberAgreesAndTakenOnceAMonth() {
        TestApp.signInAs("200002"); // 青禾工作室's owner; 林听 gives the room 20%
        Intent more = WorkRoomMoreSettingsActivity.createIntent(app, "1-200001", "200001", "林听"); // 成员管理 -> 更多 (ServerJobsTest)
        changeShare(TestApp.open(more), 1); // the room 30%, 林听 70%
        // The change waits for the member, so the settings screen shows the waiting text rather
        // than the new share.
        assertNotNull(Shown.text(TestApp.open(more), "等待成员确认"));

        // The member, uid 200001, accepts the notice that names the new split.
        TestApp.switchTo("200001");
        GroupJobsTest.acceptNotice("工作室30%，成员70%");
        TestApp.idle(1000); // the button answers after half a second without taps

        TestApp.switchTo("200002");
        Activity settings = TestApp.open(more);
        // Back as owner, the accepted 30% must be the current share.
        assertNotNull(Shown.text(settings, "30%"));
        // A second change in the same calendar month is refused with a toast, and the share stays
        // 30%.
        changeShare(settings, 1);
        assertEquals("每个自然月只能调整一次分成比例", ShadowToast.getTextOfLatestToast());
        assertNotNull(Shown.text(TestApp.open(more), "30%"));
    }

    @Test
    public void aFollowedRoomShowsFollowedOnItsPageAndInTheFollowedRooms() {
        TestApp.signInAs("100001");
        Intent roomPage = WorkRoomSpaceActivity.newInent(app, "1"); // the listeners tab's 工作室 row (ListenersJobsTest)
        WorkRoomSpaceActivity room = TestApp.open(WorkRoomSpaceActivity.class, roomPage);
        // The room's name is read before tapping follow, the same pattern changeShare uses to know
        // the page's data is there.
        Shown.text(room, "青禾工作室");
        room.findViewById(R.id.follow_btn).performClick();
        TestApp.idle(500);
        // Up to 5 s more for the success toast.
        for (int i = 0; i < 50 && !"关注成功".equals(ShadowToast.getTextOfLatestToast()); i++) TestApp.idle(100);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        // Reopened so the button's image comes from the server's follow state.
        room = TestApp.open(WorkRoomSpaceActivity.class, roomPage);
        Shown.text(room, "青禾工作室");
        // Compares the resource the button's drawable was made from with the following image.
        assertEquals(R.drawable.btn_following_wr, shadowOf(((ImageView) room.findViewById(R.id.follow_btn)).getDrawable()).getCreatedFromResId());
        MyConcernActivity follows = TestApp.open(MyConcernActivity.class, MyConcernActivity.newStartIntent(app, "100001"));
        ((ViewPager) follows.findViewById(R.id.vp_content)).setCurrentItem(1); // the 工作室 tab
        assertNotNull(Shown.inList(follows, "青禾工作室"));
    }

    @Test
    public void aMembersSavedDaysAreTickedWhenTheScheduleIsOpenedAgain() {
        TestApp.signInAs("200002");
        Intent manager = new Intent(app, WorkRoomMangerActivity.class); // 工作室 -> 成员管理 (ServerJobsTest)
        View row = Shown.inList(TestApp.open(manager), "林听");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.plan_tv).performClick(); // 排班
        // Kept in plan because the mode tap opens a second dialog, which getLatestDialog returns
        // from then on.
        AlertDialog plan = (AlertDialog) ShadowDialog.getLatestDialog();
        plan.findViewById(R.id.tv_mode).performClick();
        ((CompoundButton) ShadowDialog.getLatestDialog().findViewById(R.id.cb_7)).setChecked(true); // Sunday too
        // The inner day dialog is submitted first, then the outer schedule dialog through the kept
        // reference.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sumbit).performClick();
        plan.findViewById(R.id.tv_sumbit).performClick();
        // Up to 5 s for the saved toast.
        for (int i = 0; i < 50 && !"排班已保存".equals(ShadowToast.getTextOfLatestToast()); i++) TestApp.idle(100);
        assertEquals("排班已保存", ShadowToast.getTextOfLatestToast());

        row = Shown.inList(TestApp.open(manager), "林听"); // another visit
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.plan_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_mode).performClick();
        // The reopened day dialog must tick Sunday again, so the days come back from the server.
        assertTrue(((CompoundButton) ShadowDialog.getLatestDialog().findViewById(R.id.cb_7)).isChecked());
    }

    @Test
    public void anInvitedListenerAcceptsFromTheNoticeAndIsListedAmongTheMembers() {
        TestApp.signInAs("200002");
        Intent manager = new Intent(app, WorkRoomMangerActivity.class); // 工作室 -> 成员管理 (ServerJobsTest)
        Activity members = TestApp.open(manager);
        // The list is read first so it has loaded before the invite button is tapped.
        Shown.inList(members, "林听");
        members.findViewById(R.id.tv_right).performClick(); // 邀请成员
        Activity add = TestApp.open(ServerJobsTest.started(AddMemberActivity.class));
        ((EditText) add.findViewById(R.id.searchArea)).setText("陈安");
        add.findViewById(R.id.cancelBtn).performClick(); // 搜索
        View row = Shown.text(add, "陈安"); // the search box
        // row is replaced by the first result in the list, polled up to 30 × 100 ms; the
        // search-box match only gives it a value before the loop.
        for (int i = 0; i < 30 && (row = ((ListView) add.findViewById(R.id.searchResultLV)).getChildAt(0)) == null; i++) {
            TestApp.idle(100);
        }
        assertTrue(Shown.has(row, "陈安"));
        row.findViewById(R.id.add_btn).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick(); // the room 20%, 陈安 80%
        TestApp.idle(800);
        // Waits for a dialog whose window text holds the review notice, the answer to a sent
        // invitation.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null || !Shown.has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我们会在一个工作日内完成审核并给您通知"); i++) TestApp.idle(100);
        assertTrue(Shown.has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我们会在一个工作日内完成审核并给您通知"));
        row.findViewById(R.id.add_btn).performClick(); // again, before he answers
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        TestApp.idle(800);
        for (int i = 0; i < 50 && !"已邀请，等待对方确认".equals(ShadowToast.getTextOfLatestToast()); i++) TestApp.idle(100);
        // A second invitation before an answer is refused with this toast.
        assertEquals("已邀请，等待对方确认", ShadowToast.getTextOfLatestToast());

        TestApp.switchTo("200003");
        // A fresh MainActivity for 200003, as the running app on that user's side.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.runStartedServices(); // its message service
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_my);
        // The mine tab must offer the join entry once the invitation reached 200003.
        assertNotNull(Shown.text(main, "加入工作室"));
        GroupJobsTest.acceptNotice("青禾工作室 邀请您加入工作室，分成比例：工作室20%，成员80%");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick(); // the room's terms
        TestApp.idle(800);
        assertNotNull("his running app's mine tab names the room", Shown.text(main, "青禾工作室"));

        TestApp.switchTo("200002");
        // The owner's reopened member list must now include 200003.
        assertNotNull(Shown.inList(TestApp.open(manager), "陈安"));
    }

    @Test
    public void theApplicationGoesToTheMemberWhoseAddWasTappedLast() { // JUnit runs it before 陈安 joins (anInvitedListener...)
        TestApp.signInAs("200002");
        Activity add = TestApp.open(new Intent(app, AddMemberActivity.class)); // 成员管理 -> 邀请成员
        // 200003 is searched and its terms popup cancelled, so no invitation is sent; 200001 is
        // then confirmed, so the last add tap goes to an existing member.
        for (String name : new String[] {"陈安", "林听"}) {
            ((EditText) add.findViewById(R.id.searchArea)).setText(name);
            add.findViewById(R.id.cancelBtn).performClick(); // 搜索
            View row = null;
            // Polls until the first result row holds the name searched, so a row left from the
            // previous search is not taken.
            for (int i = 0; i < 30 && ((row = ((ListView) add.findViewById(R.id.searchResultLV)).getChildAt(0)) == null || !Shown.has(row, name)); i++) {
                TestApp.idle(100);
            }
            row.findViewById(R.id.add_btn).performClick();
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(name.equals("陈安") ? R.id.tv_cancel : R.id.tv_confirm).performClick();
        }
        TestApp.idle(800);
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) TestApp.idle(100);
        assertEquals("林听 is a member already", "该用户已是工作室成员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMembersStatisticsComeFromItsOrdersInThePeriodAsked() {
        TestApp.signInAs("200002"); // today 周静 ended a text day (50.00) and a call rated 5 (90.00), and serves a video call
        Activity members = TestApp.open(new Intent(app, WorkRoomMangerActivity.class));
        View row = Shown.inList(members, "周静");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        Shown.tap(Shown.text(row, "成员统计"));
        Activity stats = TestApp.open(ServerJobsTest.started(ActivityWorkRoomMemberStatistics.class));
        // 140.00 is the day's income, 50.00 + 90.00 from the two ended orders.
        assertNotNull(Shown.text(stats, "140.00"));
        assertNotNull(Shown.text(stats, "100%"));
        // 3 counts the ended text and call orders and the video call in service.
        assertEquals("3", ((android.widget.TextView) stats.findViewById(R.id.order_count_val_tv)).getText().toString());

        stats.findViewById(R.id.action_send_tv).performClick(); // 查询更多
        Activity query = TestApp.open(ServerJobsTest.started(ActivityWorkRoomMemberQuery.class));
        ((EditText) query.findViewById(R.id.et_start_time)).setText("2017-01-01");
        ((EditText) query.findViewById(R.id.et_end_time)).setText("2017-01-31");
        query.findViewById(R.id.btn_query).performClick();
        // The query screen's result is handed to the statistics screen by hand, paired with the
        // request it started, since Robolectric does not deliver results on its own.
        shadowOf(stats).receiveResult(shadowOf(stats).getNextStartedActivityForResult().intent, shadowOf(query).getResultCode(), shadowOf(query).getResultIntent());
        assertNotNull(Shown.text(stats, "2017-01-01 至 2017-01-31"));
        // No orders fall in the period asked, so the count reads 0.
        assertEquals("0", ((android.widget.TextView) stats.findViewById(R.id.order_count_val_tv)).getText().toString());
    }

    @Test
    public void aRoomsFiguresComeFromItsMembersOrdersAndRatings() {
        TestApp.signInAs("100001"); // 周静 sold a 30-minute call, rated 5, and a 30-minute video; 林听 serves 小雨 a day of text
        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
        Shown.tap(Shown.inList(orders, "结束订单")); // the latest order in service, 林听's
        // Confirms ending the order; the rating form is started afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestApp.idle(500);
        Activity rate = TestApp.open(ServerJobsTest.started(ServiceEstimateActivity.class));
        // A bad rating, so of the room's two rated orders one is good and one bad.
        rate.findViewById(R.id.rb_bad).performClick();
        rate.findViewById(R.id.btn_submit).performClick();
        TestApp.idle(800);
        for (int i = 0; i < 50 && !"评论成功".equals(ShadowToast.getTextOfLatestToast()); i++) TestApp.idle(100);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        WorkRoomSpaceActivity room = TestApp.open(WorkRoomSpaceActivity.class, WorkRoomSpaceActivity.newInent(app, "1"));
        assertNotNull(Shown.text(room, "分钟"));
        // 50% is one good rating out of the two rated orders.
        assertEquals("50%", ((TextView) room.findViewById(R.id.rate_tv)).getText().toString());
        assertEquals(3, ((ViewGroup) room.findViewById(R.id.socre_ll)).getChildCount()); // stars of the average, (5 + 1) / 2
        // Two 30-minute orders give at least 60 minutes sold; the text is read as a number after
        // its unit is dropped.
        assertTrue(Integer.parseInt(((TextView) room.findViewById(R.id.sold_time_tv)).getText().toString().replace("分钟", "")) >= 60);
        assertNotNull(Shown.text(room, "失眠的时候可以做些什么")); // 林听's article among the room's trends
    }

    @Test
    public void theOwnersNewNameIntroAndPictureAreShownOnTheRoomPage() throws Exception {
        File picture = roomPicture();
        TestApp.signInAs("200002");
        Intent roomPage = WorkRoomSpaceActivity.newInent(app, "1"); // 工作室 -> 工作室主页
        WorkRoomSpaceActivity room = TestApp.open(WorkRoomSpaceActivity.class, roomPage);
        Shown.text(room, "青禾工作室");
        room.findViewById(R.id.store_compile_iv).performClick(); // 编辑
        // The edit tap starts ApplyWorkRoomActivity, taken straight from the room's shadow.
        ApplyWorkRoomActivity edit = TestApp.open(ApplyWorkRoomActivity.class, shadowOf(room).getNextStartedActivity());
        TestApp.idle(500);
        pickHead(edit, picture);
        assertFalse("no deposit row when editing", edit.findViewById(R.id.cash_deposit_money_tips_iv).isShown());
        ((EditText) edit.findViewById(R.id.et_name)).setText("青禾倾听室");
        edit.findViewById(R.id.tv_introduction).performClick();
        // The intro screen's intent is kept so its result can be paired with this request.
        Intent asked = shadowOf(edit).getNextStartedActivity();
        Activity intro = TestApp.open(asked);
        ((EditText) intro.findViewById(R.id.et_content)).setText("夜里也有人听你说");
        intro.findViewById(R.id.tv_right).performClick();
        // Forwards the intro's result to the form; idle(0) then runs the posted work so the form
        // shows it before saving.
        shadowOf(edit).receiveResult(asked, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        TestApp.idle(0);
        edit.findViewById(R.id.tv_right).performClick(); // 保存
        TestApp.idle(800);
        // Waits for a dialog with a confirm button after saving, then confirms it.
        for (int i = 0; i < 50 && (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) == null); i++) TestApp.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Reopened so name and intro come from the server after the save.
        room = TestApp.open(WorkRoomSpaceActivity.class, roomPage);
        assertNotNull(Shown.text(room, "青禾倾听室"));
        assertNotNull(Shown.text(room, "夜里也有人听你说"));

        TestApp.switchTo("100001"); // a client on the room's page sees its new picture
        ImageView head = (ImageView) TestApp.open(WorkRoomSpaceActivity.class, roomPage).findViewById(R.id.head_iv);
        // Polls up to 3 s until the head has a drawable other than the 64-pixel one.
        for (int i = 0; i < 30 && (head.getDrawable() == null || head.getDrawable().getIntrinsicWidth() == 64); i++) TestApp.idle(100);
        assertNotEquals("the picked picture (fitted to the head), not the 64-pixel one every other picture is", 64, head.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void theRoomsDepositScreenAsksTheRestOwedWithItsNamedPayButton() {
        TestApp.signInAs("200002");
        Activity room = TestApp.open(new Intent(app, WorkRoomActivity.class)); // 我的 -> 工作室
        assertTrue("the deposit paid", Shown.has(room.findViewById(R.id.cash_deposit_btn), "200.00"));
        room.findViewById(R.id.cash_deposit_btn).performClick(); // 保证金
        Activity deposit = TestApp.open(ServerJobsTest.started(CashDepositActivity.class));
        // 500 due less the 200.00 shown as paid.
        assertEquals("the rest of 500", "300.00", ((TextView) deposit.findViewById(R.id.content_et)).getText().toString());
        assertEquals("缴纳保证金", ((TextView) deposit.findViewById(R.id.btn_sumbit)).getText().toString());
        deposit.findViewById(R.id.btn_sumbit).performClick();
        // The pay screen is started with the same 300.00 as its price extra.
        assertEquals("300.00", ServerJobsTest.started(PayActivity.class).getStringExtra("order_price"));
        TestApp.idle(0); // ButterKnife takes taps again once the looper ran, which the next test's taps need
    }

    @Test
    public void aNewRoomsHeadIsSeenAndPickedAndItsDepositAskedWhole() throws Exception {
        File picture = roomPicture();
        TestApp.signInAs("200003"); // 陈安, in no room, its phone bound, on the room's form
        ApplyWorkRoomActivity apply = TestApp.open(ApplyWorkRoomActivity.class, new Intent(app, ApplyWorkRoomActivity.class));
        ImageView head = (ImageView) apply.findViewById(R.id.iv_head);
        assertTrue("a head to see and tap", head.isShown() && head.getWidth() > 0 && head.getDrawable() != null);
        pickHead(apply, picture);
        // 120 is the album picture's width, so the picked picture replaced the default head.
        assertEquals("the picked picture", 120, head.getDrawable().getIntrinsicWidth());
        ((EditText) apply.findViewById(R.id.et_name)).setText("安心工作室");
        apply.findViewById(R.id.tv_introduction).performClick();
        Intent asked = ServerJobsTest.started(WorkRoomIntroActivity.class);
        Activity intro = TestApp.open(asked);
        ((EditText) intro.findViewById(R.id.et_content)).setText("陪你走过职场的难处");
        intro.findViewById(R.id.tv_right).performClick();
        // Forwards the intro's result to the form and runs the looper so the form holds it before
        // submitting.
        shadowOf(apply).receiveResult(asked, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        TestApp.idle(0);
        apply.findViewById(R.id.tv_submit).performClick(); // 提交, the deposit unpaid
        // With no deposit paid the whole amount is shown and sent to the pay screen; this form
        // writes one decimal, unlike the two of CashDepositActivity.
        assertEquals("500.0", ((TextView) apply.findViewById(R.id.tv_cash_deposit_money)).getText().toString());
        assertEquals("500.0", ServerJobsTest.started(PayActivity.class).getStringExtra("order_price"));
        TestApp.idle(0); // ButterKnife takes taps again once the looper ran, which the next test's taps need
    }

    /**
     * A member's voice tapped on the room's page once a refresh lists fewer members plays; the page kept the row of the voice
     * tapped before it, past the new list's end. JUnit runs it last: 陈安 has joined (anInvitedListener...) and 林听's order
     * has ended (aRoomsFigures...), so 周静 can remove her.
     */
    @Test
    public void aMembersVoiceIsPlayedAfterAMemberIsRemovedAndThePageRefreshed() throws Exception {
        TestApp.signInAs("200003");
        // Both 200003 and the owner record and choose voices, so their rows have a voice to play.
        ServerJobsTest.chooseVoice();
        TestApp.switchTo("200002");
        ServerJobsTest.chooseVoice();
        // Each source is given a 2000 ms duration and no preparation delay, so the shadow player
        // can prepare and play the voices.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0)); // a play of a voice
        WorkRoomSpaceActivity room = TestApp.open(WorkRoomSpaceActivity.class, WorkRoomSpaceActivity.newInent(app, "1"));
        View members = room.findViewById(R.id.member_rv);
        voiceOf(members, "陈安").performClick(); // the last member's
        TestApp.idle(300);

        View row = Shown.inList(TestApp.open(new Intent(app, WorkRoomMangerActivity.class)), "林听"); // 成员管理
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performLongClick(); // 移除
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle(800);

        ((RecyclerView) members).scrollToPosition(0); // back on the room's page, at its top, pulled down to refresh
        TestApp.idle(0);
        View page = room.findViewById(R.id.pullScrollView);
        long now = SystemClock.uptimeMillis();
        // A drag from y = 10 down to 900 at the page's top: a short move first, then a long pull,
        // then the release that asks for the refresh.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 80, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 900, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 900, 0));
        // Up to 5 s until the removed member's row is gone.
        for (int i = 0; i < 50 && Shown.has(members, "林听"); i++) TestApp.idle(100);
        assertFalse(Shown.has(members, "林听"));
        // The owner's own voice, tapped after the list shrank; the page must still show the
        // owner's row afterwards.
        voiceOf(members, "周静").performClick();
        TestApp.idle(300);
        assertTrue(Shown.has(members, "周静"));
    }

    /** The voice button of the member's row on the room's page. */
    private static View voiceOf(View members, String name) {
        RecyclerView list = (RecyclerView) members;
        View row = null;
        // Up to 50 rounds of 100 ms while the page's answer arrives, ending once the row is found.
        for (int i = 0; i < 50 && row == null; i++) {
            TestApp.idle(100); // the page's answer
            // Each round scrolls to every position in turn, because only the rows now bound can be
            // searched for the name.
            for (int position = 0; row == null && position < list.getAdapter().getItemCount(); position++) {
                list.scrollToPosition(position); // the list shows a row at a time
                TestApp.idle(0);
                row = Shown.text(members, name);
            }
        }
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row.findViewById(R.id.voice_ll);
    }

    /** A 120-pixel picture in the album, and a crop app. */
    private File roomPicture() throws Exception {
        // A 120 × 120 picture file made by TestApp.
        File picture = TestApp.picture("room.png", 120, 120);
        // Registers an activity for the crop action on that file, so the form's crop intent
        // resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.android.camera.action.CROP")
                .setDataAndType(Uri.fromFile(picture), "image/*"), IdentityPictureTest.albumApp());
        return picture;
    }

    /** The room form's head tapped, 本地上传, the picture picked from the album and cropped as it is. */
    private static void pickHead(ApplyWorkRoomActivity apply, File picture) throws Exception {
        ImageView head = (ImageView) apply.findViewById(R.id.iv_head);
        // Tapping the head opens a dialog of sources for the picture.
        Shown.tap(head);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // 本地上传
        Intent toAlbum = shadowOf(apply).getNextStartedActivityForResult().intent;
        // The album request is answered with the file's Uri.
        shadowOf(apply).receiveResult(toAlbum, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent toCrop = shadowOf(apply).getNextStartedActivityForResult().intent;
        // The crop request names its output Uri in EXTRA_OUTPUT; the picture is copied there
        // unchanged before RESULT_OK, so the result keeps all 120 pixels.
        Files.copy(picture.toPath(), new File(((Uri) toCrop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(apply).receiveResult(toCrop, Activity.RESULT_OK, new Intent());
        // Up to 3 s until the head shows the 120-pixel picture.
        for (int i = 0; i < 30 && head.getDrawable().getIntrinsicWidth() != 120; i++) TestApp.idle(100);
    }

    /** Drags the room's side of the share picker by the given steps, then confirms it and the prompt. */
    private static void changeShare(Activity settings, int steps) {
        Shown.text(settings, "%"); // the current share loaded: the picker opens only then
        settings.findViewById(R.id.ll_scale).performClick();
        pickShare(steps);
        // Confirms the prompt that follows the picker, then gives the server 800 ms.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestApp.idle(800);
    }

    /** Drags the personal side of the open share picker by the given steps (each gives the room 10% more), then confirms it. */
    public static void pickShare(int steps) {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View left = popup.findViewById(R.id.pkv_left);
        // One step is a fifth of the wheel's height, at least 1 pixel when the view has no height
        // yet; for a 250-pixel wheel a step is 50.
        float step = Math.max(1, left.getHeight() / 5f);
        long now = SystemClock.uptimeMillis();
        left.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 1000, 0));
        // The drag starts at y = 1000 and moves up by steps × step, so one 50-pixel step ends at
        // 950.
        left.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 1000 - step * steps, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 1000 - step * steps, 0));
        // The picker's own confirm, which opens the prompt changeShare confirms.
        popup.findViewById(R.id.tv_confirm).performClick();
    }
}
