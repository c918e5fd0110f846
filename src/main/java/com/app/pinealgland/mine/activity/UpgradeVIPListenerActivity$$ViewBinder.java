/*
 * Connects UpgradeVIPListenerActivity's five annotated view fields to the layout. bind looks up
 * each id in source and casts the view to the field's type, and unbind sets the same five fields
 * back to null. bind must run after the layout is set, since every lookup is required.
 */
package com.app.pinealgland.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class UpgradeVIPListenerActivity$$ViewBinder<T extends UpgradeVIPListenerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted field name goes into that
        // error message.
        view = finder.findRequiredView(source, R.id.linearlayout4, "field 'linearlayout4'");
        target.linearlayout4 = finder.castView(view, R.id.linearlayout4, "field 'linearlayout4'");
        view = finder.findRequiredView(source, R.id.v2_ex, "field 'v2Ex'");
        target.v2Ex = finder.castView(view, R.id.v2_ex, "field 'v2Ex'");
        view = finder.findRequiredView(source, R.id.v2_ex_1, "field 'v2Ex1'");
        target.v2Ex1 = finder.castView(view, R.id.v2_ex_1, "field 'v2Ex1'");
        view = finder.findRequiredView(source, R.id.toggle5, "field 'toggle5'");
        target.toggle5 = finder.castView(view, R.id.toggle5, "field 'toggle5'");
        view = finder.findRequiredView(source, R.id.v2_ex_1_tb, "field 'v2Ex1Tb'");
        target.v2Ex1Tb = finder.castView(view, R.id.v2_ex_1_tb, "field 'v2Ex1Tb'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the bound views.
        target.linearlayout4 = null;
        target.v2Ex = null;
        target.v2Ex1 = null;
        target.toggle5 = null;
        target.v2Ex1Tb = null;
    }
}
