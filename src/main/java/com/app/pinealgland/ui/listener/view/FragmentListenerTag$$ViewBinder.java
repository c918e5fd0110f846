/*
 * Binds the tag form's two text views, back icon, six tag groups and submit button to the
 * fragment's fields by view id. Clicks on the back icon and on the submit button both go to the
 * fragment's single onClick. unbind clears the same ten fields, so the fragment keeps no views
 * once its layout is gone.
 */
package com.app.pinealgland.ui.listener.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class FragmentListenerTag$$ViewBinder<T extends com.app.pinealgland.ui.listener.view.FragmentListenerTag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when an id is absent from the bound layout, so
    // every one of these ids must exist there.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.title_des_tv, "field 'titleDesTv'");
    target.titleDesTv = finder.castView(view, R.id.title_des_tv, "field 'titleDesTv'");
    view = finder.findRequiredView(source, R.id.back_btn_iv, "field 'backBtnIv' and method 'onClick'");
    target.backBtnIv = finder.castView(view, R.id.back_btn_iv, "field 'backBtnIv'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap calls onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zhiye, "field 'zhiye'");
    target.zhiye = finder.castView(view, R.id.zhiye, "field 'zhiye'");
    view = finder.findRequiredView(source, R.id.family, "field 'family'");
    target.family = finder.castView(view, R.id.family, "field 'family'");
    view = finder.findRequiredView(source, R.id.education, "field 'education'");
    target.education = finder.castView(view, R.id.education, "field 'education'");
    view = finder.findRequiredView(source, R.id.language, "field 'language'");
    target.language = finder.castView(view, R.id.language, "field 'language'");
    view = finder.findRequiredView(source, R.id.listener, "field 'listener'");
    target.listener = finder.castView(view, R.id.listener, "field 'listener'");
    view = finder.findRequiredView(source, R.id.character, "field 'character'");
    target.character = finder.castView(view, R.id.character, "field 'character'");
    view = finder.findRequiredView(source, R.id.btn_sumbit, "field 'btnSumbit' and method 'onClick'");
    target.btnSumbit = finder.castView(view, R.id.btn_sumbit, "field 'btnSumbit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Submit shares onClick with the back icon, and the fragment tells the two apart by view
          // id.
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.titleDesTv = null;
    target.backBtnIv = null;
    target.zhiye = null;
    target.family = null;
    target.education = null;
    target.language = null;
    target.listener = null;
    target.character = null;
    target.btnSumbit = null;
  }
}
