/*
 * Connects the media player screen's fields to the views in its inflated layout, and disconnects
 * them again. bind finds each view by resource ID in the source with findRequiredView, casts it
 * with castView to the field's declared type, and stores it on the target. unbind nulls the same
 * five fields, so the activity keeps no view references after it.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public class MediaPlayerActivity$$ViewBinder<T extends MediaPlayerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup here is required, so a layout that lacks one of these IDs fails during
        // binding rather than later, when the field is first used.
        view = (View) finder.findRequiredView(source, R.id.pullRecycler, "field 'pullRecycler'");
        target.pullRecycler = (PullRecycler) finder.castView(view, R.id.pullRecycler, "field 'pullRecycler'");
        view = (View) finder.findRequiredView(source, R.id.ed_comment, "field 'edComment'");
        target.edComment = (EditText) finder.castView(view, R.id.ed_comment, "field 'edComment'");
        view = (View) finder.findRequiredView(source, R.id.releaseBtn, "field 'releaseBtn'");
        target.releaseBtn = (Button) finder.castView(view, R.id.releaseBtn, "field 'releaseBtn'");
        view = (View) finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'");
        target.layoutComment = (LinearLayout) finder.castView(view, R.id.layout_comment, "field 'layoutComment'");
        view = (View) finder.findRequiredView(source, R.id.activity_media_player, "field 'activityMediaPlayer'");
        target.activityMediaPlayer = (LinearLayout) finder.castView(view, R.id.activity_media_player, "field 'activityMediaPlayer'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind filled; any field added to bind needs a matching
        // null here.
        target.pullRecycler = null;
        target.edComment = null;
        target.releaseBtn = null;
        target.layoutComment = null;
        target.activityMediaPlayer = null;
    }
}
