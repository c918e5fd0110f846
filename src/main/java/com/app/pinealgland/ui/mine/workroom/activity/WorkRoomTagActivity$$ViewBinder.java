/*
 * Connects WorkRoomTagActivity to its layout. bind looks up four required views by id into the
 * activity's fields and routes taps on the right title text and the left icon to the activity's
 * single onClick. unbind clears those fields again.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;
import com.app.pinealgland.view.AutoLinesView;

public class WorkRoomTagActivity$$ViewBinder<T extends WorkRoomTagActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the source, naming the quoted field
        // or method in the error. castView then casts the view to the field's declared type.
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        // The debouncing listener filters rapid repeat taps before forwarding, so one double tap
        // on the save text does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvPrompt = finder.castView((View) finder.findRequiredView(source, R.id.tv_prompt, "field 'tvPrompt'"), R.id.tv_prompt, "field 'tvPrompt'");
        target.alvTag = finder.castView((View) finder.findRequiredView(source, R.id.alv_tag, "field 'alvTag'"), R.id.alv_tag, "field 'alvTag'");

        // iv_left backs no field, only the click handler, so it is looked up just to attach the
        // listener.
        view = (View) finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped; the listeners set in bind stay on the views.
        target.tvTitle = null;
        target.tvRight = null;
        target.tvPrompt = null;
        target.alvTag = null;
    }
}
