/*
 * Copies views from the live room layout into the activity's fields and hooks nine of them to the
 * activity's single onClick method, while unbind later drops the field references. Each lookup
 * goes through ButterKnife's Finder. findRequiredView fails with the quoted description when the
 * id is absent, and castView fails when the view does not match the field's type. So a layout edit
 * that removes or retypes one of these ids breaks binding as soon as bind runs. bind must run
 * after the layout is set and before the activity touches any of these fields.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class LiveRoomActivity$$ViewBinder<T extends com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Reused holder for each view that needs both a field and a listener, so the same instance
        // is assigned and listened to.
        View view;
        // The description names both the field and the method, so a missing view reports every
        // binding that depends on it.
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                // Every listener here forwards to the same target.onClick, so the activity can
                // tell sources apart only by the View it receives. The debouncing base class
                // ignores further clicks until it re-enables itself on the next main-thread pass.
                target.onClick(v);
            }
        });
        // Display-only views are looked up and cast in one expression and get no listener.
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.ivConnectStatus = finder.castView(finder.findRequiredView(source, R.id.iv_connect_status, "field 'ivConnectStatus'"), R.id.iv_connect_status, "field 'ivConnectStatus'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
        target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_retract, "field 'ivRetract' and method 'onClick'");
        target.ivRetract = finder.castView(view, R.id.iv_retract, "field 'ivRetract'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_attention, "field 'ivAttention' and method 'onClick'");
        target.ivAttention = finder.castView(view, R.id.iv_attention, "field 'ivAttention'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        target.tvGoldNum = finder.castView(finder.findRequiredView(source, R.id.tv_gold_num, "field 'tvGoldNum'"), R.id.tv_gold_num, "field 'tvGoldNum'");
        target.tvWatchPersonNum = finder.castView(finder.findRequiredView(source, R.id.tv_watch_person_num, "field 'tvWatchPersonNum'"), R.id.tv_watch_person_num, "field 'tvWatchPersonNum'");
        view = finder.findRequiredView(source, R.id.iv_end_live, "field 'ivEndLive' and method 'onClick'");
        target.ivEndLive = finder.castView(view, R.id.iv_end_live, "field 'ivEndLive'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        // The play-tour count text is display-only, while the row and head views after it also
        // report clicks.
        target.tvPlayTourPersonNum = finder.castView(finder.findRequiredView(source, R.id.tv_play_tour_person_num, "field 'tvPlayTourPersonNum'"), R.id.tv_play_tour_person_num, "field 'tvPlayTourPersonNum'");
        view = finder.findRequiredView(source, R.id.ll_play_tour, "field 'llPlayTour' and method 'onClick'");
        target.llPlayTour = finder.castView(view, R.id.ll_play_tour, "field 'llPlayTour'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_play_tour_head, "field 'rvPlayTourHead' and method 'onClick'");
        target.rvPlayTourHead = finder.castView(view, R.id.rv_play_tour_head, "field 'rvPlayTourHead'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        target.tvMarquee = finder.castView(finder.findRequiredView(source, R.id.tv_marquee, "field 'tvMarquee'"), R.id.tv_marquee, "field 'tvMarquee'");
        target.playTourView = finder.castView(finder.findRequiredView(source, R.id.play_tour_view, "field 'playTourView'"), R.id.play_tour_view, "field 'playTourView'");
        target.flContent = finder.castView(finder.findRequiredView(source, R.id.fl_content, "field 'flContent'"), R.id.fl_content, "field 'flContent'");
        target.ivGiftIcon = finder.castView(finder.findRequiredView(source, R.id.iv_gift_icon, "field 'ivGiftIcon'"), R.id.iv_gift_icon, "field 'ivGiftIcon'");
        view = finder.findRequiredView(source, R.id.iv_mute, "field 'ivMute' and method 'onClick'");
        target.ivMute = finder.castView(view, R.id.iv_mute, "field 'ivMute'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        // After this line all nineteen fields are set, and unbind clears exactly the same set.
        target.ivStarIcon = finder.castView(finder.findRequiredView(source, R.id.iv_star_icon, "field 'ivStarIcon'"), R.id.iv_star_icon, "field 'ivStarIcon'");
    }

    /**
     * Nulls every field assigned in bind so the activity stops referencing its views; the click
     * listeners attached in bind are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.ivHead = null;
        target.tvName = null;
        target.ivConnectStatus = null;
        target.tvTime = null;
        target.ivMore = null;
        target.ivRetract = null;
        target.ivAttention = null;
        target.tvGoldNum = null;
        target.tvWatchPersonNum = null;
        target.ivEndLive = null;
        target.tvPlayTourPersonNum = null;
        target.llPlayTour = null;
        target.rvPlayTourHead = null;
        target.tvMarquee = null;
        target.playTourView = null;
        target.flContent = null;
        target.ivGiftIcon = null;
        target.ivMute = null;
        target.ivStarIcon = null;
    }
}
