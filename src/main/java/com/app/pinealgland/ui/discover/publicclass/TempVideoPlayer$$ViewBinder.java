/*
 * Binds the six views of the video player screen to the target activity's fields by resource id,
 * and clears them again. bind looks up each required view in the given source and casts it to the
 * field's declared type. unbind sets the same six fields to null.
 */
package com.app.pinealgland.ui.discover.publicclass;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.MyExoPlayerView;

public class TempVideoPlayer$$ViewBinder<T extends com.app.pinealgland.ui.discover.publicclass.TempVideoPlayer> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name if the id is absent from the source, so every
    // id here must exist in the layout that the target inflates.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_temp_video_player, "field 'activityTempVideoPlayer'");
    target.activityTempVideoPlayer = finder.castView(view, R.id.activity_temp_video_player, "field 'activityTempVideoPlayer'");
    view = finder.findRequiredView(source, R.id.player_view, "field 'playerView'");
    target.playerView = finder.castView(view, R.id.player_view, "field 'playerView'");
    view = finder.findRequiredView(source, R.id.debug_text_view, "field 'debugTextView'");
    target.debugTextView = finder.castView(view, R.id.debug_text_view, "field 'debugTextView'");
    view = finder.findRequiredView(source, R.id.debug_container, "field 'debugContainer'");
    target.debugContainer = finder.castView(view, R.id.debug_container, "field 'debugContainer'");
  }

  @Override
  public void unbind(T target) {
    // The fields cleared here must match the ones set in bind. A field that is bound above but not
    // cleared here keeps its view referenced after unbind.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.activityTempVideoPlayer = null;
    target.playerView = null;
    target.debugTextView = null;
    target.debugContainer = null;
  }
}
