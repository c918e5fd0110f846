/*
 * Connects prvContent and tvRelease of ArticleListActivity to its fields and sends clicks on
 * tvRelease and iv_back to its onClick method through debouncing listeners. unbind sets the two
 * fields back to null and leaves the listeners on the views.
 */
package com.app.pinealgland.ui.topic.article.view;

import android.view.View;

import com.app.pinealgland.R;

public class ArticleListActivity$$ViewBinder<T extends com.app.pinealgland.ui.topic.article.view.ArticleListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.prv_content, "field 'prvContent'");
        target.prvContent = finder.castView(view, R.id.prv_content, "field 'prvContent'");
        view = finder.findRequiredView(source, R.id.tv_release, "field 'tvRelease' and method 'onClick'");
        target.tvRelease = finder.castView(view, R.id.tv_release, "field 'tvRelease'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // iv_back has no field; it is looked up only to receive the click listener.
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
        target.prvContent = null;
        target.tvRelease = null;
    }
}
