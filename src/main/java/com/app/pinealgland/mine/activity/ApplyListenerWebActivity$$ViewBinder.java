/*
 * ButterKnife view binder for ApplyListenerWebActivity. bind finds each required view by id in the
 * source and casts it into the matching field of the target. unbind sets those same seven fields
 * back to null. The layout must contain all seven ids, because a required view that is missing
 * makes ButterKnife raise an error naming the quoted field.
 */
package com.app.pinealgland.mine.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class ApplyListenerWebActivity$$ViewBinder<T extends com.app.pinealgland.mine.activity.ApplyListenerWebActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each pair of lines is a lookup and then a cast; the quoted string names the field in error
   * messages for a missing or wrong-typed view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trouble_webview, "field 'troubleWebview'");
    target.troubleWebview = finder.castView(view, R.id.trouble_webview, "field 'troubleWebview'");
    view = finder.findRequiredView(source, R.id.reconnect_tv, "field 'reconnectTv'");
    target.reconnectTv = finder.castView(view, R.id.reconnect_tv, "field 'reconnectTv'");
    view = finder.findRequiredView(source, R.id.error_data_ll, "field 'errorDataLl'");
    target.errorDataLl = finder.castView(view, R.id.error_data_ll, "field 'errorDataLl'");
    view = finder.findRequiredView(source, R.id.my_plobleminfo_back1, "field 'myPlobleminfoBack1'");
    target.myPlobleminfoBack1 = finder.castView(view, R.id.my_plobleminfo_back1, "field 'myPlobleminfoBack1'");
    view = finder.findRequiredView(source, R.id.up_are, "field 'upAre'");
    target.upAre = finder.castView(view, R.id.up_are, "field 'upAre'");
    view = finder.findRequiredView(source, R.id.apply_lister_paging, "field 'applyListerPaging'");
    target.applyListerPaging = finder.castView(view, R.id.apply_lister_paging, "field 'applyListerPaging'");
    view = finder.findRequiredView(source, R.id.down, "field 'down'");
    target.down = finder.castView(view, R.id.down, "field 'down'");
  }

  /**
   * Drops every view reference bind set, so the target no longer holds views from the old layout.
   */
  @Override public void unbind(T target) {
    target.troubleWebview = null;
    target.reconnectTv = null;
    target.errorDataLl = null;
    target.myPlobleminfoBack1 = null;
    target.upAre = null;
    target.applyListerPaging = null;
    target.down = null;
  }
}
