/*
 * Copies the views of a RecordActivity's layout into the activity's fields and routes taps on
 * cpvPlay, tvCancel and tvConfirm to its single onClick method, which tells them apart by id. Each
 * lookup goes through findRequiredView, which fails with a message naming the field when the id is
 * absent, then castView converts it to the field's type. unbind clears the same seven fields so
 * the activity no longer references the views.
 */
package com.app.pinealgland.ui.songYu.record.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class RecordActivity$$ViewBinder<T extends RecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener below attaches to the view that
        // was just cast.
        View view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.iv_fore, "field 'ivFore'");
        target.ivFore = finder.castView(view, R.id.iv_fore, "field 'ivFore'");
        view = finder.findRequiredView(source, R.id.cpv_play, "field 'cpvPlay' and method 'onClick'");
        target.cpvPlay = finder.castView(view, R.id.cpv_play, "field 'cpvPlay'");
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has
        // finished posting, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
        target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
        // flRoot gets no click handler here; RecordActivity installs its own touch listener on it.
        view = finder.findRequiredView(source, R.id.fl_root, "field 'flRoot'");
        target.flRoot = finder.castView(view, R.id.fl_root, "field 'flRoot'");
    }

    /**
     * Only the field references are cleared; the click listeners stay set on the views.
     */
    @Override
    public void unbind(T target) {
        target.tvTime = null;
        target.ivFore = null;
        target.cpvPlay = null;
        target.tvCancel = null;
        target.tvConfirm = null;
        target.rlBottom = null;
        target.flRoot = null;
    }
}
