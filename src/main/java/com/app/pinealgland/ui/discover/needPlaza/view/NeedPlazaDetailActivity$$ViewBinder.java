/*
 * Looks up NeedPlazaDetailActivity's seventeen views by resource id and assigns them to its fields
 * when ButterKnife binds the activity, covering the toolbar, the send input row and the remaining
 * content views. unbind then nulls the same seventeen fields.
 */
package com.app.pinealgland.ui.discover.needPlaza.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.widget.CircleProgressView;

public class NeedPlazaDetailActivity$$ViewBinder<T extends NeedPlazaDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local holds each found view just long enough to cast it into its field.
    View view;
    // Every lookup uses findRequiredView, so a layout lacking any of these ids throws at the first
    // missing one; fields assigned before it stay set and later ones stay null.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    // castView converts to the field's declared type, and if the cast fails the quoted description
    // names the field in the error.
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.send_et, "field 'sendEt'");
    target.sendEt = finder.castView(view, R.id.send_et, "field 'sendEt'");
    view = finder.findRequiredView(source, R.id.send_btn, "field 'sendBtn'");
    target.sendBtn = finder.castView(view, R.id.send_btn, "field 'sendBtn'");
    view = finder.findRequiredView(source, R.id.container_input_ll, "field 'containerInputLl'");
    target.containerInputLl = finder.castView(view, R.id.container_input_ll, "field 'containerInputLl'");
    view = finder.findRequiredView(source, R.id.activity_need_plaza_detail, "field 'activityNeedPlazaDetail'");
    target.activityNeedPlazaDetail = finder.castView(view, R.id.activity_need_plaza_detail, "field 'activityNeedPlazaDetail'");
    view = finder.findRequiredView(source, R.id.chat_voice_iv, "field 'chatVoiceIv'");
    target.chatVoiceIv = finder.castView(view, R.id.chat_voice_iv, "field 'chatVoiceIv'");
    view = finder.findRequiredView(source, R.id.tv_record_time, "field 'tvRecordTime'");
    target.tvRecordTime = finder.castView(view, R.id.tv_record_time, "field 'tvRecordTime'");
    // ivGuobi, tvGuobi and rlGuobi are three separate required lookups, so each id must be present
    // in the layout on its own.
    view = finder.findRequiredView(source, R.id.iv_guobi, "field 'ivGuobi'");
    target.ivGuobi = finder.castView(view, R.id.iv_guobi, "field 'ivGuobi'");
    view = finder.findRequiredView(source, R.id.tv_guobi, "field 'tvGuobi'");
    target.tvGuobi = finder.castView(view, R.id.tv_guobi, "field 'tvGuobi'");
    view = finder.findRequiredView(source, R.id.rl_guobi, "field 'rlGuobi'");
    target.rlGuobi = finder.castView(view, R.id.rl_guobi, "field 'rlGuobi'");
    view = finder.findRequiredView(source, R.id.mic_image, "field 'micImage'");
    target.micImage = finder.castView(view, R.id.mic_image, "field 'micImage'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    view = finder.findRequiredView(source, R.id.record_cancel, "field 'recordCancel'");
    target.recordCancel = finder.castView(view, R.id.record_cancel, "field 'recordCancel'");
    view = finder.findRequiredView(source, R.id.record_sumbit, "field 'recordSumbit'");
    target.recordSumbit = finder.castView(view, R.id.record_sumbit, "field 'recordSumbit'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    // Adding a field means adding its find-and-cast pair here and a matching null in unbind, and
    // its id must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
  }

  @Override public void unbind(T target) {
    // Clearing every field drops the activity's references to views; this list must match bind or
    // a view stays reachable after unbind.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.sendEt = null;
    target.sendBtn = null;
    target.containerInputLl = null;
    target.activityNeedPlazaDetail = null;
    target.chatVoiceIv = null;
    target.tvRecordTime = null;
    target.ivGuobi = null;
    target.tvGuobi = null;
    target.rlGuobi = null;
    target.micImage = null;
    target.ivPlay = null;
    target.recordCancel = null;
    target.recordSumbit = null;
    target.tvMsg = null;
    target.rlContent = null;
  }
}
