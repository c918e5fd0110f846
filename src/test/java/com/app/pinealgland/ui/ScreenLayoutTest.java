/*
 * Robolectric tests that open the app's screens through TestApp, drive them by tapping the words
 * or pictures a user would see (found with Shown), and assert what each screen shows or hides,
 * which activity a tap starts, with which extras, and which toast, dialog or result comes back.
 * Each test first signs in with TestApp.signIn, signInAs or switchTo, so the account the server
 * sees decides what a screen loads. Where a server answer must arrive, a loop calls TestApp.idle
 * in 100 ms steps up to a fixed count before asserting. The picture helper checks that a button is
 * shown, laid out and drawn before it is tapped. The failToLoad helpers make a WebView's own
 * client believe a load failed, so that screen's reconnect path can be checked.
 */
package com.app.pinealgland.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.service.LoadingService;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.AddSmallNameActivity;
import com.app.pinealgland.activity.AddTopicTagActivity;
import com.app.pinealgland.activity.AllGroupActivity;
import com.app.pinealgland.activity.BuyPopularActivity;
import com.app.pinealgland.activity.CardActivity;
import com.app.pinealgland.activity.CardSelectActivity;
import com.app.pinealgland.activity.ChangeTopicActivity;
import com.app.pinealgland.activity.EstimateFinishActivity;
import com.app.pinealgland.activity.ExpandListActivity;
import com.app.pinealgland.activity.GiftBagActivity;
import com.app.pinealgland.activity.GiftPlayTourActivity;
import com.app.pinealgland.activity.GroupDetailActivity;
import com.app.pinealgland.activity.GroupInformActivity;
import com.app.pinealgland.activity.GroupIntroActivity;
import com.app.pinealgland.activity.GroupMemberListActivity;
import com.app.pinealgland.activity.GroupNoticeActivity;
import com.app.pinealgland.activity.GroupReNameActivity;
import com.app.pinealgland.activity.GroupSchoolBeginsTimeActivity;
import com.app.pinealgland.activity.GuoBiTopUpActivity;
import com.app.pinealgland.activity.GuoBiTopUpRecordActivity;
import com.app.pinealgland.activity.HomePageTopicActivity;
import com.app.pinealgland.activity.HuodongActivity;
import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.activity.MyZhuLiActivity;
import com.app.pinealgland.activity.NewAddTopicActivity;
import com.app.pinealgland.activity.Pgae_Station_Activity;
import com.app.pinealgland.activity.PopularOrderListActivity;
import com.app.pinealgland.activity.SearchPersonActivity;
import com.app.pinealgland.activity.ServiceEstimateActivity;
import com.app.pinealgland.activity.SpecialDetailsActivity;
import com.app.pinealgland.activity.SpokesmanIncomeStatisticsActivity;
import com.app.pinealgland.activity.SpokesmanManifestoActivity;
import com.app.pinealgland.activity.SpokesmanMobileCheckActivity;
import com.app.pinealgland.activity.SpokesmanWriteInfoActivity;
import com.app.pinealgland.activity.TextHintActivity;
import com.app.pinealgland.activity.TiXianSuccActivity;
import com.app.pinealgland.activity.UploadVideoActivity;
import com.app.pinealgland.activity.WebActivity;
import com.app.pinealgland.activity.WhiteListActivity;
import com.app.pinealgland.activity.ZhiboAgreementActivity;
import com.app.pinealgland.activity.ZhiboMyListActivity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.mine.activity.AboutUsActivity;
import com.app.pinealgland.mine.activity.ApplyListenerWebActivity;
import com.app.pinealgland.mine.activity.CommonProblemActivity;
import com.app.pinealgland.mine.activity.ConsultantLawActivity;
import com.app.pinealgland.mine.activity.ConsultantReplyActivity;
import com.app.pinealgland.mine.activity.Coupon1Activity;
import com.app.pinealgland.mine.activity.CouponActivity;
import com.app.pinealgland.mine.activity.GuranteenSucActivity;
import com.app.pinealgland.mine.activity.IdentityPictureTest;
import com.app.pinealgland.mine.activity.ListenTopicActivity;
import com.app.pinealgland.mine.activity.MakeTagActivity;
import com.app.pinealgland.mine.activity.MineCenterActivity;
import com.app.pinealgland.mine.activity.MyBalanceActivity;
import com.app.pinealgland.mine.activity.MyPostActivity;
import com.app.pinealgland.mine.activity.MyPropertyActivity;
import com.app.pinealgland.mine.activity.NameEditActivity;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.mine.activity.PriceActivity;
import com.app.pinealgland.mine.activity.RechargeActivity;
import com.app.pinealgland.mine.activity.RechargeSucActivity;
import com.app.pinealgland.mine.activity.SetPasswordActivity;
import com.app.pinealgland.mine.activity.SexEditActivity;
import com.app.pinealgland.mine.activity.UpgradeVIPListenerActivity;
import com.app.pinealgland.mine.activity.Voice_SignActivity;
import com.app.pinealgland.mine.activity.WithDrawWaysActivity;
import com.app.pinealgland.mine.activity.WithdrawActicity;
import com.app.pinealgland.mine.activity.WithdrawRecordActivity;
import com.app.pinealgland.mine.activity.WithdrawcashActivity;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.discover.speech.view.SpeechShowActivity;
import com.app.pinealgland.ui.discover.speech.view.UploadRadioResourceActivity;
import com.app.pinealgland.ui.listener.view.ActivityApplyListener;
import com.app.pinealgland.ui.listener.view.FragmentTopics;
import com.app.pinealgland.ui.listener.view.UploadCertificateActivity;
import com.app.pinealgland.ui.mine.ServerJobsTest;
import com.app.pinealgland.ui.mine.combo.view.ComboActivity;
import com.app.pinealgland.ui.mine.earnings.activity.UnfinishedEarningsActivity;
import com.app.pinealgland.ui.mine.view.ActivityPersonInfo;
import com.app.pinealgland.ui.mine.view.GiftActivity;
import com.app.pinealgland.ui.mine.view.MyConcernActivity;
import com.app.pinealgland.ui.mine.view.MyFansActivity;
import com.app.pinealgland.ui.mine.view.ReceiveEvaluateActivity;
import com.app.pinealgland.ui.mine.view.SelectTagActivity;
import com.app.pinealgland.ui.mine.view.SetConsultantActivity;
import com.app.pinealgland.ui.mine.view.UserReplyActivity;
import com.app.pinealgland.ui.mine.workroom.activity.ApplyWorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.activity.CashDepositActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMangerActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomTagActivity;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.ui.songYu.record.view.RecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

/** Screens whose views show and hide, and whose rows take taps, as their code has them. */
@RunWith(TestApp.Runner.class)
public class ScreenLayoutTest {

    /**
     * The Robolectric application, read when the instance is built; JUnit makes a new instance for
     * each test, so each test gets it fresh. It is the context for the intents the tests build
     * themselves.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A withdrawal first shows only the SMS-code step; the account form replaces the code field
     * only after the code is accepted, while phone_bind_next_btn stays shown through both steps.
     */
    @Test
    public void aWithdrawalShowsTheCodeStepThenTheForm() {
        TestApp.signInAs("200003"); // a listener with a mobile on file
        MyPropertyActivity property = TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class));
        // The wait is bounded at 50 rounds of 100 ms, about five seconds, and ends as soon as
        // loadingBar is no longer shown.
        for (int i = 0; i < 50 && property.findViewById(R.id.loadingBar).isShown(); i++) {
            TestApp.idle(100); // 提现 waits for the balance
        }
        property.findViewById(R.id.tixian_btn).performClick();
        // ServerJobsTest.started yields what the tixian_btn tap started, and opening it gives the
        // real withdrawal screen with whatever extras the property screen put on it.
        Activity withdraw = TestApp.open(ServerJobsTest.started(WithdrawActicity.class));
        // In the first step, both the code field and its send button are visible.
        assertTrue(withdraw.findViewById(R.id.bind_phone_code).isShown() && withdraw.findViewById(R.id.get_bind_code).isShown());
        // The form fields et_zhifubao and et_withdraw_money are still hidden at this point, so the
        // code step comes first.
        assertTrue(!withdraw.findViewById(R.id.et_zhifubao).isShown() && !withdraw.findViewById(R.id.et_withdraw_money).isShown());
        ((EditText) withdraw.findViewById(R.id.bind_phone_code)).setText(ServerJobsTest.smsCode(withdraw.findViewById(R.id.get_bind_code)));
        // The code typed above comes from ServerJobsTest.smsCode for the get_bind_code button. The
        // next button submits it, and the form shows only after the server answers, hence the
        // bounded poll that follows.
        withdraw.findViewById(R.id.phone_bind_next_btn).performClick();
        // The poll ends when et_zhifubao shows, or after 30 rounds (about three seconds),
        // whichever comes first.
        for (int i = 0; i < 30 && !withdraw.findViewById(R.id.et_zhifubao).isShown(); i++) {
            TestApp.idle(100);
        }
        // After the code step, the account fields et_zhifubao and et_username are shown.
        assertTrue(withdraw.findViewById(R.id.et_zhifubao).isShown() && withdraw.findViewById(R.id.et_username).isShown());
        // The code field is gone but phone_bind_next_btn is still shown, so the same button serves
        // both the code step and the form.
        assertTrue(!withdraw.findViewById(R.id.bind_phone_code).isShown() && withdraw.findViewById(R.id.phone_bind_next_btn).isShown());
    }

    /**
     * A named row in the all-programmes list must start MediaPlayerActivity. Only the started
     * component's class is checked, not its extras.
     */
    @Test
    public void aRowOfAllProgrammesOpensThePlayer() {
        TestApp.signIn();
        SpeechShowActivity radio = TestApp.open(SpeechShowActivity.class, SpeechShowActivity.newStartIntent(app));
        radio.findViewById(R.id.btn_speech_all).performClick();
        // The intent the radio screen recorded is opened as it is, so the list screen gets exactly
        // the extras btn_speech_all gave it.
        Pgae_Station_Activity all = TestApp.open(Pgae_Station_Activity.class, shadowOf(radio).getNextStartedActivity());
        Shown.tap(Shown.text(all, "写给失眠的你"));
        assertEquals(MediaPlayerActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Each entry of the card picker must open a screen that itself shows the entry's text.
     */
    @Test
    public void theCardPickersEntriesOpenTheirLists() {
        // The account matters: 我的工作室 is only checked against a user the seed gives a work room.
        TestApp.signInAs("200002"); // owns a work room
        // the chat's 更多 -> 名片 (ChatMessageFragment)
        Activity picker = TestApp.open(CardSelectActivity.class, new Intent(app, CardSelectActivity.class)
                .putExtra("title", "选择名片").putExtra("type", 0).putExtra("uid", "100001"));
        // Passing the entry as the assertNotNull message makes a failure name the entry that
        // opened the wrong screen.
        for (String entry : new String[]{"我的客户", "我的关注", "我的工作室"}) {
            Shown.tap(Shown.text(picker, entry));
            assertNotNull(entry, Shown.text(TestApp.open(shadowOf(picker).getNextStartedActivity()), entry));
        }
    }

    /**
     * Every row of the listener settings must start its own editor or page. The price rows must
     * also pass on the value they show, and 更多功能 and 通话时长 answer with a toast and a popup instead
     * of a screen.
     */
    @Test
    public void theListenerSettingsRowsNameWhatTheyOpen() throws Exception {
        TestApp.signInAs("200001");
        // SetConsultantActivity reads a Bundle stored under the extra "entity", which in turn
        // holds the user entity under the same key. So the entity is wrapped in a Bundle rather
        // than put on the intent directly.
        Bundle card = new Bundle(); // the mine tab's 倾听者设置 (MineFragment.showListenerSetting)
        card.putParcelable("entity", UserSession.getInstance().getUserEntity());
        SetConsultantActivity settings = TestApp.open(SetConsultantActivity.class, new Intent(app, SetConsultantActivity.class).putExtra("entity", card));
        // A tag text that only the loaded settings carry is checked first, so the row taps below
        // hit a filled screen.
        assertNotNull(Shown.text(settings, "家庭")); // loaded
        // each price row hands its editor the value it shows ("1元/10条" as 1)
        String[] prices = {"通话价格", "视频价格", "视频时长", "文字价格", "按条价格"};
        // This array pairs with prices by index: the i-th label's tap is compared with the text of
        // the i-th view, so both arrays must keep the same length and order.
        int[] shown = {R.id.set_talk_price_edit, R.id.set_video_price_edit, R.id.set_video_time_edit, R.id.set_mix_price_edit, R.id.tv_text_num_price};
        for (int i = 0; i < prices.length; i++) {
            Shown.tap(Shown.text(settings, prices[i]));
            Intent editor = shadowOf(settings).getNextStartedActivity();
            assertEquals(prices[i], PriceActivity.class.getName(), editor.getComponent().getClassName());
            // The expected price is the view's text cut at the first 元. For example, "1元/10条"
            // splits to "1", and a text without 元 is compared whole. The label is the failure
            // message.
            assertEquals(prices[i], ((TextView) settings.findViewById(shown[i])).getText().toString().split("元")[0], editor.getStringExtra("price"));
        }
        // Each row pairs a label with the activity class its tap must start; the label also serves
        // as the assertion message.
        Object[][] rows = {{"个人简介", MineCenterActivity.class}, {"倾听话题", ListenTopicActivity.class}, {"标签", SelectTagActivity.class},
                {"套餐设置", ComboActivity.class}, {"专业资质", UploadCertificateActivity.class}, {"攻略", SimpleWebActivity.class},
                {"推荐特权", WebActivity.class}};
        for (Object[] row : rows) {
            Shown.tap(Shown.text(settings, (String) row[0]));
            assertEquals((String) row[0], ((Class<?>) row[1]).getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
        // 攻略 is tapped a second time to read its URL, which SimpleWebActivity takes under its own
        // class name followed by ".PARAM_URL".
        Shown.tap(Shown.text(settings, "攻略")); // the server's page
        String url = shadowOf(settings).getNextStartedActivity().getStringExtra(SimpleWebActivity.class.getName() + ".PARAM_URL");
        // The page is fetched over the network and read whole: the \A delimiter makes Scanner
        // return everything up to end of input as one token. The test therefore needs the server
        // reachable, and the URL must be absolute for new URL to accept it.
        assertTrue(url, new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("倾听者攻略"));
        Shown.tap(Shown.text(settings, "更多功能"));
        // 更多功能 starts nothing; the only sign of the tap is the latest toast text.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        Shown.tap(Shown.text(settings, "通话时长"));
        // 通话时长 shows a popup window, looked up on the application's shadow rather than on the
        // screen.
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    /**
     * Choice rows mark what was chosen: a gift bag by its background drawable, and a report reason
     * by ticking only its own check box.
     */
    @Test
    public void theChoiceRowsNameTheirChoiceAndTickIt() {
        TestApp.signIn();
        // the chat's 礼包: 文字礼包 chosen, 赠送 (without coins it goes to the top-up)
        Activity gifts = TestApp.open(GiftBagActivity.class, new Intent(app, GiftBagActivity.class).putExtra("toUid", "200001"));
        Shown.tap(Shown.text(gifts, "文字礼包"));
        // The chosen bag is identified by the resource its background was created from; the
        // drawable must come from R.drawable.xuanzhong after the tap.
        assertEquals(R.drawable.xuanzhong, shadowOf(gifts.findViewById(R.id.rl_text_bag).getBackground()).getCreatedFromResId());
        Shown.tap(Shown.text(gifts, "赠送"));
        // With no coins on the test account, 赠送 starts GuoBiTopUpActivity instead of giving the
        // bag.
        assertEquals(GuoBiTopUpActivity.class.getName(), shadowOf(gifts).getNextStartedActivity().getComponent().getClassName());
        // the group detail's 举报: a reason's row ticks that reason alone
        Activity report = TestApp.open(GroupInformActivity.class, new Intent(app, GroupInformActivity.class).putExtra("uid", "200001").putExtra("groupNo", "g1"));
        Shown.tap(Shown.text(report, "赌博"));
        // Tapping the reason's text must tick cb_inform_gamble.
        assertTrue(((CheckBox) report.findViewById(R.id.cb_inform_gamble)).isChecked());
        // The pornographic-vulgarity box stays unticked, which shows the tap changed one reason
        // only.
        assertTrue(!((CheckBox) report.findViewById(R.id.cb_inform_pornographic_vulgarity)).isChecked());
    }

    /**
     * Rows on the listener application and on the withdrawal screen each start the activity their
     * word names.
     */
    @Test
    public void theApplyAndWithdrawRowsNameWhatTheyOpen() {
        TestApp.signIn();
        // RECORD_AUDIO is granted before the screen opens, since the first question's tap is
        // expected to start RecordActivity right away.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity apply = TestApp.open(UpgradeVIPListenerActivity.class, new Intent(app, UpgradeVIPListenerActivity.class).putExtra("ACT_STATE", 1));
        Shown.tap(Shown.text(apply, "你为什么想成为倾听者？")); // the first question, from the server
        // With ACT_STATE 1, no text anywhere in the decor view contains 证件.
        assertTrue(!Shown.texts(apply.getWindow().getDecorView()).contains("证件")); // a V1 listener's rows
        // The question's tap, made before the text check, is the one read here, because
        // getNextStartedActivity returns the recorded starts in order.
        assertEquals(RecordActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        Shown.tap(Shown.text(apply, "个人信息"));
        assertEquals(ActivityPersonInfo.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        Activity withdraw = TestApp.open(WithdrawcashActivity.class, new Intent(app, WithdrawcashActivity.class));
        Shown.tap(Shown.text(withdraw, "提现方式"));
        assertEquals(WithDrawWaysActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
        Shown.tap(Shown.text(withdraw, "提现记录"));
        assertEquals(WithdrawRecordActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
    }

    /** The tap areas of the mine screens show what they do, and a tap on the word does it. */
    @Test
    public void theAboutAndCouponScreensShowTheirRows() {
        // The about screen offers no update on the test server, and its 功能介绍 and the coupons' rule
        // links start web pages named in their extras.
        TestApp.signIn();
        AboutUsActivity about = TestApp.open(AboutUsActivity.class, new Intent(app, AboutUsActivity.class));
        assertNotNull(Shown.text(about, "已经是最新版"));
        // update_btn is one tap area holding the label, a version text containing V, and the
        // up-to-date line.
        View update = about.findViewById(R.id.update_btn);
        assertTrue(Shown.has(update, "版本检测") && Shown.has(update, "V") && Shown.has(update, "已经是最新版"));
        Shown.tap(Shown.text(about, "版本检测"));
        TestApp.idle(500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // up to date: no update offered
        Shown.tap(Shown.text(about, "功能介绍"));
        // Only the extras' toString is searched, so introduce.html may sit under any key.
        assertTrue(shadowOf(about).getNextStartedActivity().getExtras().toString().contains("introduce.html"));
        // Both coupon screens must carry the same rules link. The raw Class array is iterated with
        // an unchecked element type.
        for (Class<? extends Activity> screen : new Class[]{Coupon1Activity.class, CouponActivity.class}) {
            Activity coupons = TestApp.open(screen, new Intent(app, screen));
            Shown.tap(Shown.text(coupons, "优惠码规则"));
            Intent rules = shadowOf(coupons).getNextStartedActivity();
            assertEquals(SimpleWebActivity.class.getName(), rules.getComponent().getClassName());
            // The rule page is recognised by promoCodeRule appearing anywhere in the extras' text.
            assertTrue(rules.getExtras().toString().contains("promoCodeRule"));
        }
    }

    /**
     * A listener's page shows fans, follows, gifts and ratings, each tap area opening its list,
     * and 分享 opens the share board.
     */
    @Test
    public void aListenersPageShowsItsCountsAndOpensThem() {
        TestApp.signInAs("100001");
        NewZoneActivity zone = TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(app, "200002"));
        assertNotNull(Shown.text(zone, "周静"));
        // Each triple holds the area's id, the word it must show, and the activity its first
        // child's tap must start.
        Object[][] rows = {{R.id.fans_num_tv, "粉丝", MyFansActivity.class}, {R.id.focus_num_tv, "关注", MyConcernActivity.class},
                {R.id.gift_num_tv, "礼物", GiftActivity.class}, {R.id.zone_rate_area, "评价", UserReplyActivity.class}};
        for (Object[] row : rows) {
            View area = zone.findViewById((Integer) row[0]);
            // The area must be shown, laid out with a height above zero, and hold its word. The
            // cast below requires the area to be a ViewGroup, and only its first child is tapped,
            // so that child has to react to the tap.
            assertTrue((String) row[1], area.isShown() && area.getHeight() > 0 && Shown.has(area, (String) row[1]));
            Shown.tap(((ViewGroup) area).getChildAt(0));
            assertEquals(((Class<?>) row[2]).getName(), shadowOf(zone).getNextStartedActivity().getComponent().getClassName());
        }
        // The rating area also shows a percent sign.
        assertTrue(Shown.has(zone.findViewById(R.id.zone_rate_area), "%"));
        Shown.tap(Shown.text(zone, "分享"));
        // The share board is found as the latest AlertDialog, so it must be built as one for this
        // to pass.
        assertTrue("the share board", ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * A fresh account's work-room form links to phone binding, tags, deposit tips and the room's
     * introduction. The room owner's page shows the deposit with the owner's surplus money and
     * opens CashDepositActivity.
     */
    @Test
    public void aWorkRoomsFormAndPageShowTheirRows() {
        TestApp.signInNewClient(); // not the account a test before made (and bound a mobile to): no mobile yet, no room
        ApplyWorkRoomActivity apply = TestApp.open(ApplyWorkRoomActivity.class, new Intent(app, ApplyWorkRoomActivity.class));
        Shown.tap(Shown.text(apply, "绑定手机"));
        // The binding page is recognised by bindphone anywhere in the extras' text.
        assertTrue(shadowOf(apply).getNextStartedActivity().getExtras().toString().contains("bindphone"));
        TestApp.idle(0); // taps a frame apart (ButterKnife's debounce)
        Shown.tap(Shown.text(apply, "添加标签"));
        assertEquals(WorkRoomTagActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        // The deposit tips are a picture, so the picture helper checks it is drawn and sized
        // before the tap.
        Shown.tap(picture(apply, R.id.cash_deposit_money_tips_iv)); // the deposit's tips
        assertEquals(HuodongWebActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        TestApp.idle(0);
        Shown.tap(Shown.text(apply, "工作室介绍"));
        assertTrue(shadowOf(apply).getNextStartedActivity().getExtras().toString().contains("studioIntro"));

        TestApp.switchTo("200002"); // the room's owner
        WorkRoomActivity room = TestApp.open(WorkRoomActivity.class, new Intent(app, WorkRoomActivity.class));
        // The deposit button must show both its word and the signed-in owner's surplus money,
        // exactly as UserSession returns it.
        assertTrue(Shown.has(room.findViewById(R.id.cash_deposit_btn), "保证金")
                && Shown.has(room.findViewById(R.id.cash_deposit_btn), UserSession.getInstance().getSurplusMoney()));
        Shown.tap(Shown.text(room, "保证金"));
        assertEquals(CashDepositActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        TestApp.idle(0); // ButterKnife takes taps again once the looper ran, which the next test's taps need
    }

    /**
     * A new topic's poster name opens the role list, and the picture rows take the camera, album
     * or random path.
     */
    @Test
    public void aNewTopicsRowsPickThePosterAndThePicture() {
        // IdentityPictureTest.albumApp is called before the screen opens, as the 相册 tap below must
        // start a pick for result.
        IdentityPictureTest.albumApp();
        TestApp.signIn();
        NewAddTopicActivity topic = TestApp.open(NewAddTopicActivity.class, new Intent(app, NewAddTopicActivity.class));
        View roles = topic.findViewById(R.id.ll_juese);
        // ll_juese is hidden when the screen opens.
        assertTrue(!roles.isShown());
        // The user's own name, as UserSession has it, is the row that shows ll_juese.
        Shown.tap(Shown.text(topic, UserSession.getInstance().getUsername()));
        assertTrue("the roles to post as", roles.isShown());
        Shown.tap(Shown.text(topic, "拍照"));
        // With no camera app on the device, 拍照 only toasts.
        assertEquals("未安装照相机应用!", ShadowToast.getTextOfLatestToast()); // no camera app here
        Shown.tap(Shown.text(topic, "相册"));
        // 相册 starts an activity for result with ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, shadowOf(topic).getNextStartedActivityForResult().intent.getAction());
        Shown.tap(Shown.text(topic, "随机"));
        // getNextStartedActivityForResult removed the pick above from the shadow's queue, so null
        // here means 随机 started nothing further for result.
        assertNull(shadowOf(topic).getNextStartedActivityForResult()); // a picture of the server's, no app
    }

    /** The back and close buttons show their picture, with a size to tap, and a tap closes their screen. */
    @Test
    public void theBackAndCloseButtonsShowAndCloseTheirScreen() {
        // Each screen in the table is opened in turn and must begin finishing after its back or
        // close picture is tapped.
        TestApp.signInAs("200001");
        // Each row pairs a screen with the id of its back or close picture. Every screen gets uid
        // 200001 and groupNo g1 extras, so the group screens have a group to load.
        Object[][] screens = {{AboutUsActivity.class, R.id.backBtn}, {CouponActivity.class, R.id.my_coupon_back},
                {Coupon1Activity.class, R.id.my_coupon_back}, {MineCenterActivity.class, R.id.mine_center_back},
                {SetPasswordActivity.class, R.id.backBtn}, {CommonProblemActivity.class, R.id.my_plobleminfo_back1},
                {TextHintActivity.class, R.id.backBtn}, {ConsultantLawActivity.class, R.id.backBtn},
                {HuodongActivity.class, R.id.backBtn}, {NameEditActivity.class, R.id.name_edit_back},
                {AddTopicTagActivity.class, R.id.my_tag_back}, {MakeTagActivity.class, R.id.tag_edit_back},
                {ConsultantReplyActivity.class, R.id.tag_edit_back}, {Voice_SignActivity.class, R.id.my_voice_back},
                {MyPostActivity.class, R.id.backBtn}, {Pgae_Station_Activity.class, R.id.my_concern_back},
                {AllGroupActivity.class, R.id.iv_back}, {CardActivity.class, R.id.backBtn},
                {ZhiboAgreementActivity.class, R.id.backBtn}, {ZhiboMyListActivity.class, R.id.btn_back},
                {WithdrawActicity.class, R.id.backBtn}, {PriceActivity.class, R.id.consultant_topic_back},
                {GroupInformActivity.class, R.id.btn_back}, {GroupIntroActivity.class, R.id.btn_back},
                {GroupNoticeActivity.class, R.id.btn_back}, {GroupSchoolBeginsTimeActivity.class, R.id.btn_back},
                {GroupDetailActivity.class, R.id.btn_back}, {MyBalanceActivity.class, R.id.btn_cencel},
                {RechargeActivity.class, R.id.btn_cencel}, {RechargeSucActivity.class, R.id.btn_cencel},
                {WithdrawRecordActivity.class, R.id.btn_cencel}, {WithdrawcashActivity.class, R.id.btn_cencel},
                {ChangeTopicActivity.class, R.id.colse_topic}, {HuodongWebActivity.class, R.id.close_btn_iv},
                {NewAddTopicActivity.class, R.id.btn_cencel}, {SpecialDetailsActivity.class, R.id.back_btn}};
        // The screens are opened one after another in the same test, so an earlier screen that
        // fails to finish does not block the later ones.
        for (Object[] row : screens) {
            // The unchecked cast is needed because the table holds plain Objects.
            Class<? extends Activity> type = (Class<? extends Activity>) row[0];
            Activity screen = TestApp.open(type, new Intent(app, type).putExtra("uid", "200001").putExtra("groupNo", "g1"));
            // picture asserts visibility, width and drawable before the tap; a failure there names
            // the screen's simple class.
            Shown.tap(picture(screen, (Integer) row[1]));
            // isFinishing is true once finish was called, which is how the tap's effect is
            // observed without a real return to a previous screen.
            assertTrue(type.getSimpleName(), screen.isFinishing());
        }
    }

    /** The withdrawal's gift counts go up and down by their + and -, and a name editor's clear picture empties it. */
    @Test
    public void thePlusMinusAndClearPicturesDoTheirJob() {
        // On the withdrawal screen, each gift's + refuses when nothing is available and - lowers
        // the count. The name editors' clear pictures empty their field.
        TestApp.signInAs("200001");
        WithdrawcashActivity withdraw = TestApp.open(WithdrawcashActivity.class, new Intent(app, WithdrawcashActivity.class));
        // Each triple is plus button, count field and minus button, used by index 0, 1 and 2.
        int[][] gifts = {{R.id.gif1_btnjia, R.id.gif1, R.id.gif1_btnjian}, {R.id.gif2_btnjia, R.id.gif2, R.id.gif2_btnjian},
                {R.id.gif3_btnjia, R.id.gif3, R.id.gif3_btnjian}};
        for (int[] gift : gifts) {
            EditText count = withdraw.findViewById(gift[1]);
            // The count field stays empty until the totals load, so the loop waits up to three
            // seconds for any text at all.
            for (int i = 0; i < 30 && count.length() == 0; i++) TestApp.idle(100); // the totals loaded: none
            Shown.tap(picture(withdraw, gift[0]));
            // With nothing to add, + shows a toast starting with 呜呜没有更多 instead of raising the
            // count.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("呜呜没有更多"));
            // Setting 2 by hand and tapping - once must leave 1, so - counts down from whatever
            // the field holds.
            count.setText("2");
            Shown.tap(picture(withdraw, gift[2]));
            assertEquals("1", count.getText().toString());
        }
        Activity name = TestApp.open(NameEditActivity.class, new Intent(app, NameEditActivity.class));
        ((EditText) name.findViewById(R.id.name_edit_correct)).setText("林听听");
        // The clean picture must empty the name field, leaving the empty string rather than
        // keeping the typed name.
        Shown.tap(picture(name, R.id.name_edit_clean));
        assertEquals("", ((EditText) name.findViewById(R.id.name_edit_correct)).getText().toString());
        // the group detail's name (ActivityIntentHelper.toEditActivity)
        Activity group = TestApp.open(GroupReNameActivity.class, new Intent(app, GroupReNameActivity.class).putExtra("text", "读书会").putExtra("groupNo", "g1"));
        // The group renamer gets its current name through the text extra; its delete picture must
        // empty editText.
        Shown.tap(picture(group, R.id.img_delete));
        assertEquals("", ((EditText) group.findViewById(R.id.editText)).getText().toString());
    }

    /** The picture button of the id, once seen shown with its picture and a size to tap. */
    private static ImageView picture(Activity screen, int id) {
        // A missing id gives null here, and the assertion below would then throw a
        // NullPointerException rather than an assertion message.
        ImageView button = screen.findViewById(id);
        // getWidth is only above zero after layout, so the button must have been measured on
        // screen. The screen's simple class name becomes the failure message, which tells table
        // rows apart.
        assertTrue(screen.getClass().getSimpleName(), button.isShown() && button.getWidth() > 0 && button.getDrawable() != null);
        return button;
    }

    /** The links of the wallet and help screens show their word, and a tap on it opens what it names. */
    @Test
    public void theWalletAndHelpLinksOpenWhatTheyName() {
        // The account matters, as only a listener's recharge screen shows 账单.
        TestApp.signInAs("200001"); // a listener: the recharge screen shows its bill
        // Each triple holds the screen, the word to tap, and the activity the tap must start.
        Object[][] links = {{MyBalanceActivity.class, "账单", ExpandListActivity.class}, {RechargeActivity.class, "账单", ExpandListActivity.class},
                {BuyPopularActivity.class, "展示位服务条款", WebActivity.class}, {UploadRadioResourceActivity.class, "电台协议", SimpleWebActivity.class}};
        for (Object[] link : links) {
            // The cast to Class<Activity> is unchecked, hence the annotation on the local.
            @SuppressWarnings("unchecked")
            Activity screen = TestApp.open((Class<Activity>) link[0], new Intent(app, (Class<?>) link[0]));
            Shown.tap(Shown.text(screen, (String) link[1]));
            assertEquals((String) link[1], ((Class<?>) link[2]).getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        Activity unfinished = TestApp.open(UnfinishedEarningsActivity.class, new Intent(app, UnfinishedEarningsActivity.class));
        TestApp.idle(0); // taps a frame apart (ButterKnife's debounce)
        Shown.tap(Shown.text(unfinished, "收益说明"));
        // The explanation is found in the latest dialog's decor view by a phrase of its text.
        assertTrue(Shown.has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "通话套餐按已服务时长实时结算收益"));
        Activity sex = TestApp.open(SexEditActivity.class, new Intent(app, SexEditActivity.class).putExtra("sex", "男"));
        // The editor opens on 男; 女 is clicked directly with performClick, then 保存 is tapped.
        Shown.text(sex, "女").performClick();
        Shown.tap(Shown.text(sex, "保存"));
        // Saving waits on the server, so the poll allows up to five seconds for the screen to
        // finish.
        for (int i = 0; i < 50 && !sex.isFinishing(); i++) TestApp.idle(100);
        // The result carries sex as the int 1 for 女; the default -1 would mean the extra was never
        // set.
        assertEquals(1, shadowOf(sex).getResultIntent().getIntExtra("sex", -1));
    }

    /** A listener's 收到的评价 shows the tags its clients gave in three lines at most, the rest behind 更多. */
    @Test
    public void theRatingsTagsShowInThreeLinesAtMost() {
        // The account matters, since only the order's buyer may rate it.
        TestApp.signInAs("100001"); // the buyer of the seed's finished order "14" with 周静
        Activity rate = TestApp.open(ServiceEstimateActivity.getStartIntent("14", "1", "200002", "周静", app, false, ""));
        StringBuilder tags = new StringBuilder();
        // Builds seventy tags, "标签1 " to "标签70 ", each followed by a space, far more than three
        // lines can hold.
        for (int i = 1; i <= 70; i++) tags.append("标签").append(i).append(' ');
        ((EditText) rate.findViewById(R.id.et_tag)).setText(tags);
        rate.findViewById(R.id.btn_submit).performClick();
        // The switch to the listener waits for the 评论成功 toast, up to five seconds, so the rating
        // is stored first.
        for (int i = 0; i < 50 && !"评论成功".equals(ShadowToast.getTextOfLatestToast()); i++) TestApp.idle(100);
        TestApp.switchTo("200002");
        Activity ratings = TestApp.open(ReceiveEvaluateActivity.getStratIntent(app, true));
        // The last tag is still in the list's data even if it is not laid out.
        assertNotNull(Shown.inList(ratings, "标签70"));
        ViewGroup shown = (ViewGroup) ratings.findViewById(R.id.container_label_fl);
        // Lines are counted as the distinct top offsets of children with a width above zero;
        // children left unlaid have width 0 and are skipped. For example, tags at tops 0, 40 and
        // 80 give a set of three, however many tags share each line.
        Set<Integer> lines = new HashSet<>();
        for (int i = 0; i < shown.getChildCount(); i++) {
            if (shown.getChildAt(i).getWidth() > 0) lines.add(shown.getChildAt(i).getTop());
        }
        assertEquals(3, lines.size());
    }

    /** A listener's rows and pages: 回复 to a rating and its 发送, a member's 排班, and a failed page's 重新连接. */
    @Test
    public void aListenersRowsAndPagesButtonsDoTheirJobs() {
        // The account matters: it has a rating to answer and a room with members.
        TestApp.signInAs("200002"); // rated by 小雨, owns 青禾工作室
        Activity ratings = TestApp.open(ReceiveEvaluateActivity.getStratIntent(app, true));
        // The first 回复 in the list is tapped; the reply screen is the activity that tap started.
        Shown.tap(Shown.inList(ratings, "回复"));
        Activity reply = TestApp.open(shadowOf(ratings).getNextStartedActivity());
        ((EditText) reply.findViewById(R.id.consultant_reply)).setText("谢谢你的信任");
        Shown.tap(Shown.text(reply, "发送"));
        for (int i = 0; i < 50 && !reply.isFinishing(); i++) TestApp.idle(100);
        // The reply screen finishes with its text under the extra reply.
        assertEquals("谢谢你的信任", shadowOf(reply).getResultIntent().getStringExtra("reply"));

        Activity members = TestApp.open(new Intent(app, WorkRoomMangerActivity.class));
        View row = Shown.inList(members, "周静");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        Shown.tap(Shown.text(row, "排班"));
        // The scheduling dialog is recognised by 开启排班 in its decor view's text.
        assertTrue(Shown.has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开启排班"));

        Activity web = TestApp.open(ApplyListenerWebActivity.createIntent(app));
        WebView page = (WebView) web.findViewById(R.id.trouble_webview);
        // While the page loads normally, reconnect_tv is hidden.
        assertTrue(!web.findViewById(R.id.reconnect_tv).isShown());
        failToLoad(page);
        Shown.tap(Shown.text(web, "重新连接"));
        // After 重新连接, the WebView is shown again and reconnect_tv is hidden again.
        assertTrue(page.isShown() && !web.findViewById(R.id.reconnect_tv).isShown());
    }

    /** The page fails to load, as one with no network does. */
    private static void failToLoad(WebView page) {
        // Passes true, so the request reports itself as the main frame's.
        failToLoad(page, true);
    }

    /** The page itself, or (not itself) one of its pictures or scripts, fails to load. */
    public static void failToLoad(WebView page, boolean itself) {
        // WebResourceRequest is an interface, so a dynamic proxy implements it. getUrl answers
        // with the URL the page last loaded, and every other method answers with the boolean
        // itself, which suits isForMainFrame and isRedirect. A page that never loaded would give
        // getUrl a null to parse.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(ScreenLayoutTest.class.getClassLoader(), new Class[]{WebResourceRequest.class},
                (proxy, method, args) -> "getUrl".equals(method.getName()) ? Uri.parse(shadowOf(page).getLastLoadedUrl()) : itself); // isForMainFrame, isRedirect...
        // The error goes straight to the WebViewClient the screen installed, so that client's own
        // onReceivedError decides what the screen shows. Error code 0 and the description are the
        // only details given.
        shadowOf(page).getWebViewClient().onReceivedError(page, request, new WebResourceError() {
            public int getErrorCode() {
                // The code is 0, so a client that branches on the code sees none of
                // WebViewClient's ERROR constants.
                return 0;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
    }

    /** The listener application's 简介示例 and 知命, the topic picker's topics, and the live screens' buttons (an album's are ScreenRowsTest's). */
    @Test
    public void theApplyTopicAndLiveScreensButtonsDoTheirJobs() {
        // The listener application's dialogs, the topic picker's results, the live list's tab
        // switching and the video upload's buttons.
        TestApp.signIn();
        ActivityApplyListener apply = TestApp.open(ActivityApplyListener.class, ActivityApplyListener.newIntent(app));
        // openIntroduce is called directly rather than through a row tap, and idle(300) lets its
        // content settle before 简介示例 is looked up.
        apply.openIntroduce(); // as the brief's 个人简介 row does
        TestApp.idle(300);
        Shown.tap(Shown.text(apply, "简介示例"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv))
                .getText().toString().contains("陪伴。\n我擅长情感和家庭话题")); // the server's sample, "+*_" a line break
        // The sample dialog is closed with its OK before the topic step opens another dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_ok_tv).performClick();
        apply.openTopic();
        TestApp.idle(300);
        Shown.tap(Shown.text(apply, "知命"));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.content_et)).setText("看手相");
        ShadowDialog.getLatestDialog().findViewById(R.id.action_ok_tv).performClick();
        // After OK, the text typed into the 知命 dialog is stored in SharePref under
        // FragmentTopics.PREF_FATE_CONTENT.
        assertEquals("看手相", SharePref.getInstance().getString(FragmentTopics.PREF_FATE_CONTENT));

        for (String topic : new String[]{"全部", "情感", "婚姻", "家庭", "职场", "亲子", "其他"}) {
            Activity picker = TestApp.open(HomePageTopicActivity.class, new Intent(app, HomePageTopicActivity.class)
                    .putExtra("topic", "全部".equals(topic) ? "其他" : "全部")); // the current topic's button is hidden
            Shown.tap(Shown.text(picker, topic));
            // The picker returns the tapped topic under the extra topic.
            assertEquals(topic, shadowOf(picker).getResultIntent().getStringExtra("topic"));
        }

        ZhiboMyListActivity lives = TestApp.open(ZhiboMyListActivity.class, new Intent(app, ZhiboMyListActivity.class));
        Shown.tap(Shown.text(lives, "我发布的"));
        TestApp.idle(0);
        // Fragments are read in the order the manager lists them. After 我发布的, index 0 is hidden
        // and index 1 shown; idle(0) first runs what the tap queued on the main looper.
        assertTrue(lives.getSupportFragmentManager().getFragments().get(0).isHidden() && !lives.getSupportFragmentManager().getFragments().get(1).isHidden());
        Shown.tap(Shown.text(lives, "我购买的"));
        TestApp.idle(0);
        // 我购买的 swaps them back: index 0 shown, index 1 hidden.
        assertTrue(!lives.getSupportFragmentManager().getFragments().get(0).isHidden() && lives.getSupportFragmentManager().getFragments().get(1).isHidden());
        Activity video = TestApp.open(UploadVideoActivity.class, new Intent(app, UploadVideoActivity.class)
                .putExtra("id", "1").putExtra("title", "课程").putExtra("startTime", "1500000000"));
        Shown.tap(Shown.text(video, "提交"));
        // With no recording made, 提交 only toasts.
        assertEquals("还没有录制视频", ShadowToast.getTextOfLatestToast());
        Shown.tap(Shown.text(video, "取消"));
        // 取消 finishes the upload screen without a recording.
        assertTrue(video.isFinishing());
    }

    /** The top-up, assistant and spokesman screens' links show their word, and a tap on it opens what it names. */
    @Test
    public void theTopUpAssistantAndSpokesmanLinksOpenWhatTheyName() {
        TestApp.signInAs("200001");
        // CAMERA is granted before the screens open, as the avatar and ID-card rows below lead to
        // picture choosers.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Object[][] links = {{GuoBiTopUpRecordActivity.class, "充值", GuoBiTopUpActivity.class}, {GiftPlayTourActivity.class, "充值", GuoBiTopUpActivity.class},
                {GuoBiTopUpActivity.class, "客服", ChatActivity.class}, {MyZhuLiActivity.class, "助理说明", HuodongWebActivity.class},
                {MyZhuLiActivity.class, "白名单", WhiteListActivity.class}, {SpokesmanWriteInfoActivity.class, "代言宣言", SpokesmanManifestoActivity.class}};
        for (Object[] link : links) {
            // Every screen gets toUid 200002; the ones that need a chat partner read it.
            Activity screen = TestApp.open(new Intent(app, (Class<?>) link[0]).putExtra("toUid", "200002"));
            Shown.tap(Shown.text(screen, (String) link[1]));
            // The tapped word is the failure message, so a failing row names itself.
            assertEquals((String) link[1], ((Class<?>) link[2]).getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        // rows that open their chooser: the spokesman's 昵称, 性别, 头像 and the withdrawal's ID card sides
        Object[][] rows = {{SpokesmanWriteInfoActivity.class, "昵称", "请输入昵称"}, {SpokesmanWriteInfoActivity.class, "性别", "选择性别"},
                {SpokesmanWriteInfoActivity.class, "头像", "上传头像"}, {WithDrawWaysActivity.class, "上传身份证正面", "上传身份证"},
                {WithDrawWaysActivity.class, "上传身份证反面", "上传身份证"}};
        // Each row holds the screen, the word to tap, and a text the chooser dialog must show.
        for (Object[] row : rows) {
            Activity screen = TestApp.open(new Intent(app, (Class<?>) row[0]));
            Shown.tap(Shown.text(screen, (String) row[1]));
            // idle(0) runs what the tap queued on the main looper, so the dialog exists before it
            // is read.
            TestApp.idle(0);
            assertTrue((String) row[1], Shown.has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), (String) row[2]));
        }
    }

    /** The call, clear, gift and reload pictures and the back, cancel and reconnect words do their job. */
    @Test
    public void theCallClearGiftAndReloadPicturesAndBackWordsDoTheirJob() {
        TestApp.signInAs("200001");
        Activity done = TestApp.open(new Intent(app, TiXianSuccActivity.class));
        Shown.tap(picture(done, R.id.img_call));
        // img_call starts the dialer through ACTION_DIAL; the number is not checked.
        assertEquals(Intent.ACTION_DIAL, shadowOf(done).getNextStartedActivity().getAction());
        Activity search = TestApp.open(new Intent(app, SearchPersonActivity.class));
        ((EditText) search.findViewById(R.id.et_search)).setText("林听");
        // The clear picture must empty et_search.
        Shown.tap(picture(search, R.id.iv_clear));
        assertEquals("", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        Activity rated = TestApp.open(new Intent(app, EstimateFinishActivity.class).putExtra("toUid", "200002"));
        Shown.tap(picture(rated, R.id.iv_play_tour));
        // The gift picture starts GiftPlayTourActivity for result, so it is read from the
        // for-result queue.
        assertEquals(GiftPlayTourActivity.class.getName(), shadowOf(rated).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Activity web = TestApp.open(new Intent(app, HuodongWebActivity.class).putExtra("url", "http://www.assist-app.example/a.html"));
        WebView page = web.findViewById(R.id.zhibo_agreement);
        // The page is first sent to about:blank, so the later last-loaded URL can only come from
        // iv_share loading the screen's URL again.
        page.loadUrl("about:blank");
        Shown.tap(picture(web, R.id.iv_share));
        // startsWith allows text appended to the URL.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://www.assist-app.example/a.html"));
        Activity help = TestApp.open(new Intent(app, CommonProblemActivity.class));
        // The same failure and reconnect check runs on both pages, and each WebView is paired with
        // its screen by reference.
        for (WebView failed : new WebView[]{page, help.findViewById(R.id.comploblem_webview)}) {
            Activity screen = failed == page ? web : help;
            // Before the failure, reconnect_tv is hidden on each screen.
            assertTrue(!screen.findViewById(R.id.reconnect_tv).isShown());
            failToLoad(failed);
            Shown.tap(Shown.text(screen, "重新连接"));
            assertTrue(failed.isShown() && !screen.findViewById(R.id.reconnect_tv).isShown());
        }
        Activity remark = TestApp.open(new Intent(app, AddSmallNameActivity.class).putExtra("uid", "200002"));
        TestApp.idle(0); // taps a frame apart (ButterKnife's debounce)
        Shown.tap(Shown.text(remark, "返回"));
        Activity members = TestApp.open(new Intent(app, GroupMemberListActivity.class).putExtra("groupNo", "g1").putExtra("isOwner", "1").putExtra("type", "group")); // as the group page's 全部群成员
        Shown.tap(Shown.text(members, "取消"));
        // Both finishes are checked together at the end; a cancel on the member list must not hold
        // back the earlier back word.
        assertTrue(remark.isFinishing() && members.isFinishing());
    }

    /** A V1 listener's upgrade (the system notice of type 24) shows 证件一 and 证件二, each opening its upload. */
    @Test
    public void aV1ListenersCertificateRowsOpenTheirUploads() {
        TestApp.signInAs("200001");
        // CAMERA is granted before the upgrade screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity upgrade = TestApp.open(new Intent(app, UpgradeVIPListenerActivity.class).putExtra("ACT_STATE", 2));
        // 电话面试 only shows once the questions have loaded, so the certificate rows exist by now.
        assertNotNull(Shown.text(upgrade, "电话面试")); // its questions loaded
        for (String[] row : new String[][]{{"证件一", "201"}, {"证件二", "202"}}) {
            Shown.tap(Shown.text(upgrade, row[0]));
            Intent upload = shadowOf(upgrade).getNextStartedActivity();
            assertEquals(UploadCertificateActivity.class.getName(), upload.getComponent().getClassName());
            // The two rows must pass type "201" and "202" to the upload, in that order.
            assertEquals(row[1], upload.getStringExtra("type"));
        }
    }

    /**
     * The bank fields show only while the card way is ticked; ticking cb_alipay again hides them.
     */
    @Test
    public void theWithdrawalWayShowsTheBankFieldsForACardOnly() {
        TestApp.signIn();
        Activity ways = TestApp.open(new Intent(app, WithDrawWaysActivity.class));
        CheckBox alipay = (CheckBox) ways.findViewById(R.id.cb_alipay); // it opens on 支付宝
        // The screen opens with cb_alipay checked and its account label shown.
        assertTrue(alipay.isChecked() && Shown.text(ways, "支付宝账号") != null);
        assertTrue(!ways.findViewById(R.id.bankET).isShown() && !ways.findViewById(R.id.subBankET).isShown());
        ((CheckBox) Shown.text(ways, "银行卡")).setChecked(true);
        assertTrue(ways.findViewById(R.id.bankET).isShown() && ways.findViewById(R.id.subBankET).isShown());
        alipay.setChecked(true);
        // Re-checking cb_alipay hides both bank fields again, so the two boxes work as a single
        // choice.
        assertTrue(!ways.findViewById(R.id.bankET).isShown() && !ways.findViewById(R.id.subBankET).isShown());
    }

    /** 账单, 我的助理 and 推广订单 open with the tab of the page they show ticked; 充值 with 支付宝, the way it pays, ticked. */
    @Test
    public void theTabAndPayWayScreensOpenWithWhatTheyShowTicked() {
        // Each screen opens with one button already checked, before any tap.
        TestApp.signIn();
        // Each pair holds the screen and the id of the CompoundButton that must be checked on
        // opening.
        Object[][] ticked = {{ExpandListActivity.class, R.id.rb1}, {MyZhuLiActivity.class, R.id.rb1},
                {PopularOrderListActivity.class, R.id.order_all}, {RechargeActivity.class, R.id.zfbcheckBox}};
        for (Object[] screen : ticked) {
            Activity opened = TestApp.open(new Intent(app, (Class<?>) screen[0]));
            // getLocalClassName is the failure message, naming the screen that opened unticked.
            assertTrue(opened.getLocalClassName(), ((CompoundButton) opened.findViewById((Integer) screen[1])).isChecked());
        }
    }

    /** 账单's cursor under its two tabs is as wide as a tab, half the screen. */
    @Test
    public void theBillsTabCursorIsAsWideAsATab() {
        // The cursor under the two tabs is half the screen wide.
        TestApp.signIn();
        Activity bill = TestApp.open(new Intent(app, ExpandListActivity.class));
        // Integer division: a 480-pixel screen expects 240, and an odd width such as 481 also
        // expects 240.
        assertEquals(bill.getResources().getDisplayMetrics().widthPixels / 2, bill.findViewById(R.id.cursor_im).getWidth());
    }

    /** A radio room's message bar opens out of typing: 分享 and no 发送, which shows once the box is touched. */
    @Test
    public void aRadioRoomsMessageBarOpensWithoutItsSendWord() {
        // A radio room's message bar shows 分享 and no 发送 until the input box is touched.
        TestApp.signIn();
        Activity room = TestApp.open(new Intent(app, LiveRoomActivity.class).putExtra("id", "r1"));
        // iv_share is null until the bar is inflated with the room's answer, so the loop waits for
        // the view itself, not its visibility.
        for (int i = 0; i < 50 && room.findViewById(R.id.iv_share) == null; i++) {
            TestApp.idle(100); // the message bar comes with the room's answer
        }
        assertTrue(room.findViewById(R.id.iv_share).isShown() && Shown.text(room, "发送") == null);
        // A single ACTION_DOWN at (0, 0), with times 0 and no meta state, is sent to et_content;
        // no ACTION_UP follows, so it is the touch alone that brings 发送.
        room.findViewById(R.id.et_content).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertNotNull(Shown.text(room, "发送"));
    }

    /** A member's list of the group has no 全选, 删除 nor search; the owner's has 全选 and 删除; the chat's @ picker its search. */
    @Test
    public void aGroupsMemberListsShowWhatTheirUserMayDo() {
        // switchTo runs for each uid, so the second round sees the owner's list.
        for (String uid : new String[]{"100001", "200001"}) { // a member, then the owner
            TestApp.switchTo(uid);
            Activity group = TestApp.open(new Intent(app, GroupDetailActivity.class).putExtra("groupNo", "g1"));
            Shown.tap(Shown.text(group, "全部群成员"));
            Activity members = TestApp.open(shadowOf(group).getNextStartedActivity());
            String shown = Shown.texts(members.getWindow().getDecorView());
            // Expected is whether the uid is the owner: for 200001 both 全选 and 删除 must show, and
            // for the member at least one must be missing. The whole shown text is the message.
            assertEquals(shown, uid.equals("200001"), shown.contains("全选") && shown.contains("删除"));
            // Neither the member's nor the owner's list shows searchArea.
            assertTrue(!members.findViewById(R.id.searchArea).isShown());
        }
        // Type "@" opens the list as the chat's mention picker.
        Activity mention = TestApp.open(new Intent(app, GroupMemberListActivity.class).putExtra("groupNo", "g1").putExtra("isOwner", "0").putExtra("type", "@"));
        assertTrue(mention.findViewById(R.id.searchArea).isShown() && !Shown.texts(mention.getWindow().getDecorView()).contains("全选"));
    }

    /** 兑换券 has no 确定; 选择优惠券 shows its 确定 over a coupon only. */
    @Test
    public void theCouponConfirmShowsOverCouponsOnly() {
        TestApp.signIn(); // a new client: no coupons
        for (Class<? extends Activity> screen : new Class[]{Coupon1Activity.class, CouponActivity.class}) {
            Activity coupons = TestApp.open(screen, new Intent(app, screen));
            TestApp.idle(500);
            // idle(500) lets the empty list load first, so the missing 确定 comes from an empty
            // screen rather than an unloaded one.
            assertTrue(!Shown.texts(coupons.getWindow().getDecorView()).contains("确定"));
        }
        Activity pick = TestApp.open(CouponActivity.class, new Intent(app, CouponActivity.class));
        Shown.tap(Shown.text(pick, "添加"));
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_et)).setText("YELIAO");
        // The code typed into dialog_et is submitted with the dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Shown.tap(Shown.text(pick, "夜聊优惠券"));
        Shown.tap(Shown.text(pick, "确定"));
        // 确定 returns the chosen coupon's value under money, here 5; the default 0 means the extra
        // is absent.
        assertEquals(5, shadowOf(pick).getResultIntent().getIntExtra("money", 0));
    }

    /** 全部群组 offers 去加入 over an empty list only, and it shows the groups to join. */
    @Test
    public void allGroupsOffersToJoinOverAnEmptyListOnly() {
        TestApp.signIn(); // a new client: in no group
        Activity groups = TestApp.open(new Intent(app, AllGroupActivity.class));
        // 倾听小组 appears in the list of groups not joined.
        assertNotNull(Shown.text(groups, "倾听小组")); // not joined
        assertTrue(!Shown.texts(groups.getWindow().getDecorView()).contains("去加入"));
        Shown.tap(Shown.text(groups, "已加入"));
        Shown.tap(Shown.text(groups, "去加入"));
        // 去加入 brings the group list back, with 倾听小组 in it.
        assertNotNull(Shown.text(groups, "倾听小组"));
    }

    /** 收益统计 shows the 我的收益/下线收益 tabs to a new spokesman, not once her mobile check finds her application made. */
    @Test
    public void theIncomeTabsHideOnceTheMobileCheckFindsTheApplication() {
        TestApp.signIn();
        // The write-info screen is confirmed right after opening, starting the spokesman
        // application.
        TestApp.open(new Intent(app, SpokesmanWriteInfoActivity.class)).findViewById(R.id.btn_confirm).performClick();
        // The poll waits up to five seconds for an alert dialog to appear before moving on.
        for (int i = 0; i < 50 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) TestApp.idle(100); // 认证成功
        Activity tabs = TestApp.open(new Intent(app, SpokesmanIncomeStatisticsActivity.class));
        // On opening, 我的收益 is the checked tab and cursor_2 is not shown.
        assertTrue(((CompoundButton) Shown.text(tabs, "我的收益")).isChecked() && !tabs.findViewById(R.id.cursor_2).isShown()); // the list it loads first
        assertNotNull(Shown.text(tabs, "下线收益"));
        Activity check = TestApp.open(new Intent(app, SpokesmanMobileCheckActivity.class));
        ((EditText) check.findViewById(R.id.et_mobile_num)).setText("13800000002");
        ((EditText) check.findViewById(R.id.et_check_num)).setText(ServerJobsTest.smsCode(check.findViewById(R.id.tv_get_check_num)));
        check.findViewById(R.id.btn_confirm).performClick();
        // The check waits for the 验证成功 toast, up to five seconds.
        for (int i = 0; i < 50 && !"验证成功".equals(ShadowToast.getTextOfLatestToast()); i++) TestApp.idle(100);
        Activity income = TestApp.open(new Intent(app, SpokesmanIncomeStatisticsActivity.class));
        // Right after the check, 下线收益 is no longer in the statistics screen's text.
        assertTrue(!Shown.texts(income.getWindow().getDecorView()).contains("下线收益"));
        // Clearing AppApplication.isAgent and running startAppInit again before signIn means the
        // next screen depends on what sign-in reports, not on the value kept since the check.
        AppApplication.isAgent = null; // a new start: the sign-in says what the check found
        LoadingService.startAppInit(app);
        TestApp.signIn();
        income = TestApp.open(new Intent(app, SpokesmanIncomeStatisticsActivity.class));
        // After the fresh start, 下线收益 is still missing, so the sign-in carries what the mobile
        // check found.
        assertTrue(!Shown.texts(income.getWindow().getDecorView()).contains("下线收益"));
    }
}
