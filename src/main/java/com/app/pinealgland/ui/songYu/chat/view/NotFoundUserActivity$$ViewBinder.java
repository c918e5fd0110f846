/*
 * Looks up the title and prompt TextViews of a NotFoundUserActivity and routes both back controls
 * to its single onClick. unbind clears the two fields.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class NotFoundUserActivity$$ViewBinder<T extends NotFoundUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Both lookups throw if their id is missing from the layout, so the two back controls must
    // exist even though no field holds them.
    View view;
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvPrompt = finder.castView((View) finder.findRequiredView(source, R.id.tv_prompt, "field 'tvPrompt'"), R.id.tv_prompt, "field 'tvPrompt'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // Both listeners call the same onClick, so the activity tells the two controls apart only by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back_to_previous, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the two fields are cleared; the listeners on the back views stay attached.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvPrompt = null;
  }
}
