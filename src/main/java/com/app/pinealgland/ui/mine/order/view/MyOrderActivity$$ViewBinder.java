/*
 * Wires MyOrderActivity to its inflated layout: bind looks up each required view by id, casts it
 * into the matching activity field, and attaches debounced click listeners to the buy, sell and
 * back views. All three listeners forward to the activity's single onClick. unbind clears the six
 * stored fields but leaves the listeners on the views.
 */
package com.app.pinealgland.ui.mine.order.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error ButterKnife raises when the id is missing from
    // the layout, and one lookup serves both the field and the listener.
    view = finder.findRequiredView(source, R.id.tv_my_buy, "field 'tvMyBuy' and method 'onClick'");
    target.tvMyBuy = finder.castView(view, R.id.tv_my_buy, "field 'tvMyBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvMyOrder = finder.castView(finder.findRequiredView(source, R.id.tv_my_order, "field 'tvMyOrder'"), R.id.tv_my_order, "field 'tvMyOrder'");
    view = finder.findRequiredView(source, R.id.tv_my_sell, "field 'tvMySell' and method 'onClick'");
    target.tvMySell = finder.castView(view, R.id.tv_my_sell, "field 'tvMySell'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    target.tlType = finder.castView(finder.findRequiredView(source, R.id.tl_type, "field 'tlType'"), R.id.tl_type, "field 'tlType'");
    target.vpContent = finder.castView(finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'"), R.id.vp_content, "field 'vpContent'");
    // The back view is looked up only to attach its listener, so it has no field and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvMyBuy = null;
    target.tvMyOrder = null;
    target.tvMySell = null;
    target.llTitle = null;
    target.tlType = null;
    target.vpContent = null;
  }
}
