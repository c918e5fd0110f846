/*
 * Attaches the normal list view holder to its layout: bind resolves nineteen views by id in
 * source, casts each to the declared type of its field and stores it on target, and unbind nulls
 * all nineteen. Every id is required, so the layout used with this holder must hold all of them,
 * including those it shares with the ADD and work-room binders.
 */
package com.app.pinealgland.ui.listener.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class FragmentListenerPresenter$NewListenerViewHolderNormal$$ViewBinder<T extends FragmentListenerPresenter.NewListenerViewHolderNormal> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is needed only long enough to be cast
    // and stored.
    View view;
    // A failed lookup or cast throws and stops bind partway, leaving the fields bound above it set
    // and the rest untouched; for example, a layout missing commentNum would leave thumb through
    // soldTime assigned and jianjie onward unassigned.
    view = finder.findRequiredView(source, R.id.thumb, "field 'thumb'");
    target.thumb = finder.castView(view, R.id.thumb, "field 'thumb'");
    view = finder.findRequiredView(source, R.id.listen_online_back, "field 'listenOnlineBack'");
    target.listenOnlineBack = finder.castView(view, R.id.listen_online_back, "field 'listenOnlineBack'");
    view = finder.findRequiredView(source, R.id.nameLabel, "field 'nameLabel'");
    target.nameLabel = finder.castView(view, R.id.nameLabel, "field 'nameLabel'");
    view = finder.findRequiredView(source, R.id.talk_label, "field 'talkLabel'");
    target.talkLabel = finder.castView(view, R.id.talk_label, "field 'talkLabel'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.voice_ll, "field 'voiceLl'");
    target.voiceLl = finder.castView(view, R.id.voice_ll, "field 'voiceLl'");
    view = finder.findRequiredView(source, R.id.layout_teyao_tag, "field 'layoutTeyaoTag'");
    target.layoutTeyaoTag = finder.castView(view, R.id.layout_teyao_tag, "field 'layoutTeyaoTag'");
    view = finder.findRequiredView(source, R.id.tagList, "field 'tagList'");
    target.tagList = finder.castView(view, R.id.tagList, "field 'tagList'");
    view = finder.findRequiredView(source, R.id.moneyTextView, "field 'moneyTextView'");
    target.moneyTextView = finder.castView(view, R.id.moneyTextView, "field 'moneyTextView'");
    view = finder.findRequiredView(source, R.id.soldTime, "field 'soldTime'");
    target.soldTime = finder.castView(view, R.id.soldTime, "field 'soldTime'");
    view = finder.findRequiredView(source, R.id.commentNum, "field 'commentNum'");
    target.commentNum = finder.castView(view, R.id.commentNum, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.jianjie, "field 'jianjie'");
    target.jianjie = finder.castView(view, R.id.jianjie, "field 'jianjie'");
    view = finder.findRequiredView(source, R.id.tv_toggle_jianjie, "field 'tvToggleJianjie'");
    target.tvToggleJianjie = finder.castView(view, R.id.tv_toggle_jianjie, "field 'tvToggleJianjie'");
    view = finder.findRequiredView(source, R.id.rl_jianjie, "field 'rlJianjie'");
    target.rlJianjie = finder.castView(view, R.id.rl_jianjie, "field 'rlJianjie'");
    // Field and id both read user_reply_rating_ll, so an error message here names the id as
    // written.
    view = finder.findRequiredView(source, R.id.user_reply_rating_ll, "field 'user_reply_rating_ll'");
    target.user_reply_rating_ll = finder.castView(view, R.id.user_reply_rating_ll, "field 'user_reply_rating_ll'");
    view = finder.findRequiredView(source, R.id.vLabel, "field 'vLabel'");
    target.vLabel = finder.castView(view, R.id.vLabel, "field 'vLabel'");
    view = finder.findRequiredView(source, R.id.giftNum, "field 'giftNum'");
    target.giftNum = finder.castView(view, R.id.giftNum, "field 'giftNum'");
    view = finder.findRequiredView(source, R.id.ll_giftNum, "field 'll_giftNum'");
    target.ll_giftNum = finder.castView(view, R.id.ll_giftNum, "field 'll_giftNum'");
    // The id sex_tv goes into sexTV; the message string uses the field name, so a failure here
    // reports sexTV.
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'sexTV'");
    target.sexTV = finder.castView(view, R.id.sex_tv, "field 'sexTV'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigned; a field added to bind without a line here keeps its
    // view referenced after unbind.
    target.thumb = null;
    target.listenOnlineBack = null;
    target.nameLabel = null;
    target.talkLabel = null;
    target.timeTv = null;
    target.voiceLl = null;
    target.layoutTeyaoTag = null;
    target.tagList = null;
    target.moneyTextView = null;
    target.soldTime = null;
    target.commentNum = null;
    target.jianjie = null;
    target.tvToggleJianjie = null;
    target.rlJianjie = null;
    target.user_reply_rating_ll = null;
    target.vLabel = null;
    target.giftNum = null;
    target.ll_giftNum = null;
    target.sexTV = null;
  }
}
