/*
 * Wires RemarkDetailsActivity's layout to its fields and click handling: bind looks up each
 * required view by id, casts it into the matching field, and routes clicks from seven views to the
 * single onClick method, while unbind clears the nine view fields. The description strings only
 * label the field or method in the error raised when a view is missing.
 */
package com.app.pinealgland.ui.songYu.remark.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class RemarkDetailsActivity$$ViewBinder<T extends com.app.pinealgland.ui.songYu.remark.view.RemarkDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the description, if the id is absent from the layout, so
    // every view listed here must exist in activity_remark_details.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click has finished
    // dispatching, so a quick double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_delete_remark, "field 'flDeleteRemark'");
    target.flDeleteRemark = finder.castView(view, R.id.fl_delete_remark, "field 'flDeleteRemark'");
    view = finder.findRequiredView(source, R.id.cb_all, "field 'cbAll' and method 'onClick'");
    target.cbAll = finder.castView(view, R.id.cb_all, "field 'cbAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_level, "field 'ivLevel'");
    target.ivLevel = finder.castView(view, R.id.iv_level, "field 'ivLevel'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    // Views from here on are bound for clicks only; they have no field on the activity, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_chat, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_zone, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // tv_delete forwards to onClick, which hands removal of the selected items to the presenter.
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls only the nine field references so the activity no longer holds the views; listeners set
   * in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.ivHead = null;
    target.ivDelete = null;
    target.tvCancel = null;
    target.flDeleteRemark = null;
    target.cbAll = null;
    target.ivLevel = null;
    target.tvUsername = null;
    target.tvDescription = null;
    target.rvContent = null;
  }
}
