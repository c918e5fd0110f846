/*
 * Connects each WriteACommentActivity view field to its view in the layout, and releases those
 * fields again. bind looks up each id in source through the Finder. findRequiredView fails with a
 * message naming the field if the id is absent, and castView converts the view to the field's
 * type. unbind nulls every field it set, so the activity stops referencing those views after
 * unbinding.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class WriteACommentActivity$$ViewBinder<T extends com.app.pinealgland.ui.mine.view.WriteACommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run before any of these fields is read; ButterKnife.bind in the activity's setUpView
   * triggers it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails here rather than leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.content_et, "field 'contentEt'");
    target.contentEt = finder.castView(view, R.id.content_et, "field 'contentEt'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_write_acomment, "field 'activityWriteAcomment'");
    target.activityWriteAcomment = finder.castView(view, R.id.activity_write_acomment, "field 'activityWriteAcomment'");
    view = finder.findRequiredView(source, R.id.navi_finish_tv, "field 'naviFinishTv'");
    target.naviFinishTv = finder.castView(view, R.id.navi_finish_tv, "field 'naviFinishTv'");
    view = finder.findRequiredView(source, R.id.action_send_tv, "field 'actionSendTv'");
    target.actionSendTv = finder.castView(view, R.id.action_send_tv, "field 'actionSendTv'");
    view = finder.findRequiredView(source, R.id.content_limit_tv, "field 'contentLimitTv'");
    target.contentLimitTv = finder.castView(view, R.id.content_limit_tv, "field 'contentLimitTv'");
  }

  /**
   * Clears the same seven references that bind assigned, one for one.
   */
  @Override public void unbind(T target) {
    target.contentEt = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.activityWriteAcomment = null;
    target.naviFinishTv = null;
    target.actionSendTv = null;
    target.contentLimitTv = null;
  }
}
