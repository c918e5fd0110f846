/*
 * Reuses the whole lock flow with only onVerified changed, so a correct check keeps this screen
 * open for drawing the new pattern.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;

/**
 * Changes the gesture pattern: the saved pattern is checked first, then a new one is drawn twice.
 */
public class ResetPwdActivity extends GuestureLockActivity {

    public static Intent createIntent(Context context) {
        // A non-empty "from" makes a back press report 1000 instead of moving the task back.
        return new Intent(context, ResetPwdActivity.class).putExtra(EXTRA_FROM, "GestureSettingActivity");
    }

    @Override
    protected void onVerified() {
        settingNew = true;
        // Turned on because the check may have run with the trail hidden.
        showTrail = true;
        tvHint.setText("请绘制新的解锁图案");
    }
}
