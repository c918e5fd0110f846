/*
 * Binds the end-of-live screen's nine views into LiveRoomEndActivity fields and puts debouncing
 * click listeners on the close icon, close text and back views, all forwarding to its onClick.
 * Each lookup fails with the quoted description when the id is missing or of the wrong type, so
 * the layout must keep every one of these ids. unbind nulls the nine fields and leaves the
 * listeners on the views.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class LiveRoomEndActivity$$ViewBinder<T extends com.app.pinealgland.ui.discover.speech.view.LiveRoomEndActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The close icon has its image replaced by the activity in one mode, so it needs a field
        // as well as a listener.
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        // Head, name, status and time views are display-only: fields, no listener.
        target.ivHead = finder.castView(finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'"), R.id.iv_head, "field 'ivHead'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvLiveStatus = finder.castView(finder.findRequiredView(source, R.id.tv_live_status, "field 'tvLiveStatus'"), R.id.tv_live_status, "field 'tvLiveStatus'");
        target.tvLiveTime = finder.castView(finder.findRequiredView(source, R.id.tv_live_time, "field 'tvLiveTime'"), R.id.tv_live_time, "field 'tvLiveTime'");
        // The close text is relabelled and restyled by the activity, hence a field next to its
        // listener.
        view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClick'");
        target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        // These two views are only shown or hidden by the activity, so they get fields but no
        // listener.
        target.tvNot = finder.castView(finder.findRequiredView(source, R.id.tv_not, "field 'tvNot'"), R.id.tv_not, "field 'tvNot'");
        target.tvLoading = finder.castView(finder.findRequiredView(source, R.id.tv_loading, "field 'tvLoading'"), R.id.tv_loading, "field 'tvLoading'");
    }

    @Override
    public void unbind(T target) {
        target.ivClose = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvLiveStatus = null;
        target.tvLiveTime = null;
        target.tvClose = null;
        target.ivBack = null;
        target.tvNot = null;
        target.tvLoading = null;
    }
}
