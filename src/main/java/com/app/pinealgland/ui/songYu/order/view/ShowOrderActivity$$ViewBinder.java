/*
 * Binds ShowOrderActivity's web view and error-panel fields from the layout in bind and clears
 * them in unbind. No click handlers are attached here, so the reconnect listener comes from the
 * activity itself.
 */
package com.app.pinealgland.ui.songYu.order.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class ShowOrderActivity$$ViewBinder<T extends ShowOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with the quoted field name if the id is absent from source.
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.reconnect_tv, "field 'reconnectTv'");
    target.reconnectTv = finder.castView(view, R.id.reconnect_tv, "field 'reconnectTv'");
    view = finder.findRequiredView(source, R.id.error_data_ll, "field 'errorDataLl'");
    target.errorDataLl = finder.castView(view, R.id.error_data_ll, "field 'errorDataLl'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.reconnectTv = null;
    target.errorDataLl = null;
  }
}
