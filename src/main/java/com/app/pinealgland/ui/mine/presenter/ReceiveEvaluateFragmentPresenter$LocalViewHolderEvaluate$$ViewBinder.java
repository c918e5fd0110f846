/*
 * Connects each view field of a LocalViewHolderEvaluate holder to its view in a layout, and clears
 * those fields again. bind looks up ten views by resource id in the source object through the
 * ButterKnife finder, casts each to the field's declared type and stores it on the target. unbind
 * sets the same ten fields back to null. bind must run before the holder reads any of these
 * fields, and after unbind they stay null until bind runs again.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class ReceiveEvaluateFragmentPresenter$LocalViewHolderEvaluate$$ViewBinder<T extends com.app.pinealgland.ui.mine.presenter.ReceiveEvaluateFragmentPresenter
.LocalViewHolderEvaluate> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field, from the description string, when
        // the id is missing from source. Every id listed here must therefore exist in the layout
        // being bound.
        view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
        // castView turns the found view into the type of contentTv, so a layout whose view has a
        // different type fails here at bind time rather than later when the field is used.
        target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
        view = finder.findRequiredView(source, R.id.label_fl, "field 'labelFl'");
        target.labelFl = finder.castView(view, R.id.label_fl, "field 'labelFl'");
        view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
        target.avatarIv = finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
        view = finder.findRequiredView(source, R.id.nick_tv, "field 'nickTv'");
        target.nickTv = finder.castView(view, R.id.nick_tv, "field 'nickTv'");
        view = finder.findRequiredView(source, R.id.container_header_rl, "field 'containerHeaderRl'");
        target.containerHeaderRl = finder.castView(view, R.id.container_header_rl, "field 'containerHeaderRl'");
        view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
        view = finder.findRequiredView(source, R.id.service_type_tv, "field 'serviceTypeTv'");
        target.serviceTypeTv = finder.castView(view, R.id.service_type_tv, "field 'serviceTypeTv'");
        view = finder.findRequiredView(source, R.id.tv_reply_content, "field 'tvReplyContent'");
        target.tvReplyContent = finder.castView(view, R.id.tv_reply_content, "field 'tvReplyContent'");
        view = finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'");
        target.tvReply = finder.castView(view, R.id.tv_reply, "field 'tvReply'");
        view = finder.findRequiredView(source, R.id.score_tv, "field 'scoreTv'");
        target.scoreTv = finder.castView(view, R.id.score_tv, "field 'scoreTv'");
    }

    @Override
    public void unbind(T target) {
        target.contentTv = null;
        target.labelFl = null;
        target.avatarIv = null;
        target.nickTv = null;
        target.containerHeaderRl = null;
        target.timeTv = null;
        target.serviceTypeTv = null;
        target.tvReplyContent = null;
        target.tvReply = null;
        target.scoreTv = null;
    }
}
