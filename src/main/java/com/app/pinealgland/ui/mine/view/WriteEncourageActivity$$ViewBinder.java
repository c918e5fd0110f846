/*
 * Assigns the ten view fields of WriteEncourageActivity from the layout and clears them again. In
 * bind, each id goes through findRequiredView, which fails with a message naming the field when
 * the id is missing. castView then converts the found view to the declared field type, for example
 * the label grid to CustomGridView. unbind sets the same ten fields back to null, so the activity
 * no longer references the view hierarchy. Field names and ids must stay in step with the
 * activity's @Bind annotations and the layout.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.CustomGridView;

public class WriteEncourageActivity$$ViewBinder<T extends com.app.pinealgland.ui.mine.view.WriteEncourageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused as a scratch variable for each lookup before it is cast into the target
    // field.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.iv_level, "field 'ivLevel'");
    target.ivLevel = finder.castView(view, R.id.iv_level, "field 'ivLevel'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.change_label_set_tv, "field 'changeLabelSetTv'");
    target.changeLabelSetTv = finder.castView(view, R.id.change_label_set_tv, "field 'changeLabelSetTv'");
    // The grid is cast to CustomGridView, so the layout's element with this id must be that type
    // or a subclass of it.
    view = finder.findRequiredView(source, R.id.label_gv, "field 'labelGv'");
    target.labelGv = finder.castView(view, R.id.label_gv, "field 'labelGv'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.activity_encourage_activirty, "field 'activityEncourageActivity'");
    target.activityEncourageActivity = finder.castView(view, R.id.activity_encourage_activirty, "field 'activityEncourageActivity'");
  }

  /**
   * Nulls exactly the fields bind assigned, in the same order; a field added to bind also needs
   * clearing here.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.ivHead = null;
    target.ivLevel = null;
    target.tvUsername = null;
    target.etContent = null;
    target.changeLabelSetTv = null;
    target.labelGv = null;
    target.btnConfirm = null;
    target.activityEncourageActivity = null;
  }
}
