/*
 * Connects FragmentValidPhone's six view fields to the views of its layout and releases them
 * again. bind looks up each id in source, casts the view to the field's widget type and stores it
 * on target. unbind clears the same six fields, so the two methods must list the same set.
 */
package com.app.pinealgland.ui.mine.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class FragmentValidPhone$$ViewBinder<T extends FragmentValidPhone> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails rather than returning null when the id is absent. The quoted
        // field name only labels that error or a failed cast.
        target.phoneNumTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.phone_num_tv, "field \'phoneNumTv\'"), R.id.phone_num_tv, "field \'phoneNumTv\'");
        target.validNumEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.valid_num_et, "field \'validNumEt\'"), R.id.valid_num_et, "field \'validNumEt\'");
        target.countDownBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.count_down_btn, "field \'countDownBtn\'"), R.id.count_down_btn, "field \'countDownBtn\'");
        target.voiceValidTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.voice_valid_tv, "field \'voiceValidTv\'"), R.id.voice_valid_tv, "field \'voiceValidTv\'");
        target.nextBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.next_btn, "field \'nextBtn\'"), R.id.next_btn, "field \'nextBtn\'");
        target.containerLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.container_ll, "field \'containerLl\'"), R.id.container_ll, "field \'containerLl\'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the fragment drop its references to these views once its view
        // is torn down.
        target.phoneNumTv = null;
        target.validNumEt = null;
        target.countDownBtn = null;
        target.voiceValidTv = null;
        target.nextBtn = null;
        target.containerLl = null;
    }
}
