/*
 * Drives the wallet and earnings screens from end to end against the seeded server data. Each test
 * signs in as a seeded user, opens screens through TestApp, clicks views, and asserts on the text
 * that Shown finds. A money flow crosses screens: a withdrawal or a coin payment is made on one
 * screen, then the property screen is opened again and its bill read, so each check depends on the
 * earlier steps having gone through. Screens started by a click are taken with
 * ServerJobsTest.started and opened with TestApp.open. Every figure asserted is derived from the
 * seeded amounts noted beside the sign-ins.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.ExpandListActivity;
import com.app.pinealgland.activity.SpokesmanExtractCashRecordActivity;
import com.app.pinealgland.activity.SpokesmanIncomeStatisticsActivity;
import com.app.pinealgland.activity.SpokesmanMobileCheckActivity;
import com.app.pinealgland.activity.SpokesmanOfflineActivity;
import com.app.pinealgland.activity.SpokesmanWriteInfoActivity;
import com.app.pinealgland.mine.activity.IdentityPictureTest;
import com.app.pinealgland.mine.activity.MyPropertyActivity;
import com.app.pinealgland.mine.activity.ShareAppActivity;
import com.app.pinealgland.mine.activity.WithDrawWaysActivity;
import com.app.pinealgland.mine.activity.WithdrawActicity;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.discover.needPlaza.view.AddNeedActivity;
import com.app.pinealgland.ui.mine.earnings.activity.BalanceProgressActivity;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsActivity;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsExplainActivity;
import com.app.pinealgland.ui.mine.earnings.activity.UnfinishedEarningsActivity;
import com.app.pinealgland.ui.mine.workroom.WorkRoomJobsTest;
import com.app.pinealgland.widget.PickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The wallet's bill and figures, from the server's data, through their screens. */
@RunWith(TestApp.Runner.class)
public class WalletJobsTest {

    /**
     * The application context that builds the explicit intents for screens opened directly rather
     * than through a click.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aWithdrawalIsListedInTheBill() {
        TestApp.signInAs("200003"); // 180.00 to withdraw
        MyPropertyActivity property = TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class));
        // The result is not asserted; the lookup only ties the next press to the screen already
        // showing the seeded 180.00.
        Shown.text(property, "180.00");
        property.findViewById(R.id.tixian_btn).performClick();
        // The withdraw screen is the one the button started. The code that its get-code view
        // requests is read back through ServerJobsTest.smsCode and typed into the code field.
        Activity withdraw = TestApp.open(ServerJobsTest.started(WithdrawActicity.class));
        ((EditText) withdraw.findViewById(R.id.bind_phone_code)).setText(ServerJobsTest.smsCode(withdraw.findViewById(R.id.get_bind_code)));
        // The same next button is pressed twice: once after the code, and again below after the
        // account, name and amount are filled in.
        withdraw.findViewById(R.id.phone_bind_next_btn).performClick();
        TestApp.idle(500);
        ((EditText) withdraw.findViewById(R.id.et_zhifubao)).setText("chenan@example.com");
        ((EditText) withdraw.findViewById(R.id.et_username)).setText("陈安");
        ((EditText) withdraw.findViewById(R.id.et_withdraw_money)).setText("60");
        // 60 of the 180.00 is asked for, so the bill below must show it as -60.00.
        withdraw.findViewById(R.id.phone_bind_next_btn).performClick();
        // The second button of the latest dialog confirms the withdrawal before the wait lets it
        // complete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pg_alert_button2).performClick();
        TestApp.idle(800);

        // A fresh property screen is opened so the bill is reached the way a user would reach it,
        // after the withdrawal.
        property = TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class));
        property.findViewById(R.id.zhangdan_btn).performClick();
        Activity bill = TestApp.open(ServerJobsTest.started(ExpandListActivity.class));
        bill.findViewById(R.id.rb2).performClick(); // 支出
        // The amount is shown negative and with two decimals, so the 60 typed above reads as
        // -60.00.
        assertNotNull(Shown.text(bill, "-60.00"));
        assertNotNull(Shown.text(bill, "提现到 chenan@example.com"));
    }

    @Test
    public void theBalancePaidForCoinsIsListedInTheBill() {
        TestApp.signInAs("200003"); // 50 coins and 180.00
        TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class)); // reads the coins
        TestApp.idle(500);
        // The need's price is chosen on this screen and paid from the coins read above, then from
        // the balance.
        AddNeedActivity add = TestApp.open(AddNeedActivity.class, AddNeedActivity.newIntent(app));
        ((EditText) add.findViewById(R.id.et_content)).setText("最近总是睡不好");
        add.findViewById(R.id.ll_guobi).performClick(); // closes the price grid, open under the closed panel
        TestApp.idle(0);
        // The second click opens the price grid again, this time with its rows laid out, so the
        // 108 row can be tapped.
        add.findViewById(R.id.ll_guobi).performClick();
        TestApp.idle(0);
        // At 6 coins a yuan, the 58 coins beyond the 50 held cost 58 / 6 = 9.666…, shown as 9.67.
        Shown.tapRow(add, "108"); // the 50 coins and 58 of the balance (9.67)
        add.findViewById(R.id.btn_sumbit).performClick();
        TestApp.idle(0);
        // The positive button of the latest alert confirms the payment; the 800 ms wait follows
        // before the bill is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle(800);

        MyPropertyActivity property = TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class));
        property.findViewById(R.id.zhangdan_btn).performClick();
        Activity bill = TestApp.open(ServerJobsTest.started(ExpandListActivity.class));
        bill.findViewById(R.id.rb2).performClick(); // 支出
        // The outgoing row is titled with 求助 and the content typed above, and its amount is the
        // balance part only, not the coins.
        assertNotNull(Shown.text(bill, "求助 最近总是睡不好"));
        assertNotNull(Shown.text(bill, "-9.67"));
    }

    @Test
    public void theOwnersWalletCountsTheRoomsShareAndListsTheOrdersInService() {
        TestApp.signInAs("200002"); // sold 140.00 this month; 林听 earned 120.00, of which the room takes 20%
        MyPropertyActivity property = TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class));
        // 164.00 is her own 140.00 plus 20% of 林听's 120.00, which is 24.00.
        assertNotNull(Shown.text(property, "164.00"));
        property.findViewById(R.id.btn_unfinished_earnings).performClick();
        Activity unfinished = TestApp.open(ServerJobsTest.started(UnfinishedEarningsActivity.class));
        assertNotNull(Shown.inList(unfinished, "视频订单")); // 小雨's order in service (its money shows under a blank format)
    }

    @Test
    public void theOwnersEarningsAreExplainedByMonthAndByMember() {
        TestApp.signInAs("200002"); // the sign-in names her room
        MyPropertyActivity property = TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class));
        Shown.text(property, "164.00");
        property.findViewById(R.id.btn_earnings_explain).performClick(); // 收益明细
        EarningsExplainActivity explain = (EarningsExplainActivity) TestApp.open(ServerJobsTest.started(EarningsExplainActivity.class));
        // The same 164.00 appears again, split below into the room's 24.00 and her own 140.00.
        assertNotNull(Shown.text(explain, "当前总收益：164.00元"));
        assertNotNull(Shown.text(explain, "工作室  24.00元"));
        assertNotNull(Shown.text(explain, "工作室分成 20%")); // 林听's row, which opens 林听's month
        // The tapped row opens 林听's month, whose 120.17 is 60.00 + 60.00 from the orders plus 0.17
        // from the gift.
        assertNotNull(Shown.text(TestApp.open(Shown.tapRow(explain, "林听")), "成员接单收益：120.17元")); // with the 鲜花 小雨 gave

        // Stepping back one month shows 0.00. Stepping forward returns to the current month on the
        // same screen instance, which then shows the personal row of 140.00.
        explain.findViewById(R.id.iv_previous).performClick();
        assertNotNull(Shown.text(explain, "当前总收益：0.00元"));
        explain.findViewById(R.id.iv_next).performClick();
        assertNotNull(Shown.text(explain, "个人  140.00元"));
    }

    @Test
    public void aListenersEarningsListTheOrdersBehindThem() {
        TestApp.signInAs("200001"); // 陈安's call (60.00) and video (60.00) ended today, and 小雨's 鲜花 (1 coin: 0.17 at 6 a yuan)
        MyPropertyActivity property = TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class));
        // 120.17 is the call's 60.00 plus the video's 60.00, plus one gift coin at 6 a yuan, which
        // rounds to 0.17.
        assertNotNull(Shown.text(property, "120.17"));
        property.findViewById(R.id.btn_earnings_explain).performClick(); // 收益明细, on its 1对1 list
        Activity explain = TestApp.open(ServerJobsTest.started(EarningsExplainActivity.class));
        // The rows give each order's type with its minutes and the buyer's name, which the next
        // assertion finds.
        assertNotNull(Shown.text(explain, "通话 30分钟"));
        assertNotNull(Shown.text(explain, "视频 20分钟"));
        assertNotNull(Shown.text(explain, "陈安"));
    }

    @Test
    public void aSettlementShowsItsProgressAndItsMonthIsNotOfferedAgain() throws Exception {
        TestApp.signInAs("200001"); // 120.17 this month
        // A withdrawal way must be saved before earnings can be settled, so the Alipay form is
        // filled and sent first.
        WithDrawWaysActivity ways = IdentityPictureTest.openWithdrawalWays();
        ((CheckBox) ways.findViewById(R.id.cb_alipay)).setChecked(true);
        ((EditText) ways.findViewById(R.id.nameET)).setText("林听");
        ((EditText) ways.findViewById(R.id.accountET)).setText("linting@example.com");
        ((EditText) ways.findViewById(R.id.confirmAccountET)).setText("linting@example.com");
        ((EditText) ways.findViewById(R.id.mobileET)).setText("13800138001");
        // The ID card picture is 160 by 100 and is attached through the helper before the commit.
        IdentityPictureTest.uploadIdCard(ways, TestApp.picture("card.png", 160, 100));
        ways.findViewById(R.id.commitBtn).performClick();
        TestApp.idle(800);

        // The current month's 120.17 is already checked for settling, so the submit below settles
        // exactly that month.
        EarningsActivity earnings = TestApp.open(EarningsActivity.class, new Intent(app, EarningsActivity.class));
        Shown.text(earnings, "120.17元"); // this month, checked for settling
        earnings.findViewById(R.id.btn_submit).performClick();
        TestApp.idle(500);
        Activity progress = TestApp.open(ServerJobsTest.started(BalanceProgressActivity.class));
        assertNotNull(Shown.text(progress, "你已申请结算收益"));
        // The progress names the current month as yyyy年MM月. Locale.ROOT keeps the digits in ASCII
        // whatever the device locale.
        assertNotNull(Shown.text(progress, new SimpleDateFormat("yyyy年MM月", Locale.ROOT).format(new java.util.Date())));
        assertNotNull(Shown.text(progress, "120.17元"));

        // The screen is opened again; finding the 12月 row shows that the months have loaded.
        earnings = TestApp.open(EarningsActivity.class, new Intent(app, EarningsActivity.class));
        Shown.text(earnings, "12月");
        // The visible hint means that no month is checked, because the settled month is no longer
        // offered.
        assertEquals(View.VISIBLE, earnings.findViewById(R.id.tv_count).getVisibility()); // 请选择要结算的月份: none offered
        ListView months = (ListView) earnings.findViewById(R.id.lv_earnings);
        // The item position is the zero-based current month, for example 2 in March, so the test
        // takes row i to be month i + 1.
        months.performItemClick(null, Calendar.getInstance().get(Calendar.MONTH), 0);
        assertNotNull(ServerJobsTest.started(BalanceProgressActivity.class)); // the month in settlement opens its progress
    }

    @Test
    public void anotherYearsEarningsAreThatYearsMonths() {
        TestApp.signInAs("200002"); // 164.00 this month
        EarningsActivity earnings = TestApp.open(EarningsActivity.class, new Intent(app, EarningsActivity.class));
        assertNotNull(Shown.text(earnings, "164.00元")); // this month, checked for settling
        earnings.findViewById(R.id.ll_year).performClick();
        // The year choice is shown in the latest popup window, and its PickerView is driven by raw
        // touch events.
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        PickerView years = (PickerView) picker.findViewById(R.id.picket_view);
        // One row is a fifth of the picker's height, with a floor of 1 so that an unmeasured
        // height of 0 still moves. For example, a height of 250 gives 50, and a height of 0 gives
        // 1.
        float row = Math.max(1, years.getHeight() / 5f);
        // The down, move and up events share the same down time of 0 and are 10 ms apart. The
        // finger moves down by one row at x 0.
        years.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        years.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, row, 0)); // dragged down a row: the year before
        years.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, row, 0));
        picker.findViewById(R.id.tv_confirm).performClick();
        // The current year minus one, followed by 年, is the label the confirmed choice must show.
        String lastYear = (Calendar.getInstance().get(Calendar.YEAR) - 1) + "年";
        assertNotNull(Shown.text(earnings, lastYear));
        TestApp.idle(800);
        // After the wait, the current month's 164.00元 must be gone from the whole window, not just
        // from the list.
        assertFalse("this year's month shown under " + lastYear, Shown.has(earnings.getWindow().getDecorView(), "164.00元"));
    }

    @Test
    public void aMonthToSettleFoldsAndUnfoldsByItsArrow() {
        TestApp.signInAs("200001"); // 120.17 this month, checked for settling
        EarningsActivity earnings = TestApp.open(EarningsActivity.class, new Intent(app, EarningsActivity.class));
        Shown.text(earnings, "120.17元");
        // The first row of the month list is the current month; its gift line is visible at first.
        View month = ((RecyclerView) earnings.findViewById(R.id.rv_month)).getChildAt(0);
        View detail = month.findViewById(R.id.tv_gift);
        assertTrue(detail.isShown());
        // Each tap on the arrow toggles the row, so two taps end where they started.
        Shown.tap(month.findViewById(R.id.iv_is_fold));
        assertFalse("folded", detail.isShown());
        Shown.tap(month.findViewById(R.id.iv_is_fold));
        assertTrue("unfolded", detail.isShown());
    }

    @Test
    public void aSpokesmanEarnsOfThePaidOrdersOfWhoTookItsCode() {
        TestApp.signInAs("100001"); // paid 380.00 in five orders, 240.00 of it for orders still in service
        ShareAppActivity share = TestApp.open(ShareAppActivity.class, new Intent(app, ShareAppActivity.class));
        // The right-hand view opens a dialog for a spokesman code, and the listener's uid is
        // entered as that code.
        share.findViewById(R.id.tv_right).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_et)).setText("200001");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(800);

        // From here on, the listener whose code was taken is the one signed in.
        TestApp.switchTo("200001");
        Activity income = TestApp.open(SpokesmanIncomeStatisticsActivity.class, null);
        // 38.00 is 10% of the 380.00 the buyer paid across five orders, and the row names one of
        // those orders.
        assertNotNull(Shown.text(income, "￥ 38.00"));
        assertNotNull(Shown.text(income, "小雨 购买了 周静 30分钟"));
        Activity money = TestApp.open(SpokesmanExtractCashRecordActivity.class, null);
        // 24.00 is 10% of the 240.00 for orders still in service, so it is not yet settled.
        assertNotNull(Shown.text(money, "￥ 24.00")); // not settled
        // The amount to withdraw is the rest: 38.00 − 24.00 = 14.00.
        assertNotNull(Shown.text(money, "￥ 14.00")); // to withdraw
    }

    @Test
    public void aSpokesmansTeamShowsWhenEachMemberTookItsCode() {
        TestApp.signInAs("100001");
        ShareAppActivity share = TestApp.open(ShareAppActivity.class, new Intent(app, ShareAppActivity.class));
        share.findViewById(R.id.tv_right).performClick(); // 兑现
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_et)).setText("200001");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(800);

        TestApp.switchTo("200001");
        Activity team = TestApp.open(SpokesmanOfflineActivity.class, null); // 我要推广 -> 团队成员
        // The member is shown by uid in brackets, with the date the code was taken.
        assertNotNull(Shown.text(team, "(100001)"));
        // That date is today's, as yyyy-MM-dd in ASCII digits.
        assertNotNull(Shown.text(team, new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new java.util.Date())));
    }

    @Test
    public void aClientChecksItsMobileOnTheWayToBeASpokesman() {
        TestApp.signIn(); // a new client, no mobile: the guidance's button opens the mobile check
        Activity check = TestApp.open(SpokesmanMobileCheckActivity.class, null);
        ((EditText) check.findViewById(R.id.et_mobile_num)).setText("13800000001");
        // The voice code option appears once a mobile number is in the field.
        assertNotNull(Shown.text(check, "语音验证码"));
        ((EditText) check.findViewById(R.id.et_check_num)).setText(ServerJobsTest.smsCode(Shown.text(check, "获取验证码")));
        check.findViewById(R.id.btn_confirm).performClick();
        TestApp.idle(800);
        // The loop polls for the success toast, up to 50 times at 100 ms each, which is 5000 ms on
        // top of the 800 ms, and stops as soon as the toast appears.
        for (int i = 0; i < 50 && !"验证成功".equals(ShadowToast.getTextOfLatestToast()); i++) TestApp.idle(100);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        // The next screen started after the check is the spokesman's info form.
        assertNotNull(ServerJobsTest.started(SpokesmanWriteInfoActivity.class)); // the spokesman's form next
    }
}
