/*
 * Looks up the deposit screen's views in the given source, stores three of them in the target's
 * fields, and sends clicks on the submit, back and issue views to the target's single onClick.
 * bind must run before the target reads those fields, and unbind clears the same three fields so
 * the views are not held after teardown.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class CashDepositActivity$$ViewBinder<T extends CashDepositActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.content_et, "field 'contentEt'");
    target.contentEt = finder.castView(view, R.id.content_et, "field 'contentEt'");
    view = finder.findRequiredView(source, R.id.btn_sumbit, "field 'btnSumbit' and method 'onClick'");
    target.btnSumbit = finder.castView(view, R.id.btn_sumbit, "field 'btnSumbit'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on submit
    // does not start two payment screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.issue_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.contentEt = null;
    target.btnSumbit = null;
  }
}
