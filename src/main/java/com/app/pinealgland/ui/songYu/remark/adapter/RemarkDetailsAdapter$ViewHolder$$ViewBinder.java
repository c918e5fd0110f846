/*
 * Looks up each view that RemarkDetailsAdapter.ViewHolder needs in the row layout and stores it in
 * the holder's fields, then clears those same fields on unbind. bind must run before the holder
 * reads any field. unbind drops every view reference the holder keeps.
 */
package com.app.pinealgland.ui.songYu.remark.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

/**
 * Typed on the holder so the assignments below can reach its package-private fields directly,
 * since both sit in the same package.
 */
public class RemarkDetailsAdapter$ViewHolder$$ViewBinder<T extends com.app.pinealgland.ui.songYu.remark.adapter.RemarkDetailsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Called with the holder as target and its item view as source, from ViewHolder's constructor
   * through ButterKnife.bind.
   */
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused scratch variable. Each required view is found first and then cast to the field's
    // type, so a missing id or a wrong widget type fails here with the quoted field name in the
    // message.
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
    target.tvOrderType = finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
    view = finder.findRequiredView(source, R.id.tv_remark_type, "field 'tvRemarkType'");
    target.tvRemarkType = finder.castView(view, R.id.tv_remark_type, "field 'tvRemarkType'");
    view = finder.findRequiredView(source, R.id.iv_fold, "field 'ivFold'");
    target.ivFold = finder.castView(view, R.id.iv_fold, "field 'ivFold'");
    view = finder.findRequiredView(source, R.id.iv_voice_bg, "field 'ivVoiceBg'");
    target.ivVoiceBg = finder.castView(view, R.id.iv_voice_bg, "field 'ivVoiceBg'");
    view = finder.findRequiredView(source, R.id.iv_voice_progress, "field 'ivVoiceProgress'");
    target.ivVoiceProgress = finder.castView(view, R.id.iv_voice_progress, "field 'ivVoiceProgress'");
    view = finder.findRequiredView(source, R.id.tv_voice_time, "field 'tvVoiceTime'");
    target.tvVoiceTime = finder.castView(view, R.id.tv_voice_time, "field 'tvVoiceTime'");
    view = finder.findRequiredView(source, R.id.fl_voice, "field 'flVoice'");
    target.flVoice = finder.castView(view, R.id.fl_voice, "field 'flVoice'");
    view = finder.findRequiredView(source, R.id.hwv_tag, "field 'hwvTag'");
    target.hwvTag = finder.castView(view, R.id.hwv_tag, "field 'hwvTag'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    // line_1 and line_2 are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.line_1, "field 'line_1'");
    target.line_1 = view;
    view = finder.findRequiredView(source, R.id.line_2, "field 'line_2'");
    target.line_2 = view;
    view = finder.findRequiredView(source, R.id.check_box, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
  }

  /**
   * Nulls the same thirteen fields that bind set, one for each bound view.
   */
  @Override 
  public void unbind(T target) {
    target.tvTime = null;
    target.tvOrderType = null;
    target.tvRemarkType = null;
    target.ivFold = null;
    target.ivVoiceBg = null;
    target.ivVoiceProgress = null;
    target.tvVoiceTime = null;
    target.flVoice = null;
    target.hwvTag = null;
    target.tvText = null;
    target.line_1 = null;
    target.line_2 = null;
    target.checkBox = null;
  }
}
