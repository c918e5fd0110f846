/*
 * Connects the views of a profile-editing layout to fields of a FragmentBrief by id, and releases
 * them again. bind looks up each id in the source with findRequiredView, then castView converts
 * the result to the field's declared type before storing it on the target. unbind sets each of the
 * same 26 fields back to null. The two methods cover the same fields, so a field added to or
 * removed from one must be changed in the other too.
 */
package com.app.pinealgland.ui.listener.view;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

/**
 * The type parameter lets this binder serve FragmentBrief or a subclass of it; the fields are
 * assigned directly, so they must be visible from this package.
 */
public class FragmentBrief$$ViewBinder<T extends FragmentBrief> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. findRequiredView throws with the quoted field description
    // when the id is absent from the source, and castView throws when the found view does not
    // match the field type.
    View view;
    view = finder.findRequiredView(source, R.id.container_birthday_rl, "field 'containerBirthdayRl'");
    target.containerBirthdayRl = finder.castView(view, R.id.container_birthday_rl, "field 'containerBirthdayRl'");
    view = finder.findRequiredView(source, R.id.container_introduce_rl, "field 'containerIntroduceRl'");
    target.containerIntroduceRl = finder.castView(view, R.id.container_introduce_rl, "field 'containerIntroduceRl'");
    view = finder.findRequiredView(source, R.id.container_certificate_rl, "field 'containerCertificateRl'");
    target.containerCertificateRl = finder.castView(view, R.id.container_certificate_rl, "field 'containerCertificateRl'");
    view = finder.findRequiredView(source, R.id.container_voice_rl, "field 'containerVoiceRl'");
    target.containerVoiceRl = finder.castView(view, R.id.container_voice_rl, "field 'containerVoiceRl'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.title_des_tv, "field 'titleDesTv'");
    target.titleDesTv = finder.castView(view, R.id.title_des_tv, "field 'titleDesTv'");
    view = finder.findRequiredView(source, R.id.back_btn_iv, "field 'backBtnIv'");
    target.backBtnIv = finder.castView(view, R.id.back_btn_iv, "field 'backBtnIv'");
    // dividerToolbar is declared as a plain View, so the found view is stored as is, with no cast.
    view = finder.findRequiredView(source, R.id.divider_toolbar, "field 'dividerToolbar'");
    target.dividerToolbar = view;
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.nick_et, "field 'nickEt'");
    target.nickEt = finder.castView(view, R.id.nick_et, "field 'nickEt'");
    view = finder.findRequiredView(source, R.id.enter_nick_iv, "field 'enterNickIv'");
    target.enterNickIv = finder.castView(view, R.id.enter_nick_iv, "field 'enterNickIv'");
    // The resource id is spelled brithday_tv; it must match the layout exactly as written,
    // whatever the field is called.
    view = finder.findRequiredView(source, R.id.brithday_tv, "field 'birthdayTV'");
    target.birthdayTV = finder.castView(view, R.id.brithday_tv, "field 'birthdayTV'");
    view = finder.findRequiredView(source, R.id.enter_birthday_iv, "field 'enterBirthdayIv'");
    target.enterBirthdayIv = finder.castView(view, R.id.enter_birthday_iv, "field 'enterBirthdayIv'");
    view = finder.findRequiredView(source, R.id.enter_introduce_iv, "field 'enterIntroduceIv'");
    target.enterIntroduceIv = finder.castView(view, R.id.enter_introduce_iv, "field 'enterIntroduceIv'");
    view = finder.findRequiredView(source, R.id.certificate_tv, "field 'certificateTv'");
    target.certificateTv = finder.castView(view, R.id.certificate_tv, "field 'certificateTv'");
    view = finder.findRequiredView(source, R.id.enter_certificate_iv, "field 'enterCertificateIv'");
    target.enterCertificateIv = finder.castView(view, R.id.enter_certificate_iv, "field 'enterCertificateIv'");
    view = finder.findRequiredView(source, R.id.voice_tv, "field 'voiceTv'");
    target.voiceTv = finder.castView(view, R.id.voice_tv, "field 'voiceTv'");
    view = finder.findRequiredView(source, R.id.enter_voice_iv, "field 'enterVoiceIv'");
    target.enterVoiceIv = finder.castView(view, R.id.enter_voice_iv, "field 'enterVoiceIv'");
    view = finder.findRequiredView(source, R.id.continue_tv, "field 'continueTv'");
    target.continueTv = finder.castView(view, R.id.continue_tv, "field 'continueTv'");
    // The gender container and its two choice views are bound as separate fields, so each can be
    // reached without searching inside the group.
    view = finder.findRequiredView(source, R.id.container_gender_rg, "field 'containerGenderRg'");
    target.containerGenderRg = finder.castView(view, R.id.container_gender_rg, "field 'containerGenderRg'");
    view = finder.findRequiredView(source, R.id.male_cb, "field 'maleCb'");
    target.maleCb = finder.castView(view, R.id.male_cb, "field 'maleCb'");
    view = finder.findRequiredView(source, R.id.female_cb, "field 'femaleCb'");
    target.femaleCb = finder.castView(view, R.id.female_cb, "field 'femaleCb'");
    view = finder.findRequiredView(source, R.id.certificate_flag_tv, "field 'certificateFlagTv'");
    target.certificateFlagTv = finder.castView(view, R.id.certificate_flag_tv, "field 'certificateFlagTv'");
    view = finder.findRequiredView(source, R.id.voice_sign_flag_tv, "field 'voiceSignFlagTv'");
    target.voiceSignFlagTv = finder.castView(view, R.id.voice_sign_flag_tv, "field 'voiceSignFlagTv'");
    view = finder.findRequiredView(source, R.id.introduce_tv, "field 'introduceTV'");
    target.introduceTV = finder.castView(view, R.id.introduce_tv, "field 'introduceTV'");
    // Each lookup is independent of the others, so the order of these pairs does not matter; only
    // a missing id or a wrong type stops the binding.
    view = finder.findRequiredView(source, R.id.avatar_container_fl, "field 'avatarContainerFL'");
    target.avatarContainerFL = finder.castView(view, R.id.avatar_container_fl, "field 'avatarContainerFL'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the fragment's references to the destroyed view tree; after this
    // the fields read null until bind runs again.
    target.containerBirthdayRl = null;
    target.containerIntroduceRl = null;
    target.containerCertificateRl = null;
    target.containerVoiceRl = null;
    target.titleTv = null;
    target.titleDesTv = null;
    target.backBtnIv = null;
    target.dividerToolbar = null;
    target.avatarIv = null;
    target.nickEt = null;
    target.enterNickIv = null;
    target.birthdayTV = null;
    target.enterBirthdayIv = null;
    target.enterIntroduceIv = null;
    target.certificateTv = null;
    target.enterCertificateIv = null;
    target.voiceTv = null;
    target.enterVoiceIv = null;
    target.continueTv = null;
    target.containerGenderRg = null;
    target.maleCb = null;
    target.femaleCb = null;
    target.certificateFlagTv = null;
    target.voiceSignFlagTv = null;
    target.introduceTV = null;
    target.avatarContainerFL = null;
  }
}
