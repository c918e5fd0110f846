/*
 * Binds the fifteen view fields of FeelingActivityPresenter.LocalViewHolder to views found by
 * resource id inside a source object, and clears them again on unbind. bind works through
 * ButterKnife's Finder: for each field it looks up the view by id, then casts it to the field's
 * declared type. A description string naming the field is passed along for error messages. unbind
 * sets the same fields back to null, so the holder no longer references the views.
 */
package com.app.pinealgland.ui.topic.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class FeelingActivityPresenter$LocalViewHolder$$ViewBinder<T extends FeelingActivityPresenter.LocalViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout without any of these ids makes bind throw
   * instead of leaving a null field; the description string names the missing field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each found view is only needed until the
    // following cast.
    View view;
    view = finder.findRequiredView(source, R.id.header_riv, "field 'headerRiv'");
    // castView converts the found View to the declared field type; a view of the wrong class fails
    // here, and the message names the field.
    target.headerRiv = finder.castView(view, R.id.header_riv, "field 'headerRiv'");
    view = finder.findRequiredView(source, R.id.header_content_tv, "field 'headerContentTv'");
    target.headerContentTv = finder.castView(view, R.id.header_content_tv, "field 'headerContentTv'");
    view = finder.findRequiredView(source, R.id.header_nick_tv, "field 'headerNickTv'");
    target.headerNickTv = finder.castView(view, R.id.header_nick_tv, "field 'headerNickTv'");
    view = finder.findRequiredView(source, R.id.share_tv, "field 'shareTv'");
    target.shareTv = finder.castView(view, R.id.share_tv, "field 'shareTv'");
    view = finder.findRequiredView(source, R.id.view_count_tv, "field 'viewCountTv'");
    target.viewCountTv = finder.castView(view, R.id.view_count_tv, "field 'viewCountTv'");
    view = finder.findRequiredView(source, R.id.communication_tv, "field 'communicationTv'");
    target.communicationTv = finder.castView(view, R.id.communication_tv, "field 'communicationTv'");
    view = finder.findRequiredView(source, R.id.container_send_msg_ll, "field 'containerSendMsgLl'");
    target.containerSendMsgLl = finder.castView(view, R.id.container_send_msg_ll, "field 'containerSendMsgLl'");
    view = finder.findRequiredView(source, R.id.reply_list_rv, "field 'replyListRv'");
    target.replyListRv = finder.castView(view, R.id.reply_list_rv, "field 'replyListRv'");
    view = finder.findRequiredView(source, R.id.reply_content_edit, "field 'replyContentEdit'");
    target.replyContentEdit = finder.castView(view, R.id.reply_content_edit, "field 'replyContentEdit'");
    view = finder.findRequiredView(source, R.id.send_msg_btn, "field 'sendMsgBtn'");
    target.sendMsgBtn = finder.castView(view, R.id.send_msg_btn, "field 'sendMsgBtn'");
    // The last four lookups follow the same pattern and are required as well, so any layout bound
    // to this holder needs every one of these ids.
    view = finder.findRequiredView(source, R.id.rl_show_order, "field 'rlShowOrder'");
    target.rlShowOrder = finder.castView(view, R.id.rl_show_order, "field 'rlShowOrder'");
    view = finder.findRequiredView(source, R.id.tvMoney, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tvMoney, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvServiceTime, "field 'tvServiceTime'");
    target.tvServiceTime = finder.castView(view, R.id.tvServiceTime, "field 'tvServiceTime'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
  }

  /**
   * Nulls exactly the fields bind set, in the same order, so after unbind the holder keeps no view
   * references and bind can run again on a new source.
   */
  @Override public void unbind(T target) {
    target.headerRiv = null;
    target.headerContentTv = null;
    target.headerNickTv = null;
    target.shareTv = null;
    target.viewCountTv = null;
    target.communicationTv = null;
    target.containerSendMsgLl = null;
    target.replyListRv = null;
    target.replyContentEdit = null;
    target.sendMsgBtn = null;
    target.rlShowOrder = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.tvServiceTime = null;
    target.tvUserName = null;
  }
}
