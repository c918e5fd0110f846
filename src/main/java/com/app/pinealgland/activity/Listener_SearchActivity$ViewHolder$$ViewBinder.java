/*
 * Connects the row views of a search-result list item to the fields of
 * Listener_SearchActivity.ViewHolder through ButterKnife. bind looks up each view by resource id
 * inside the given source, casts it to the declared type of the matching field and stores it.
 * unbind sets every one of those 23 fields back to null. Both methods touch the same set of
 * fields, so a field added to one must be added to the other, and bind must run before the
 * holder's views are used.
 */
package com.app.pinealgland.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.widget.TagListView;

/**
 * The type parameter lets one binder fill any subclass of the holder, since it only writes fields
 * declared on the holder itself.
 */
public class Listener_SearchActivity$ViewHolder$$ViewBinder<T extends Listener_SearchActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of statements first finds the view, then
    // casts and assigns it, so the pairs do not depend on each other's order.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so a layout that drops any of these ids breaks binding instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.thumb, "field 'thumb'");
    // castView returns the type inferred from the assigned field; a mismatch between the view
    // class in the layout and the field type surfaces as an error at this call rather than later
    // when the field is used.
    target.thumb = finder.castView(view, R.id.thumb, "field 'thumb'");
    view = finder.findRequiredView(source, R.id.img_offline, "field 'imgOffline'");
    target.imgOffline = finder.castView(view, R.id.img_offline, "field 'imgOffline'");
    view = finder.findRequiredView(source, R.id.vLabel, "field 'vLabel'");
    target.vLabel = finder.castView(view, R.id.vLabel, "field 'vLabel'");
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'sexTv'");
    target.sexTv = finder.castView(view, R.id.sex_tv, "field 'sexTv'");
    view = finder.findRequiredView(source, R.id.thumb_are, "field 'thumbAre'");
    target.thumbAre = finder.castView(view, R.id.thumb_are, "field 'thumbAre'");
    view = finder.findRequiredView(source, R.id.nameLabel, "field 'nameLabel'");
    target.nameLabel = finder.castView(view, R.id.nameLabel, "field 'nameLabel'");
    view = finder.findRequiredView(source, R.id.layout_name, "field 'layoutName'");
    target.layoutName = finder.castView(view, R.id.layout_name, "field 'layoutName'");
    view = finder.findRequiredView(source, R.id.talk_label, "field 'talkLabel'");
    target.talkLabel = finder.castView(view, R.id.talk_label, "field 'talkLabel'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.voice_ll, "field 'voiceLl'");
    target.voiceLl = finder.castView(view, R.id.voice_ll, "field 'voiceLl'");
    view = finder.findRequiredView(source, R.id.user_reply_rating_ll, "field 'userReplyRatingLl'");
    target.userReplyRatingLl = finder.castView(view, R.id.user_reply_rating_ll, "field 'userReplyRatingLl'");
    view = finder.findRequiredView(source, R.id.commentNum, "field 'commentNum'");
    target.commentNum = finder.castView(view, R.id.commentNum, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.ll_evaluate, "field 'llEvaluate'");
    target.llEvaluate = finder.castView(view, R.id.ll_evaluate, "field 'llEvaluate'");
    view = finder.findRequiredView(source, R.id.layout_teyao_tag, "field 'layoutTeyaoTag'");
    target.layoutTeyaoTag = finder.castView(view, R.id.layout_teyao_tag, "field 'layoutTeyaoTag'");
    view = finder.findRequiredView(source, R.id.moneyTextView, "field 'moneyTextView'");
    target.moneyTextView = finder.castView(view, R.id.moneyTextView, "field 'moneyTextView'");
    view = finder.findRequiredView(source, R.id.tagList, "field 'tagList'");
    target.tagList = finder.castView(view, R.id.tagList, "field 'tagList'");
    view = finder.findRequiredView(source, R.id.giftNum, "field 'giftNum'");
    target.giftNum = finder.castView(view, R.id.giftNum, "field 'giftNum'");
    view = finder.findRequiredView(source, R.id.ll_giftNum, "field 'llGiftNum'");
    target.llGiftNum = finder.castView(view, R.id.ll_giftNum, "field 'llGiftNum'");
    view = finder.findRequiredView(source, R.id.soldTime, "field 'soldTime'");
    target.soldTime = finder.castView(view, R.id.soldTime, "field 'soldTime'");
    view = finder.findRequiredView(source, R.id.listen_online_back, "field 'listenOnlineBack'");
    target.listenOnlineBack = finder.castView(view, R.id.listen_online_back, "field 'listenOnlineBack'");
    view = finder.findRequiredView(source, R.id.jianjie, "field 'jianjie'");
    target.jianjie = finder.castView(view, R.id.jianjie, "field 'jianjie'");
    view = finder.findRequiredView(source, R.id.tv_toggle_jianjie, "field 'tvToggleJianjie'");
    target.tvToggleJianjie = finder.castView(view, R.id.tv_toggle_jianjie, "field 'tvToggleJianjie'");
    view = finder.findRequiredView(source, R.id.rl_jianjie, "field 'rlJianjie'");
    target.rlJianjie = finder.castView(view, R.id.rl_jianjie, "field 'rlJianjie'");
  }

  /**
   * Clearing the fields drops the holder's references to the row views, so the holder no longer
   * keeps them reachable after unbinding; a later bind refills them.
   */
  @Override
  public void unbind(T target) {
    target.thumb = null;
    target.imgOffline = null;
    target.vLabel = null;
    target.sexTv = null;
    target.thumbAre = null;
    target.nameLabel = null;
    target.layoutName = null;
    target.talkLabel = null;
    target.timeTv = null;
    target.voiceLl = null;
    target.userReplyRatingLl = null;
    target.commentNum = null;
    target.llEvaluate = null;
    target.layoutTeyaoTag = null;
    target.moneyTextView = null;
    target.tagList = null;
    target.giftNum = null;
    target.llGiftNum = null;
    target.soldTime = null;
    target.listenOnlineBack = null;
    target.jianjie = null;
    target.tvToggleJianjie = null;
    target.rlJianjie = null;
  }
}
