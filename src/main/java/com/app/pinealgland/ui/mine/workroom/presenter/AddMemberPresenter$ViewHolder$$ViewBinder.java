/*
 * Connects an AddMemberPresenter.ViewHolder to the views of one member row. bind looks up each id
 * in source through the Finder, casts the view to the field's type and stores it. unbind clears
 * the same ten fields. bind has to run before the holder touches any field, and after unbind those
 * fields are null again.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class AddMemberPresenter$ViewHolder$$ViewBinder<T extends AddMemberPresenter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the description string when the id is absent
    // from source, so every one of these views must exist in the row layout.
    view = finder.findRequiredView(source, R.id.thumb, "field 'thumb'");
    target.thumb = finder.castView(view, R.id.thumb, "field 'thumb'");
    view = finder.findRequiredView(source, R.id.vLabel, "field 'vLabel'");
    target.vLabel = finder.castView(view, R.id.vLabel, "field 'vLabel'");
    view = finder.findRequiredView(source, R.id.sex_tv, "");
    target.sexTv = finder.castView(view, R.id.sex_tv, "");
    view = finder.findRequiredView(source, R.id.nameLabel, "field 'nameLabel'");
    target.nameLabel = finder.castView(view, R.id.nameLabel, "field 'nameLabel'");
    view = finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.money_tv, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.layout_teyao_tag, "field 'layoutTeyaoTag'");
    target.layoutTeyaoTag = finder.castView(view, R.id.layout_teyao_tag, "field 'layoutTeyaoTag'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
    target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
    view = finder.findRequiredView(source, R.id.bottom_ll, "field 'bottomLl'");
    target.bottomLl = finder.castView(view, R.id.bottom_ll, "field 'bottomLl'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    // diver is declared as a plain View, so it is stored without a castView step.
    view = finder.findRequiredView(source, R.id.diver, "field 'diver'");
    target.diver = view;
  }

  /**
   * Dropping these references lets the row's views be released while the holder object itself
   * lives on.
   */
  @Override public void unbind(T target) {
    target.thumb = null;
    target.vLabel = null;
    target.sexTv = null;
    target.nameLabel = null;
    target.moneyTv = null;
    target.layoutTeyaoTag = null;
    target.addBtn = null;
    target.bottomLl = null;
    target.rootLayout = null;
    target.diver = null;
  }
}
