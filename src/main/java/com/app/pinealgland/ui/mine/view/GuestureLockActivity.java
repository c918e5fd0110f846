/*
 * onCreate reads the extras and the saved pattern, tags each point with its position and decides
 * whether this run sets a new pattern or checks the saved one. Taps only append to the pattern
 * buffer. The confirm button hands the buffer to onPatternDone, which clears it and then acts on
 * the current state: it rejects the drawing, verifies it, holds it as the first drawing, or saves
 * it. onVerified is the hook that runs after a successful check, and ResetPwdActivity overrides
 * it.
 */
package com.app.pinealgland.ui.mine.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.Const;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.utils.ToastUtils;

/**
 * The gesture lock screen: the user taps the nine points in order and confirms. With no saved
 * pattern it asks for a new one twice and saves it under "my_gesturelock_key"; otherwise it checks
 * the pattern against the saved one. The splash starts it with toMain set (go on to the main
 * screen once unlocked); GestureSettingActivity starts it for a result: RESULT_OK when done, 1000
 * when the user backs out.
 */
public class GuestureLockActivity extends Activity implements View.OnClickListener {

    /**
     * Package-visible so ResetPwdActivity can set it; a missing or empty value makes the back
     * press send the task to the background.
     */
    static final String EXTRA_FROM = "from";
    private static final String EXTRA_TO_MAIN = "toMain";
    private static final String KEY_PATTERN = "my_gesturelock_key";
    private static final int RESULT_LEFT = 1000;
    /**
     * Drawings shorter than this are rejected before any compare or save.
     */
    private static final int MIN_POINTS = 4;

    protected TextView tvHint;
    private ViewGroup glPoints;
    private String from;
    private boolean toMain;
    /**
     * Read once in onCreate; the save in onPatternDone leaves it unchanged because the screen
     * finishes right after.
     */
    private String savedPattern;
    /** True while a new pattern is being drawn; the first drawing waits in firstPattern. */
    protected boolean settingNew;
    /**
     * When false, tapped points keep their color, so the drawing stays hidden.
     */
    protected boolean showTrail;
    /**
     * Reset to null when the second drawing differs, so the next drawing starts over as a first
     * one.
     */
    private String firstPattern;
    /**
     * Tags of the tapped points in tap order; for example, taps on the first, fifth and ninth
     * points give "159".
     */
    private StringBuilder pattern = new StringBuilder();

    public static Intent createIntent(Context context, String from, boolean toMain) {
        Intent intent = new Intent(context, GuestureLockActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_TO_MAIN, toMain);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guesture_lock);
        from = getIntent().getStringExtra(EXTRA_FROM);
        toMain = getIntent().getBooleanExtra(EXTRA_TO_MAIN, false);
        ((TextView) findViewById(R.id.tv_title)).setText("手势密码");
        tvHint = (TextView) findViewById(R.id.tv_hint);
        glPoints = (ViewGroup) findViewById(R.id.gl_points);
        // Each tag is the point's 1-based position as text, so the pattern string lists positions.
        for (int i = 0; i < glPoints.getChildCount(); i++) {
            glPoints.getChildAt(i).setTag(String.valueOf(i + 1));
            glPoints.getChildAt(i).setOnClickListener(this);
        }
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPatternDone(pattern.toString());
            }
        });
        savedPattern = SharePref.getInstance().getString(KEY_PATTERN);
        // A missing or empty saved value means no pattern exists yet, so the screen starts in
        // setting mode.
        settingNew = TextUtils.isEmpty(savedPattern);
        // The trail always shows while a new pattern is drawn; when checking, as set in
        // GestureSettingActivity.
        showTrail = settingNew || SharePref.getInstance().getBoolean(Const.IS_SHOW_TRAIL);
        tvHint.setText(settingNew ? "请绘制解锁图案" : "请绘制解锁图案解锁");
    }

    @Override
    public void onClick(View point) {
        String index = (String) point.getTag();
        // A point already in the pattern is ignored, so repeated taps on it never lengthen the
        // drawing.
        if (pattern.indexOf(index) < 0) {
            pattern.append(index);
            if (showTrail) {
                point.setBackgroundColor(0xFF3F8EF7);
            }
        }
    }

    private void clearPattern() {
        pattern.setLength(0);
        for (int i = 0; i < glPoints.getChildCount(); i++) {
            glPoints.getChildAt(i).setBackgroundColor(0xFFDDDDDD);
        }
    }

    void onPatternDone(String drawn) {
        // Clearing comes first, so every confirm, accepted or not, leaves an empty buffer and
        // uncolored points for the next drawing.
        clearPattern();
        // For example, "1235" passes and "123" is rejected; a rejection leaves firstPattern
        // untouched, so while setting, a first drawing already held still waits.
        if (drawn.length() < MIN_POINTS) {
            tvHint.setText("至少连接" + MIN_POINTS + "个点，请重新绘制");
        } else if (!settingNew) {
            if (drawn.equals(savedPattern)) {
                onVerified();
            } else {
                tvHint.setText("密码错误，请重新绘制");
            }
        } else if (firstPattern == null) {
            // The first accepted drawing is only held; nothing is saved until a second, identical
            // drawing arrives.
            firstPattern = drawn;
            tvHint.setText("请再次绘制解锁图案");
        } else if (firstPattern.equals(drawn)) {
            SharePref.getInstance().saveString(KEY_PATTERN, drawn);
            ToastUtils.showMessage(this, "手势密码设置成功");
            setResult(RESULT_OK);
            finish();
        } else {
            // After a mismatch, both drawings must be made again.
            firstPattern = null;
            tvHint.setText("两次绘制不一致，请重新绘制");
        }
    }

    protected void onVerified() {
        if (toMain) {
            // Starts the main screen first and then finishes, so the lock closes on top of it.
            ActivityIntentHelper.toMainActivity(this);
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * From the settings screen, backing out reports 1000; a lock that guards the app sends the app
     * to the background instead of uncovering the screen below.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(from)) {
            // With true, the task moves back even if this activity isn't its root; the lock stays
            // in the task, so it is still showing when the app returns.
            moveTaskToBack(true);
            return;
        }
        setResult(RESULT_LEFT);
        finish();
    }
}
