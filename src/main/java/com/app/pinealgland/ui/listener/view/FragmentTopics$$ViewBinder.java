/*
 * A ButterKnife view binder for FragmentTopics. bind looks up each required view by its id in
 * source, casts it to the field's widget type and stores it in the matching field of target.
 * unbind sets the same seven fields back to null. The quoted field names are only used to describe
 * the field in ButterKnife's error when a view is missing or has the wrong type.
 */
package com.app.pinealgland.ui.listener.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class FragmentTopics$$ViewBinder<T extends FragmentTopics> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each lookup is immediately cast into its field, so a
    // missing id stops binding at that view and the later fields stay unset.
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.title_des_tv, "field 'titleDesTv'");
    target.titleDesTv = (TextView) finder.castView(view, R.id.title_des_tv, "field 'titleDesTv'");
    view = finder.findRequiredView(source, R.id.back_btn_iv, "field 'backBtnIv'");
    target.backBtnIv = (ImageView) finder.castView(view, R.id.back_btn_iv, "field 'backBtnIv'");
    view = finder.findRequiredView(source, R.id.continue_tv, "field 'continueTv'");
    target.continueTv = (TextView) finder.castView(view, R.id.continue_tv, "field 'continueTv'");
    view = finder.findRequiredView(source, R.id.class_two_rv, "field 'classTwoRv'");
    target.classTwoRv = (RecyclerView) finder.castView(view, R.id.class_two_rv, "field 'classTwoRv'");
    view = finder.findRequiredView(source, R.id.fate_tv, "field 'fateTv'");
    target.fateTv = (TextView) finder.castView(view, R.id.fate_tv, "field 'fateTv'");
    view = finder.findRequiredView(source, R.id.toolbar_rl, "field 'toolbarRL'");
    target.toolbarRL = (RelativeLayout) finder.castView(view, R.id.toolbar_rl, "field 'toolbarRL'");
  }

  @Override
  public void unbind(T target) {
    // This drops every view reference set in bind, so the target no longer holds views once its
    // view is torn down.
    target.titleTv = null;
    target.titleDesTv = null;
    target.backBtnIv = null;
    target.continueTv = null;
    target.classTwoRv = null;
    target.fateTv = null;
    target.toolbarRL = null;
  }
}
