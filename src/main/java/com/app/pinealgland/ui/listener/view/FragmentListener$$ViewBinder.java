/*
 * Connects the thirteen views of a listener-list screen layout (list, banner, search,
 * notification, filter, tabs, toolbar, app bar and refresh views) to fields of a FragmentListener.
 * bind finds each id in the source with findRequiredView and casts it to the field's type with
 * castView; unbind nulls the same thirteen fields. Both methods must list the same fields, so
 * changes to the fragment's bound views must be made in both.
 */
package com.app.pinealgland.ui.listener.view;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

/**
 * The type parameter lets this binder fill fields of FragmentListener or a subclass, assigning
 * them directly from this package.
 */
public class FragmentListener$$ViewBinder<T extends FragmentListener> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the quoted field description, and a view of
    // the wrong class makes castView throw, so binding stops at the first mismatch.
    view = finder.findRequiredView(source, R.id.pullRecycler, "field 'pullRecycler'");
    target.pullRecycler = finder.castView(view, R.id.pullRecycler, "field 'pullRecycler'");
    view = finder.findRequiredView(source, R.id.prompt_vip_iv, "field 'promptVipIv'");
    target.promptVipIv = finder.castView(view, R.id.prompt_vip_iv, "field 'promptVipIv'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.notification_iv, "field 'notificationIv'");
    target.notificationIv = finder.castView(view, R.id.notification_iv, "field 'notificationIv'");
    view = finder.findRequiredView(source, R.id.notification_listener_tv, "field 'notificationListenerTv'");
    target.notificationListenerTv = finder.castView(view, R.id.notification_listener_tv, "field 'notificationListenerTv'");
    view = finder.findRequiredView(source, R.id.notification_ll, "field 'notificationLl'");
    target.notificationLl = finder.castView(view, R.id.notification_ll, "field 'notificationLl'");
    view = finder.findRequiredView(source, R.id.tv_expand_filter, "field 'tvExpandFilter'");
    target.tvExpandFilter = finder.castView(view, R.id.tv_expand_filter, "field 'tvExpandFilter'");
    view = finder.findRequiredView(source, R.id.tabs_tl, "field 'tabsTl'");
    target.tabsTl = finder.castView(view, R.id.tabs_tl, "field 'tabsTl'");
    // The toolbar id is also used in another layout; each lookup only searches the given source,
    // so the shared id does not clash.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.listener_appbarlayout, "field 'listenerAppbarlayout'");
    target.listenerAppbarlayout = finder.castView(view, R.id.listener_appbarlayout, "field 'listenerAppbarlayout'");
    view = finder.findRequiredView(source, R.id.listener_srl, "field 'listenerSrl'");
    target.listenerSrl = finder.castView(view, R.id.listener_srl, "field 'listenerSrl'");
  }

  /**
   * After this every bound field is null, so the fragment must not use these views until bind runs
   * again.
   */
  @Override
  public void unbind(T target) {
    target.pullRecycler = null;
    target.promptVipIv = null;
    target.ivSearch = null;
    target.convenientBanner = null;
    target.tvSearch = null;
    target.notificationIv = null;
    target.notificationListenerTv = null;
    target.notificationLl = null;
    target.tvExpandFilter = null;
    target.tabsTl = null;
    target.toolbar = null;
    target.listenerAppbarlayout = null;
    target.listenerSrl = null;
  }
}
