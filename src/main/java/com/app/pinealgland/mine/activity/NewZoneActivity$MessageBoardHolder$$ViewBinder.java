/*
 * A ButterKnife ViewBinder for the message-board holder: bind finds each of six views by ID under
 * the source and casts it into the matching holder field, and unbind nulls those same six fields.
 */
package com.app.pinealgland.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class NewZoneActivity$MessageBoardHolder$$ViewBinder<T extends NewZoneActivity.MessageBoardHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout lacking any of these IDs fails during bind instead
        // of leaving a null field for later code.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.view_stub, "field 'viewStub'");
        target.viewStub = finder.castView(view, R.id.view_stub, "field 'viewStub'");
        view = finder.findRequiredView(source, R.id.action_more_tv, "field 'actionMoreTv'");
        target.actionMoreTv = finder.castView(view, R.id.action_more_tv, "field 'actionMoreTv'");
        view = finder.findRequiredView(source, R.id.btn_iv, "field 'btnIV'");
        target.btnIV = finder.castView(view, R.id.btn_iv, "field 'btnIV'");
        view = finder.findRequiredView(source, R.id.btn_more_ll, "field 'btnMoreLL'");
        target.btnMoreLL = finder.castView(view, R.id.btn_more_ll, "field 'btnMoreLL'");
        view = finder.findRequiredView(source, R.id.message_board_container, "field 'messageContainer'");
        target.messageContainer = finder.castView(view, R.id.message_board_container, "field 'messageContainer'");
    }

    @Override
    public void unbind(T target) {
        // Mirrors bind field for field, releasing the holder's view references.
        target.recyclerView = null;
        target.viewStub = null;
        target.actionMoreTv = null;
        target.btnIV = null;
        target.btnMoreLL = null;
        target.messageContainer = null;
    }
}
