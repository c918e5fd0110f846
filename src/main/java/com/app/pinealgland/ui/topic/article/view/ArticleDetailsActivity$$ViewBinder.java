/*
 * Connects the views of ArticleDetailsActivity's layout to its fields and sends clicks on six of
 * those views to its single onClick method. bind looks up each id in the source through the
 * Finder, casts the view to the field's type and stores it on the target. For a clickable view it
 * also attaches a debouncing listener that passes the clicked view on. unbind later sets the
 * thirteen fields back to null. The two methods share no state of their own; everything they touch
 * lives on the target.
 */
package com.app.pinealgland.ui.topic.article.view;

import android.view.View;

import com.app.pinealgland.R;

public class ArticleDetailsActivity$$ViewBinder<T extends com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field or method that needs the view, so the error
        // raised for a missing required id says what asked for it.
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
        view = finder.findRequiredView(source, R.id.iv_praise, "field 'ivPraise'");
        target.ivPraise = finder.castView(view, R.id.iv_praise, "field 'ivPraise'");
        view = finder.findRequiredView(source, R.id.tv_praise_num, "field 'tvPraiseNum'");
        target.tvPraiseNum = finder.castView(view, R.id.tv_praise_num, "field 'tvPraiseNum'");
        // This view serves twice: it fills flPraise, and it also gets a click listener, which is
        // attached to the uncast view held in the local variable.
        view = finder.findRequiredView(source, R.id.fl_praise, "field 'flPraise' and method 'onClick'");
        target.flPraise = finder.castView(view, R.id.fl_praise, "field 'flPraise'");
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not run onClick twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                // Every listener here calls the same target.onClick, which tells the sources apart
                // by view id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
        target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
        view = finder.findRequiredView(source, R.id.fl_comment, "field 'flComment' and method 'onClick'");
        target.flComment = finder.castView(view, R.id.fl_comment, "field 'flComment'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onClick'");
        target.ivSend = finder.castView(view, R.id.iv_send, "field 'ivSend'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
        target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.web_loading_pb, "field 'webLoadingPb'");
        target.webLoadingPb = finder.castView(view, R.id.web_loading_pb, "field 'webLoadingPb'");
        // iv_back has no field on the target; it is looked up only to receive the click listener,
        // so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }


    @Override
    public void unbind(T target) {
        // unbind only nulls the fields. The listeners set in bind stay on the views, and code that
        // reads these fields after unbinding sees null.
        target.webView = null;
        target.etContent = null;
        target.ivPraise = null;
        target.tvPraiseNum = null;
        target.flPraise = null;
        target.tvCommentNum = null;
        target.flComment = null;
        target.ivShare = null;
        target.ivSend = null;
        target.llRoot = null;
        target.tvRight = null;
        target.titleTv = null;
        target.webLoadingPb = null;
    }
}
