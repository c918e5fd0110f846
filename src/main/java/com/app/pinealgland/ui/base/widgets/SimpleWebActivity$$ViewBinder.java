/*
 * Connects the widgets of a SimpleWebActivity to its fields by layout id, and later drops them.
 * bind looks up each id through the finder and casts the view to the field's type. The quoted
 * field name goes into the error raised when a view is missing or has the wrong type. unbind
 * clears the same nine fields that bind fills.
 */
package com.app.pinealgland.ui.base.widgets;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class SimpleWebActivity$$ViewBinder<T extends SimpleWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each found view is only needed until it is cast
    // and stored.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.web_loading_pb, "field 'webLoadingPb'");
    // CustomProgressbar needs no import because it lives in this same package.
    target.webLoadingPb = (CustomProgressbar) finder.castView(view, R.id.web_loading_pb, "field 'webLoadingPb'");
    view = finder.findRequiredView(source, R.id.content_wv, "field 'contentWv'");
    target.contentWv = (WebView) finder.castView(view, R.id.content_wv, "field 'contentWv'");
    view = finder.findRequiredView(source, R.id.reconnect_tv, "field 'reconnectTv'");
    target.reconnectTv = (TextView) finder.castView(view, R.id.reconnect_tv, "field 'reconnectTv'");
    view = finder.findRequiredView(source, R.id.error_data_ll, "field 'errorDataLl'");
    target.errorDataLl = (LinearLayout) finder.castView(view, R.id.error_data_ll, "field 'errorDataLl'");
    view = finder.findRequiredView(source, R.id.action_send_tv, "field 'actionSendTv'");
    target.actionSendTv = (TextView) finder.castView(view, R.id.action_send_tv, "field 'actionSendTv'");
    view = finder.findRequiredView(source, R.id.share_iv, "field 'shareIv'");
    target.shareIv = (ImageView) finder.castView(view, R.id.share_iv, "field 'shareIv'");
    // The last binding is the root layout, so after bind returns every listed field holds a view
    // from the same hierarchy.
    view = finder.findRequiredView(source, R.id.root_container_rl, "field 'rootContainerRl'");
    target.rootContainerRl = (RelativeLayout) finder.castView(view, R.id.root_container_rl, "field 'rootContainerRl'");
  }

  @Override
  public void unbind(T target) {
    // unbind must clear exactly the fields bind assigned, so the target keeps no view references
    // once its views are gone.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.webLoadingPb = null;
    target.contentWv = null;
    target.reconnectTv = null;
    target.errorDataLl = null;
    target.actionSendTv = null;
    target.shareIv = null;
    target.rootContainerRl = null;
  }
}
