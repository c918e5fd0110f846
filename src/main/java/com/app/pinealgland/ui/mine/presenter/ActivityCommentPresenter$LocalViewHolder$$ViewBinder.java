/*
 * Binds the eight view fields of the comment row holder to views found by id in a row layout, and
 * clears them again. bind looks up each id as a required view and casts it to the field's type, so
 * a row layout that lacks an id, or holds a view of another type under it, fails at bind time.
 * unbind sets every field back to null.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class ActivityCommentPresenter$LocalViewHolder$$ViewBinder<T extends ActivityCommentPresenter.LocalViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view that the holder's constructor hands to ButterKnife.bind. The quoted
   * strings only name the field in the error raised when a lookup or cast fails.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.avatarIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'"), R.id.avatar_iv, "field 'avatarIv'");
    target.ivLevel = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_level, "field 'ivLevel'"), R.id.iv_level, "field 'ivLevel'");
    target.nickTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nick_tv, "field 'nickTv'"), R.id.nick_tv, "field 'nickTv'");
    target.timeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'");
    target.contentTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'");
    target.replyIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.reply_iv, "field 'replyIv'"), R.id.reply_iv, "field 'replyIv'");
    target.deleteIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.delete_iv, "field 'deleteIv'"), R.id.delete_iv, "field 'deleteIv'");
    // The stub is looked up like the other views, but the holder inflates it at most once and
    // afterwards keeps the inflated layout in its own field.
    target.viewStub = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.view_stub, "field 'viewStub'"), R.id.view_stub, "field 'viewStub'");
  }

  @Override public void unbind(T target) {
    target.avatarIv = null;
    target.ivLevel = null;
    target.nickTv = null;
    target.timeTv = null;
    target.contentTv = null;
    target.replyIv = null;
    target.deleteIv = null;
    target.viewStub = null;
  }
}
