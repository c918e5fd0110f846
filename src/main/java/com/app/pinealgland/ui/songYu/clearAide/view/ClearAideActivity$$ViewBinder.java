/*
 * Wires ClearAideActivity to its layout through ButterKnife. bind looks up four views into the
 * activity's fields and routes clicks from cb_all, iv_close, iv_close_prompt and tv_clear to the
 * activity's single onClick, which tells them apart by view id. Every lookup is required, so a
 * missing id makes bind fail with the quoted field or method description. unbind clears only the
 * four fields; the click listeners stay attached to their views.
 */
package com.app.pinealgland.ui.songYu.clearAide.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class ClearAideActivity$$ViewBinder<T extends ClearAideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_prompt, "field 'llPrompt'");
    target.llPrompt = finder.castView(view, R.id.ll_prompt, "field 'llPrompt'");
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lv_content, "field 'lvContent'");
    // cb_all is both a field and a click target; a CheckBox toggles itself before its listener
    // runs, so onClick already sees the new checked state.
    view = finder.findRequiredView(source, R.id.cb_all, "field 'cbAll' and method 'onClick'");
    target.cbAll = finder.castView(view, R.id.cb_all, "field 'cbAll'");
    // The debouncing listener filters rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_num, "field 'tvAllNum'");
    target.tvAllNum = finder.castView(view, R.id.tv_all_num, "field 'tvAllNum'");
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close_prompt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llPrompt = null;
    target.lvContent = null;
    target.cbAll = null;
    target.tvAllNum = null;
  }
}
