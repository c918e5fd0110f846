/*
 * Binds the add-member screen's views to the activity's fields and sends clicks on the cancel
 * button and the back button to the activity's onClick. Each view is looked up as required, so a
 * layout lacking one of these ids fails at bind time with the quoted field description in the
 * error.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class AddMemberActivity$$ViewBinder<T extends com.app.pinealgland.ui.mine.workroom.activity.AddMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.searchArea, "field 'searchArea'");
    target.searchArea = finder.castView(view, R.id.searchArea, "field 'searchArea'");
    view = finder.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancelBtn, "field 'cancelBtn'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.searchResultLV, "field 'searchResultLV'");
    target.searchResultLV = finder.castView(view, R.id.searchResultLV, "field 'searchResultLV'");
    view = finder.findRequiredView(source, R.id.no_result_textView, "field 'noResultTextView'");
    target.noResultTextView = finder.castView(view, R.id.no_result_textView, "field 'noResultTextView'");
    view = finder.findRequiredView(source, R.id.loadingBar, "field 'loadingBar'");
    target.loadingBar = finder.castView(view, R.id.loadingBar, "field 'loadingBar'");
    // The back button has no field, only a click listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Unbinding only nulls the fields; the click listeners stay attached to their views.
    target.tvTitle = null;
    target.searchArea = null;
    target.cancelBtn = null;
    target.searchResultLV = null;
    target.noResultTextView = null;
    target.loadingBar = null;
  }
}
