package com.app.pinealgland.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.CardSelectActivity;
import com.app.pinealgland.activity.Pgae_Station_Activity;
import com.app.pinealgland.mine.activity.MyPropertyActivity;
import com.app.pinealgland.mine.activity.WithdrawActicity;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.discover.speech.view.SpeechShowActivity;
import com.app.pinealgland.ui.mine.ServerJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Screens whose views show and hide, and whose rows take taps, as their code has them. */
@RunWith(TestApp.Runner.class)
public class ScreenLayoutTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aWithdrawalShowsTheCodeStepThenTheForm() {
        TestApp.signInAs("200003"); // a listener with a mobile on file
        TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class)).findViewById(R.id.tixian_btn).performClick();
        Activity withdraw = TestApp.open(ServerJobsTest.started(WithdrawActicity.class));
        assertTrue(withdraw.findViewById(R.id.bind_phone_code).isShown() && withdraw.findViewById(R.id.get_bind_code).isShown());
        assertTrue(!withdraw.findViewById(R.id.et_zhifubao).isShown() && !withdraw.findViewById(R.id.et_withdraw_money).isShown());
        ((EditText) withdraw.findViewById(R.id.bind_phone_code)).setText(ServerJobsTest.smsCode(withdraw.findViewById(R.id.get_bind_code)));
        withdraw.findViewById(R.id.phone_bind_next_btn).performClick();
        for (int i = 0; i < 30 && !withdraw.findViewById(R.id.et_zhifubao).isShown(); i++) {
            TestApp.idle(100);
        }
        assertTrue(withdraw.findViewById(R.id.et_zhifubao).isShown() && withdraw.findViewById(R.id.et_username).isShown());
        assertTrue(!withdraw.findViewById(R.id.bind_phone_code).isShown() && withdraw.findViewById(R.id.phone_bind_next_btn).isShown());
    }

    @Test
    public void aRowOfAllProgrammesOpensThePlayer() {
        TestApp.signIn();
        SpeechShowActivity radio = TestApp.open(SpeechShowActivity.class, SpeechShowActivity.newStartIntent(app));
        radio.findViewById(R.id.btn_speech_all).performClick();
        Pgae_Station_Activity all = TestApp.open(Pgae_Station_Activity.class, shadowOf(radio).getNextStartedActivity());
        Shown.tap(Shown.text(all, "写给失眠的你"));
        assertEquals(MediaPlayerActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCardPickersEntriesOpenTheirLists() {
        TestApp.signInAs("200002"); // owns a work room
        // the chat's 更多 -> 名片 (ChatMessageFragment)
        Activity picker = TestApp.open(CardSelectActivity.class, new Intent(app, CardSelectActivity.class)
                .putExtra("title", "选择名片").putExtra("type", 0).putExtra("uid", "100001"));
        for (String entry : new String[]{"我的客户", "我的关注", "我的工作室"}) {
            Shown.tap(Shown.text(picker, entry));
            assertNotNull(entry, Shown.text(TestApp.open(shadowOf(picker).getNextStartedActivity()), entry));
        }
    }
}
