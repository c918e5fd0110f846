/*
 * ButterKnife binder for a Content3ViewHolder: bind finds and casts the title and text views, two
 * action buttons and the panel holding them, and unbind nulls all five. findRequiredView fails
 * with the quoted field name when an id is missing.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class SystemMessageActivityAdapter$Content3ViewHolder$$ViewBinder<T extends SystemMessageActivityAdapter.Content3ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * This layout has no time view, unlike the other content holders, so the holder has no
   * contentTimeTv to bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.action_accept_btn_tv, "field 'actionAcceptBtnTv'");
    target.actionAcceptBtnTv = finder.castView(view, R.id.action_accept_btn_tv, "field 'actionAcceptBtnTv'");
    view = finder.findRequiredView(source, R.id.action_reject_btn_tv, "field 'actionRejectBtnTv'");
    target.actionRejectBtnTv = finder.castView(view, R.id.action_reject_btn_tv, "field 'actionRejectBtnTv'");
    // The panel is bound as its own field, separate from the two buttons inside it, so code using
    // the holder can address it directly.
    view = finder.findRequiredView(source, R.id.btn_panel_v, "field 'btnPanelV'");
    target.btnPanelV = finder.castView(view, R.id.btn_panel_v, "field 'btnPanelV'");
  }

  /**
   * Clears the same five fields that bind sets; keep both lists in step when the layout changes.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.contentTv = null;
    target.actionAcceptBtnTv = null;
    target.actionRejectBtnTv = null;
    target.btnPanelV = null;
  }
}
