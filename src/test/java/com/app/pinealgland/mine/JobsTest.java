/*
 * Drives the mine screens end to end under Robolectric: each test signs in through TestApp, opens
 * screens with TestApp.open, fills fields and taps views, then asserts on what the screens show,
 * the toasts they raise or the results they set. Results are carried between screens by hand: the
 * intent a tap started is opened as the next screen, and that screen's result code and intent are
 * fed back through the caller's receiveResult so its onActivityResult runs. Loads from the server
 * are waited for by loops that call TestApp.idle in 100 ms steps up to a bound before the
 * assertion. The private helpers tap, shows, rowWith, fingerOn, type and redeem do the simulated
 * input and lookups, and listenerSettings with saveRest drives the listener settings.
 */
package com.app.pinealgland.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.AddTopicTagActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.activity.WebActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.mine.activity.*;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.listener.view.UploadCertificateActivity;
import com.app.pinealgland.ui.mine.view.ActivityPersonInfo;
import com.app.pinealgland.ui.mine.view.SetConsultantActivity;
import com.app.pinealgland.mine.activity.IdentityPictureTest;
import com.bilibili.boxing_impl.ui.BoxingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The jobs of the mine screens, each through the screens as the app joins them, against the server stand-in. */
@RunWith(TestApp.Runner.class)
public class JobsTest {

    /**
     * The application context that builds every explicit intent below; JUnit makes a new instance
     * for each test, so it is read afresh each time.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aNameEditedFromTheProfileIsShownAndKept() {
        TestApp.signIn();
        // The profile screen is opened first so that, after the edit, the new name can be seen
        // arriving through its result handler.
        MineCenterActivity center = TestApp.open(MineCenterActivity.class, new Intent(app, MineCenterActivity.class));
        Intent edit = tap(center, R.id.name_edit_area);
        NameEditActivity name = TestApp.open(NameEditActivity.class, edit);
        ((EditText) name.findViewById(R.id.name_edit_correct)).setText("夜行的猫");
        name.findViewById(R.id.name_edit_confirm).performClick();
        // Nothing hands a finished screen's result to its caller here, so the edit screen's result
        // is delivered by hand, as the framework would on return; without it the label would still
        // show the old name.
        shadowOf(center).receiveResult(edit, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("夜行的猫", ((TextView) center.findViewById(R.id.mine_center_name)).getText().toString());
        // A separate screen for the signed-in uid checks that the name was kept beyond the profile
        // screen's own view.
        NewZoneActivity zone = TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(app, UserSession.getInstance().getUid()));
        assertTrue("the user's page shows the new name", shows(zone, "夜行的猫"));
    }

    @Test
    public void theDoNotDisturbSwitchIsKept() {
        TestApp.signIn();
        SettingActivity settings = TestApp.open(SettingActivity.class, new Intent(app, SettingActivity.class));
        // Gives the screen 300 ms to load the switch's saved state before it is read.
        TestApp.idle(300);
        CheckBox box = (CheckBox) settings.findViewById(R.id.trouble_checkbox);
        // The starting state is taken as found, since an earlier run may have left either value;
        // the test only checks that one click flips it for good.
        boolean was = box.isChecked();
        box.performClick();
        TestApp.idle(300);
        // A fresh instance, so the checked state it shows has to come from what was saved, not
        // from the old view.
        settings = TestApp.open(SettingActivity.class, new Intent(app, SettingActivity.class));
        TestApp.idle(300);
        // Polls up to 50 times 100 ms, that is 5 s, while the box still shows the old value.
        for (int i = 0; i < 50 && ((CheckBox) settings.findViewById(R.id.trouble_checkbox)).isChecked() == was; i++) TestApp.idle(100);
        assertEquals(!was, ((CheckBox) settings.findViewById(R.id.trouble_checkbox)).isChecked());
    }

    @Test
    public void aBoundBankCardIsFilledInNextTime() throws Exception {
        TestApp.signIn();
        // Opens the withdrawal ways screen through the helper that the identity picture tests also
        // use.
        WithDrawWaysActivity ways = IdentityPictureTest.openWithdrawalWays();
        ((CheckBox) ways.findViewById(R.id.cb_bank_card)).setChecked(true);
        type(ways, R.id.nameET, "王小雨");
        type(ways, R.id.bankET, "招商银行");
        type(ways, R.id.subBankET, "北京分行");
        type(ways, R.id.accountET, "6225880112345678");
        // The same number goes into both account fields.
        type(ways, R.id.confirmAccountET, "6225880112345678");
        type(ways, R.id.mobileET, "13800138000");
        IdentityPictureTest.uploadIdCard(ways, TestApp.picture("card.png", 160, 100));
        ways.findViewById(R.id.commitBtn).performClick();
        // Binding answers asynchronously; up to 30 times 100 ms, 3 s, is allowed for the screen to
        // finish.
        for (int i = 0; i < 30 && !ways.isFinishing(); i++) {
            TestApp.idle(100);
        }
        assertTrue("the screen closes once the card is bound", ways.isFinishing());
        // A new instance, so a filled account field can only come from the saved card.
        ways = TestApp.open(WithDrawWaysActivity.class, new Intent(app, WithDrawWaysActivity.class));
        ((CheckBox) ways.findViewById(R.id.cb_bank_card)).setChecked(true);
        TestApp.idle(300);
        // Waits up to 5 s for the account field to be filled in with the bound number.
        for (int i = 0; i < 50 && !"6225880112345678".equals(((EditText) ways.findViewById(R.id.accountET)).getText().toString()); i++) TestApp.idle(100);
        assertEquals("6225880112345678", ((EditText) ways.findViewById(R.id.accountET)).getText().toString());
    }

    @Test
    public void aUserFollowedOnTheirPageShowsInTheFollowedFeed() {
        TestApp.signIn();
        // The page of user 200002, whose shown name is 周静.
        NewZoneActivity zone = TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(app, "200002"));
        assertTrue(shows(zone, "周静"));
        zone.findViewById(R.id.zone_focus_btn).performClick();
        // Lets the follow request complete before the followed feed is read.
        TestApp.idle(300);
        HuDongActivity interact = TestApp.open(HuDongActivity.class, new Intent(app, HuDongActivity.class));
        // The dynamic entry of the interactions screen starts the followed feed; its intent is
        // opened next.
        Intent feed = tap(interact, R.id.dynamic);
        FocusDynamicActivity shown = TestApp.open(FocusDynamicActivity.class, feed);
        assertTrue("周静's topic is in the feed", shows(shown, "你和父母最近一次认真聊天"));
        // The date is formatted with Locale.ROOT so the digits and separators do not depend on the
        // machine's locale.
        assertTrue("with the day it was posted (the server's data made today)", shows(shown, new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date())));
    }

    @Test
    public void aShowOrderIsPostedAmongMyPosts() {
        TestApp.signIn();
        // The extras the order screen gives: name, amount, minutes and a time in seconds, which is
        // why milliseconds are divided by 1000.
        ReleaseShowOrder show = TestApp.open(ReleaseShowOrder.class, new Intent(app, ReleaseShowOrder.class)
                .putExtra("username", "林听").putExtra("money", "30.00").putExtra("serviceTime", "30")
                .putExtra("time", String.valueOf(System.currentTimeMillis() / 1000)));
        type(show, R.id.edit_content, "聊完轻松多了，谢谢林听");
        // textView1 is the submit button of this screen.
        show.findViewById(R.id.textView1).performClick();
        for (int i = 0; i < 30 && !show.isFinishing(); i++) {
            TestApp.idle(100);
        }
        assertTrue("the topics tab opens after the post", show.isFinishing());
        // My posts for the signed-in uid, where the new post must be listed.
        MyPostActivity mine = TestApp.open(MyPostActivity.class, new Intent(app, MyPostActivity.class)
                .putExtra("uid", UserSession.getInstance().getUid()));
        assertTrue(shows(mine, "聊完轻松多了，谢谢林听"));
    }

    /** 提交 tapped again before the answer came: the order's four details go once into the title. */
    @Test
    public void aShowOrderSubmittedTwiceHasItsDetailsOnceInItsTitle() {
        TestApp.signIn();
        // The time is taken once so the expected title below can be built from the very value
        // passed in.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        ReleaseShowOrder show = TestApp.open(ReleaseShowOrder.class, new Intent(app, ReleaseShowOrder.class)
                .putExtra("username", "林听").putExtra("money", "30.00").putExtra("serviceTime", "30").putExtra("time", time));
        type(show, R.id.edit_content, "又来晒一单");
        // Two clicks with no idle in between: the second arrives while the first request is still
        // unanswered.
        show.findViewById(R.id.textView1).performClick();
        show.findViewById(R.id.textView1).performClick();
        for (int i = 0; i < 30 && !show.isFinishing(); i++) TestApp.idle(100);
        MyPostActivity mine = TestApp.open(MyPostActivity.class, new Intent(app, MyPostActivity.class).putExtra("uid", UserSession.getInstance().getUid()));
        Shown.tap(Shown.text(mine, "又来晒一单"));
        // The title joins money, time, minutes and name with underscores, e.g. 30.00, then the
        // seconds, then 30 and 林听; the details appearing once means the second tap did not append
        // them again.
        assertEquals("30.00_" + time + "_30_林听", shadowOf(mine).getNextStartedActivity().getStringExtra("showOrderTitle"));
    }

    @Test
    public void aRedeemedCodeAddsItsCoupon() {
        TestApp.signIn();
        Coupon1Activity coupons = TestApp.open(Coupon1Activity.class, new Intent(app, Coupon1Activity.class));
        // A code the server accepts; the coupon it grants must then appear in the list.
        redeem(coupons, "QY2026");
        assertTrue(shows(coupons, "新人倾听券"));
    }

    /** A wrong code is refused with the server's words. */
    @Test
    public void aWrongCodeIsRefusedWithItsWords() {
        TestApp.signIn();
        redeem(TestApp.open(CouponActivity.class, new Intent(app, CouponActivity.class)), "NOSUCH");
        // Waits up to 3 s for the first toast, which carries the server's refusal.
        for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) {
            TestApp.idle(100);
        }
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCouponChosenForAnOrderIsReturnedToIt() {
        TestApp.signIn();
        // as the order screen starts it (ui/songYu/order/view/PlaceOrderActivity)
        CouponActivity coupons = TestApp.open(CouponActivity.class, new Intent(app, CouponActivity.class));
        // The add button opens a dialog whose text field takes the code.
        coupons.findViewById(R.id.coupon_add).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_et)).setText("YELIAO");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(shows(coupons, "夜聊优惠券"));
        // Clicks the coupon_area of the row showing that coupon, choosing it for the order.
        rowWith(coupons.getWindow().getDecorView(), R.id.coupon_area, "夜聊优惠券").performClick();
        coupons.findViewById(R.id.coupon_commit).performClick();
        // Committing returns the chosen coupon's value, 5, and its id, 2, in the result intent.
        assertEquals(5, shadowOf(coupons).getResultIntent().getIntExtra("money", 0));
        assertEquals(2, shadowOf(coupons).getResultIntent().getIntExtra("couponid", 0));
    }

    @Test
    public void aCouponChosenBeforeIsNotReturnedToTheNextOrder() {
        // Runs the previous test's steps first, so a coupon has already been chosen once in this
        // run.
        aCouponChosenForAnOrderIsReturnedToIt();
        CouponActivity coupons = TestApp.open(CouponActivity.class, new Intent(app, CouponActivity.class));
        coupons.findViewById(R.id.coupon_commit).performClick();
        // A default of -1 tells a missing extra apart from 0; committing with nothing chosen must
        // return 0 rather than the earlier coupon's id 2.
        assertEquals(0, shadowOf(coupons).getResultIntent().getIntExtra("couponid", -1));
    }

    @Test
    public void aRechargeOfNoNumberIsRefused() {
        TestApp.signIn();
        RechargeActivity recharge = TestApp.open(RechargeActivity.class, new Intent(app, RechargeActivity.class));
        // A lone dot holds no digits, so the amount counts as under the 1 yuan minimum and is
        // refused on the spot.
        type(recharge, R.id.recharge_amount, ".");
        recharge.findViewById(R.id.confirmBtn).performClick();
        assertEquals("充值金额不能少于1元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRechargeThatAlipayDoesNotPayOpensNoSuccessScreen() {
        TestApp.signIn();
        MyPropertyActivity property = TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class).putExtra("type", 1));
        // The recharge screen is opened from the intent the property screen's recharge button
        // started.
        RechargeActivity recharge = TestApp.open(RechargeActivity.class, tap(property, R.id.chongzhi_btn));
        type(recharge, R.id.recharge_amount, "30");
        // Picks Alipay as the way to pay.
        recharge.findViewById(R.id.pay_alipay_are).performClick();
        recharge.findViewById(R.id.confirmBtn).performClick();
        for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) {
            TestApp.idle(100);
        }
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        // Payment was cancelled, so no further screen may have been started.
        assertEquals(null, shadowOf(recharge).getNextStartedActivity());
    }

    @Test
    public void aBalanceUnderFiftyCannotBeWithdrawn() {
        TestApp.signIn();
        MyPropertyActivity property = TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class).putExtra("type", 1));
        // Lets the balance load before the withdraw button is tapped.
        TestApp.idle(300);
        // tap returns null when the click starts nothing: the withdrawal screen must not open for
        // this balance.
        assertEquals(null, tap(property, R.id.tixian_btn));
        assertEquals("单笔提现金额不得少于50元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTextPriceUnderTheMinimumIsRefused() {
        TestApp.signIn();
        // as the listener settings start it for the per-count text price
        PriceActivity price = TestApp.open(PriceActivity.class, new Intent(app, PriceActivity.class)
                .putExtra("minPrice", 4.99).putExtra("price", "9.99"));
        // 3 is below the 4.99 minimum.
        type(price, R.id.edit_topic, "3");
        price.findViewById(R.id.listen_commitBtn).performClick();
        assertTrue("the screen stays open", !price.isFinishing());
        assertEquals("最低不能少于4.99元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAboutScreenSaysTheAppIsUpToDate() {
        TestApp.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_my);
        TestApp.idle(300);
        AboutUsActivity about = TestApp.open(AboutUsActivity.class, tap(main, R.id.tv_about_us));
        assertTrue(shows(about, "已经是最新版"));
    }

    @Test
    public void aMadeTagIsAddedToTheTopicsTags() {
        TestApp.signIn();
        AddTopicTagActivity tags = TestApp.open(AddTopicTagActivity.class, new Intent(app, AddTopicTagActivity.class));
        Shown.tap(Shown.text(tags, "添加标签"));
        // The tap on 添加标签 started the tag maker; its intent is opened as the next screen.
        Intent make = shadowOf(tags).getNextStartedActivity();
        MakeTagActivity maker = TestApp.open(MakeTagActivity.class, make);
        type(maker, R.id.tag_edit_correct, "夜猫子");
        Shown.tap(Shown.text(maker, "提交"));
        // Hands the maker's result back so the new tag joins the list.
        shadowOf(tags).receiveResult(make, shadowOf(maker).getResultCode(), shadowOf(maker).getResultIntent());
        assertTrue(shows(tags, "夜猫子"));
        Shown.tap(Shown.text(tags, "夜猫子"));
        Shown.tap(Shown.text(tags, "确定"));
        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode()); // the chosen list goes by reference and is cleared after
        assertTrue(tags.isFinishing());
    }

    @Test
    public void theTagsTickedByTheirBoxesAreTheOnesSubmitted() {
        TestApp.signIn();
        // A first screen, given one tag, is left with back before the one under test opens.
        TestApp.open(AddTopicTagActivity.class, new Intent(app, AddTopicTagActivity.class).putExtra("tags", "读书")).onBackPressed();
        AddTopicTagActivity tags = TestApp.open(AddTopicTagActivity.class,
                new Intent(app, AddTopicTagActivity.class).putExtra("tags", "夜猫子 早起 安慰"));
        // A width above zero means the given tag is laid out and shown.
        assertTrue("each given tag shows", Shown.text(tags, "早起").getWidth() > 0);
        // The second child of the row holding 指导 is touched where it lies, adding a fourth ticked
        // tag to the three given.
        fingerOn(((ViewGroup) Shown.text(tags, "指导").getParent()).getChildAt(1)); // a fourth one
        Shown.tap(Shown.text(tags, "确定"));
        // Four are ticked, one over the limit of three, so submitting is refused and the screen
        // stays.
        assertEquals("最多只能选择3个标签", ShadowToast.getTextOfLatestToast());
        // Unticking 夜猫子 leaves three.
        fingerOn(((ViewGroup) Shown.text(tags, "夜猫子").getParent()).getChildAt(1)); // a given one off again
        Shown.tap(Shown.text(tags, "确定"));
        assertTrue("three tags are left, so they are submitted", tags.isFinishing());
    }

    @Test
    public void aGivenTagOfTheListBelowTheScreenIsAmongTheSubmitted() {
        TestApp.signIn();
        AddTopicTagActivity tags = TestApp.open(AddTopicTagActivity.class,
                new Intent(app, AddTopicTagActivity.class).putExtra("tags", "夜猫子 早起 读书 祝福"));
        // This shows overload checks only shown views and does not wait, so an off-screen row
        // reads as absent.
        assertTrue("祝福, the list's last row, is not on the screen", !shows(tags.getWindow().getDecorView(), "祝福"));
        Shown.tap(Shown.text(tags, "确定"));
        // All four given tags count, even the one whose row is not on the screen.
        assertEquals("four tags are given: too many", "最多只能选择3个标签", ShadowToast.getTextOfLatestToast());
        assertTrue(!tags.isFinishing());
    }

    @Test
    public void aRecordedVoiceIsUploadedAndListed() throws Exception {
        TestApp.signIn();
        Voice_SignActivity voices = TestApp.open(Voice_SignActivity.class, new Intent(app, Voice_SignActivity.class));
        // The submit button starts the recorder; its recording is handed back as if recorded.
        Intent recorder = tap(voices, R.id.voice_commit);
        shadowOf(voices).receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra("filePath", recording().getPath()));
        // The uploaded voice is listed with today's date.
        assertTrue(shows(voices, new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date())));
    }

    @Test
    public void anApplicationToBecomeAListenerIsSent() throws Exception {
        TestApp.signIn();
        // Record permission is granted so each question row starts the recorder.
        shadowOf((Application) app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        UpgradeVIPListenerActivity apply = TestApp.open(UpgradeVIPListenerActivity.class,
                new Intent(app, UpgradeVIPListenerActivity.class).putExtra("ACT_STATE", 1));
        // Each of the three question rows gets a recording fed back as its result.
        for (int question : new int[]{R.id.linearlayout1, R.id.linearlayout2, R.id.linearlayout3}) {
            Intent recorder = tap(apply, question);
            shadowOf(apply).receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra("filePath", recording().getPath()));
            TestApp.idle(300);
        }
        Intent person = tap(apply, R.id.linearlayout4);
        ActivityPersonInfo info = TestApp.open(ActivityPersonInfo.class, person);
        type(info, R.id.et_name, "王小雨");
        type(info, R.id.et_id, "110101199001011234");
        info.findViewById(R.id.btn_submit).performClick();
        // The personal info screen's result carries name and id number back to the application.
        shadowOf(apply).receiveResult(person, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        apply.findViewById(R.id.commitBtn).performClick();
        for (int i = 0; i < 30 && !apply.isFinishing(); i++) {
            TestApp.idle(100);
        }
        assertTrue("the screen closes once the server takes the application", apply.isFinishing());
        // The screen closes with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
    }

    @Test
    public void aV1ListenerUpgradingToV2UploadsHerCertificates() throws Exception {
        // User 200001 is the V1 listener.
        TestApp.signInAs("200001");
        // Camera permission is granted for the certificate upload.
        shadowOf((Application) app).grantPermissions(Manifest.permission.CAMERA);
        // as the system notice of type 24 opens it for a V1 listener
        UpgradeVIPListenerActivity apply = TestApp.open(UpgradeVIPListenerActivity.class,
                new Intent(app, UpgradeVIPListenerActivity.class).putExtra("ACT_STATE", 2));
        for (int row : new int[]{R.id.v2_ex, R.id.v2_ex_1}) {
            Intent certificate = null;
            // The row starts nothing until the screen has loaded, so the tap is retried for up to
            // 5 s until it returns an intent.
            for (int i = 0; i < 50 && certificate == null; i++) {
                TestApp.idle(100);
                certificate = tap(apply, row);
            }
            assertEquals(UploadCertificateActivity.class.getName(), certificate.getComponent().getClassName());
            // its 添加 goes to the picker (Boxing), which hands over to the system's; then 提交 uploads the picture
            UploadCertificateActivity upload = TestApp.open(UploadCertificateActivity.class, certificate);
            Shown.tap(Shown.text(upload, "添加"));
            // The intent sent for a result to the picker; its request is also the key when the
            // picker's answer is delivered back.
            ShadowActivity.IntentForResult toPicker = shadowOf(upload).getNextStartedActivityForResult();
            BoxingActivity picker = TestApp.open(BoxingActivity.class, toPicker.intent);
            // The picker's own request to the system picker is answered with a file uri of a small
            // picture.
            shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(TestApp.picture("certificate.png", 40, 30))));
            shadowOf(upload).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            Shown.tap(Shown.text(upload, "提交"));
            for (int i = 0; i < 50 && !upload.isFinishing(); i++) TestApp.idle(100);
            // Only the upload's result code goes back to the application screen; no data intent is
            // passed.
            shadowOf(apply).receiveResult(certificate, shadowOf(upload).getResultCode(), null);
        }
        apply.findViewById(R.id.commitBtn).performClick();
        for (int i = 0; i < 30 && !apply.isFinishing(); i++) TestApp.idle(100);
        // The application is sent once both certificate rows are filled.
        assertEquals("申请升级倾听者成功，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aListenerOpensTheRecommendationPrivilegesOfferFromItsSettingsRow() {
        // 200003 is a listener whose balance is 180.00.
        TestApp.signInAs("200003"); // a listener holding 180.00
        Bundle card = new Bundle(); // the mine tab's 倾听者设置 (MineFragment.showListenerSetting)
        // The user entity is wrapped in a bundle under "entity", and that bundle is the intent
        // extra of the same name.
        card.putParcelable("entity", UserSession.getInstance().getUserEntity());
        SetConsultantActivity settings = TestApp.open(SetConsultantActivity.class, new Intent(app, SetConsultantActivity.class).putExtra("entity", card));
        // The 职场 tag showing marks the settings as loaded.
        assertTrue(shows(settings, "职场")); // loaded
        // The 推荐特权 row shows its new badge.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.siv_right).findViewById(R.id.img_new).getVisibility());
        Shown.tap(Shown.text(settings, "推荐特权"));
        // The settings started the offer page for a result; that intent opens it.
        WebActivity offer = TestApp.open(WebActivity.class, shadowOf(settings).getNextStartedActivityForResult().intent);
        assertNotNull(Shown.text(offer, "总计：￥50元"));
        Shown.tap(Shown.text(offer, "推荐特权服务条款"));
        ConsultantLawActivity terms = TestApp.open(ConsultantLawActivity.class, shadowOf(offer).getNextStartedActivity());
        // The terms page's content area must mention the deposit.
        String text = ((TextView) terms.findViewById(R.id.contentArea)).getText().toString();
        assertTrue(text, text.contains("保证金"));
        // 支付 opens the pay screen for the deposit; paying stays unpaid, as every payment on the stand-in
        Shown.tap(Shown.text(offer, "支付"));
        // The pay screen is opened from the offer page's request for a result.
        PaywayActivity pay = TestApp.open(PaywayActivity.class, shadowOf(offer).getNextStartedActivityForResult().intent);
        pay.findViewById(R.id.zhifuBtn).performClick();
        // Waits up to 5 s for the toast saying payment is not complete.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) TestApp.idle(100);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("支付未完成"));
    }

    @Test
    public void restTurnedOnInTheListenerSettingsIsOnInTheMineTab() {
        TestApp.signInAs("200001");
        // Rest is saved on before the main screen starts, so the mine tab must read it from what
        // was saved.
        saveRest(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_my);
        // 800 ms, more than elsewhere, for the mine tab to load the listener's state.
        TestApp.idle(800);
        assertTrue("自动休息", ((CheckBox) main.findViewById(R.id.auto_sleep_cb)).isChecked());
    }

    @Test
    public void restTurnedOffInTheListenerSettingsStaysOff() {
        TestApp.signInAs("200001");
        saveRest(true);
        // Turned on and then off, so the off state is saved over a saved on state.
        saveRest(false);
        assertTrue(!((CheckBox) listenerSettings().findViewById(R.id.cb_set_break_time)).isChecked());
    }

    /** The mine tab's 倾听者设置, loaded. */
    private SetConsultantActivity listenerSettings() {
        Bundle card = new Bundle();
        card.putParcelable("entity", UserSession.getInstance().getUserEntity());
        SetConsultantActivity settings = TestApp.open(SetConsultantActivity.class, new Intent(app, SetConsultantActivity.class).putExtra("entity", card));
        // 家庭 showing marks the settings as loaded.
        assertTrue(shows(settings, "家庭"));
        return settings;
    }

    /** Turns 自动休息 on (its hint, then 22:00 - 08:00; as another test may have left it) or off in the listener settings and saves them. */
    private void saveRest(boolean on) {
        SetConsultantActivity settings = listenerSettings();
        // The box is clicked only when it differs from the wanted state, so calling this twice
        // with the same value is harmless.
        if (((CheckBox) settings.findViewById(R.id.cb_set_break_time)).isChecked() != on) {
            settings.findViewById(R.id.cb_set_break_time).performClick();
            if (on) {
                // Turning on raises two dialogs in turn; each is confirmed through its tv_sumbit
                // view.
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_sumbit).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_sumbit).performClick();
            }
        }
        // Saves whether or not the box was changed, then waits up to 3 s for the screen to close.
        settings.findViewById(R.id.commitBtn).performClick();
        for (int i = 0; i < 30 && !settings.isFinishing(); i++) TestApp.idle(100);
        assertTrue(settings.isFinishing());
    }

    /** What the recording screen hands back: a file (nothing records under Robolectric). */
    private static File recording() throws Exception {
        // A temporary file whose bytes are the AMR file header, enough for a recording's path to
        // point at.
        File recording = File.createTempFile("voice", ".amr");
        Files.write(recording.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        return recording;
    }

    /** Taps the view and returns what the screen started. */
    private static Intent tap(Activity screen, int id) {
        // Empties the queue of started intents, since each call takes one off; the empty body
        // keeps only this tap's intent for the return.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // what the screen started before the tap
        }
        screen.findViewById(id).performClick();
        // Null when the click started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** A finger put down and lifted on the view as the screen shows it: what lies there takes it. */
    private static void fingerOn(View view) {
        int[] at = new int[2];
        // The view's position in its window; the touch lands 5 px inside its top left corner.
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Sent from the root view, so whichever view lies on top at that point takes the
            // touch, unlike performClick on the view itself; down and up share the same time.
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + 5, at[1] + 5, 0));
        }
        // Lets the screen react to the touch before the next step.
        TestApp.idle(300);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Whether a shown text holds the words, waiting up to 5 s for the screen's loads. */
    private static boolean shows(Activity screen, String words) {
        // Up to 50 looks 100 ms apart, 5 s in all.
        for (int i = 0; i < 50; i++) {
            if (shows(screen.getWindow().getDecorView(), words)) {
                return true;
            }
            TestApp.idle(100);
        }
        return false;
    }

    /** The view of that id in the innermost group (a list's row) whose texts hold the words. */
    private static View rowWith(View view, int id, String words) {
        // Children are searched first, so the deepest group holding the words wins, e.g. the
        // coupon row showing 夜聊优惠券 rather than the whole list.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = rowWith(((ViewGroup) view).getChildAt(i), id, words);
            if (row != null) {
                return row;
            }
        }
        // When that group has no view of the id, null is returned and the search moves up to its
        // parent, which may find the id in a wider group.
        return shows(view, words) ? view.findViewById(id) : null;
    }

    private static boolean shows(View view, String words) {
        // Only shown text views count, and a substring match is enough; edit texts are text views
        // too, so typed text counts.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(words)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), words)) {
                return true;
            }
        }
        return false;
    }

    /** Types the code in the coupon screen's 添加 dialog and sends it. */
    private static void redeem(Activity coupons, String code) {
        // The 添加 text opens the code dialog, which is then taken as the latest alert dialog.
        Shown.tap(Shown.text(coupons, "添加"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_et)).setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
