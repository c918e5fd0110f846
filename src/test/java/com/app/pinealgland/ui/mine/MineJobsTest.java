/*
 * Checks the mine screens' jobs through the screens and Intents their callers use. Most tests save
 * something on one screen and confirm it shows when a screen is opened again. Screens opened for a
 * result get that result handed back by hand with receiveResult, because the test holds both
 * Activities itself. Waits use shownAfter, which polls up to 5 s for a text in a screen's decor
 * view. A @Before hook reopens ButterKnife's static click gate before each test. Private helpers
 * drive the custom combo editor, read the listed combo names, and click a row by its text.
 */
package com.app.pinealgland.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.ServiceEstimateActivity;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.data.entity.ComboInfoBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.mine.activity.IntroductionActivity;
import com.app.pinealgland.mine.activity.ListenTopicActivity;
import com.app.pinealgland.mine.activity.MineCenterActivity;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.mine.activity.PriceActivity;
import com.app.pinealgland.mine.activity.SettingActivity;
import com.app.pinealgland.ui.mine.combo.view.ComboActivity;
import com.app.pinealgland.ui.mine.combo.view.CustomComboActivity;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsActivity;
import com.app.pinealgland.ui.mine.feedback.view.FeedbackActivity;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.order.view.OrderDetailActivity;
import com.app.pinealgland.ui.mine.view.ActivityComment;
import com.app.pinealgland.ui.mine.view.ActivityPersonInfo;
import com.app.pinealgland.ui.mine.view.GiftActivity;
import com.app.pinealgland.ui.mine.view.MyFansActivity;
import com.app.pinealgland.ui.mine.view.SetConsultantActivity;
import com.app.pinealgland.ui.mine.view.VisitorListActivity;
import com.app.pinealgland.ui.mine.workroom.activity.JoinWorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.WorkRoomJobsTest;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMangerActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMoreSettingsActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomSpaceActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomTagActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WriteApplyReasonActivity;
import com.app.pinealgland.ui.songYu.GroupJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The mine screens' jobs against the server stand-in, through the screens as their callers open them. */
@RunWith(TestApp.Runner.class)
public class MineJobsTest {

    /**
     * Application context used to build every Intent in this class.
     */
    private final Application c = RuntimeEnvironment.getApplication();

    /**
     * ButterKnife's clicks shut themselves until the main looper runs a post that opens them again; a
     * test (of any class in this JVM) that ended right after such a click leaves them shut for the next.
     */
    @Before
    public void butterKnifeClicksOpen() throws Exception {
        // DebouncingOnClickListener.enabled is a static, non-public field. It is read by
        // reflection and set with a null target because no instance is involved.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @Test
    public void fansListShowsWhoFollows() {
        TestApp.signInAs("100001");
        // The fans of uid 200001 are listed for the signed-in client 100001, who follows that
        // account.
        assertTrue(shownAfter(TestApp.open(MyFansActivity.class, MyFansActivity.newIntent(c, "200001")), "小雨"));
    }

    @Test
    public void visitorsListShowsWhoVisited() {
        TestApp.signInAs("200001");
        assertTrue(shownAfter(TestApp.open(VisitorListActivity.class, VisitorListActivity.getStartIntent(c, null)), "小雨"));
    }

    @Test
    public void aWordLeftOnAPageShowsInItsComments() {
        TestApp.signInAs("100001");
        ActivityComment page = TestApp.open(ActivityComment.class, ActivityComment.getStartIntent(c, "200001"));
        ((EditText) page.findViewById(R.id.et_comment)).setText("下周还想找你聊");
        page.findViewById(R.id.btn_send).performClick();
        // The send button posts the comment, and shownAfter waits for the comments list to show
        // it.
        assertTrue(shownAfter(page, "下周还想找你聊"));
    }

    @Test
    public void customComboIsAddedEditedAndDeleted() {
        TestApp.signInAs("200001");
        ComboActivity combos = TestApp.open(ComboActivity.class, new Intent(c, ComboActivity.class));
        // The add button starts CustomComboActivity. saveCustom takes that Intent from the queue,
        // so no other screen may start in between.
        combos.findViewById(R.id.tv_add_custom).performClick();
        saveCustom(combos, "周末长聊", R.id.btn_submit);
        // A new ComboActivity reloads from the server, so the names read back are the ones saved,
        // not ones held by the first screen.
        assertEquals("周末长聊", customs(combos = TestApp.open(ComboActivity.class, new Intent(c, ComboActivity.class))));

        ((ListView) combos.findViewById(R.id.lv_custom)).performItemClick(null, 0, 0);
        saveCustom(combos, "深夜长聊", R.id.btn_submit);
        assertEquals("深夜长聊", customs(combos = TestApp.open(ComboActivity.class, new Intent(c, ComboActivity.class))));

        ((ListView) combos.findViewById(R.id.lv_custom)).performItemClick(null, 0, 0);
        // A null title leaves the fields untouched and presses delete, after which the list's
        // names join to "".
        saveCustom(combos, null, R.id.btn_delete);
        assertEquals("", customs(TestApp.open(ComboActivity.class, new Intent(c, ComboActivity.class))));
    }

    @Test
    public void earningsShowAndTheirSettlementWaitsForAWithdrawalAccount() {
        TestApp.signInAs("200001");
        EarningsActivity earnings = TestApp.open(EarningsActivity.class, new Intent(c, EarningsActivity.class));
        // Polls until the balance text "120.00" is shown.
        assertTrue(shownAfter(earnings, "120.00"));
        // Asks for a settlement. With no withdrawal account bound, a dialog asking for one is
        // expected instead.
        earnings.findViewById(R.id.btn_submit).performClick();
        TestApp.idle(500);
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null || !Shown.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先绑定提现方式"); i++) TestApp.idle(100);
        assertTrue(Shown.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先绑定提现方式"));
        // The screen staying open shows no settlement completed.
        assertFalse(earnings.isFinishing()); // no settlement was made
    }

    @Test
    public void feedbackIsSent() {
        TestApp.signInAs("100001");
        FeedbackActivity feedback = TestApp.open(FeedbackActivity.class, new Intent(c, FeedbackActivity.class));
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望能按时长搜索倾听者");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13800000000");
        feedback.findViewById(R.id.btn_submit).performClick();
        for (int i = 0; i < 30 && !feedback.isFinishing(); i++) TestApp.idle(100);
        assertTrue(feedback.isFinishing()); // only the server's taking it (code 0) closes the screen
    }

    @Test
    public void ordersAreListedAndOpenTheirDetails() {
        TestApp.signInAs("200001"); // a listener: the list opens on the orders sold, the seed one to 小雨
        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, new Intent(c, MyOrderActivity.class));
        assertTrue(shownAfter(orders, "小雨"));
        clickText(orders.getWindow().getDecorView(), "小雨");
        Intent detail = shadowOf(orders).getNextStartedActivity();
        // The detail screen, opened from the row's Intent, must show the order's price "30.00".
        assertTrue(shownAfter(TestApp.open(OrderDetailActivity.class, detail), "30.00"));
    }

    @Test
    public void personInfoIsKeptForNextTime() {
        ActivityPersonInfo info = TestApp.open(ActivityPersonInfo.class, ActivityPersonInfo.getStartIntent(c));
        ((EditText) info.findViewById(R.id.et_name)).setText("林听");
        ((EditText) info.findViewById(R.id.et_id)).setText("110101199001011234");
        info.findViewById(R.id.btn_submit).performClick();
        // Checked right after the click, with no idle, so the screen must finish on the same call.
        assertTrue(info.isFinishing());
        info = TestApp.open(ActivityPersonInfo.class, ActivityPersonInfo.getStartIntent(c));
        // The name is read back from a new instance of the screen, so it was kept across the two.
        assertEquals("林听", ((EditText) info.findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void listenerSettingsKeepANewCallPrice() {
        TestApp.signInAs("200001");
        SetConsultantActivity settings = TestApp.open(SetConsultantActivity.class, consultant());
        assertTrue(shownAfter(settings, "家庭"));
        settings.findViewById(R.id.set_talk_price_edit).performClick();
        // The price screen is started for a result. Its result code and data are fed back to the
        // settings screen by hand at the receiveResult call.
        Intent asked = shadowOf(settings).getNextStartedActivity();
        PriceActivity price = TestApp.open(PriceActivity.class, asked);
        ((EditText) price.findViewById(R.id.edit_topic)).setText("80");
        Shown.tap(Shown.text(price, "确定"));
        shadowOf(settings).receiveResult(asked, shadowOf(price).getResultCode(), shadowOf(price).getResultIntent());
        settings.findViewById(R.id.commitBtn).performClick();
        for (int i = 0; i < 30 && !settings.isFinishing(); i++) TestApp.idle(100);
        assertTrue(settings.isFinishing());
        settings = TestApp.open(SetConsultantActivity.class, consultant());
        assertTrue(shownAfter(settings, "家庭"));
        // "|80|" matches a text that is exactly 80, not a longer text that contains it.
        assertTrue(Shown.texts(settings.findViewById(R.id.set_talk_price_edit).getRootView()).contains("|80|"));
    }

    @Test
    public void listenerSettingsKeepChosenRestDays() {
        TestApp.signInAs("200001"); // no rest time saved yet
        SetConsultantActivity settings = TestApp.open(SetConsultantActivity.class, consultant());
        assertTrue(shownAfter(settings, "家庭"));
        // Before the switch is ticked, the rest time view is hidden.
        assertFalse(settings.findViewById(R.id.tv_time).isShown()); // no rest time while 自动休息 is off
        settings.findViewById(R.id.cb_set_break_time).performClick();
        // Ticking the switch first shows a hint dialog. Its tv_sumbit must be pressed before the
        // rest dialog becomes the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sumbit).performClick(); // the rest hint
        Dialog rest = ShadowDialog.getLatestDialog();
        rest.findViewById(R.id.tv_mode).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        ((CompoundButton) days.findViewById(R.id.cb_6)).setChecked(true);
        ((CompoundButton) days.findViewById(R.id.cb_7)).setChecked(true);
        // The dialogs are closed innermost first: days, then rest, then the whole form is
        // committed.
        days.findViewById(R.id.tv_sumbit).performClick();
        rest.findViewById(R.id.tv_sumbit).performClick();
        settings.findViewById(R.id.commitBtn).performClick();
        for (int i = 0; i < 30 && !settings.isFinishing(); i++) TestApp.idle(100);
        settings = TestApp.open(SetConsultantActivity.class, consultant());
        assertTrue(shownAfter(settings, "家庭"));
        // Reopened from the saved settings, the week and time show what was stored, and tv_time is
        // shown now that rest is on.
        assertEquals("全部", ((TextView) settings.findViewById(R.id.tv_rest_week)).getText().toString());
        assertEquals("22:00 - 08:00", ((TextView) settings.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(settings.findViewById(R.id.tv_time).isShown());
    }

    @Test
    public void workRoomTagIsAddedToTheGivenOnes() {
        // The given tags arrive joined by "_".
        Intent given = new Intent(c, WorkRoomTagActivity.class).putExtra("tag", "倾听_陪伴"); // ApplyWorkRoomActivity's
        WorkRoomTagActivity tags = TestApp.open(WorkRoomTagActivity.class, given);
        clickText(tags.getWindow().getDecorView(), "自定义");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("情感");
        dialog.findViewById(R.id.tv_confirm).performClick();
        tags.findViewById(R.id.tv_right).performClick();
        TestApp.idle(0);
        // The custom tag is appended with the same separator: "倾听_陪伴" plus "情感" gives "倾听_陪伴_情感".
        assertEquals("倾听_陪伴_情感", shadowOf(tags).getResultIntent().getStringExtra("tag"));
    }

    @Test
    public void listenerAsksToJoinAWorkRoom() {
        TestApp.signInAs("200003"); // a listener in no room: the mine tab's 加入工作室
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_my);
        TestApp.idle(500);
        main.findViewById(R.id.ll_organization).performClick();
        // For a listener in no room, ll_organization starts JoinWorkRoomActivity. The cast fails
        // if any other screen was started.
        JoinWorkRoomActivity rooms = (JoinWorkRoomActivity) TestApp.open(shadowOf(main).getNextStartedActivity());
        assertTrue(shownAfter(rooms, "青禾工作室"));
        clickText(rooms.getWindow().getDecorView(), "青禾工作室");
        Intent roomIntent = shadowOf(rooms).getNextStartedActivity();
        WorkRoomSpaceActivity room = TestApp.open(WorkRoomSpaceActivity.class, roomIntent);
        assertTrue(shownAfter(room, "申请加入"));
        room.findViewById(R.id.apply_join_tv).performClick();
        WriteApplyReasonActivity apply = TestApp.open(WriteApplyReasonActivity.class, shadowOf(room).getNextStartedActivity());
        ((EditText) apply.findViewById(R.id.et_content)).setText("想和大家一起做婚恋倾听");
        // Submitting is disabled until the terms box is ticked.
        assertTrue("提交 waits for the terms", !apply.findViewById(R.id.tv_submit).isEnabled());
        ((CompoundButton) apply.findViewById(R.id.cb_protocol)).setChecked(true);
        assertTrue(apply.findViewById(R.id.tv_submit).isEnabled());
        apply.findViewById(R.id.ll_scale).performClick();
        WorkRoomJobsTest.pickShare(1); // he asks to give the room 30%
        TestApp.idle(0); // ButterKnife's click debounce lets the next click through once the looper ran
        apply.findViewById(R.id.tv_submit).performClick();
        TestApp.idle(500);
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null || !Shown.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("申请成功"); i++) TestApp.idle(100);
        assertTrue(Shown.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("申请成功"));
        // Reopening the room with the same Intent now shows the pending state, not 申请加入.
        assertTrue(shownAfter(TestApp.open(WorkRoomSpaceActivity.class, roomIntent), "已申请,预计24小时内完成审核"));

        TestApp.switchTo("200002"); // the room's owner lets him in from notice 205
        GroupJobsTest.acceptNotice("陈安 申请加入 青禾工作室");
        TestApp.idle(1000);
        // After the owner accepts notice 205, the applicant is listed in the room's member
        // manager.
        assertNotNull(Shown.inList(TestApp.open(WorkRoomMangerActivity.class, new Intent(c, WorkRoomMangerActivity.class)), "陈安"));
        assertNotNull("his member setting, the share he asked", Shown.text(TestApp.open(WorkRoomMoreSettingsActivity.createIntent(c, "1-200003", "200003", "陈安")), "30%"));
    }

    @Test
    public void theMineTabsServiceScoreIsThePagesRate() {
        TestApp.signInAs("100001"); // 林听 serves 小雨 a day of text; she has no rating yet
        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, new Intent(c, MyOrderActivity.class));
        Shown.tap(Shown.inList(orders, "结束订单"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestApp.idle(500);
        Activity rate = TestApp.open(ServerJobsTest.started(ServiceEstimateActivity.class));
        rate.findViewById(R.id.rb_bad).performClick(); // 1 of 5
        rate.findViewById(R.id.btn_submit).performClick();
        // A rating of 1 of 5 shows on the listener's page as 1/5 = 20%.
        TestApp.idle(800);
        assertTrue(shownAfter(TestApp.open(NewZoneActivity.class, new Intent(c, NewZoneActivity.class).putExtra("uid", "200001")), "20%"));

        TestApp.switchTo("200001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_my);
        // The mine tab's score reads 20, the same figure as the page's 20%.
        assertTrue(shownAfter(main, "服务积分 | 20"));
    }

    @Test
    public void aClientsMineTabShowsNoListenerSwitches() {
        TestApp.signInAs("100001"); // the code hides 在线 and 自动休息 from a client
        // The client's mine tab is built fresh, and all its texts are read as one string.
        String shown = Shown.texts(mineTab().getWindow().getDecorView());
        assertTrue(shown.contains("申请倾听者"));
        // The bars match "在线" as a whole text, so a longer text that contains the word cannot trip
        // this.
        assertFalse(shown.contains("|在线|"));
        assertFalse(shown.contains("|自动休息|"));
    }

    @Test
    public void aListenersMineTabDoesNotCallHerUncertified() {
        TestApp.signInAs("200001"); // certified: her page shows the day she was
        String shown = Shown.texts(mineTab().getWindow().getDecorView());
        assertTrue(shown.contains("倾听者设置"));
        assertTrue(shown.contains("|在线|"));
        // A certified listener's tab must not show the uncertified label anywhere.
        assertFalse(shown.contains("未认证"));
    }

    @Test
    public void aSignatureWrittenOnTheProfileShowsOnTheOwnPage() {
        TestApp.signInAs("100001");
        MineCenterActivity center = TestApp.open(MineCenterActivity.class, new Intent(c, MineCenterActivity.class));
        center.findViewById(R.id.introduceBtn).performClick();
        Intent asked = shadowOf(center).getNextStartedActivity();
        IntroductionActivity intro = TestApp.open(IntroductionActivity.class, asked);
        ((EditText) intro.findViewById(R.id.edit_introduction)).setText("喜欢听雨的人");
        intro.findViewById(R.id.introduction_commitBtn).performClick();
        // The intro screen's result is handed back so the profile screen saves the new signature.
        shadowOf(center).receiveResult(asked, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        // Gives the save 800 ms on the looper before the page is opened.
        TestApp.idle(800);
        assertTrue(shownAfter(TestApp.open(NewZoneActivity.class, new Intent(c, NewZoneActivity.class).putExtra("uid", "100001")), "喜欢听雨的人"));
    }

    @Test
    public void aTopicChosenInTheListenerSettingsShowsOnHerPage() {
        TestApp.signInAs("200001");
        SetConsultantActivity settings = TestApp.open(SetConsultantActivity.class, consultant());
        assertTrue(shownAfter(settings, "家庭"));
        settings.findViewById(R.id.set_consultant_topic_area).performClick();
        Intent asked = shadowOf(settings).getNextStartedActivity();
        ListenTopicActivity topics = TestApp.open(ListenTopicActivity.class, asked);
        Shown.tap(Shown.text(topics, "职场"));
        Shown.tap(Shown.text(topics, "确定"));
        shadowOf(settings).receiveResult(asked, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        settings.findViewById(R.id.commitBtn).performClick();
        for (int i = 0; i < 30 && !settings.isFinishing(); i++) TestApp.idle(100);
        // The newly picked topic is listed first, ahead of the two she already had.
        assertTrue(shownAfter(TestApp.open(NewZoneActivity.class, new Intent(c, NewZoneActivity.class).putExtra("uid", "200001")), "职场 情感 家庭"));
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        TestApp.signInAs("100001");
        SettingActivity settings = TestApp.open(SettingActivity.class, new Intent(c, SettingActivity.class));
        File cached = new File(settings.getCacheDir(), "picture.bin");
        // Writes a 5000-byte file into the cache directory so there is something to clear.
        Files.write(cached.toPath(), new byte[5000]);
        settings.findViewById(R.id.fl_del_cache).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(0); // the dialog's button hands its click on through the main looper
        assertFalse(cached.exists());
        // A new settings screen reports the cache size as exactly "0 B".
        assertTrue(shownAfter(TestApp.open(SettingActivity.class, new Intent(c, SettingActivity.class)), "|0 B|"));
    }

    /** MainActivity on its mine tab, loaded. */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_my);
        TestApp.idle(500);
        return main;
    }

    @Test
    public void theRoleScreenListsTheSignedInAccountAsTheCurrentOne() {
        TestApp.signInAs("100001");
        MainActivity main = mineTab();
        main.findViewById(R.id.iv_change_role).performClick(); // 角色
        Activity roles = TestApp.open(shadowOf(main).getNextStartedActivity());
        assertTrue(shownAfter(roles, "小雨"));
        View row = Shown.text(roles, "小雨");
        while (row.findViewById(R.id.cb_role) == null) row = (View) row.getParent();
        assertTrue("ticked as the current account", ((CompoundButton) row.findViewById(R.id.cb_role)).isChecked());
    }

    @Test
    public void receivedGiftIsListed() {
        // a listener (type "1"): the mine tab's gift entry opens GiftActivity with the user's uid
        TestApp.signInAs("200001");
        // Opened with the listener's own uid, the same way the mine tab opens it.
        GiftActivity gifts = TestApp.open(GiftActivity.class, GiftActivity.newIntent(c, "200001"));
        assertTrue(shownAfter(gifts, "送给你 鲜花"));
        assertTrue(Shown.texts(gifts.getWindow().getDecorView()).contains("小雨"));
    }

    /** MineFragment.showListenerSetting's Intent: the user's card in a bundle. */
    private Intent consultant() {
        Bundle bundle = new Bundle();
        // The user entity goes into a Bundle under "entity", and that Bundle goes into the Intent
        // under the same key, two levels deep.
        bundle.putParcelable("entity", UserSession.getInstance().getUserEntity());
        return new Intent(c, SetConsultantActivity.class).putExtra("entity", bundle);
    }


    /** Opens the custom combo screen that ComboActivity started, fills the title (when given), presses the button and hands the result back. */
    public static void saveCustom(ComboActivity combos, String title, int button) {
        // Takes the next queued Intent. It must be called right after the click that started the
        // editor, or it gets the wrong Intent.
        Intent started = shadowOf(combos).getNextStartedActivity();
        CustomComboActivity custom = TestApp.open(CustomComboActivity.class, started);
        // A save fills title, duration 60 and price 99. A delete passes null and sends the fields
        // as they are.
        if (title != null) {
            ((EditText) custom.findViewById(R.id.et_title)).setText(title);
            ((EditText) custom.findViewById(R.id.et_duration)).setText("60");
            ((EditText) custom.findViewById(R.id.et_price)).setText("99");
        }
        custom.findViewById(button).performClick();
        // The editor finishes after the server answers, so the test waits up to 3 s and then
        // requires that it finished.
        for (int i = 0; i < 30 && !custom.isFinishing(); i++) TestApp.idle(100);
        assertTrue(custom.isFinishing());
        // Returns the editor's result to ComboActivity, as a real stack would.
        shadowOf(combos).receiveResult(started, shadowOf(custom).getResultCode(), shadowOf(custom).getResultIntent());
    }

    /** The custom combos' names that the combo screen lists once it has loaded. */
    private static String customs(ComboActivity combos) {
        // A fixed 1 s wait, not polling. A slower load reads as fewer names.
        TestApp.idle(1000);
        ListAdapter list = ((ListView) combos.findViewById(R.id.lv_custom)).getAdapter();
        StringBuilder names = new StringBuilder();
        // Every item is cast to ComboInfoBean.Custom. Names are joined with no separator, so ""
        // means an empty list and a single name means a single row.
        for (int i = 0; i < list.getCount(); i++) names.append(((ComboInfoBean.Custom) list.getItem(i)).getName());
        return names.toString();
    }

    /** Whether the screen's visible texts come to contain the word (within 5 s). */
    private static boolean shownAfter(Activity screen, String word) {
        // Idles before each check, so at least one 100 ms run always happens. Returns false after
        // 50 runs, about 5 s.
        for (int i = 0; i < 50; i++) {
            TestApp.idle(100);
            if (Shown.texts(screen.getWindow().getDecorView()).contains(word)) return true;
        }
        return false;
    }

    /** Clicks the list row (the clickable parent) that shows the text. */
    private static boolean clickText(View view, String text) {
        // Matches only a shown TextView whose whole text equals the given text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            // Walks from the text up through its parents to the first view with a click listener,
            // clicks it, and returns what performClick returned.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v.performClick();
            }
        }
        if (view instanceof ViewGroup) {
            // Searches depth-first in child order, and the first match clicked stops the search.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
