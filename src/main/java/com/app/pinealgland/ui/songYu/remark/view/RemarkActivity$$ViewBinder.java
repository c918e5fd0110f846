/*
 * Binds RemarkActivity's name field and its tag and description rows by id. Taps on those two rows
 * and on the cancel, submit and clear views go through debounced listeners to target.onClick, and
 * unbind clears the three fields.
 */
package com.app.pinealgland.ui.songYu.remark.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class RemarkActivity$$ViewBinder<T extends RemarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.etUsername = finder.castView((View) finder.findRequiredView(source, R.id.et_username, "field 'etUsername'"), R.id.et_username, "field 'etUsername'");
    View view;
    // tv_tag and tv_describe are both stored in fields and made clickable, because RemarkActivity
    // rewrites their text and colour after a child screen returns.
    view = (View) finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag' and method 'onClick'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe' and method 'onClick'");
    target.tvDescribe = finder.castView(view, R.id.tv_describe, "field 'tvDescribe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_clear has no field; RemarkActivity's onClick handles it by emptying etUsername.
    view = (View) finder.findRequiredView(source, R.id.iv_clear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

  }

  /**
   * Only the fields are cleared; the five listeners stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.etUsername = null;
    target.tvTag = null;
    target.tvDescribe = null;
  }
}
