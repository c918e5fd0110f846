/*
 * Wires the eleven fields of FragmentNeedPlazaPresenter.LocalViewHolderWithReplyContent to views
 * found by id in the source row. These are the same eight as LocalViewHolder plus the
 * accept-answer tip, container and text views. bind fills them one id at a time, each through
 * findRequiredView and then castView, and unbind nulls the same eleven fields.
 */
package com.app.pinealgland.ui.discover.needPlaza.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class FragmentNeedPlazaPresenter$LocalViewHolderWithReplyContent$$ViewBinder<T extends FragmentNeedPlazaPresenter.LocalViewHolderWithReplyContent>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, and a missing id or a view of another class stops binding at
        // that point. The row layout must therefore contain all eleven ids.
        view = (View) finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
        target.avatarIv = (ImageView) finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
        view = (View) finder.findRequiredView(source, R.id.nick_tv, "field 'nickTv'");
        target.nickTv = (TextView) finder.castView(view, R.id.nick_tv, "field 'nickTv'");
        view = (View) finder.findRequiredView(source, R.id.solve_status_tv, "field 'solveStatusTv'");
        target.solveStatusTv = (TextView) finder.castView(view, R.id.solve_status_tv, "field 'solveStatusTv'");
        view = (View) finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
        target.priceTv = (TextView) finder.castView(view, R.id.price_tv, "field 'priceTv'");
        view = (View) finder.findRequiredView(source, R.id.price_tips_tv, "field 'priceTipsTv'");
        target.priceTipsTv = (TextView) finder.castView(view, R.id.price_tips_tv, "field 'priceTipsTv'");
        view = (View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
        target.contentTv = (TextView) finder.castView(view, R.id.content_tv, "field 'contentTv'");
        view = (View) finder.findRequiredView(source, R.id.accept_answer_tips_tv, "field 'acceptAnswerTipsTv'");
        target.acceptAnswerTipsTv = (TextView) finder.castView(view, R.id.accept_answer_tips_tv, "field 'acceptAnswerTipsTv'");
        // The view under accept_answer_container_fl must be a LinearLayout for this cast to pass.
        view = (View) finder.findRequiredView(source, R.id.accept_answer_container_fl, "field 'acceptAnswerContainerFl'");
        target.acceptAnswerContainerFl = (LinearLayout) finder.castView(view, R.id.accept_answer_container_fl, "field 'acceptAnswerContainerFl'");
        view = (View) finder.findRequiredView(source, R.id.topic_type_tv, "field 'topicTypeTv'");
        target.topicTypeTv = (TextView) finder.castView(view, R.id.topic_type_tv, "field 'topicTypeTv'");
        view = (View) finder.findRequiredView(source, R.id.reply_count_tv, "field 'replyCountTv'");
        target.replyCountTv = (TextView) finder.castView(view, R.id.reply_count_tv, "field 'replyCountTv'");
        // acceptAnswerTv is bound last, after the topic and reply count views; each id is looked
        // up on its own, so the order only decides which fields are already set if a lookup fails.
        view = (View) finder.findRequiredView(source, R.id.accept_answer_tv, "field 'acceptAnswerTv'");
        target.acceptAnswerTv = (TextView) finder.castView(view, R.id.accept_answer_tv, "field 'acceptAnswerTv'");
    }

    @Override
    public void unbind(T target) {
        // Nulls each field set in bind, so the holder drops its references to the row's views.
        target.avatarIv = null;
        target.nickTv = null;
        target.solveStatusTv = null;
        target.priceTv = null;
        target.priceTipsTv = null;
        target.contentTv = null;
        target.acceptAnswerTipsTv = null;
        target.acceptAnswerContainerFl = null;
        target.topicTypeTv = null;
        target.replyCountTv = null;
        target.acceptAnswerTv = null;
    }
}
