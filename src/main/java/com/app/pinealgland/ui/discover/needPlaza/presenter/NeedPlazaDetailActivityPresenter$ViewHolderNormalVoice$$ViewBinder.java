/*
 * Attaches the eleven views of a voice reply row to
 * NeedPlazaDetailActivityPresenter.ViewHolderNormalVoice with ButterKnife. bind pulls each view
 * out of the source by id, casts it to the target field's type and assigns it; unbind later sets
 * every one of those fields back to null. Compared with the accept-answer header binder, it shares
 * the voice ids but adds header_container_ll and reply_count_tv and has no medal or reply text
 * view.
 */
package com.app.pinealgland.ui.discover.needPlaza.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class NeedPlazaDetailActivityPresenter$ViewHolderNormalVoice$$ViewBinder<T extends NeedPlazaDetailActivityPresenter.ViewHolderNormalVoice> implements ButterKnife.ViewBinder<T> {
  /**
   * All eleven lookups are required. A layout missing any of these ids, for example one without
   * container_reply_voice, fails at that lookup with an exception naming the field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_container_ll, "field 'headerContainerLl'");
    target.headerContainerLl = finder.castView(view, R.id.header_container_ll, "field 'headerContainerLl'");
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.nick_tv, "field 'nickTv'");
    target.nickTv = finder.castView(view, R.id.nick_tv, "field 'nickTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.container_reply_user_info, "field 'containerReplyUserInfo'");
    target.containerReplyUserInfo = finder.castView(view, R.id.container_reply_user_info, "field 'containerReplyUserInfo'");
    view = finder.findRequiredView(source, R.id.price_voice_tv, "field 'priceVoiceTv'");
    target.priceVoiceTv = finder.castView(view, R.id.price_voice_tv, "field 'priceVoiceTv'");
    view = finder.findRequiredView(source, R.id.num_of_listener_tv, "field 'numOfListenerTv'");
    target.numOfListenerTv = finder.castView(view, R.id.num_of_listener_tv, "field 'numOfListenerTv'");
    view = finder.findRequiredView(source, R.id.bubble_voice_anim_iv, "field 'bubbleVoiceAnimIv'");
    target.bubbleVoiceAnimIv = finder.castView(view, R.id.bubble_voice_anim_iv, "field 'bubbleVoiceAnimIv'");
    view = finder.findRequiredView(source, R.id.time_voice_tv, "field 'timeVoiceTv'");
    target.timeVoiceTv = finder.castView(view, R.id.time_voice_tv, "field 'timeVoiceTv'");
    view = finder.findRequiredView(source, R.id.container_reply_voice, "field 'containerReplyVoice'");
    target.containerReplyVoice = finder.castView(view, R.id.container_reply_voice, "field 'containerReplyVoice'");
    view = finder.findRequiredView(source, R.id.reply_count_tv, "field 'replyCountTV'");
    target.replyCountTV = finder.castView(view, R.id.reply_count_tv, "field 'replyCountTV'");
  }

  /**
   * Nulls every field set by bind so the holder no longer keeps the row's views alive once
   * unbound; bind must be called again before the fields are used.
   */
  @Override public void unbind(T target) {
    target.headerContainerLl = null;
    target.avatarIv = null;
    target.nickTv = null;
    target.timeTv = null;
    target.containerReplyUserInfo = null;
    target.priceVoiceTv = null;
    target.numOfListenerTv = null;
    target.bubbleVoiceAnimIv = null;
    target.timeVoiceTv = null;
    target.containerReplyVoice = null;
    target.replyCountTV = null;
  }
}
