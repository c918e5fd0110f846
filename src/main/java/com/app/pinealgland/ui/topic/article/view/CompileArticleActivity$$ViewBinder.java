/*
 * Wires the article editor's views into its fields and sends two clicks to its onClick. bind finds
 * each required view by id in source, casts it to the field's type and stores it on target.
 * tv_right gets both a field and a click listener, while fl_add_cover gets only a listener. unbind
 * clears the six fields so the activity stops referencing the views.
 */
package com.app.pinealgland.ui.topic.article.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class CompileArticleActivity$$ViewBinder<T extends com.app.pinealgland.ui.topic.article.view.CompileArticleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout; the description string
        // names the field or method that needed it.
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        // The debouncing listener drops rapid repeat clicks, so a quick double tap on publish
        // calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        target.ivCover = finder.castView(finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'"), R.id.iv_cover, "field 'ivCover'");
        target.ivChange = finder.castView(finder.findRequiredView(source, R.id.iv_change, "field 'ivChange'"), R.id.iv_change, "field 'ivChange'");
        target.etTitle = finder.castView(finder.findRequiredView(source, R.id.et_title, "field 'etTitle'"), R.id.et_title, "field 'etTitle'");
        target.etContent = finder.castView(finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
        target.llRoot = finder.castView(finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'"), R.id.ll_root, "field 'llRoot'");
        // The local view is reused because fl_add_cover has no field; it is only needed to attach
        // the listener.
        view = finder.findRequiredView(source, R.id.fl_add_cover, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(final T target) {
        // Only the field references are dropped; the listeners set in bind stay on the views.
        target.tvRight = null;
        target.ivCover = null;
        target.ivChange = null;
        target.etTitle = null;
        target.etContent = null;
        target.llRoot = null;
    }
}
