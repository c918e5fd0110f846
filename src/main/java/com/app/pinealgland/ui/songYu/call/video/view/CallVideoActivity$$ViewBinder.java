/*
 * Connects CallVideoActivity's annotated fields to the views of its inflated layout and wires six
 * clickable views to its onClick. For each id, bind looks the view up with findRequiredView, casts
 * it to the field's type and assigns it straight into the field, so those fields must not be
 * private. Clicks go through ButterKnife's debouncing listener, which drops taps that arrive too
 * close to one another before they reach onClick. The activity calls ButterKnife.bind(this) in
 * setUpView, and unbind clears every field again so the views are no longer held.
 */
package com.app.pinealgland.ui.songYu.call.video.view;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class CallVideoActivity$$ViewBinder<T extends CallVideoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run one at a time in field order, and a missing id throws straight away, so any fields
   * already assigned stay set and the rest stay null. Because the failure names both the field and
   * the click method, a missing view shows which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is the activity itself here, so ids are resolved against the content view set in
    // setUpContentView.
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.layout_pingbi, "field 'layoutPingbi'");
    target.layoutPingbi = finder.castView(view, R.id.layout_pingbi, "field 'layoutPingbi'");
    view = finder.findRequiredView(source, R.id.localvideo_view, "field 'localvideoView'");
    target.localvideoView = finder.castView(view, R.id.localvideo_view, "field 'localvideoView'");
    view = finder.findRequiredView(source, R.id.videoHint, "field 'videoHint'");
    target.videoHint = finder.castView(view, R.id.videoHint, "field 'videoHint'");
    // The message names both the field and onClick because this view gets a field and a listener
    // from one lookup.
    view = finder.findRequiredView(source, R.id.selectCamera, "field 'selectCamera' and method 'onClick'");
    target.selectCamera = finder.castView(view, R.id.selectCamera, "field 'selectCamera'");
    // Every clickable view shares the single target.onClick, which tells them apart by view id;
    // adding a clickable view means adding a case there as well.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        // target is final so the anonymous listener can reach the activity when a click arrives
        // after bind has returned.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.videoTimeLabel, "field 'videoTimeLabel'");
    target.videoTimeLabel = finder.castView(view, R.id.videoTimeLabel, "field 'videoTimeLabel'");
    view = finder.findRequiredView(source, R.id.videoGift, "field 'videoGift' and method 'onClick'");
    target.videoGift = finder.castView(view, R.id.videoGift, "field 'videoGift'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.videoGuaduan, "field 'videoGuaduan' and method 'onClick'");
    target.videoGuaduan = finder.castView(view, R.id.videoGuaduan, "field 'videoGuaduan'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.videoPingbi, "field 'videoPingbi' and method 'onClick'");
    target.videoPingbi = finder.castView(view, R.id.videoPingbi, "field 'videoPingbi'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.video_layout, "field 'videoLayout'");
    view = finder.findRequiredView(source, R.id.thumb, "field 'thumb'");
    target.thumb = finder.castView(view, R.id.thumb, "field 'thumb'");
    view = finder.findRequiredView(source, R.id.nameLabel, "field 'nameLabel'");
    target.nameLabel = finder.castView(view, R.id.nameLabel, "field 'nameLabel'");
    view = finder.findRequiredView(source, R.id.statusLabel, "field 'statusLabel'");
    target.statusLabel = finder.castView(view, R.id.statusLabel, "field 'statusLabel'");
    view = finder.findRequiredView(source, R.id.btnHandup, "field 'btnHandup' and method 'onClick'");
    target.btnHandup = finder.castView(view, R.id.btnHandup, "field 'btnHandup'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onClick'");
    target.btnAccept = finder.castView(view, R.id.btnAccept, "field 'btnAccept'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.llHandup, "field 'llHandup'");
    target.llHandup = finder.castView(view, R.id.llHandup, "field 'llHandup'");
    view = finder.findRequiredView(source, R.id.ll_start, "field 'llStart'");
    target.llStart = finder.castView(view, R.id.ll_start, "field 'llStart'");
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views, which still
   * point back at the activity.
   */
  @Override public void unbind(T target) {
    target.videoView = null;
    target.layoutPingbi = null;
    target.localvideoView = null;
    target.videoHint = null;
    target.selectCamera = null;
    target.videoTimeLabel = null;
    target.videoGift = null;
    target.videoGuaduan = null;
    target.videoPingbi = null;
    target.videoLayout = null;
    target.thumb = null;
    target.nameLabel = null;
    target.statusLabel = null;
    target.btnHandup = null;
    target.btnAccept = null;
    target.llLayout = null;
    target.rootLayout = null;
    target.llHandup = null;
    target.llStart = null;
  }
}
