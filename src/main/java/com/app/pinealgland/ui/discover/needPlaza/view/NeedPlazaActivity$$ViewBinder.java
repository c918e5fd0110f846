/*
 * Binds NeedPlazaActivity's tab strip and pager by resource id when ButterKnife binds the
 * activity, and clears both references on unbind.
 */
package com.app.pinealgland.ui.discover.needPlaza.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class NeedPlazaActivity$$ViewBinder<T extends NeedPlazaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted field
    // description is what the error message names.
    view = finder.findRequiredView(source, R.id.item_tab, "field 'itemTab'");
    target.itemTab = finder.castView(view, R.id.item_tab, "field 'itemTab'");
    view = finder.findRequiredView(source, R.id.container_vp, "field 'containerVp'");
    target.containerVp = finder.castView(view, R.id.container_vp, "field 'containerVp'");
  }

  @Override public void unbind(T target) {
    target.itemTab = null;
    target.containerVp = null;
  }
}
