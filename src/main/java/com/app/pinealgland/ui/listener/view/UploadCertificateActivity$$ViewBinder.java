/*
 * Generated ButterKnife binder that wires up the views of UploadCertificateActivity. bind looks up
 * each required view in source, casts it, and stores it in the target's package-visible fields.
 * Clicks on the submit button and the back icon both go through a debouncing listener to the
 * single target.onClick, which tells them apart by view id. unbind clears the three fields but
 * leaves the click listeners on the views.
 */
package com.app.pinealgland.ui.listener.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;
import com.app.pinealgland.view.MyGridView;

public class UploadCertificateActivity$$ViewBinder<T extends UploadCertificateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.myGridview, "field 'myGridview'");
    target.myGridview = finder.castView(view, R.id.myGridview, "field 'myGridview'");
    // The submit view is both stored and given a click listener; findRequiredView fails if the id
    // is not in the layout.
    view = finder.findRequiredView(source, R.id.btn_sumbit, "field 'btnSumbit' and method 'onClick'");
    target.btnSumbit = finder.castView(view, R.id.btn_sumbit, "field 'btnSumbit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon is only wired for clicks and is not kept in a field.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.myGridview = null;
    target.btnSumbit = null;
  }
}
