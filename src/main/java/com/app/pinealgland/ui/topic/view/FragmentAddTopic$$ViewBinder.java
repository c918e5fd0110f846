/*
 * Wires the add-topic fragment's five views from an inflated layout: bind looks each one up by id
 * in the source, where a missing view fails with the quoted field name, and casts it into the
 * matching field of the target; unbind sets the same fields back to null.
 */
package com.app.pinealgland.ui.topic.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FragmentAddTopic$$ViewBinder<T extends FragmentAddTopic> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_suiji_bg, "field 'rlSuijiBg'");
    target.rlSuijiBg = finder.castView(view, R.id.rl_suiji_bg, "field 'rlSuijiBg'");
    view = finder.findRequiredView(source, R.id.rl_xiangce, "field 'rlXiangce'");
    target.rlXiangce = finder.castView(view, R.id.rl_xiangce, "field 'rlXiangce'");
    view = finder.findRequiredView(source, R.id.rl_paizhao, "field 'rlPaizhao'");
    target.rlPaizhao = finder.castView(view, R.id.rl_paizhao, "field 'rlPaizhao'");
    view = finder.findRequiredView(source, R.id.ll_bg_pic, "field 'llBgPic'");
    target.llBgPic = finder.castView(view, R.id.ll_bg_pic, "field 'llBgPic'");
    view = finder.findRequiredView(source, R.id.ptrListView, "field 'ptrListView'");
    target.ptrListView = finder.castView(view, R.id.ptrListView, "field 'ptrListView'");
  }

  /**
   * After unbind these view fields are null, which is why the fragment's refresh callback checks
   * the list view for null before ending a refresh.
   */
  @Override public void unbind(T target) {
    target.rlSuijiBg = null;
    target.rlXiangce = null;
    target.rlPaizhao = null;
    target.llBgPic = null;
    target.ptrListView = null;
  }
}
