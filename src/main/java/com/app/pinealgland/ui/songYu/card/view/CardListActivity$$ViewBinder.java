/*
 * Wires CardListActivity's title and PullRecycler into its fields and sends back-view clicks to
 * its no-argument onClick. bind fills the fields from the given source, and unbind sets them back
 * to null but leaves the click listener on the view.
 */
package com.app.pinealgland.ui.songYu.card.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public class CardListActivity$$ViewBinder<T extends CardListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
        // The cast succeeds only if the layout's rv_content view is a PullRecycler. Otherwise
        // castView fails with the field name in the message.
        target.rvContent = (PullRecycler) finder.castView(view, R.id.rv_content, "field 'rvContent'");
        view = (View) finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.rvContent = null;
    }
}
