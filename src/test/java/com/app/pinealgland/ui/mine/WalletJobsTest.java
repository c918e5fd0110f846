package com.app.pinealgland.ui.mine;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.ExpandListActivity;
import com.app.pinealgland.mine.activity.MyPropertyActivity;
import com.app.pinealgland.mine.activity.WithdrawActicity;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.mine.earnings.activity.UnfinishedEarningsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The wallet's bill and figures, from the server's data, through their screens. */
@RunWith(TestApp.Runner.class)
public class WalletJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aWithdrawalIsListedInTheBill() {
        TestApp.signInAs("200003"); // 180.00 to withdraw
        MyPropertyActivity property = TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class));
        Shown.text(property, "180.00");
        property.findViewById(R.id.tixian_btn).performClick();
        Activity withdraw = TestApp.open(ServerJobsTest.started(WithdrawActicity.class));
        ((EditText) withdraw.findViewById(R.id.bind_phone_code)).setText(ServerJobsTest.smsCode(withdraw.findViewById(R.id.get_bind_code)));
        withdraw.findViewById(R.id.phone_bind_next_btn).performClick();
        TestApp.idle(500);
        ((EditText) withdraw.findViewById(R.id.et_zhifubao)).setText("chenan@example.com");
        ((EditText) withdraw.findViewById(R.id.et_username)).setText("陈安");
        ((EditText) withdraw.findViewById(R.id.et_withdraw_money)).setText("60");
        withdraw.findViewById(R.id.phone_bind_next_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pg_alert_button2).performClick();
        TestApp.idle(800);

        property = TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class));
        property.findViewById(R.id.zhangdan_btn).performClick();
        Activity bill = TestApp.open(ServerJobsTest.started(ExpandListActivity.class));
        bill.findViewById(R.id.rb2).performClick(); // 支出
        assertNotNull(Shown.text(bill, "-60.00"));
        assertNotNull(Shown.text(bill, "提现到 chenan@example.com"));
    }

    @Test
    public void theOwnersWalletCountsTheRoomsShareAndListsTheOrdersInService() {
        TestApp.signInAs("200002"); // sold 140.00 this month; 林听 earned 120.00, of which the room takes 20%
        MyPropertyActivity property = TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class));
        assertNotNull(Shown.text(property, "164.00"));
        property.findViewById(R.id.btn_unfinished_earnings).performClick();
        Activity unfinished = TestApp.open(ServerJobsTest.started(UnfinishedEarningsActivity.class));
        assertNotNull(Shown.inList(unfinished, "视频订单")); // 小雨's order in service (its money shows under a blank format)
    }
}
