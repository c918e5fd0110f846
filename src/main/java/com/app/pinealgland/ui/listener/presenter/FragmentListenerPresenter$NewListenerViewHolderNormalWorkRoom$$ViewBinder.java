/*
 * Attaches the work-room list view holder to its layout: bind resolves sixteen views by id in
 * source, casts each to its field's declared type and stores it on target, and unbind nulls all
 * sixteen. Most ids repeat those of the normal holder's binder, but thumb_are and layout_name are
 * bound only here, while listen_online_back, talk_label, time_tv, giftNum and ll_giftNum are not
 * looked up at all.
 */
package com.app.pinealgland.ui.listener.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class FragmentListenerPresenter$NewListenerViewHolderNormalWorkRoom$$ViewBinder<T extends FragmentListenerPresenter.NewListenerViewHolderNormalWorkRoom> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding order differs from the normal holder's binder; since a missing id throws at its own
    // line, the fields set before a failure are those above it here, such as thumb and vLabel when
    // thumb_are is absent.
    view = finder.findRequiredView(source, R.id.thumb, "field 'thumb'");
    target.thumb = finder.castView(view, R.id.thumb, "field 'thumb'");
    view = finder.findRequiredView(source, R.id.vLabel, "field 'vLabel'");
    target.vLabel = finder.castView(view, R.id.vLabel, "field 'vLabel'");
    // The field thumbAre takes the id thumb_are, and the message string carries the field name.
    view = finder.findRequiredView(source, R.id.thumb_are, "field 'thumbAre'");
    target.thumbAre = finder.castView(view, R.id.thumb_are, "field 'thumbAre'");
    view = finder.findRequiredView(source, R.id.nameLabel, "field 'nameLabel'");
    target.nameLabel = finder.castView(view, R.id.nameLabel, "field 'nameLabel'");
    view = finder.findRequiredView(source, R.id.layout_name, "field 'layoutName'");
    target.layoutName = finder.castView(view, R.id.layout_name, "field 'layoutName'");
    view = finder.findRequiredView(source, R.id.tagList, "field 'tagList'");
    target.tagList = finder.castView(view, R.id.tagList, "field 'tagList'");
    view = finder.findRequiredView(source, R.id.moneyTextView, "field 'moneyTextView'");
    target.moneyTextView = finder.castView(view, R.id.moneyTextView, "field 'moneyTextView'");
    view = finder.findRequiredView(source, R.id.commentNum, "field 'commentNum'");
    target.commentNum = finder.castView(view, R.id.commentNum, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.jianjie, "field 'jianjie'");
    target.jianjie = finder.castView(view, R.id.jianjie, "field 'jianjie'");
    view = finder.findRequiredView(source, R.id.tv_toggle_jianjie, "field 'tvToggleJianjie'");
    target.tvToggleJianjie = finder.castView(view, R.id.tv_toggle_jianjie, "field 'tvToggleJianjie'");
    view = finder.findRequiredView(source, R.id.rl_jianjie, "field 'rlJianjie'");
    target.rlJianjie = finder.castView(view, R.id.rl_jianjie, "field 'rlJianjie'");
    // voice_ll stays required here although talk_label and time_tv, which the normal holder's
    // binder looks up alongside it, are not.
    view = finder.findRequiredView(source, R.id.voice_ll, "field 'voiceLl'");
    target.voiceLl = finder.castView(view, R.id.voice_ll, "field 'voiceLl'");
    view = finder.findRequiredView(source, R.id.user_reply_rating_ll, "field 'user_reply_rating_ll'");
    target.user_reply_rating_ll = finder.castView(view, R.id.user_reply_rating_ll, "field 'user_reply_rating_ll'");
    view = finder.findRequiredView(source, R.id.layout_teyao_tag, "field 'layoutTeyaoTag'");
    target.layoutTeyaoTag = finder.castView(view, R.id.layout_teyao_tag, "field 'layoutTeyaoTag'");
    view = finder.findRequiredView(source, R.id.soldTime, "field 'soldTime'");
    target.soldTime = finder.castView(view, R.id.soldTime, "field 'soldTime'");
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'sexTV'");
    target.sexTV = finder.castView(view, R.id.sex_tv, "field 'sexTV'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the sixteen fields in bind's order so the views can be released while the holder
    // remains.
    target.thumb = null;
    target.vLabel = null;
    target.thumbAre = null;
    target.nameLabel = null;
    target.layoutName = null;
    target.tagList = null;
    target.moneyTextView = null;
    target.commentNum = null;
    target.jianjie = null;
    target.tvToggleJianjie = null;
    target.rlJianjie = null;
    target.voiceLl = null;
    target.user_reply_rating_ll = null;
    target.layoutTeyaoTag = null;
    target.soldTime = null;
    target.sexTV = null;
  }
}
