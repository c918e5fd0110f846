/*
 * Signs in, opens the profile screen, taps the guide button and expects the latest dialog to be
 * showing with the introduction tip's text in R.id.easy_text.
 */
package com.app.pinealgland.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The profile screen's guide button, with no introduction written yet, shows its tip (EasyDialog) beside the introduction. */
@RunWith(TestApp.Runner.class)
public class IntroduceTipTest {

    @Test
    public void theGuideButtonShowsTheIntroductionTip() {
        TestApp.signIn();
        MineCenterActivity screen = TestApp.open(MineCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), MineCenterActivity.class));

        screen.findViewById(R.id.my_center_guide).performClick();
        // Runs the looper's queued work, so a tip that is posted rather than shown at once is on
        // screen before the dialog is read.
        TestApp.idle(0);

        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("优秀的简介可以更好地展示自己", ((TextView) tip.findViewById(R.id.easy_text)).getText().toString());
    }
}
