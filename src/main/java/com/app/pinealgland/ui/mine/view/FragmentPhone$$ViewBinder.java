/*
 * Connects the phone-entry fragment's label, edit field, next button and container to their ids
 * and casts each one to its field type. The fragment binds with its own root view, so source is
 * that view. unbind nulls the same four fields.
 */
package com.app.pinealgland.ui.mine.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class FragmentPhone$$ViewBinder<T extends FragmentPhone> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_num_tv, "field 'phoneNumTv'");
    target.phoneNumTv = finder.castView(view, R.id.phone_num_tv, "field 'phoneNumTv'");
    view = finder.findRequiredView(source, R.id.phone_num_et, "field 'phoneNumEt'");
    target.phoneNumEt = finder.castView(view, R.id.phone_num_et, "field 'phoneNumEt'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
    view = finder.findRequiredView(source, R.id.container_ll, "field 'containerLl'");
    target.containerLl = finder.castView(view, R.id.container_ll, "field 'containerLl'");
  }

  /**
   * Each field assigned in bind is cleared here, so every new binding needs a matching line.
   */
  @Override public void unbind(T target) {
    target.phoneNumTv = null;
    target.phoneNumEt = null;
    target.nextBtn = null;
    target.containerLl = null;
  }
}
