/*
 * Fills the ten view fields of TopicDetailFragement.CommentViewHolder from a row by resource id
 * and clears them again. bind looks up each id through the ButterKnife Finder and casts it to the
 * field's type. findRequiredView reports a missing view with the quoted field description. unbind
 * sets every one of those fields back to null.
 */
package com.app.pinealgland.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.widget.CircleImageView;

public class TopicDetailFragement$CommentViewHolder$$ViewBinder<T extends TopicDetailFragement.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches, such as the row view. Every lookup is required, so
   * the row layout must contain all ten ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.hotComment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hot_comment, "field 'hotComment'"), R.id.hot_comment, "field 'hotComment'");
    target.userPic = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.userPic, "field 'userPic'"), R.id.userPic, "field 'userPic'");
    target.userName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.userName, "field 'userName'"), R.id.userName, "field 'userName'");
    target.landLord = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.landLord, "field 'landLord'"), R.id.landLord, "field 'landLord'");
    // The field checkTime is bound from the id R.id.time, so renaming either side must keep that
    // pairing.
    target.checkTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'checkTime'"), R.id.time, "field 'checkTime'");
    target.praiseNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.praiseNum, "field 'praiseNum'"), R.id.praiseNum, "field 'praiseNum'");
    target.ivPraise = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_praise, "field 'ivPraise'"), R.id.iv_praise, "field 'ivPraise'");
    target.delComment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.del_comment, "field 'delComment'"), R.id.del_comment, "field 'delComment'");
    target.replyContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.reply_content, "field 'replyContent'"), R.id.reply_content, "field 'replyContent'");
    target.content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
  }

  /**
   * Sets exactly the fields bind assigned back to null, so the holder drops its view references.
   */
  @Override public void unbind(T target) {
    target.hotComment = null;
    target.userPic = null;
    target.userName = null;
    target.landLord = null;
    target.checkTime = null;
    target.praiseNum = null;
    target.ivPraise = null;
    target.delComment = null;
    target.replyContent = null;
    target.content = null;
  }
}
