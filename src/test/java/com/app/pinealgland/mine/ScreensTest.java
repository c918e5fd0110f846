/*
 * Drives the mine package's screens through Robolectric and checks a few behaviours of the posts,
 * follows and white-list screens. everyScreenOpensWithItsLayout walks TAPPED in order, so a row's
 * caller must already have been opened by an earlier row. It then opens the screens no tap reaches
 * from intents built by hand, and ends with the listener-only voice button. check and fault append
 * each failure's stack trace to one shared StringBuilder, which must be empty at the end. The
 * other tests sign in as a fixed account, open one screen through TestApp and look for text
 * through Shown.
 */
package com.app.pinealgland.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.WhiteListActivity;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.*;
import com.app.pinealgland.ui.Shown;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Every screen of mine/activity opens with its layout when started as its caller starts it. */
@RunWith(TestApp.Runner.class)
public class ScreensTest {

    /** Caller (null: the mine tab), the view tapped there, the screen it starts, a view that screen binds. */
    private static final Object[][] TAPPED = {
            {null, R.id.tv_about_us, AboutUsActivity.class, R.id.backBtn},
            {null, R.id.tv_coupon, Coupon1Activity.class, R.id.my_coupon_back},
            {null, R.id.tv_interact, HuDongActivity.class, R.id.backBtn},
            {null, R.id.iv_edit, MineCenterActivity.class, R.id.mine_center_thumb},
            {null, R.id.tv_post, MyPostActivity.class, R.id.backBtn},
            {null, R.id.tv_money, MyPropertyActivity.class, R.id.backBtn},
            {null, R.id.iv_change_role, RoleActivity.class, R.id.app_header},
            {null, R.id.setting_btn, SettingActivity.class, R.id.trouble_label},
            {null, R.id.tv_share, ShareAppActivity.class, R.id.app_header},
            {null, R.id.iv_head, NewZoneActivity.class, R.id.back_btn},
            {AboutUsActivity.class, R.id.Commonproblem_btn, CommonProblemActivity.class, R.id.my_plobleminfo_back1},
            {HuDongActivity.class, R.id.praiseBtn, LikeActivity.class, R.id.empty_like_area},
            {HuDongActivity.class, R.id.commentBtn, CommentActivity.class, R.id.empty_post},
            {HuDongActivity.class, R.id.dynamic, FocusDynamicActivity.class, R.id.empty_post},
            {MineCenterActivity.class, R.id.name_edit_area, NameEditActivity.class, R.id.name_edit_confirm},
            {MineCenterActivity.class, R.id.introduceBtn, IntroductionActivity.class, R.id.textView1},
            {MyPropertyActivity.class, R.id.chongzhi_btn, RechargeActivity.class, R.id.confirmBtn},
            {SettingActivity.class, R.id.tv_tixian, WithDrawWaysActivity.class, R.id.linearlayout4},
    };

    /**
     * Gathers most failures in faults instead of stopping at the first, so one broken screen does
     * not hide the others. The order of the three parts matters: switchTo near the end changes the
     * signed-in account, so the listener part must run last.
     */
    @Test
    public void everyScreenOpensWithItsLayout() {
        // The mine tab and every screen behind it are opened with a signed-in session.
        TestApp.signIn();
        Context app = RuntimeEnvironment.getApplication();
        StringBuilder faults = new StringBuilder();
        // reached by a tap on the screen that starts it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_my);
        // Runs the looper after the tab is checked, so the tab's rows exist before the first
        // TAPPED row looks up its view.
        TestApp.idle(500);
        // Maps each screen a row opened to its class, so a later row whose row[0] names that class
        // can tap inside it. When check fails it stores null. When the class assertion fails
        // nothing is stored. In both cases a later row naming that class fails inside its own try
        // and is recorded under its own screen's name.
        Map<Class<?>, Activity> opened = new HashMap<>();
        for (Object[] row : TAPPED) {
            // A null row[0] means the mine tab of main. For example, the CommonProblemActivity row
            // taps R.id.Commonproblem_btn inside the AboutUsActivity that the first row stored in
            // opened.
            Activity caller = row[0] == null ? main : opened.get(row[0]);
            try {
                // Empties the caller's queue of started intents (getNextStartedActivity returns
                // null once it is empty), so the read after the click returns what this tap
                // started and not what the caller started while opening.
                while (shadowOf(caller).getNextStartedActivity() != null) {
                    // what the caller started before the tap
                }
                // row[1] is the view to tap. If the caller has no such view, findViewById returns
                // null and performClick throws, which is recorded against row[2].
                caller.findViewById((Integer) row[1]).performClick();
                // The next started intent is null when the tap started nothing.
                Intent started = shadowOf(caller).getNextStartedActivity();
                // Compares class names, not intents, so a tap that started nothing fails with null
                // as the actual value instead of throwing on getComponent.
                assertEquals(((Class<?>) row[2]).getName(), started == null ? null : started.getComponent().getClassName());
                // check opens the started intent as Android would and returns the screen, or
                // records why it failed and returns null.
                opened.put((Class<?>) row[2], check(started, (Integer) row[3], faults));
            } catch (Throwable e) {
                fault(((Class<?>) row[2]).getSimpleName(), e, faults);
            }
        }
        // started from other packages' screens, or by a call this test cannot tap: the caller's extras
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        // LinkedHashMap keeps the order written here, so screens open and faults are listed in
        // that order. Intent keys compare by identity, so two entries for the same class would
        // both be kept.
        Map<Intent, Integer> screens = new LinkedHashMap<>();
        screens.put(new Intent(app, GainMyGiftActivity.class), R.id.pullRecycler); // a client's mine tab or HuDong
        screens.put(new Intent(app, ThumbActivity.class).putExtra("url", "http://127.0.0.1:1/p.png"), R.id.thumb_img); // a zone's picture
        screens.put(new Intent(app, RechargeSucActivity.class).putExtra("amount", "30"), R.id.recharge_num); // a paid recharge
        screens.put(new Intent(app, WithdrawActicity.class), R.id.backBtn); // MyProperty, from a balance of 50
        screens.put(new Intent(app, WithdrawRecordActivity.class), R.id.btn_cencel); // Withdrawcash
        ActivityIntentHelper.toRecordingActivity(host, 1, "1"); // which nothing calls; or StartRecord
        // Takes the intent back from host's shadow, so the recording screen opens with exactly the
        // extras toRecordingActivity put on it.
        screens.put(shadowOf(host).getNextStartedActivity(), R.id.roundProgressBar4);
        screens.put(ApplyListenerWebActivity.createIntent(app), R.id.trouble_webview);
        // The consultant-law screen is given a heading, a title and the name of the text file it
        // shows.
        screens.put(new Intent(app, ConsultantLawActivity.class).putExtra("head", "推荐特权条款")
                .putExtra("title", "推荐特权服务条款").putExtra("fileName", "baozheng_law.txt"), R.id.backBtn);
        // position is put as an int, while serve_uid and reply_id are strings.
        screens.put(new Intent(app, ConsultantReplyActivity.class).putExtra("serve_uid", "200001")
                .putExtra("reply_id", "1").putExtra("position", 0), R.id.consultant_reply);
        screens.put(new Intent(app, CouponActivity.class), R.id.my_coupon_back);
        screens.put(new Intent(app, GuranteenSucActivity.class), R.id.btn_confirm);
        screens.put(new Intent(app, ListenTopicActivity.class).putStringArrayListExtra("list1",
                new ArrayList<>(Arrays.asList("失眠"))), R.id.container_fl);
        screens.put(new Intent(app, MakeTagActivity.class), R.id.tag_edit_back);
        screens.put(new Intent(app, PayBackActivity.class).putExtra("type", "1").putExtra("orderId", "9")
                .putExtra("title", "申请退款").putExtra("isTaste", "0"), R.id.app_header);
        // MineCenterActivity hands the sex under a key the code hides (""): the screen reads "sex"
        screens.put(new Intent(app, SexEditActivity.class).putExtra("sex", "男"), R.id.sex_edit_back);
        // The price editor opens with the current price as a string, here 60.
        screens.put(new Intent(app, PriceActivity.class).putExtra("price", "60"), R.id.textView1);
        screens.put(new Intent(app, ReleaseShowOrder.class).putExtra("username", "林听").putExtra("money", "30.00")
                .putExtra("serviceTime", "30").putExtra("time", "1797235200"), R.id.consultant_introduction_back);
        // ACT_STATE 1 is the state used here and in ScreenLayoutTest's apply rows. The certificate
        // test there opens the same screen with 2.
        screens.put(new Intent(app, UpgradeVIPListenerActivity.class).putExtra("ACT_STATE", 1), R.id.linearlayout4);
        // started by nothing in the app
        screens.put(new Intent(app, MyBalanceActivity.class), R.id.btn_cencel);
        screens.put(new Intent(app, NetStateActivity.class), R.id.header);
        screens.put(new Intent(app, SetPasswordActivity.class), R.id.backBtn);
        screens.put(new Intent(app, StartRecordActivity.class), R.id.image_start);
        screens.put(new Intent(app, WithdrawcashActivity.class), R.id.apply_type);
        // Every hand-built intent goes through the same check. The returned screens are dropped,
        // because nothing taps inside them.
        for (Map.Entry<Intent, Integer> screen : screens.entrySet()) {
            check(screen.getKey(), screen.getValue(), faults);
        }
        // the voice signature's button, which the mine tab shows a listener only
        TestApp.switchTo("200001");
        MainActivity listener = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) listener.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_my);
        TestApp.idle(500);
        // This assertion and the class assertion below throw at once rather than joining faults.
        assertTrue(listener.findViewById(R.id.iv_voice).isShown());
        // Drains what the listener's tab started while loading, as the TAPPED loop does, so the
        // read after the click is the voice screen.
        while (shadowOf(listener).getNextStartedActivity() != null) {
            // what the tab started before the tap
        }
        listener.findViewById(R.id.iv_voice).performClick();
        Intent voice = shadowOf(listener).getNextStartedActivity();
        assertEquals(Voice_SignActivity.class.getName(), voice == null ? null : voice.getComponent().getClassName());
        // check reads the component before its try, so a null voice intent would throw here, but
        // the assertion above already fails in that case.
        check(voice, R.id.loadingBar, faults);
        // An empty string means every screen opened. Otherwise the failure message is the
        // concatenated traces, each headed by its screen's name.
        assertEquals("", faults.toString());
    }

    /**
     * Selects tab index 3 of the posts' TabLayout. The programme must be listed, and no view may
     * show the upload word.
     */
    @Test
    public void theRadioTabOfMyPostsShowsNoUploadUnderItsProgrammes() {
        TestApp.signInAs("200001"); // 林听's 写给失眠的你
        Context app = RuntimeEnvironment.getApplication();
        // The posts screen is opened for the uid 200001, the same account that is signed in.
        MyPostActivity posts = TestApp.open(MyPostActivity.class, new Intent(app, MyPostActivity.class).putExtra("uid", "200001"));
        ((TabLayout) posts.findViewById(R.id.tabLayout)).getTabAt(3).select(); // 电台
        assertNotNull(Shown.inList(posts, "写给失眠的你"));
        assertNull(Shown.text(posts, "上传"));
    }

    /**
     * Counts the follow list's rows, pulls up to load more and expects the same count. The
     * followed user is already on the first page, so a second page must add nothing.
     */
    @Test
    public void myFollowsCardsPulledUpListNoOneTwice() {
        TestApp.signInAs("100001"); // who follows 林听
        com.app.pinealgland.activity.CardActivity cards = TestApp.open(com.app.pinealgland.activity.CardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.app.pinealgland.activity.CardActivity.class)
                        .putExtra("title", "我的关注").putExtra("type", 2002)); // CardSelectActivity's 我的关注
        assertNotNull(Shown.text(cards, "林听"));
        PullToRefreshListView list = (PullToRefreshListView) cards.findViewById(R.id.ptrListView);
        // Rows are counted on the inner ListView before and after the pull, so any header views
        // are counted the same way both times.
        int rows = list.getRefreshableView().getCount();
        Shown.pullUp(list);
        assertEquals("林听 is not listed twice", rows, list.getRefreshableView().getCount());
    }

    /**
     * Adds a user to the white list through the search screen, waits for the success toast, then
     * searches again and expects that user's row to say it is already added.
     */
    @Test
    public void aUserOnTheWhiteListIsSearchedAsAlreadyAdded() {
        TestApp.signInAs("200001");
        WhiteListActivity white = TestApp.open(WhiteListActivity.class, null); // 接待助理's 白名单
        white.findViewById(R.id.btn_add_account).performClick();
        // The add button's started intent is kept, so the same search screen can be opened twice
        // from it.
        Intent search = shadowOf(white).getNextStartedActivity();
        Shown.tap(Shown.text(searched(TestApp.open(search), "周静"), "添加"));
        // Waits for the success toast for at most 50 rounds. If the toast never shows, the loop
        // just ends and the next assertion reports the failure.
        for (int i = 0; i < 50 && !"添加白名单成功！".equals(ShadowToast.getTextOfLatestToast()); i++) TestApp.idle(100);
        // A second screen from the same intent searches again, so the row reflects the server's
        // list after the add.
        assertNotNull(Shown.text(searched(TestApp.open(search), "周静"), "已添加"));
    }

    /** The first row the white list's search shows for the name. */
    private static View searched(Activity search, String name) {
        // Types the name, presses the button with id cancelBtn, and waits at most 30 rounds for a
        // row showing the name.
        EditText input = (EditText) search.findViewById(R.id.searchArea);
        input.setText(name);
        search.findViewById(R.id.cancelBtn).performClick(); // 搜索
        ListView rows = (ListView) search.findViewById(R.id.searchResultLV);
        for (int i = 0; i < 30 && !Shown.has(rows, name); i++) TestApp.idle(100);
        // getChildAt counts header views among the children, so skipping getHeaderViewsCount lands
        // on the first result row. It returns null when no row appeared.
        return rows.getChildAt(rows.getHeaderViewsCount());
    }

    /** Opens the screen as Android does and notes it when it finishes, crashes or lacks its layout. */
    private static Activity check(Intent intent, int boundView, StringBuilder faults) {
        // The name is read before the try so a fault can still be labelled if opening throws. A
        // null intent throws here instead, and the exception goes to the caller.
        String name = intent.getComponent().getShortClassName();
        try {
            Activity opened = TestApp.open(intent);
            // A screen that calls finish while starting counts as a fault even if it drew its
            // layout.
            assertFalse(name + " stays open", opened.isFinishing());
            // boundView is an id from the screen's own layout, so null means the screen set a
            // different layout or none.
            assertNotNull(name + " shows its layout", opened.findViewById(boundView));
            return opened;
        } catch (Throwable e) {
            fault(name, e, faults);
            return null;
        }
    }

    /**
     * Records the whole stack trace, not only the message, so the final assertion shows where each
     * screen failed.
     */
    private static void fault(String name, Throwable e, StringBuilder faults) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        // The printed trace already ends in a line separator, so the appended newline leaves a
        // blank line between entries.
        faults.append(name).append(": ").append(trace).append('\n');
    }
}
