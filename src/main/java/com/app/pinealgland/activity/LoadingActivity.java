/*
 * Splash screen that decides where the app goes next. On first launch it hands off to the guide
 * screen; otherwise it shows a start image described by JSON saved under the "startImage" key,
 * seeding that JSON from an existing image file when none is saved. The presenter, built with this
 * activity as its LoadableView, is what onStart starts the countdown on, and the LoadableView
 * methods here either navigate or update the skip text. Each navigation method finishes this
 * activity, and both launch paths call LoadingService.startLoadImage.
 */
package com.app.pinealgland.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.presenter.SplashPresenter;
import com.app.pinealgland.activity.view.LoadableView;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.service.LoadingService;
import com.app.pinealgland.ui.mine.view.GuestureLockActivity;
import com.app.pinealgland.utils.JsonUtils;
import com.app.pinealgland.utils.SplashUtils;
import com.app.pinealgland.utils.SystemUtils;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

@SuppressLint("NewApi")
public class LoadingActivity extends BaseActivity implements LoadableView {

    private final static String lastPromptTimeKey
            = "com.app.pinealgland.activity.LoadingActivity.PREF_LAST_PROMPT_TIME";
    private final static String disablePromptTimeKey
            = "com.app.pinealgland.activity.LoadingActivity.PREF_DISABLE_PROMPT_TIME";
    private SplashPresenter presenter;
    private TextView skipButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        skipButton = (TextView) findViewById(R.id.tv_skip);
        presenter = new SplashPresenter(this);

        if (presenter.isFirstEnter()) {
            toGuideActivity();
            // finish() inside toGuideActivity does not end onCreate, so the image load is still
            // started on the first-launch path.
            LoadingService.startLoadImage(this);
        } else {
            SharedPreferences preferences = getSharedPreferences("start", MODE_PRIVATE);
            String jsonString = preferences.getString("startImage", null);
            if (TextUtils.isEmpty(jsonString)) {
                // No saved start image config: use the image file if it exists
                String oldImagePath = AppApplication.getStartImagePath();
                File oldImageFile = new File(oldImagePath);

                // When there is neither saved JSON nor an image file, no splash image is shown,
                // though onStart still goes on to the countdown or the notification prompt.
                if (oldImageFile.exists()) {
                    SplashUtils.JumpTarget target = new SplashUtils.JumpTarget();
                    target.setImagePath(oldImagePath);

                    SharedPreferences.Editor editor = preferences.edit();
                    // Persisting a JumpTarget holding only the image path means later launches
                    // take the JSON branch below instead of checking the file again; commit writes
                    // synchronously before the splash is shown.
                    editor.putString("startImage", JsonUtils.toJson(target));
                    editor.commit();
                    SplashUtils.showSplash((ImageView) findViewById(R.id.loading_img), skipButton, target, presenter, this);
                }
            } else {
                try {
                    SplashUtils.JumpTarget target = JsonUtils.fromJson(jsonString, SplashUtils.JumpTarget.class);
                    SplashUtils.showSplash((ImageView) findViewById(R.id.loading_img), skipButton, target, presenter, this);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            LoadingService.startLoadImage(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With notifications turned off the countdown is not started here; the presenter is passed
        // to the prompt helper instead.
        if (!SystemUtils.isNotificationEnabled(this)) {
            SystemUtils.checkNotificationPrompt(this, presenter);
        } else {
            presenter.startCountdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finishing after each navigation removes the splash from the back stack, so pressing back
     * from the next screen does not return here.
     */
    @Override
    public void toMain() {
        ActivityIntentHelper.toMainActivity(this);
        finish();
    }

    @Override
    public void toGuideActivity() {
        ActivityIntentHelper.toGuideActivity(this, false);
        finish();
    }

    @Override
    public void toGestureLock() {
        startActivity(GuestureLockActivity.createIntent(this, "", true));
        finish();
    }

    @Override
    public void setSkipText(final String str) {
        if (skipButton != null) {
            skipButton.setText(str);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
