/*
 * Butter Knife binder for GroupListActivity: bind looks up each required view in source by id and
 * casts it into the matching activity field. On the three tabs and the back icon it installs a
 * debouncing click listener that forwards to the activity's onClick. unbind nulls the five fields
 * again but leaves the listeners on the views. findRequiredView fails when an id is missing, and
 * the description string names the field or method in that error.
 */
package com.app.pinealgland.ui.songYu.group.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class GroupListActivity$$ViewBinder<T extends com.app.pinealgland.ui.songYu.group.view.GroupListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch variable reused for each lookup in turn.
    View view;
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.tv_not_join, "field 'tvNotJoin' and method 'onClick'");
    target.tvNotJoin = finder.castView(view, R.id.tv_not_join, "field 'tvNotJoin'");
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_already_join, "field 'tvAlreadyJoin' and method 'onClick'");
    target.tvAlreadyJoin = finder.castView(view, R.id.tv_already_join, "field 'tvAlreadyJoin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_new_build_group, "field 'tvNewBuildGroup' and method 'onClick'");
    target.tvNewBuildGroup = finder.castView(view, R.id.tv_new_build_group, "field 'tvNewBuildGroup'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.prv_content, "field 'prvContent'");
    target.prvContent = finder.castView(view, R.id.prv_content, "field 'prvContent'");
    // The back icon has no field; it is looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Only fields are cleared, so the activity must not use these views after unbind.
   */
  @Override public void unbind(T target) {
    target.llTitle = null;
    target.tvNotJoin = null;
    target.tvAlreadyJoin = null;
    target.tvNewBuildGroup = null;
    target.prvContent = null;
  }
}
