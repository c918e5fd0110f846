/*
 * Wires CardActivity's title and list views into its fields, and sends clicks on the back and
 * search views to its onClick(View). bind runs once per activity, before the fields are used, and
 * unbind clears the two view fields.
 */
package com.app.pinealgland.ui.songYu.card.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class CardActivity$$ViewBinder<T extends CardActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming the field when the layout lacks this id,
        // so a missing view shows up at bind time rather than as a later null.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
        target.lvContent = (ListView) finder.castView(view, R.id.lv_content, "field 'lvContent'");
        view = (View) finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        // Both click listeners pass the clicked view on, so onClick can tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fl_search, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.lvContent = null;
    }
}
