/*
 * Connects the views of an accept-answer header layout to the fields of
 * NeedPlazaDetailActivityPresenter.ViewHolderHeaderAcceptAnswer with ButterKnife. bind() looks up
 * each id under the given source, casts it to the field's type and stores it. unbind() clears the
 * same eleven fields so the holder stops referencing the views. bind must run before any field is
 * read, and after unbind every field is null.
 */
package com.app.pinealgland.ui.discover.needPlaza.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class NeedPlazaDetailActivityPresenter$ViewHolderHeaderAcceptAnswer$$ViewBinder<T extends NeedPlazaDetailActivityPresenter.ViewHolderHeaderAcceptAnswer> implements ButterKnife.ViewBinder<T> {
  /**
   * The source may be a View or an Activity, and the Finder decides how ids are resolved within
   * it. The same ids used by other holders therefore only match views inside this holder's own
   * layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted field name appears in that error
    // message to point at the missing view.
    view = finder.findRequiredView(source, R.id.medal_iv, "field 'medalIv'");
    // castView casts to the declared field type and fails with the same description if the layout
    // uses an incompatible view class.
    target.medalIv = finder.castView(view, R.id.medal_iv, "field 'medalIv'");
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.nick_tv, "field 'nickTv'");
    target.nickTv = finder.castView(view, R.id.nick_tv, "field 'nickTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.container_reply_user_info, "field 'containerReplyUserInfo'");
    target.containerReplyUserInfo = finder.castView(view, R.id.container_reply_user_info, "field 'containerReplyUserInfo'");
    view = finder.findRequiredView(source, R.id.reply_content_tv, "field 'replyContentTv'");
    target.replyContentTv = finder.castView(view, R.id.reply_content_tv, "field 'replyContentTv'");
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
  }

  @Override public void unbind(T target) {
    target.medalIv = null;
    target.avatarIv = null;
    target.nickTv = null;
    target.timeTv = null;
    target.containerReplyUserInfo = null;
    target.replyContentTv = null;
    target.priceVoiceTv = null;
    target.numOfListenerTv = null;
    target.bubbleVoiceAnimIv = null;
    target.timeVoiceTv = null;
    target.containerReplyVoice = null;
  }
}
