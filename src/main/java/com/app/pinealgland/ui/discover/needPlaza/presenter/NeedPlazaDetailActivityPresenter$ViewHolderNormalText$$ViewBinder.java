/*
 * Binds eight views of a plain-text reply row to
 * NeedPlazaDetailActivityPresenter.ViewHolderNormalText through ButterKnife and clears them in
 * unbind. bind resolves each id under the source, casts the result to the field's type and stores
 * it. It throws with the quoted field name when an id is missing or has the wrong class.
 */
package com.app.pinealgland.ui.discover.needPlaza.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class NeedPlazaDetailActivityPresenter$ViewHolderNormalText$$ViewBinder<T extends NeedPlazaDetailActivityPresenter.ViewHolderNormalText> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.reply_content_tv, "field 'replyContentTv'");
    target.replyContentTv = finder.castView(view, R.id.reply_content_tv, "field 'replyContentTv'");
    // The description strings use the field names exactly as declared, including capitalisation,
    // so errors here name replyCountTV and lastRelyTv rather than the layout ids.
    view = finder.findRequiredView(source, R.id.reply_count_tv, "field 'replyCountTV'");
    target.replyCountTV = finder.castView(view, R.id.reply_count_tv, "field 'replyCountTV'");
    view = finder.findRequiredView(source, R.id.last_reply_tv, "field 'lastRelyTv'");
    target.lastRelyTv = finder.castView(view, R.id.last_reply_tv, "field 'lastRelyTv'");
  }

  /**
   * Clears the same eight fields bind set, one for one. A field added to bind without being nulled
   * here would keep that view referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.headerContainerLl = null;
    target.avatarIv = null;
    target.nickTv = null;
    target.timeTv = null;
    target.containerReplyUserInfo = null;
    target.replyContentTv = null;
    target.replyCountTV = null;
    target.lastRelyTv = null;
  }
}
