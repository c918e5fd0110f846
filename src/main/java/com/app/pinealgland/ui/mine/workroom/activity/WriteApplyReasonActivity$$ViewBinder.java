/*
 * Connects WriteApplyReasonActivity to its layout. bind resolves six required views into the
 * activity's fields and gives click listeners to four views: the submit text, the left icon, the
 * protocol link text and the scale row. All of them forward to the activity's one onClick, which
 * tells them apart by view id. unbind clears the six fields.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class WriteApplyReasonActivity$$ViewBinder<T extends WriteApplyReasonActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call throws if the id is missing from the source, with the quoted
        // text naming the field in the error. castView casts to the declared field type, so a
        // layout view of the wrong class also fails here.
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.etContent = finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
        target.tvNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'"), R.id.tv_num, "field 'tvNum'");
        target.cbProtocol = finder.castView((View) finder.findRequiredView(source, R.id.cb_protocol, "field 'cbProtocol'"), R.id.cb_protocol, "field 'cbProtocol'");

        // tv_submit is both a field and a click target, so a single lookup feeds both the cast and
        // the listener.
        view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        // Debouncing filters rapid repeat taps, so a double tap on submit forwards a single
        // onClick and does not send the application twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // tvScale is bound as a plain field; taps are taken by the surrounding ll_scale row below,
        // not by this text.
        target.tvScale = finder.castView((View) finder.findRequiredView(source, R.id.tv_scale, "field 'tvScale'"), R.id.tv_scale, "field 'tvScale'");

        // iv_left, tv_h5 and ll_scale have no fields; they are looked up only to attach listeners,
        // and each still throws if absent.
        view = (View) finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_h5, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.ll_scale, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the four listeners stay attached to their views.
        target.tvTitle = null;
        target.etContent = null;
        target.tvNum = null;
        target.cbProtocol = null;
        target.tvSubmit = null;
        target.tvScale = null;
    }
}
