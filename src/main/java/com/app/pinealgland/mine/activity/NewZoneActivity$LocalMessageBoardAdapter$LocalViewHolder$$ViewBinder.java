/*
 * Binds and releases the eight view fields of the local message-board view holder by resource ID,
 * as a ButterKnife ViewBinder. bind looks up each view under the given source, casts it to the
 * field's type and assigns it; unbind sets the same fields back to null.
 */
package com.app.pinealgland.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class NewZoneActivity$LocalMessageBoardAdapter$LocalViewHolder$$ViewBinder<T extends NewZoneActivity.LocalMessageBoardAdapter.LocalViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the ID is absent from source, and the quoted field name
        // appears in that error, so a missing layout view can be traced to its field.
        view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
        target.avatarIv = finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
        view = finder.findRequiredView(source, R.id.nick_tv, "field 'nickTv'");
        target.nickTv = finder.castView(view, R.id.nick_tv, "field 'nickTv'");
        view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
        view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
        target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
        view = finder.findRequiredView(source, R.id.reply_iv, "field 'replyIv'");
        target.replyIv = finder.castView(view, R.id.reply_iv, "field 'replyIv'");
        view = finder.findRequiredView(source, R.id.delete_iv, "field 'deleteIv'");
        target.deleteIv = finder.castView(view, R.id.delete_iv, "field 'deleteIv'");
        view = finder.findRequiredView(source, R.id.iv_level, "field 'ivLevel'");
        target.ivLevel = finder.castView(view, R.id.iv_level, "field 'ivLevel'");
        view = finder.findRequiredView(source, R.id.view_stub, "field 'viewStub'");
        target.viewStub = finder.castView(view, R.id.view_stub, "field 'viewStub'");
    }

    @Override
    public void unbind(T target) {
        // Every field bound above is cleared so the holder drops its references to the views; a
        // field added to bind needs a matching line here.
        target.avatarIv = null;
        target.nickTv = null;
        target.timeTv = null;
        target.contentTv = null;
        target.replyIv = null;
        target.deleteIv = null;
        target.ivLevel = null;
        target.viewStub = null;
    }
}
