/*
 * ButterKnife binder for ActivityCellPhoneBind. bind looks up the toolbar title, toolbar, pager,
 * container and tips views by id in the source and casts each to its field's type before assigning
 * it. unbind sets the same five fields back to null.
 */
package com.app.pinealgland.ui.mine.view;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class ActivityCellPhoneBind$$ViewBinder<T extends ActivityCellPhoneBind> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // A missing id makes findRequiredView fail, and the quoted field name appears in its message.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");

    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");

    view = finder.findRequiredView(source, R.id.fragment_container_vp, "field 'fragmentContainerVp'");
    target.fragmentContainerVp = finder.castView(view, R.id.fragment_container_vp, "field 'fragmentContainerVp'");

    view = finder.findRequiredView(source, R.id.container_ll, "field 'containerLl'");
    target.containerLl = finder.castView(view, R.id.container_ll, "field 'containerLl'");

    view = finder.findRequiredView(source, R.id.tips_tv, "field 'tipsTv'");
    target.tipsTv = finder.castView(view, R.id.tips_tv, "field 'tipsTv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views it bound.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.fragmentContainerVp = null;
    target.containerLl = null;
    target.tipsTv = null;
  }
}
