/*
 * Attaches a recommend-list view holder to its layout: bind looks up thirteen views by resource id
 * in source, casts each one to its field's declared type and stores it on target, and unbind nulls
 * those same thirteen fields. bind has to run before any of these fields is read.
 */
package com.app.pinealgland.ui.listener.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class FragmentListenerPresenter$ListenerViewHolderRecommend$$ViewBinder<T extends FragmentListenerPresenter.ListenerViewHolderRecommend> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error quoting the string argument when source lacks the id, which
    // ends bind at that line; fields assigned above it stay set and the ones below stay
    // unassigned.
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
    // castView's result type is inferred from the declared type of avatarIv, so a view of another
    // class fails here rather than later when the field is used.
    target.avatarIv = finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.nick_tv, "field 'nickTv'");
    target.nickTv = finder.castView(view, R.id.nick_tv, "field 'nickTv'");
    view = finder.findRequiredView(source, R.id.introduce_tv, "field 'introduceTv'");
    target.introduceTv = finder.castView(view, R.id.introduce_tv, "field 'introduceTv'");
    view = finder.findRequiredView(source, R.id.rl_to_chat, "field 'rlToChat'");
    target.rlToChat = finder.castView(view, R.id.rl_to_chat, "field 'rlToChat'");
    view = finder.findRequiredView(source, R.id.rl_to_dian_tai, "field 'rlToDianTai'");
    target.rlToDianTai = finder.castView(view, R.id.rl_to_dian_tai, "field 'rlToDianTai'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.pack_rl, "field 'packRl'");
    target.packRl = finder.castView(view, R.id.pack_rl, "field 'packRl'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    // The field name ivGit differs from the id iv_gif, and the message string follows the field
    // name, so an error here reports ivGit.
    view = finder.findRequiredView(source, R.id.iv_gif, "field 'ivGit'");
    target.ivGit = finder.castView(view, R.id.iv_gif, "field 'ivGit'");
  }

  @Override
  public void unbind(T target) {
    // Each field that bind sets is cleared here so the holder keeps no view once unbound; a field
    // added to bind needs a matching line in this method.
    target.avatarIv = null;
    target.nickTv = null;
    target.introduceTv = null;
    target.rlToChat = null;
    target.rlToDianTai = null;
    target.ivHead = null;
    target.tvTitle = null;
    target.tvUsername = null;
    target.tvNum = null;
    target.packRl = null;
    target.titleTv = null;
    target.nameTv = null;
    target.ivGit = null;
  }
}
