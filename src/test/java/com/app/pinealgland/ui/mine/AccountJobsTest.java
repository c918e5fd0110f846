/*
 * Runs the user's own account flows under Robolectric against the server's data: the listener
 * application, a member's room, a listener's page, visitors, invite codes, renaming, orders and
 * encouragements, the activity row, received ratings, and the spokesman and applicant states. Most
 * tests sign in through TestApp, open the mine tab with mineTab(), tap a view and open the Intent
 * the tap queued. Server replies are awaited by polling TestApp.idle until a toast, a text, a
 * fragment or a finishing screen appears. The encouragement tests switch accounts: endOrderWith
 * ends an order as the client, then encourage switches to the listener and sends one. newStart
 * reruns the app's start and signs in again.
 */
package com.app.pinealgland.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.mine.activity.IdentityPictureTest;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.mine.activity.ShareAppActivity;
import com.app.pinealgland.service.ReceiveMsgService;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.listener.ApplyListenerTest;
import com.app.pinealgland.ui.listener.view.ActivityApplyListener;
import com.app.pinealgland.ui.listener.view.FragmentBrief;
import com.app.pinealgland.ui.listener.view.FragmentListenerTag;
import com.app.pinealgland.ui.listener.view.FragmentTopics;
import com.app.pinealgland.ui.mine.view.ApplyListenerProgressActivity;
import com.app.pinealgland.ui.mine.view.ReceiveEvaluateActivity;
import com.app.pinealgland.ui.mine.view.ReceiveEvaluateFragment;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.view.VisitorListActivity;
import com.app.pinealgland.ui.mine.view.WriteEncourageActivity;

import com.app.pinealgland.activity.SpokesmanWriteInfoActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import com.app.pinealgland.AppApplication;
import com.app.pinealgland.mine.activity.SettingActivity;
import com.app.pinealgland.ui.discover.publicclass.PublicClassActivity;
import java.util.HashMap;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.service.LoadingService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

/** The user's own account against the server's data: the listener application, the sign-in's room, a listener's page, codes and messages. */
@RunWith(TestApp.Runner.class)
public class AccountJobsTest {

    /**
     * JUnit makes a new instance for each test, so each test takes the application from
     * Robolectric's runtime afresh.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theListenerApplicationRefusesATakenNameAndEndsUnderReview() throws Exception {
        TestApp.signInNewClient();
        MainActivity main = mineTab();
        main.findViewById(R.id.listener_btn).performClick();
        // The cast is needed because TestApp.open(Intent) returns a plain Activity, and openBrief
        // belongs to the application screen.
        ActivityApplyListener apply = (ActivityApplyListener) TestApp.open(shadowOf(main).getNextStartedActivity());
        apply.openBrief(); // as the phone step does once the code sent is typed (ListenersJobsTest)
        TestApp.idle(300);
        apply.findViewById(R.id.female_cb).performClick();
        apply.findViewById(R.id.container_birthday_rl).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 sets the birthday to 20 May 1995.
        picker.updateDate(1995, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        apply.findViewById(R.id.container_introduce_rl).performClick();
        TestApp.idle(300);
        ((EditText) apply.findViewById(R.id.introduce_edit)).setText("愿意倾听，也愿意陪伴");
        Shown.tap(Shown.text(apply, "保存"));
        TestApp.idle(300);
        // the avatar last, from the album, cropped and uploaded (user/uploadUserPic)
        IdentityPictureTest.albumApp();
        apply.findViewById(R.id.avatar_container_fl).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        IdentityPictureTest.pickAndCrop(apply, TestApp.picture("avatar.png", 90, 160));
        // Polls in 100 ms steps, at most 30 times, until the upload-success toast is the latest
        // toast.
        for (int i = 0; i < 30 && !"上传成功".equals(ShadowToast.getTextOfLatestToast()); i++) TestApp.idle(100);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The two names are tried in order. The first draws the taken-name toast and leaves the
        // brief step in place. The second draws no toast and moves the screen on.
        for (String name : new String[]{"林听", "松间听雨"}) {
            // Clearing the toasts makes the check below see only this round's toast. Without it,
            // the second name would still see the first name's refusal.
            ShadowToast.reset();
            ((EditText) apply.findViewById(R.id.nick_et)).setText(name);
            apply.findViewById(R.id.continue_tv).performClick();
            // Stops as soon as the brief step is replaced or a toast appears, whichever comes
            // first.
            for (int i = 0; i < 30 && step(apply) instanceof FragmentBrief && ShadowToast.getTextOfLatestToast() == null; i++) {
                TestApp.idle(100);
            }
            // The expected toast is the refusal text for the taken name and null for the accepted
            // one.
            assertEquals(name.equals("林听") ? "该昵称已被使用，请换一个" : null, ShadowToast.getTextOfLatestToast());
        }
        TestApp.idle(300);
        // Waits in 100 ms steps, at most 50 times (about 5 seconds), for the topics step to
        // replace the brief.
        for (int i = 0; i < 50 && !(step(apply) instanceof FragmentTopics); i++) TestApp.idle(100);
        assertTrue(step(apply) instanceof FragmentTopics);
        Shown.tap(Shown.inList(apply, "情感"));
        apply.findViewById(R.id.continue_tv).performClick();
        TestApp.idle(300);
        for (int i = 0; i < 50 && !(step(apply) instanceof FragmentListenerTag); i++) TestApp.idle(100);
        assertTrue(step(apply) instanceof FragmentListenerTag);
        ApplyListenerTest.pickTagsAndSubmit(apply);
        for (int i = 0; i < 30 && !apply.isFinishing(); i++) {
            TestApp.idle(100);
            // While waiting for the screen to finish, any dialog that holds an action_ok_tv button
            // is confirmed, so a confirm dialog on the way cannot stall the submit.
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.action_ok_tv) != null) {
                ShadowDialog.getLatestDialog().findViewById(R.id.action_ok_tv).performClick();
            }
        }
        assertTrue(apply.isFinishing());

        TestApp.idle(300);
        // Waits up to about 5 seconds for the mine tab's label to show the under-review state.
        for (int i = 0; i < 50 && !"审核中".equals(((TextView) main.findViewById(R.id.weirenzheng_label)).getText().toString()); i++) TestApp.idle(100);
        assertEquals("审核中", ((TextView) main.findViewById(R.id.weirenzheng_label)).getText().toString());
        // Every Intent the application run queued is drained first. Otherwise the null check after
        // the second click could pick up one of those Intents instead.
        while (shadowOf(main).getNextStartedActivity() != null) {
            TestApp.idle(0); // the screens the application started
        }
        main.findViewById(R.id.listener_btn).performClick();
        assertNull(shadowOf(main).getNextStartedActivity()); // no second application
        Activity progress = TestApp.open(ApplyListenerProgressActivity.createIntent(app, "0"));
        assertNotNull(Shown.text(progress, "资料审核中")); // the server's steps of the application kept
        // The account's own page, opened by its uid, must show the accepted second name.
        String uid = UserSession.getInstance().getUid();
        assertNotNull(Shown.text(TestApp.open(NewZoneActivity.class, new Intent(app, NewZoneActivity.class).putExtra("uid", uid)), "松间听雨"));
    }

    @Test
    public void aRoomsMemberSeesItsRoomFromTheSignIn() {
        TestApp.signInAs("200001"); // a member of 周静's 青禾工作室
        MainActivity main = mineTab();
        // Both labels come from the sign-in's data for this member, with no other screen opened.
        assertEquals("工作室", ((TextView) main.findViewById(R.id.tv_organization)).getText().toString());
        assertEquals("青禾工作室", ((TextView) main.findViewById(R.id.tv_studio)).getText().toString());
    }

    @Test
    public void aListenersPageShowsItsOwnPricesRecordAndWords() {
        TestApp.signInAs("100001");
        NewZoneActivity zone = TestApp.open(NewZoneActivity.class, new Intent(app, NewZoneActivity.class).putExtra("uid", "200002"));
        // Each expected text is also the failure message, so a missing one names itself.
        for (String shown : new String[]{"倾听3次", "已售60分钟", "情感 婚姻", "亲子", "青禾工作室"}) {
            assertNotNull(shown, Shown.text(zone, shown));
        }
        // No label may be built from a null value placed before the certification word.
        assertNull(Shown.text(zone, "null认证"));
        assertEquals("50", ((TextView) zone.findViewById(R.id.start_pay_price)).getText().toString()); // her least: a day of text
        zone = TestApp.open(NewZoneActivity.class, new Intent(app, NewZoneActivity.class).putExtra("uid", "200001"));
        TestApp.idle(500);
        ((com.handmark.pulltorefresh.library.PullToRefreshListView) zone.findViewById(R.id.ptrListView)).getRefreshableView().setSelection(2);
        assertNotNull(Shown.text(zone, "查看更多留言( 1 )")); // the word 小雨 left on 林听's page, below the head
    }

    @Test
    public void theVisitorListKeepsTheMineTabsVisitorCount() {
        TestApp.signInAs("200001"); // visited by 100001
        MainActivity main = mineTab();
        main.findViewById(R.id.fangke_btn).performClick();
        // The button's Intent is opened, and the screen it names is checked to be the visitor
        // list.
        Activity visitors = TestApp.open(shadowOf(main).getNextStartedActivity());
        assertTrue(visitors instanceof VisitorListActivity);
        assertNotNull(Shown.inList(visitors, "小雨"));
        // The mine tab is rebuilt after the list was viewed. The visitor count it shows must still
        // be 1.
        main = mineTab();
        assertEquals("1", ((TextView) main.findViewById(R.id.fangke_num)).getText().toString());
    }

    @Test
    public void theInviteCodeAsShownIsTaken() {
        TestApp.signInNewClient();
        ShareAppActivity share = TestApp.open(ShareAppActivity.class, new Intent(app, ShareAppActivity.class));
        // The first code must be refused and the second accepted.
        for (String code : new String[]{"SG999999", "SG200001"}) {
            share.findViewById(R.id.tv_right).performClick();
            android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.dialog_et)).setText(code);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestApp.idle(500);
            // The latest toast is the success text exactly when the code is the accepted one.
            assertEquals(code.equals("SG200001"), "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void aListenersNewNameWaitsForReviewWithTheServersMessage() {
        TestApp.signInAs("200001");
        Activity rename = TestApp.open(com.app.pinealgland.mine.activity.NameEditActivity.class,
                new Intent(app, com.app.pinealgland.mine.activity.NameEditActivity.class));
        ((EditText) rename.findViewById(R.id.name_edit_correct)).setText("林听听");
        Shown.tap(Shown.text(rename, "保存"));
        // Polls in 100 ms steps, at most 30 times, until any toast has been shown for the rename.
        for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) {
            TestApp.idle(100);
        }
        assertEquals("昵称修改已提交，审核通过后生效", ShadowToast.getTextOfLatestToast());
        NewZoneActivity zone = TestApp.open(NewZoneActivity.class, new Intent(app, NewZoneActivity.class).putExtra("uid", "200001"));
        // The page still shows the old name and not the new one, since the rename waits for
        // review.
        assertNotNull(Shown.text(zone, "林听"));
        assertNull(Shown.text(zone, "林听听"));
    }

    /** The seller's finished order offers 写鼓励 (its button from the server's order list), which opens the form. */
    @Test
    public void aSellersFinishedOrderOffersAnEncouragement() {
        TestApp.signInAs("200002");
        Activity orders = TestApp.open(com.app.pinealgland.ui.mine.order.view.MyOrderActivity.class,
                new Intent(app, com.app.pinealgland.ui.mine.order.view.MyOrderActivity.class));
        Shown.tap(Shown.inList(orders, "写鼓励"));
        // A non-null result from ServerJobsTest.started means the tap started the encouragement
        // form.
        assertNotNull(ServerJobsTest.started(com.app.pinealgland.ui.mine.view.WriteEncourageActivity.class));
    }

    /** 小雨 ends her order with 林听, whose app opens 写鼓励: 换一换 reshuffles the labels, 确定 with labels and no text is refused, with text it is sent; 小雨's 我的鼓励 lists it. */
    @Test
    public void aListenerEncouragesTheClientOfAnEndedOrder() {
        TestApp.signInAs("100001");
        Activity orders = TestApp.open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
        Shown.tap(Shown.inList(orders, "结束订单"));
        // tv_confirm is the confirm button of the end-order dialog that the tap showed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestApp.idle(300);
        Robolectric.buildService(ReceiveMsgService.class).create(); // 林听's app hears of it
        // The order is ended as the client. The encouragement is then written from the listener's
        // account.
        TestApp.switchTo("200001");
        WriteEncourageActivity encourage = TestApp.open(WriteEncourageActivity.class, ServerJobsTest.started(WriteEncourageActivity.class));
        Shown.tap(Shown.text(encourage, "换一换"));
        TestApp.idle(800); // past its 500 ms debounce: the labels, reshuffled
        // After the reshuffle, both labels must be in the label grid.
        assertTrue(Shown.has(encourage.findViewById(R.id.label_gv), "温暖") && Shown.has(encourage.findViewById(R.id.label_gv), "开朗"));
        Shown.text(encourage, "温暖").performClick(); // the labels are check boxes
        Shown.text(encourage, "坚强").performClick();
        // Clearing the toasts makes the refusal below the only toast that the check can see.
        ShadowToast.reset();
        Shown.tap(Shown.text(encourage, "确定"));
        for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) TestApp.idle(100);
        // Labels are chosen but no text is given, so the form refuses with the required-fields
        // toast.
        assertEquals("标签和鼓励内容为必填", ShadowToast.getTextOfLatestToast());
        ((EditText) encourage.findViewById(R.id.et_content)).setText("你比自己想的更勇敢");
        Shown.tap(Shown.text(encourage, "确定"));
        // Waits in 100 ms steps, at most 50 times, for the form to close after sending.
        for (int i = 0; i < 50 && !encourage.isFinishing(); i++) TestApp.idle(100);
        assertTrue(encourage.isFinishing());
        TestApp.switchTo("100001");
        // Back on the client's account, the mine tab's ratings entry opens the page that lists the
        // encouragement.
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_estimate).performClick();
        Activity page = TestApp.open(shadowOf(main).getNextStartedActivity());
        View shown = Shown.inList(page, "你比自己想的更勇敢");
        assertNotNull(shown);
        View row = shown;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        assertEquals("你比自己想的更勇敢", ((TextView) row.findViewById(R.id.content_tv)).getText().toString()); // the text, and its labels below
        assertTrue(Shown.texts(row), Shown.has(row.findViewById(R.id.label_gv), "温暖") && Shown.has(row.findViewById(R.id.label_gv), "坚强"));
    }

    /**
     * 小雨's 我的鼓励 lists 周静's words without labels (her rated call's), then 周静's for the video call she ends; 小雨
     * ends her trial call with 陈安, who encourages her too, and pulls the list down: the words without labels show none.
     */
    @Test
    public void anEncouragementWithoutLabelsShowsNoneAfterARefresh() {
        TestApp.signInAs("100001");
        // Returns the label the listener picked, so that the refreshed list can be checked for it
        // later.
        endOrderWith("周静");
        String label = encourage("200002", "谢谢你愿意说出来");
        TestApp.switchTo("100001");
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_estimate).performClick();
        Activity page = TestApp.open(shadowOf(main).getNextStartedActivity());
        assertNotNull(Shown.inList(page, "谢谢你愿意说出来"));
        // A second order is ended and encouraged before the list is refreshed in place.
        endOrderWith("陈安");
        encourage("200003", "慢慢来，一切都会好");
        TestApp.switchTo("100001");
        ((com.app.pinealgland.ui.base.widgets.pull.PullRecycler) page.findViewById(R.id.pullRecycler)).onRefresh(); // pulled down
        assertNotNull(Shown.inList(page, "慢慢来，一切都会好"));
        // The row for the words written without labels must not show the label sent with the first
        // encouragement after the refresh.
        View row = Shown.inList(page, "愿你每天都睡个好觉");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        assertTrue(Shown.texts(row), !Shown.has(row.findViewById(R.id.label_gv), label));
    }

    /** The seed client ends her order in service with the listener of that name, from her order list. */
    private void endOrderWith(String listener) {
        // The order list is opened as whichever account is signed in when this is called, the
        // client in both callers.
        Activity orders = TestApp.open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
        View row = Shown.inList(orders, listener);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        Shown.tap(Shown.text(row, "结束订单"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestApp.idle(300);
        Robolectric.buildService(ReceiveMsgService.class).create(); // the listener's app hears of it
    }

    /** The listener's app opens 写鼓励 for the ended order: its first label and the words, sent; the label. */
    private String encourage(String listener, String words) {
        TestApp.switchTo(listener);
        // ServerJobsTest.started gives the Intent for the encouragement form, opened after
        // switching to the listener's account.
        WriteEncourageActivity encourage = TestApp.open(WriteEncourageActivity.class, ServerJobsTest.started(WriteEncourageActivity.class));
        // The first child of the label grid is the label that gets checked and returned.
        TextView label = (TextView) ((android.view.ViewGroup) encourage.findViewById(R.id.label_gv)).getChildAt(0);
        label.performClick();
        ((EditText) encourage.findViewById(R.id.et_content)).setText(words);
        Shown.tap(Shown.text(encourage, "确定"));
        for (int i = 0; i < 50 && !encourage.isFinishing(); i++) TestApp.idle(100);
        assertTrue(encourage.isFinishing());
        // Returns the label's text as it was shown when sent.
        return label.getText().toString();
    }

    /** The mine tab's 活动 row, the server's activity offered at the sign-in, opens that activity's page. */
    @Test
    public void theMineTabsActivityRowOpensItsPage() throws Exception {
        TestApp.signInAs("100001");
        MainActivity main = mineTab();
        Shown.tap(Shown.text(main, "倾听月"));
        HuodongWebActivity page = TestApp.open(HuodongWebActivity.class, shadowOf(main).getNextStartedActivity());
        // The page's WebView is asked for the last URL it loaded.
        String url = shadowOf((WebView) page.findViewById(R.id.zhibo_agreement)).getLastLoadedUrl();
        // The URL is fetched over the network, and Scanner with the "\A" delimiter reads the whole
        // body as one token, which must contain the activity's text.
        assertTrue(url, new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("本月每晚九点"));
    }

    /** A listener's 收到的评价: 小雨's rating of 周静 on the 评价 page, and not on the 鼓励 page (encouragements are what a buyer's listeners wrote it). */
    @Test
    public void theEncouragementPageListsNoRatings() {
        TestApp.signInAs("200002");
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_estimate).performClick();
        ReceiveEvaluateActivity page = (ReceiveEvaluateActivity) TestApp.open(shadowOf(main).getNextStartedActivity());
        assertNotNull(Shown.inList(page, "周老师听得很认真"));
        // Every fragment of the page is cast to ReceiveEvaluateFragment and checked in turn.
        for (Fragment shown : page.getSupportFragmentManager().getFragments()) {
            ReceiveEvaluateFragment list = (ReceiveEvaluateFragment) shown;
            // Waits up to about 5 seconds for each list to show either the rating or the other
            // listing's text.
            for (int i = 0; i < 50 && !Shown.has(list.getView(), "周老师听得很认真") && !Shown.has(list.getView(), "去看看"); i++) TestApp.idle(100);
            // The rating must be shown on the evaluate list and on no other list.
            assertEquals(list.getmType() == ReceiveEvaluateFragment.TYPE.TYPE_EVALUATE, Shown.has(list.getView(), "周老师听得很认真"));
        }
    }

    /** A spokesman is one after a new start too: the sign-in says so, and 设置's 代言人 row names it (成为代言人 before). */
    @Test
    public void aSpokesmanIsOneAfterANewStart() {
        TestApp.signInNewClient();
        assertNotNull(Shown.text(TestApp.open(SettingActivity.class, null), "成为代言人"));
        TestApp.open(SpokesmanWriteInfoActivity.class, null).findViewById(R.id.btn_confirm).performClick();
        // Waits up to about 5 seconds for the alert that the spokesman confirm leads to.
        for (int i = 0; i < 50 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) TestApp.idle(100);
        AppApplication.isAgent = null; // a new start is a new process
        newStart();
        // After the new start, the settings screen's row shows the spokesman state instead of the
        // offer.
        assertNotNull(Shown.text(TestApp.open(SettingActivity.class, null), "我是代言人"));
    }

    /** A client who applied to be a listener is told its application is under review by 申请直播, at once and after a new start. */
    @Test
    public void anApplicantKnowsItIsUnderReviewAtOnceAndAfterANewStart() {
        TestApp.signInNewClient();
        Activity classes = TestApp.open(PublicClassActivity.class, null);
        classes.findViewById(R.id.iv_apply_live).performClick(); // a client: asked to apply
        // A nickname is stored under FragmentBrief's preference key before the application opens.
        SharePref.getInstance().saveString(FragmentBrief.PREF_IS_LOCAL_NICK, "晚风");
        ActivityApplyListener apply = TestApp.open(ActivityApplyListener.class, ActivityApplyListener.newIntent(app));
        HashMap<String, String> topics = new HashMap<>();
        topics.put("情感", "1");
        // onTopicsSelected is called directly, with a map from topic name to "1", instead of
        // tapping the topic list.
        apply.onTopicsSelected(topics);
        TestApp.idle(0);
        ApplyListenerTest.pickTagsAndSubmit(apply);
        // Waits in 100 ms steps, at most 50 times, for UserSession to report type "2".
        for (int i = 0; i < 50 && !"2".equals(UserSession.getInstance().getType()); i++) TestApp.idle(100);
        // Clearing the toasts makes the under-review check see only this tap's toast, both before
        // and after the new start.
        ShadowToast.reset();
        TestApp.open(PublicClassActivity.class, null).findViewById(R.id.iv_apply_live).performClick(); // the same run
        assertEquals("倾听者认证中，请耐心等候...", ShadowToast.getTextOfLatestToast());
        newStart();
        ShadowToast.reset();
        TestApp.open(PublicClassActivity.class, null).findViewById(R.id.iv_apply_live).performClick();
        assertEquals("倾听者认证中，请耐心等候...", ShadowToast.getTextOfLatestToast());
    }

    /** The app's start again, signed in as the account it saved. */
    private void newStart() {
        // newStart reruns the app's start through LoadingService and then signs in again with
        // TestApp.signIn.
        LoadingService.startAppInit(app);
        TestApp.signIn();
    }

    private MainActivity mineTab() {
        // Each call builds and sets up a fresh MainActivity, so a screen that is read again shows
        // newly loaded data.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_my);
        // Half a second of idling lets the mine tab load before the caller reads its views.
        TestApp.idle(500);
        return main;
    }

    private static Fragment step(ActivityApplyListener apply) {
        // Returns the fragment that sits in the application screen's container, which tells which
        // step of the application is shown.
        return apply.getSupportFragmentManager().findFragmentById(R.id.activity_apply_listener);
    }
}
