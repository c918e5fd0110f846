/*
 * Binds the encourage screen's views. bind looks up each required id, casts it to the declared
 * type of the target field (toolbar, text, image, flow layout or linear layout) and assigns it.
 * unbind sets the same seven fields back to null.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

import org.apmem.tools.layouts.FlowLayout;

public class EncourageActivity$$ViewBinder<T extends EncourageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is absent from the
    // inflated layout. Every id here must therefore exist in the layout the activity sets.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.nick_tv, "field 'nickTv'");
    target.nickTv = finder.castView(view, R.id.nick_tv, "field 'nickTv'");
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.vip_tag_fl, "field 'vipTagFl'");
    target.vipTagFl = finder.castView(view, R.id.vip_tag_fl, "field 'vipTagFl'");
    view = finder.findRequiredView(source, R.id.activity_encourage, "field 'activityEncourage'");
    target.activityEncourage = finder.castView(view, R.id.activity_encourage, "field 'activityEncourage'");
  }

  /**
   * Clears every field that bind set, so the activity keeps no references to its views after
   * unbinding. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.nickTv = null;
    target.avatarIv = null;
    target.contentTv = null;
    target.vipTagFl = null;
    target.activityEncourage = null;
  }
}
