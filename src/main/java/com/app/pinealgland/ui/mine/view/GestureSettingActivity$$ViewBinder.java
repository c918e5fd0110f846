/*
 * Connects GestureSettingActivity's six view fields to its layout and releases them. bind resolves
 * each id in source, casts the view to the declared widget type and assigns it on target. unbind
 * nulls the same fields, so both methods must cover the same set.
 */
package com.app.pinealgland.ui.mine.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class GestureSettingActivity$$ViewBinder<T extends GestureSettingActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A missing id or a view of the wrong type makes the lookup fail with an error naming the
        // quoted field, rather than leaving the field null.
        target.ivBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field \'ivBack\'"), R.id.iv_back, "field \'ivBack\'");
        target.cbGestureLock = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_gesture_lock, "field \'cbGestureLock\'"), R.id.cb_gesture_lock, "field \'cbGestureLock\'");
        target.cbChangeTrail = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_change_trail, "field \'cbChangeTrail\'"), R.id.cb_change_trail, "field \'cbChangeTrail\'");
        target.rlTrailArea = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_trail_area, "field \'rlTrailArea\'"), R.id.rl_trail_area, "field \'rlTrailArea\'");
        target.rlChangePwdArea = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_change_pwd_area, "field \'rlChangePwdArea\'"), R.id.rl_change_pwd_area, "field \'rlChangePwdArea\'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field \'tvTitle\'"), R.id.tv_title, "field \'tvTitle\'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the activity holds no references to these six views.
        target.ivBack = null;
        target.cbGestureLock = null;
        target.cbChangeTrail = null;
        target.rlTrailArea = null;
        target.rlChangePwdArea = null;
        target.tvTitle = null;
    }
}
