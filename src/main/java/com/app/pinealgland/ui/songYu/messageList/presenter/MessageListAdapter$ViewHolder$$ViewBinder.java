/*
 * Connects a message-list row's ViewHolder to its layout. bind finds each of the seven views by
 * resource id, casts it and assigns it to the matching holder field. unbind sets those same seven
 * fields back to null.
 */
package com.app.pinealgland.ui.songYu.messageList.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class MessageListAdapter$ViewHolder$$ViewBinder<T extends MessageListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws rather than returning null when the id is absent from the row,
        // so a layout missing any of these ids fails at bind time.
        target.ivHead = finder.castView((View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'"), R.id.iv_head, "field 'ivHead'");
        target.ivLevel = finder.castView((View) finder.findRequiredView(source, R.id.iv_level, "field 'ivLevel'"), R.id.iv_level, "field 'ivLevel'");
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvAit = finder.castView((View) finder.findRequiredView(source, R.id.tv_ait, ""), R.id.tv_ait, "");
        target.tvContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.tvMsgNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_msg_num, "field 'tvMsgNum'"), R.id.tv_msg_num, "field 'tvMsgNum'");
    }

    /**
     * Clears every field set in bind so the holder stops referencing the row's views.
     */
    @Override public void unbind(T target) {
        target.ivHead = null;
        target.ivLevel = null;
        target.tvName = null;
        target.tvAit = null;
        target.tvContent = null;
        target.tvTime = null;
        target.tvMsgNum = null;
    }
}
