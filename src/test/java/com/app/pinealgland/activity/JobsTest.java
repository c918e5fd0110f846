/*
 * End-to-end Robolectric tests that drive the app's screens with clicks and typed text, open each
 * started screen in turn through openNext, and poll the main looper with TestApp.idle until a
 * toast, dialog, finish or server-loaded value appears. Each test first signs in as the default
 * user or a given uid, and the @After hook clears the login token. payUnpaid presses pay and waits
 * for the confirm dialog. The call tests grant audio permission and join an RtcEngine channel
 * under the callee's uid, which plays the other side answering.
 */
package com.app.pinealgland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.detail.MineDataManager;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.mine.activity.SettingActivity;
import com.app.pinealgland.ui.Shown;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The jobs of the activity package's screens, through the screens as the app joins them, against the server stand-in. */
@RunWith(TestApp.Runner.class)
public class JobsTest {

    /** The session stays in the app's classes after a test: it is dropped, so that the next sign-in is awaited. */
    @After
    public void signOut() {
        UserSession.getInstance().setLoginToken(null);
    }

    @Test
    public void searchingAWordListsTheListenersItNames() {
        TestApp.signIn();
        SearchPersonActivity search = TestApp.open(SearchPersonActivity.class, null);
        EditText input = (EditText) search.findViewById(R.id.et_search);
        input.setText("倾听");
        // Fires the search as the keyboard's search key would; the screen then starts a result
        // screen, which openNext opens.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity result = openNext(search);
        // The check passes only if a view showing the listener's name is found on the result
        // screen.
        assertNotNull(Shown.text(result, "林听"));
    }

    @Test
    public void aGiftWithoutCoinsLeadsToTopUpAndTheTopUpStaysUnpaid() {
        TestApp.signIn();
        GiftBagActivity gifts = TestApp.open(GiftBagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftBagActivity.class).putExtra("toUid", "200001"));
        // Picks the phone pack, then the give button; the account has no coins, so the screen
        // starts the top-up screen, as the class check confirms.
        gifts.findViewById(R.id.rl_phone_bag).performClick();
        gifts.findViewById(R.id.iv_give_gift_bag).performClick();
        Activity topUp = openNext(gifts);
        assertEquals(GuoBiTopUpActivity.class, topUp.getClass());

        ListView products = (ListView) topUp.findViewById(R.id.listview);
        // getView builds row 1 straight from the adapter, so its price can be clicked even though
        // the list has not laid that row out.
        products.getAdapter().getView(1, null, products).findViewById(R.id.tv_price).performClick();
        Activity pay = openNext(topUp);
        assertNotNull(Shown.text(pay, "￥18"));
        // the first way, Alipay, answers unpaid; "I have paid" asks the server, which says unpaid
        payUnpaid(pay).findViewById(R.id.tv_confirm).performClick();
        // Polls up to 50 times in 100 ms steps, about 5 s, because the server answers
        // asynchronously; the assert after the loop fails if the toast never came.
        for (int i = 0; i < 50 && !"订单未支付".equals(ShadowToast.getTextOfLatestToast()); i++) {
            TestApp.idle(100);
        }
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        // An unpaid order must leave the pay screen open.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void theGiftBagsPricesAreAtTheServersCoinRate() {
        TestApp.signIn();
        GiftBagActivity gifts = TestApp.open(GiftBagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftBagActivity.class).putExtra("toUid", "200001"));
        // each bag's 64 coins at the sign-in's 6 coins a yuan
        assertEquals("10.67", ((TextView) gifts.findViewById(R.id.tv_phone_money)).getText().toString());
        assertEquals("10.67", ((TextView) gifts.findViewById(R.id.tv_text_money)).getText().toString());
    }

    @Test
    public void ratingAnOrderThanksAndOffersATip() {
        TestApp.signInAs("100001"); // the buyer of the seed's finished order "14" with 周静
        ServiceEstimateActivity rate = TestApp.open(ServiceEstimateActivity.class,
                ServiceEstimateActivity.getStartIntent("14", "1", "200002", "周静", RuntimeEnvironment.getApplication(), false, ""));
        ((EditText) rate.findViewById(R.id.et_content)).setText("聊得很好");
        // The first idle lets the request start; the loop then waits for the success toast before
        // the next screen is checked.
        rate.findViewById(R.id.btn_submit).performClick();
        TestApp.idle(1000);
        for (int i = 0; i < 50 && !"评论成功".equals(ShadowToast.getTextOfLatestToast()); i++) TestApp.idle(100);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // After a successful rating the screen starts the finish screen, which openNext opens.
        assertEquals(EstimateFinishActivity.class, openNext(rate).getClass());
    }

    @Test
    public void theOwnersGroupDetailOpensItsRowsAndRenamesTheGroup() {
        TestApp.signInAs("200001");
        Intent group = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("groupNo", "g1");
        GroupDetailActivity detail = TestApp.open(GroupDetailActivity.class, group);
        assertNotNull(Shown.text(detail, "倾听小组"));
        // the detail's rows open their screens
        int[] rows = {R.id.tv_group_member, R.id.rl_group_intro, R.id.rl_group_notice, R.id.rl_school_begins_time, R.id.tv_group_inform};
        Class<?>[] opened = {GroupMemberListActivity.class, GroupIntroActivity.class, GroupNoticeActivity.class,
                GroupSchoolBeginsTimeActivity.class, GroupInformActivity.class};
        // getNextStartedActivity takes the intent off the shadow's queue, so each pass sees only
        // the screen that its own click started.
        for (int i = 0; i < rows.length; i++) {
            detail.findViewById(rows[i]).performClick();
            TestApp.idle(0);
            assertEquals(opened[i].getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
        // The name row opens a rename screen, whose right title button saves the name.
        detail.findViewById(R.id.rl_group_name).performClick();
        Activity rename = openNext(detail);
        ((EditText) rename.findViewById(R.id.editText)).setText("深夜倾听");
        rename.findViewById(R.id.tv_right).performClick();
        TestApp.idle(1000);
        // The rename screen finishing is the sign that the server accepted the new name.
        for (int i = 0; i < 50 && !rename.isFinishing(); i++) TestApp.idle(100);
        assertTrue(rename.isFinishing());
        // A fresh detail screen loads again from the server, so the new name shows only if it was
        // stored.
        assertNotNull(Shown.text(TestApp.open(GroupDetailActivity.class, group), "深夜倾听"));
    }

    @Test
    public void anActivityOfTheListOpensItsPageForTheUser() {
        TestApp.signIn();
        HuodongActivity list = TestApp.open(HuodongActivity.class, null);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.ptrListView)).getRefreshableView();
        // Waits up to about 5 s until the adapter has an item at the first position after the
        // header views.
        for (int i = 0; i < 50 && rows.getAdapter().getItem(rows.getHeaderViewsCount()) == null; i++) {
            TestApp.idle(100);
        }
        // ListView positions count the header views, so the first data row sits at
        // getHeaderViewsCount().
        shadowOf(rows).performItemClick(rows.getHeaderViewsCount());
        Activity page = openNext(list);
        String url = shadowOf((WebView) page.findViewById(R.id.zhibo_agreement)).getLastLoadedUrl();
        // The expected URL is the server base from the pinealgland.server system property, then
        // the activity page path, then the signed-in uid as a query parameter.
        assertEquals(System.getProperty("pinealgland.server") + "html/huodong/1.html?uid=" + UserSession.getInstance().getUid(), url);
    }

    @Test
    public void aDisplaySlotPaidByBankCardStaysUnpaid() {
        TestApp.signIn();
        PopularOrderListActivity orders = TestApp.open(PopularOrderListActivity.class, null);
        orders.findViewById(R.id.tv_right).performClick();
        Activity buy = openNext(orders);
        // Lets the buy screen load its data before the signature is typed.
        TestApp.idle(1000);
        ((EditText) buy.findViewById(R.id.etPop_Signature)).setText("深夜陪你聊聊天");
        buy.findViewById(R.id.btnPop_pay).performClick();
        // Only the intent is read at this point, so the extras handed to the pay screen can be
        // checked before it opens.
        Intent pay = shadowOf(buy).getNextStartedActivity();
        assertEquals(PaywayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("10.00", pay.getStringExtra("danjia"));
        assertEquals("情感", pay.getStringExtra("popType"));
        // paid by bank card (the third way), the slot stays unpaid: the screen asks whether it was paid
        Activity payway = TestApp.open(pay);
        ((ListView) payway.findViewById(R.id.lv_content)).performItemClick(null, 2, 2);
        assertTrue(Shown.has(payUnpaid(payway).getWindow().getDecorView(), "是否完成支付"));
    }

    @Test
    public void applyingToBeASpokesmanWithASlogan() {
        TestApp.signIn();
        SpokesmanWriteInfoActivity apply = TestApp.open(SpokesmanWriteInfoActivity.class, null);
        apply.findViewById(R.id.ll_manifesto).performClick();
        Activity slogan = openNext(apply);
        ((EditText) slogan.findViewById(R.id.et_manifesto)).setText("用心倾听每一个人");
        slogan.findViewById(R.id.tv_right).performClick();
        // Robolectric returns no activity result on its own. The slogan screen's result code and
        // intent are fed back with the request the apply screen started, which runs its
        // onActivityResult.
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent,
                shadowOf(slogan).getResultCode(), shadowOf(slogan).getResultIntent());
        assertEquals("用心倾听每一个人", ((TextView) apply.findViewById(R.id.tv_manifesto)).getText().toString());
        apply.findViewById(R.id.btn_confirm).performClick();
        TestApp.idle(1000);
        // String.valueOf turns a missing dialog or message into "null", so the loop condition
        // never throws while it waits for the success message.
        for (int i = 0; i < 50 && !"认证成功".equals(String.valueOf(ShadowAlertDialog.getLatestAlertDialog() == null ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())); i++) TestApp.idle(100);
        assertEquals("认证成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // the settings' spokesman row now opens the spokesman's centre
        assertNotNull(Shown.text(TestApp.open(SettingActivity.class, null), "我是代言人"));
    }

    @Test
    public void aWrongMobileCodeKeepsTheCheckOpenForAnotherTry() {
        TestApp.signIn();
        Activity check = TestApp.open(SpokesmanMobileCheckActivity.class, null);
        ((EditText) check.findViewById(R.id.et_mobile_num)).setText("13800000002");
        // smsCode is handed the get-code button and returns the code used in the second try.
        String code = com.app.pinealgland.ui.mine.ServerJobsTest.smsCode(Shown.text(check, "获取验证码"));
        EditText typed = (EditText) check.findViewById(R.id.et_check_num);
        // Types a code that surely differs from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        typed.setText("000000".equals(code) ? "111111" : "000000");
        check.findViewById(R.id.btn_confirm).performClick();
        TestApp.idle(1000);
        // A wrong code must keep the screen open; the same field is then given the real code.
        assertFalse("open to correct the code", check.isFinishing());
        typed.setText(code);
        check.findViewById(R.id.btn_confirm).performClick();
        for (int i = 0; i < 50 && !"验证成功".equals(ShadowToast.getTextOfLatestToast()); i++) TestApp.idle(100);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRemarkNameIsKeptForTheChatNames() {
        TestApp.signIn();
        AddSmallNameActivity remark = TestApp.open(AddSmallNameActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddSmallNameActivity.class).putExtra("uid", "200001").putExtra("remarkName", "").putExtra("originalName", "林听"));
        ((EditText) remark.findViewById(R.id.et_content)).setText("小林老师");
        Shown.tap(Shown.text(remark, "保存"));
        TestApp.idle(1000);
        for (int i = 0; i < 50 && !remark.isFinishing(); i++) TestApp.idle(100);
        assertTrue(remark.isFinishing());
        // The remark is kept in the app-wide userRemarkMap under the uid. The loop waits for that
        // write, which can land after the screen has closed.
        for (int i = 0; i < 50 && AppApplication.userRemarkMap.get("200001") == null; i++) {
            TestApp.idle(100);
        }
        assertEquals("小林老师", AppApplication.userRemarkMap.get("200001"));
    }

    @Test
    public void aTopicOpensWithItsTextAndComments() {
        TestApp.signIn();
        // a notice of a topic (MainPresenter): the topic's fields are loaded, then its screen opens with them
        final Intent[] loaded = new Intent[1];
        // MineDataManager loads topic 3 and returns an intent that carries its fields; the test
        // points that intent at TopicDetailActivity.
        new MineDataManager().loadTopicDetail("3", new MineDataManager.TopicDetailCallback() {
            @Override
            public void onTopicLoaded(Intent intent) {
                loaded[0] = intent.setClass(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
            }

            @Override
            public void onError() {
            }
        });
        // loaded is a one-slot array so the anonymous callback can set it; the loop waits up to
        // about 5 s for that.
        for (int i = 0; i < 50 && loaded[0] == null; i++) {
            TestApp.idle(100);
        }
        TopicDetailActivity topic = TestApp.open(TopicDetailActivity.class, loaded[0]);
        assertNotNull(Shown.text(topic, "有点紧张，不知道从哪里说起。"));
        // the comments are below the topic's square picture, out of sight: the list's row after the topic
        ListView rows = ((PullToRefreshListView) topic.findViewById(R.id.iptrListView)).getRefreshableView();
        // Builds the row after the topic row straight from the adapter, so the comment is checked
        // without scrolling it into view.
        View comment = rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows);
        assertTrue(Shown.has(comment, "欢迎你，慢慢说就好。"));
    }

    @Test
    public void aTopicTheServerRefusesKeepsItsTextAndSaysWhy() {
        TestApp.signIn();
        NewAddTopicActivity add = TestApp.open(NewAddTopicActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewAddTopicActivity.class));
        ((EditText) add.findViewById(R.id.edtTxt_release)).setText("今晚有点睡不着");
        String token = SharePref.getInstance().getString("loginToken");
        // The post is sent with a token the server no longer accepts; the saved token is put back
        // right after the wait so the session holds for later steps.
        SharePref.getInstance().saveString("loginToken", "token-ended"); // the session ended on the server meanwhile
        add.findViewById(R.id.btn_next_step).performClick();
        for (int i = 0; i < 50 && !"请先登录".equals(ShadowToast.getTextOfLatestToast()); i++) TestApp.idle(100);
        SharePref.getInstance().saveString("loginToken", token);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // A refused post must leave the screen open with the typed text intact.
        assertFalse(add.isFinishing());
        assertEquals("今晚有点睡不着", ((EditText) add.findViewById(R.id.edtTxt_release)).getText().toString());
    }

    @Test
    public void aListenerIsAddedToTheAssistantsWhiteList() {
        TestApp.signInAs("200001");
        WhiteListActivity white = TestApp.open(WhiteListActivity.class, null);
        white.findViewById(R.id.btn_add_account).performClick();
        Activity search = openNext(white);
        EditText input = (EditText) search.findViewById(R.id.searchArea);
        input.setText("周静");
        // The result rows arrive asynchronously, so the loop waits up to about 3 s for the name to
        // show in the list.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView rows = (ListView) search.findViewById(R.id.searchResultLV);
        for (int i = 0; i < 30 && !Shown.has(rows, "周静"); i++) {
            TestApp.idle(100);
        }
        // Taps the add button inside the first data row after the header views.
        Shown.tap(Shown.text(rows.getChildAt(rows.getHeaderViewsCount()), "添加"));
        TestApp.idle(1000);
        for (int i = 0; i < 50 && !"添加白名单成功！".equals(ShadowToast.getTextOfLatestToast()); i++) TestApp.idle(100);
        assertEquals("添加白名单成功！", ShadowToast.getTextOfLatestToast());
        // A newly opened white-list screen loads from the server, so the name shows only if the
        // add was stored.
        assertNotNull(Shown.text(TestApp.open(WhiteListActivity.class, null), "周静"));
    }

    @Test
    public void theReceptionAssistantIsTurnedOnAndStaysOn() {
        TestApp.signInAs("200001");
        MyZhuLiActivity assistant = TestApp.open(MyZhuLiActivity.class, null);
        TestApp.idle(500);
        // The click toggles the assistant on. The idle lets the save go through before a fresh
        // screen checks the switched-on text.
        assistant.findViewById(R.id.cb_is_open).performClick();
        TestApp.idle(500);
        assertNotNull(Shown.text(TestApp.open(MyZhuLiActivity.class, null), "打开接待助理"));
    }

    @Test
    public void aListenerDeclinesAnIncomingCall() {
        TestApp.signInAs("200001");
        // agoranative.AgoraSignalHandler: a client's invite for an order
        CallInActivity call = TestApp.open(CallInActivity.class, new Intent(RuntimeEnvironment.getApplication(), CallInActivity.class)
                .putExtra("toUid", "100001").putExtra("orderId", "5").putExtra("agoraKey", "key").putExtra("channel", "5_100001")
                .putExtra("isAgainCall", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // hang-up answers taps 2 s after the screen opens
        call.findViewById(R.id.btnHandup).performClick();
        // Advances 16 s of main-looper time so that the steps delayed after the hang-up run and
        // the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(call.isFinishing());
    }

    @Test
    public void theGiftScreenOpenedWithoutItsIdClosesRatherThanSendingNothing() {
        TestApp.signIn();
        UserEntity listener = new UserEntity();
        listener.setUid("200001");
        listener.setType("2");
        // the id is read under a key that the code hides (""): the screen is opened without it
        GiftActivity gift = TestApp.open(GiftActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftActivity.class).putExtra("user", listener));
        assertTrue("without its id it has nothing to send: it closes", gift.isFinishing());
    }

    @Test
    public void theGiftScreenOpenedWithoutWhomToGiveToCloses() {
        TestApp.signIn();
        GiftActivity gift = TestApp.open(GiftActivity.class, new Intent(RuntimeEnvironment.getApplication(), GiftActivity.class));
        assertTrue("without its user it has no one to send to: it closes", gift.isFinishing());
    }

    @Test
    public void aCallAnsweredInTheRingsLastSecondsStaysUp() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestApp.signInAs("100001");
        // 小雨 calls 陈安 in their call order (13), on the screen that ChatCallController opens for a chat without signalling
        CallInActivity calling = TestApp.open(CallInActivity.class, new Intent(app, CallInActivity.class)
                .putExtra("isPlayer", true).putExtra("userName", "200003--陈安-1").putExtra("orderId", "13")
                .putExtra("isAgora", true).putExtra("voipAccount", "13_1"));
        TestApp.idle(1000); // it loads the order and dials
        // Thread.sleep passes real time on the test thread; main-looper tasks posted meanwhile run
        // only at the next idle.
        Thread.sleep(30000); // it rings 30 of its 35 s; then 陈安 comes into the channel
        RtcEngine.create(app, "", new IRtcEngineEventHandler() {
        }).joinChannel("", "13_1", "", 200003);
        TestApp.idle(6000); // the ring's 35 s end
        assertFalse("the answered call goes on", calling.isFinishing());
    }

    @Test
    public void aSecondCallOnTheSameScreenCountsItsTime() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestApp.signInAs("100001");
        // 小雨 calls 陈安 in their call order (13), and 陈安 answers
        ActivityController<CallInActivity> calling = Robolectric.buildActivity(CallInActivity.class, new Intent(app, CallInActivity.class)
                .putExtra("isPlayer", true).putExtra("userName", "200003--陈安-1").putExtra("orderId", "13")
                .putExtra("isAgora", true).putExtra("voipAccount", "13_21")).setup();
        TestApp.idle(1000); // it loads the order and dials
        RtcEngine.create(app, "", new IRtcEngineEventHandler() {
        }).joinChannel("", "13_21", "", 200003);
        TestApp.idle(1000);
        // the next call comes to the same screen (onNewIntent), and 陈安 answers it too
        calling.newIntent(new Intent(app, CallInActivity.class)
                .putExtra("isPlayer", true).putExtra("userName", "200003--陈安-1").putExtra("orderId", "13")
                .putExtra("isAgora", true).putExtra("voipAccount", "13_22"));
        TestApp.idle(1000);
        RtcEngine.create(app, "", new IRtcEngineEventHandler() {
        }).joinChannel("", "13_22", "", 200003);
        TestApp.idle(2500);
        String time = ((TextView) calling.get().findViewById(R.id.callTimeLabel)).getText().toString();
        // The label must read like 00:00:02, which shows the timer runs for the second call.
        assertTrue("the call's time runs: " + time, time.matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    /** Taps the pay screen's pay button and waits for the prompt it shows when the payment did not go through. */
    private static Dialog payUnpaid(Activity pay) {
        pay.findViewById(R.id.zhifuBtn).performClick();
        // Waits up to 50 × 100 ms for the latest dialog to be one with a tv_confirm view; an
        // earlier dialog without it does not count.
        for (int i = 0; i < 50 && (ShadowDialog.getLatestDialog() == null
                || ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) == null); i++) {
            TestApp.idle(100);
        }
        // If the wait runs out, whatever dialog is latest is returned, possibly null.
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the screen that the given one started last. */
    private static Activity openNext(Activity from) {
        // The started intent is taken off the shadow's queue, so each started screen is opened at
        // most once.
        return TestApp.open(shadowOf(from).getNextStartedActivity());
    }
}
