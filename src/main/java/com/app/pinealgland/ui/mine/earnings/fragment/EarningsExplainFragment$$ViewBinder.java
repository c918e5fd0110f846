/*
 * Wires the earnings fragment's views through ButterKnife's Finder. bind looks up each required
 * view by id and casts it into the matching fragment field. For the five type tabs it also
 * attaches a click listener that forwards to the fragment's onClick. unbind clears the same eight
 * fields, so bind must run before the fragment uses them and unbind once the view is gone.
 */
package com.app.pinealgland.ui.mine.earnings.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class EarningsExplainFragment$$ViewBinder<T extends EarningsExplainFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the given description when the id is absent, so the layout
        // must contain every id looked up here; the found view is reused for both the field cast
        // and the listener.
        view = (View) finder.findRequiredView(source, R.id.tv_one_to_one, "field 'tvOneToOne' and method 'onClick'");
        target.tvOneToOne = (TextView) finder.castView(view, R.id.tv_one_to_one, "field 'tvOneToOne'");
        // DebouncingOnClickListener ignores further clicks until the next main-loop pass, so a
        // rapid double tap on a tab reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_combo, "field 'tvCombo' and method 'onClick'");
        target.tvCombo = (TextView) finder.castView(view, R.id.tv_combo, "field 'tvCombo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_gift, "field 'tvGift' and method 'onClick'");
        target.tvGift = (TextView) finder.castView(view, R.id.tv_gift, "field 'tvGift'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_public_class, "field 'tvPublicClass' and method 'onClick'");
        target.tvPublicClass = (TextView) finder.castView(view, R.id.tv_public_class, "field 'tvPublicClass'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_group, "field 'tvGroup' and method 'onClick'");
        target.tvGroup = (TextView) finder.castView(view, R.id.tv_group, "field 'tvGroup'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These three views get only a field and no listener; list item clicks are attached by the
        // fragment itself in initViews.
        target.llSelect = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_select, "field 'llSelect'"), R.id.ll_select, "field 'llSelect'");
        target.lvContent = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'"), R.id.lv_content, "field 'lvContent'");
        target.tvEmpty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty, "field 'tvEmpty'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set, so nothing may touch these views after unbind until
        // bind runs again.
        target.tvOneToOne = null;
        target.tvCombo = null;
        target.tvGift = null;
        target.tvPublicClass = null;
        target.tvGroup = null;
        target.llSelect = null;
        target.lvContent = null;
        target.tvEmpty = null;
    }
}
