/*
 * Connects a ChatMessageFragment to its layout. bind looks up each view id in source, casts it to
 * the type of the matching field and assigns it, and attaches click listeners that all forward to
 * the fragment's single onClick(View). unbind later clears the fields. Together they fix which ids
 * the layout must contain and which views the fragment's onClick has to tell apart by id.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class ChatMessageFragment$$ViewBinder<T extends ChatMessageFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * The finder decides how source is searched. Each lookup is required: a missing id makes
     * findRequiredView throw, and a view of the wrong type makes castView throw. The quoted
     * description string goes into that error message. Fields are assigned in the order written,
     * so if a lookup throws partway, earlier fields are already set and later ones keep their old
     * values.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView returns the found view typed as the field's declared class, so changing a
        // field's type in the fragment requires the layout view to match.
        target.etContent = finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
        target.lvContent = finder.castView((View) finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'"), R.id.lv_content, "field 'lvContent'");
        target.rootLayout = finder.castView((View) finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'"), R.id.root_layout, "field 'rootLayout'");
        target.swipeRefresh = finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'"), R.id.swipe_refresh, "field 'swipeRefresh'");
        target.tvPromptTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_prompt_title, "field 'tvPromptTitle'"), R.id.tv_prompt_title, "field 'tvPromptTitle'");
        // One local is reused for every view that also gets a listener. It is reassigned before
        // each listener is attached, so each listener lands on the view just looked up.
        View view;
        // The description names both the field and the method, so an error for this id reports
        // both uses.
        view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
        target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
        // DebouncingOnClickListener shares its enabled flag across all its instances. After one
        // click passes, further clicks on any of these views are dropped until the re-enable it
        // posts has run. Every listener calls the same target.onClick, which must branch on
        // clicked.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvPromptTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_prompt_time, "field 'tvPromptTime'"), R.id.tv_prompt_time, "field 'tvPromptTime'");
        target.tvPromptContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_prompt_content, "field 'tvPromptContent'"), R.id.tv_prompt_content, "field 'tvPromptContent'");
        view = finder.findRequiredView(source, R.id.ll_group_prompt, "field 'llGroupPrompt' and method 'onClick'");
        target.llGroupPrompt = finder.castView(view, R.id.ll_group_prompt, "field 'llGroupPrompt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onClick'");
        target.ivVoice = finder.castView(view, R.id.iv_voice, "field 'ivVoice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_keyboard, "field 'ivKeyboard' and method 'onClick'");
        target.ivKeyboard = finder.castView(view, R.id.iv_keyboard, "field 'ivKeyboard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // btnVoice is bound as a field only; no click listener is attached to it here.
        target.btnVoice = finder.castView((View) finder.findRequiredView(source, R.id.btn_voice, "field 'btnVoice'"), R.id.btn_voice, "field 'btnVoice'");
        view = finder.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji' and method 'onClick'");
        target.ivEmoji = finder.castView(view, R.id.iv_emoji, "field 'ivEmoji'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
        target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.llEmoji = finder.castView((View) finder.findRequiredView(source, R.id.ll_emoji, "field 'llEmoji'"), R.id.ll_emoji, "field 'llEmoji'");
        target.llMore = finder.castView((View) finder.findRequiredView(source, R.id.ll_more, "field 'llMore'"), R.id.ll_more, "field 'llMore'");
        target.panelRoot = finder.castView((View) finder.findRequiredView(source, R.id.panel_root, "field 'panelRoot'"), R.id.panel_root, "field 'panelRoot'");
        target.rlBottomBar = finder.castView((View) finder.findRequiredView(source, R.id.rl_bottom_bar, "field 'rlBottomBar'"), R.id.rl_bottom_bar, "field 'rlBottomBar'");
        view = finder.findRequiredView(source, R.id.iv_gift, "field 'ivGift' and method 'onClick'");
        target.ivGift = finder.castView(view, R.id.iv_gift, "field 'ivGift'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.ivVolume = finder.castView((View) finder.findRequiredView(source, R.id.iv_volume, "field 'ivVolume'"), R.id.iv_volume, "field 'ivVolume'");
        target.rlRecording = finder.castView((View) finder.findRequiredView(source, R.id.rl_recording, "field 'rlRecording'"), R.id.rl_recording, "field 'rlRecording'");
        target.ivCancelRecord = finder.castView((View) finder.findRequiredView(source, R.id.iv_cancel_record, "field 'ivCancelRecord'"), R.id.iv_cancel_record, "field 'ivCancelRecord'");
        target.rlRecordPrompt = finder.castView((View) finder.findRequiredView(source, R.id.rl_record_prompt, "field 'rlRecordPrompt'"), R.id.rl_record_prompt, "field 'rlRecordPrompt'");
        target.tvVoiceTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_voice_time, "field 'tvVoiceTime'"), R.id.tv_voice_time, "field 'tvVoiceTime'");
        target.llInput = finder.castView((View) finder.findRequiredView(source, R.id.ll_input, "field 'llInput'"), R.id.ll_input, "field 'llInput'");
        // This and the next four ids are looked up only to attach a listener. They have no field,
        // so unbind has nothing to clear for them, and the layout must still contain them or bind
        // throws.
        view = finder.findRequiredView(source, R.id.iv_prompt_close, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_photo, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_camera, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_business_card, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_useful_expressions, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Nulls exactly the 25 fields that bind assigned. The click listeners stay attached to their
     * views and still reference target.
     */
    @Override
    public void unbind(T target) {
        // The order matches bind, which makes a field added to or dropped from one list easy to
        // spot in the other.
        target.etContent = null;
        target.lvContent = null;
        target.rootLayout = null;
        target.swipeRefresh = null;
        target.tvPromptTitle = null;
        target.tvSend = null;
        target.tvPromptTime = null;
        target.tvPromptContent = null;
        target.llGroupPrompt = null;
        target.ivVoice = null;
        target.ivKeyboard = null;
        target.btnVoice = null;
        target.ivEmoji = null;
        target.ivMore = null;
        target.llEmoji = null;
        target.llMore = null;
        target.panelRoot = null;
        target.rlBottomBar = null;
        target.ivGift = null;
        target.ivVolume = null;
        target.rlRecording = null;
        target.ivCancelRecord = null;
        target.rlRecordPrompt = null;
        target.tvVoiceTime = null;
        target.llInput = null;
    }
}
