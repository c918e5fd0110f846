/*
 * Connects the activity's annotated view fields to views in its layout. bind asks the finder for
 * each required id under source, casts the result to the field's type and assigns it to the
 * target. unbind sets the same six fields back to null. bind must run before the target touches
 * any of these fields. After unbind they are null again, so any later use of them needs a fresh
 * bind.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class AudioIntroduceActivity$$ViewBinder<T extends AudioIntroduceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted field description is passed to both lookup and cast, so a missing id or a
        // view of the wrong type is reported under this field's name.
        target.toolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.contentEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.content_et, "field 'contentEt'"), R.id.content_et, "field 'contentEt'");
        target.textCountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_count_tv, "field 'textCountTv'"), R.id.text_count_tv, "field 'textCountTv'");
        target.activityAudioIntroduce = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_audio_introduce, "field 'activityAudioIntroduce'"), R.id.activity_audio_introduce, "field 'activityAudioIntroduce'");
        target.actionSaveTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.action_save_tv, "field 'actionSaveTv'"), R.id.action_save_tv, "field 'actionSaveTv'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each reference lets the target stop holding the views it was given by bind.
        target.toolbarTitle = null;
        target.toolbar = null;
        target.contentEt = null;
        target.textCountTv = null;
        target.activityAudioIntroduce = null;
        target.actionSaveTv = null;
    }
}
