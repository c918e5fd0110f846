/*
 * Connects AddDescriptorActivity to its layout. bind finds each required view by id under source
 * and casts it into the matching target field. It gives the five tappable views a listener that
 * forwards to target.onClick, which then switches on the view id. unbind clears the same nine
 * fields afterward.
 */
package com.app.pinealgland.ui.songYu.remark.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class AddDescriptorActivity$$ViewBinder<T extends AddDescriptorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id here must exist in the inflated content before bind runs. castView then checks that
    // the view fits the field's type.
    target.rlVoice = finder.castView((View) finder.findRequiredView(source, R.id.rl_voice, "field 'rlVoice'"), R.id.rl_voice, "field 'rlVoice'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onClick'");
    target.tvChange = finder.castView(view, R.id.tv_change, "field 'tvChange'");
    // DebouncingOnClickListener collapses rapid repeat taps into one, so a double tap on this view
    // or any other bound view reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_rerecording, "field 'tvRerecording' and method 'onClick'");
    target.tvRerecording = finder.castView(view, R.id.tv_rerecording, "field 'tvRerecording'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etContent = finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
    target.tvTextCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_text_count, "field 'tvTextCount'"), R.id.tv_text_count, "field 'tvTextCount'");
    target.rlText = finder.castView((View) finder.findRequiredView(source, R.id.rl_text, "field 'rlText'"), R.id.rl_text, "field 'rlText'");
    target.tvVoiceTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_voice_time, "field 'tvVoiceTime'"), R.id.tv_voice_time, "field 'tvVoiceTime'");
    target.ivVoice = finder.castView((View) finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice'"), R.id.iv_voice, "field 'ivVoice'");
    view = (View) finder.findRequiredView(source, R.id.cpv_play, "field 'cpvPlay' and method 'onClick'");
    target.cpvPlay = finder.castView(view, R.id.cpv_play, "field 'cpvPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back and tv_confirm only need a click handler, so no field is set for them and unbind has
    // nothing to clear.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

  }

  /**
   * Nulls only the fields; the click listeners stay attached to their views, and those anonymous
   * listeners still hold target.
   */
  @Override
  public void unbind(T target) {
    target.rlVoice = null;
    target.tvChange = null;
    target.tvRerecording = null;
    target.etContent = null;
    target.tvTextCount = null;
    target.rlText = null;
    target.tvVoiceTime = null;
    target.ivVoice = null;
    target.cpvPlay = null;
  }
}
