/*
 * Lets the user turn a gesture lock on or off, choose whether the drawn trail is shown, and open
 * password reset, all backed by SharePref. onResume reloads the stored password and flags and
 * rebuilds the views. Turning the lock on or off launches GuestureLockActivity, and
 * onActivityResult writes preferences only when that screen reports success. Android delivers
 * onActivityResult before onResume, so a skipLockCheck value set there is already in place when
 * onResume re-applies the stored checkbox state.
 */
package com.app.pinealgland.ui.mine.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.Const;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.utils.ToastUtils;

public class GestureSettingActivity extends Activity {


    @Bind(R.id.cb_change_trail)
    CheckBox cbChangeTrail;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rl_trail_area)
    RelativeLayout rlTrailArea;
    @Bind(R.id.rl_change_pwd_area)
    RelativeLayout rlChangePwdArea;
    @Bind(R.id.cb_gesture_lock)
    CheckBox cbGestureLock;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private boolean isGestureLockOn;
    private boolean isTrailHidden;
    private String gesturePwd;
    /**
     * While this is true, a lock checkbox change opens the lock screen. When it is false, the next
     * change is consumed without launching anything, and the flag returns to true.
     */
    private boolean skipLockCheck = true;
    private SharePref sharePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_setting);
        ButterKnife.bind(this);
        sharePref = SharePref.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.gesturePwd = this.sharePref.getString("my_gesturelock_key");
        // The preference records whether the trail is shown, and the checkbox shows the opposite,
        // so checked means hidden.
        this.isTrailHidden = !this.sharePref.getBoolean(Const.IS_SHOW_TRAIL);
        // With no stored password the lock flag is forced off before it is read, so the lock
        // checkbox never comes up checked without a password.
        if (TextUtils.isEmpty(this.gesturePwd)) {
            this.sharePref.setBoolean("my_gesturelock_check", false);
        }
        this.isGestureLockOn = this.sharePref.getBoolean("my_gesturelock_check");
        setUpViews();
    }

    void setUpViews() {
        this.tvTitle.setText("设置手势密码");
        // setChecked runs before the listeners below are attached, so the first onResume does not
        // launch the lock screen.
        this.cbGestureLock.setChecked(this.isGestureLockOn);
        this.cbChangeTrail.setChecked(this.isTrailHidden);
        updateAreaVisibility(this.cbGestureLock.isChecked());
        this.cbGestureLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                boolean restored = false;
                if (!GestureSettingActivity.this.skipLockCheck) {
                    GestureSettingActivity gestureSettingActivity = GestureSettingActivity.this;
                    if (!GestureSettingActivity.this.skipLockCheck) {
                        restored = true;
                    }
                    gestureSettingActivity.skipLockCheck = restored;
                } else if (b) {
                    // Request 101 sets up a lock and 102 turns it off. Both open the same screen
                    // with the same extras; the disable path also clears Const.GESTURELOCK_TYPE
                    // first.
                    GestureSettingActivity.this.startActivityForResult(GuestureLockActivity.createIntent(GestureSettingActivity.this, "GestureSettingActivity", false), 101);
                } else {
                    Const.GESTURELOCK_TYPE = "";
                    GestureSettingActivity.this.startActivityForResult(GuestureLockActivity.createIntent(GestureSettingActivity.this, "GestureSettingActivity", false), 102);
                }
            }
        });
        this.cbChangeTrail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stores the inverse of the checkbox. For example, checking it saves IS_SHOW_TRAIL
                // as false.
                GestureSettingActivity.this.sharePref.setBoolean(Const.IS_SHOW_TRAIL, !b);
            }
        });
        this.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GestureSettingActivity.this.finish();
            }
        });
        this.rlChangePwdArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(GestureSettingActivity.this.gesturePwd)) {
                    ToastUtils.showMessage(GestureSettingActivity.this, "请先设置密码");
                } else {
                    GestureSettingActivity.this.startActivity(ResetPwdActivity.createIntent(GestureSettingActivity.this));
                }
            }
        });
    }

    private void updateAreaVisibility(boolean isVisible) {
        // Both option rows appear only when the lock is on and a password exists. For example, a
        // checked box with an empty password still hides them.
        if (!isVisible || TextUtils.isEmpty(this.gesturePwd)) {
            this.rlChangePwdArea.setVisibility(View.GONE);
            this.rlTrailArea.setVisibility(View.GONE);
            return;
        }
        this.rlChangePwdArea.setVisibility(View.VISIBLE);
        this.rlTrailArea.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Preferences are updated only on success; other codes leave them as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // gesturePwd still holds the value read in the last onResume. The onResume
                    // that follows reloads it and re-runs this check.
                    updateAreaVisibility(true);
                    this.sharePref.setBoolean("my_gesturelock_check", true);
                    return;
                case 102:
                    // Clears the stored password and the lock flag together, so the next onResume
                    // shows the lock unchecked and both rows hidden.
                    SharePref.getInstance().saveString("my_gesturelock_key", null);
                    SharePref.getInstance().setBoolean("my_gesturelock_check", false);
                    return;
                default:
                    return;
            }
        } else if (resultCode == 1000) {
            // Result code 1000 lets the next lock checkbox change pass without opening the lock
            // screen.
            this.skipLockCheck = false;
        }
    }
}
