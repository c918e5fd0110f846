/*
 * Connects the views of a SetConsultantActivity's layout to that activity's fields, and later
 * releases them. bind goes through a fixed list of resource ids. It looks each one up in the given
 * source through the ButterKnife finder and stores the cast view in the matching field. unbind
 * sets the same fields back to null. The activity must call bind before it reads any of these
 * fields, and after unbind each field reads as null.
 */
package com.app.pinealgland.ui.mine.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

/**
 * The binder is typed on T, so any subclass of SetConsultantActivity reuses the same lookups. The
 * direct field assignments need those fields to be visible from this class in the same package.
 */
public class SetConsultantActivity$$ViewBinder<T extends SetConsultantActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView finds the id in source, then castView casts the
   * result to the field's declared type. The quoted field name goes into any error message. A
   * missing id or a view of the wrong type stops binding at that field, so later fields are left
   * unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and holds only the view found most recently.
    View view;
    view = finder.findRequiredView(source, R.id.set_consultant_video_price, "field 'setConsultantVideoPrice'");
    target.setConsultantVideoPrice = finder.castView(view, R.id.set_consultant_video_price, "field 'setConsultantVideoPrice'");
    view = finder.findRequiredView(source, R.id.set_consultant_video_time, "field 'setConsultantVideoTime'");
    target.setConsultantVideoTime = finder.castView(view, R.id.set_consultant_video_time, "field 'setConsultantVideoTime'");
    view = finder.findRequiredView(source, R.id.set_consultant_voice_price, "field 'setConsultantVoicePrice'");
    target.setConsultantVoicePrice = finder.castView(view, R.id.set_consultant_voice_price, "field 'setConsultantVoicePrice'");
    view = finder.findRequiredView(source, R.id.set_consultant_text_price, "field 'setConsultantTextPrice'");
    target.setConsultantTextPrice = finder.castView(view, R.id.set_consultant_text_price, "field 'setConsultantTextPrice'");
    view = finder.findRequiredView(source, R.id.set_consultant_numtext_price, "field 'setConsultantNumtextPrice'");
    target.setConsultantNumtextPrice = finder.castView(view, R.id.set_consultant_numtext_price, "field 'setConsultantNumtextPrice'");
    view = finder.findRequiredView(source, R.id.cb_set_break_time, "field 'cbSetBreakTime'");
    target.cbSetBreakTime = finder.castView(view, R.id.cb_set_break_time, "field 'cbSetBreakTime'");
    view = finder.findRequiredView(source, R.id.tv_rest_week, "field 'tvRestWeek'");
    target.tvRestWeek = finder.castView(view, R.id.tv_rest_week, "field 'tvRestWeek'");
    view = finder.findRequiredView(source, R.id.fl_call_time, "field 'flCallTime'");
    target.flCallTime = finder.castView(view, R.id.fl_call_time, "field 'flCallTime'");
    view = finder.findRequiredView(source, R.id.tv_call_time, "field 'tvCallTime'");
    target.tvCallTime = finder.castView(view, R.id.tv_call_time, "field 'tvCallTime'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.ll_break_time, "field 'llBreakTime'");
    target.llBreakTime = finder.castView(view, R.id.ll_break_time, "field 'llBreakTime'");
    // The id here is down while the field is llDown. Renaming either side means changing this
    // lookup and the matching null assignment in unbind together.
    view = finder.findRequiredView(source, R.id.down, "field 'llDown'");
    target.llDown = finder.castView(view, R.id.down, "field 'llDown'");
    view = finder.findRequiredView(source, R.id.tv_video_prompt, "field 'tvVideoPrompt'");
    target.tvVideoPrompt = finder.castView(view, R.id.tv_video_prompt, "field 'tvVideoPrompt'");
    view = finder.findRequiredView(source, R.id.tv_call_prompt, "field 'tvCallPrompt'");
    target.tvCallPrompt = finder.castView(view, R.id.tv_call_prompt, "field 'tvCallPrompt'");
    view = finder.findRequiredView(source, R.id.tv_text_prompt, "field 'tvTextPrompt'");
    target.tvTextPrompt = finder.castView(view, R.id.tv_text_prompt, "field 'tvTextPrompt'");
    view = finder.findRequiredView(source, R.id.tv_text_number_prompt, "field 'tvTextNumberPrompt'");
    target.tvTextNumberPrompt = finder.castView(view, R.id.tv_text_number_prompt, "field 'tvTextNumberPrompt'");
    // These fields use the same required lookup, so the layout must contain every listed id,
    // including views the screen may later hide.
    view = finder.findRequiredView(source, R.id.nick_tv, "field 'nickTv'");
    target.nickTv = finder.castView(view, R.id.nick_tv, "field 'nickTv'");
    view = finder.findRequiredView(source, R.id.upload_success_tv, "field 'uploadSuccessTv'");
    target.uploadSuccessTv = finder.castView(view, R.id.upload_success_tv, "field 'uploadSuccessTv'");
    view = finder.findRequiredView(source, R.id.set_certificate_tv, "field 'setCertificateTv'");
    target.setCertificateTv = finder.castView(view, R.id.set_certificate_tv, "field 'setCertificateTv'");
    view = finder.findRequiredView(source, R.id.set_certificate_area, "field 'setCertificateArea'");
    target.setCertificateArea = finder.castView(view, R.id.set_certificate_area, "field 'setCertificateArea'");
    view = finder.findRequiredView(source, R.id.tv_prompt_1, "field 'tvPrompt1'");
    target.tvPrompt1 = finder.castView(view, R.id.tv_prompt_1, "field 'tvPrompt1'");
    view = finder.findRequiredView(source, R.id.tv_prompt_2, "field 'tvPrompt2'");
    target.tvPrompt2 = finder.castView(view, R.id.tv_prompt_2, "field 'tvPrompt2'");
  }

  /**
   * Nulls exactly the fields bind set, so the activity no longer holds the views after teardown. A
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.setConsultantVideoPrice = null;
    target.setConsultantVideoTime = null;
    target.setConsultantVoicePrice = null;
    target.setConsultantTextPrice = null;
    target.setConsultantNumtextPrice = null;
    target.cbSetBreakTime = null;
    target.tvRestWeek = null;
    target.flCallTime = null;
    target.tvCallTime = null;
    target.tvTime = null;
    target.rlRoot = null;
    target.llBreakTime = null;
    target.llDown = null;
    target.tvVideoPrompt = null;
    target.tvCallPrompt = null;
    target.tvTextPrompt = null;
    target.tvTextNumberPrompt = null;
    target.nickTv = null;
    target.uploadSuccessTv = null;
    target.setCertificateTv = null;
    target.setCertificateArea = null;
    target.tvPrompt1 = null;
    target.tvPrompt2 = null;
  }
}
