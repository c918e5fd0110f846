/*
 * Fills the nine view fields of NeedPlazaDetailActivityPresenter.ViewHolderHeaderQuestion from a
 * question header layout using ButterKnife, and empties them again on unbind. Each field is found
 * by id under the source and cast to its declared type. A missing id or wrong view class stops
 * binding with an exception naming the field.
 */
package com.app.pinealgland.ui.discover.needPlaza.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class NeedPlazaDetailActivityPresenter$ViewHolderHeaderQuestion$$ViewBinder<T extends NeedPlazaDetailActivityPresenter.ViewHolderHeaderQuestion> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are assigned one by one in this order. If a lookup fails partway, fields bound earlier
   * stay set and the rest keep their previous values.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.nick_tv, "field 'nickTv'");
    target.nickTv = finder.castView(view, R.id.nick_tv, "field 'nickTv'");
    view = finder.findRequiredView(source, R.id.solve_status_tv, "field 'solveStatusTv'");
    target.solveStatusTv = finder.castView(view, R.id.solve_status_tv, "field 'solveStatusTv'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.price_tips_tv, "field 'priceTipsTv'");
    target.priceTipsTv = finder.castView(view, R.id.price_tips_tv, "field 'priceTipsTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.topic_type_tv, "field 'topicTypeTv'");
    target.topicTypeTv = finder.castView(view, R.id.topic_type_tv, "field 'topicTypeTv'");
    view = finder.findRequiredView(source, R.id.reply_count_tv, "field 'replyCountTv'");
    target.replyCountTv = finder.castView(view, R.id.reply_count_tv, "field 'replyCountTv'");
    view = finder.findRequiredView(source, R.id.container_root_rl, "field 'containerRootRl'");
    target.containerRootRl = finder.castView(view, R.id.container_root_rl, "field 'containerRootRl'");
  }

  /**
   * Nulling every field drops the holder's references to the layout's views; reading a field after
   * this and before another bind gives null.
   */
  @Override public void unbind(T target) {
    target.avatarIv = null;
    target.nickTv = null;
    target.solveStatusTv = null;
    target.priceTv = null;
    target.priceTipsTv = null;
    target.contentTv = null;
    target.topicTypeTv = null;
    target.replyCountTv = null;
    target.containerRootRl = null;
  }
}
