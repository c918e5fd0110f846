/*
 * Butter Knife binder for the certificate row holder: bind finds each of the six views by id in
 * the source and assigns it to the matching holder field, and unbind sets all six back to null.
 */
package com.app.pinealgland.ui.listener.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class UploadCertificatePresenter$ViewHolder$$ViewBinder<T extends UploadCertificatePresenter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the bound layout, and the quoted field
    // description appears in the error, so every id here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose'");
    // castView converts the view to the field's declared type; a view of another class makes the
    // bind fail.
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
    target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
    view = finder.findRequiredView(source, R.id.tv_load, "field 'tvLoad'");
    target.tvLoad = finder.castView(view, R.id.tv_load, "field 'tvLoad'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
    view = finder.findRequiredView(source, R.id.tv_load_state, "field 'tvLoadState'");
    target.tvLoadState = finder.castView(view, R.id.tv_load_state, "field 'tvLoadState'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
  }

  /**
   * Clearing every field drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.btnClose = null;
    target.addBtn = null;
    target.tvLoad = null;
    target.tvProgress = null;
    target.tvLoadState = null;
    target.ivImage = null;
  }
}
