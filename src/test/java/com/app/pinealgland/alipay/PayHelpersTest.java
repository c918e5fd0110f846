package com.app.pinealgland.alipay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.app.pinealgland.bankpay.BankPayHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * An order that the payment client does not pay is reported as a failure with the client's
 * message, never as paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayHelpersTest {

    private final List<String> answers = new ArrayList<>();

    private void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void alipayOrderNotPaidIsReportedAsFailure() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AlipayHelper(activity, new AlipayHelper.AlipayCallback() {
            @Override
            public void onSuccess() {
                answers.add("paid");
            }

            @Override
            public void onFailure(PayResult result) {
                answers.add("failed " + result.getResultStatus() + " " + result.getMessage());
            }
        }).pay("T100", "30.0", "青柚充值", "青柚充值", activity);
        awaitAnswer();
        assertEquals("[failed 6001 用户取消]", answers.toString());
    }

    @Test
    public void bankCardOrderNotPaidIsReportedAsFailure() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new BankPayHelper(activity, new BankPayHelper.BankPayCallback() {
            @Override
            public void onSuccess() {
                answers.add("paid");
            }

            @Override
            public void onFailure(String errorString) {
                answers.add("failed " + errorString);
            }
        }).pay("青柚充值", "1001", "30.0", "T100", "20261214");
        awaitAnswer();
        assertEquals("[failed 支付未完成]", answers.toString());
    }
}
