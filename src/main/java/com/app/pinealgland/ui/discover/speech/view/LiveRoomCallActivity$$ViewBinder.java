/*
 * Binds the call screen's views into LiveRoomCallActivity: five fields, with clicks from the
 * loudspeaker, hang-up and retract views sent through debouncing listeners to its onClick. A
 * missing or mistyped id fails binding with the quoted description. unbind nulls the fields but
 * leaves the listeners in place.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class LiveRoomCallActivity$$ViewBinder<T extends com.app.pinealgland.ui.discover.speech.view.LiveRoomCallActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Head, name and connection status are display-only, so they get fields without listeners.
        target.ivHead = finder.castView(finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'"), R.id.iv_head, "field 'ivHead'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvConnStatus = finder.castView(finder.findRequiredView(source, R.id.tv_conn_status, "field 'tvConnStatus'"), R.id.tv_conn_status, "field 'tvConnStatus'");
        view = finder.findRequiredView(source, R.id.tv_loudspeaker, "field 'tvLoudspeaker' and method 'onClick'");
        target.tvLoudspeaker = finder.castView(view, R.id.tv_loudspeaker, "field 'tvLoudspeaker'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_hang_up, "field 'tvHangUp' and method 'onClick'");
        target.tvHangUp = finder.castView(view, R.id.tv_hang_up, "field 'tvHangUp'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        // Retract gets a listener but no field, so the view is used uncast and unbind has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.tv_retract, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the five fields; the retract view never had one.
        target.ivHead = null;
        target.tvName = null;
        target.tvConnStatus = null;
        target.tvLoudspeaker = null;
        target.tvHangUp = null;
    }
}
