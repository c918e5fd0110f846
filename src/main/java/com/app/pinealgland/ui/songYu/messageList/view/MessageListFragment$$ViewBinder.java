/*
 * Connects MessageListFragment to its layout. bind looks up six views by id and stores them in the
 * fragment's fields, then sends clicks from four more views to the fragment's single onClick
 * method, which tells them apart by id. unbind clears the six view fields again, but the click
 * listeners stay on the views.
 */
package com.app.pinealgland.ui.songYu.messageList.view;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class MessageListFragment$$ViewBinder<T extends com.app.pinealgland.ui.songYu.messageList.view.MessageListFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the root the finder searches. Each findRequiredView throws, naming the quoted field
   * or method, when the id is missing, so every listed id must exist in the layout passed in.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_loading, "field 'flLoading'");
    // castView casts the found view to the type of the target field, so a layout view of another
    // type fails here.
    target.flLoading = finder.castView(view, R.id.fl_loading, "field 'flLoading'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'");
    target.ivLoading = finder.castView(view, R.id.iv_loading, "field 'ivLoading'");
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lv_content, "field 'lvContent'");
    view = finder.findRequiredView(source, R.id.fl_net_prompt, "field 'flNetPrompt'");
    target.flNetPrompt = finder.castView(view, R.id.fl_net_prompt, "field 'flNetPrompt'");
    view = finder.findRequiredView(source, R.id.ll_clear_msg_prompt, "field 'llClearMsgPrompt'");
    target.llClearMsgPrompt = finder.castView(view, R.id.ll_clear_msg_prompt, "field 'llClearMsgPrompt'");
    view = finder.findRequiredView(source, R.id.tv_clear_msg_num, "field 'tvClearMsgNum'");
    target.tvClearMsgNum = finder.castView(view, R.id.tv_clear_msg_num, "field 'tvClearMsgNum'");
    view = finder.findRequiredView(source, R.id.tv_customer_service, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives right after an earlier one, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close_msg_clear_prompt, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_use, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_search, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the views keep their listeners, which still call into
   * target.
   */
  @Override public void unbind(T target) {
    target.flLoading = null;
    target.ivLoading = null;
    target.lvContent = null;
    target.flNetPrompt = null;
    target.llClearMsgPrompt = null;
    target.tvClearMsgNum = null;
  }
}
