/*
 * ButterKnife binder for a Content4ViewHolder: bind finds and casts the title, time and text views
 * plus three voice views (icon, duration text and frame), and unbind nulls all six.
 * findRequiredView fails with the quoted field name when an id is missing from the layout.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class SystemMessageActivityAdapter$Content4ViewHolder$$ViewBinder<T extends SystemMessageActivityAdapter.Content4ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Of the content holders, only this one binds voice views, so it is the holder the adapter's
   * voice animation can act on.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.content_time_tv, "field 'contentTimeTv'");
    target.contentTimeTv = finder.castView(view, R.id.content_time_tv, "field 'contentTimeTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.content_voice_iv, "field 'contentVoiceIv'");
    target.contentVoiceIv = finder.castView(view, R.id.content_voice_iv, "field 'contentVoiceIv'");
    view = finder.findRequiredView(source, R.id.content_voice_time_tv, "field 'contentVoiceTimeTv'");
    target.contentVoiceTimeTv = finder.castView(view, R.id.content_voice_time_tv, "field 'contentVoiceTimeTv'");
    // The frame is bound as its own field, separate from the icon and duration inside it.
    view = finder.findRequiredView(source, R.id.content_voice_fl, "field 'contentVoiceFl'");
    target.contentVoiceFl = finder.castView(view, R.id.content_voice_fl, "field 'contentVoiceFl'");
  }

  /**
   * Nulls the six fields set in bind, so a recycled holder keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.contentTimeTv = null;
    target.contentTv = null;
    target.contentVoiceIv = null;
    target.contentVoiceTimeTv = null;
    target.contentVoiceFl = null;
  }
}
