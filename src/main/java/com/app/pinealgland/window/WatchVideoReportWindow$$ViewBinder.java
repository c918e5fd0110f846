/*
 * ButterKnife binder for WatchVideoReportWindow. bind finds the four option TextViews and the root
 * layout in the inflated view and stores them in the window's package-private fields. It also
 * routes clicks on the options and on tv_cancel to the window's onClick. unbind only nulls those
 * stored fields; the click listeners stay on the views.
 */
package com.app.pinealgland.window;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class WatchVideoReportWindow$$ViewBinder<T extends com.app.pinealgland.window.WatchVideoReportWindow> implements ButterKnife.ViewBinder<T> {
  @java.lang.Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout; the text only names the field
    // and method that needed it, for that error.
    view = finder.findRequiredView(source, R.id.tv_0, "field 'tv0' and method 'onClick'");
    target.tv0 = finder.castView(view, R.id.tv_0, "field 'tv0'");
    // DebouncingOnClickListener ignores further clicks on any of its instances until the main
    // thread's next pass, so one quick double tap does not submit two reports.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onClick'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onClick'");
    target.tv2 = finder.castView(view, R.id.tv_2, "field 'tv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv3' and method 'onClick'");
    target.tv3 = finder.castView(view, R.id.tv_3, "field 'tv3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlRoot gets no click listener here; the window sets a touch listener on it itself.
    target.rlRoot = finder.castView(finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'"), R.id.rl_root, "field 'rlRoot'");
    // tv_cancel is bound only for its click, so it has no field and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @java.lang.Override
  public void unbind(T target) {
    target.tv0 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.rlRoot = null;
  }
}
