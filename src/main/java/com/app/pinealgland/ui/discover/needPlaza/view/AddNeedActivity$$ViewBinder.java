/*
 * Connects the views of AddNeedActivity's layout to its fields and sends their clicks to its
 * single onClick handler. bind looks up each id in source through finder, casts the view to the
 * field's type and stores it in target. Six views (tv_recharge, btn_iv, ll_guobi, ll_topic,
 * btn_sumbit, btn_back) get a DebouncingOnClickListener that forwards to target.onClick(v), which
 * tells them apart by view id. unbind sets back to null every field that bind filled, so the
 * target stops holding the views, but the click listeners stay on the views.
 */
package com.app.pinealgland.ui.discover.needPlaza.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class AddNeedActivity$$ViewBinder<T extends AddNeedActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the activity or root view holding the inflated layout, so this must run after the
   * content view is set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the description text, when the id is absent. A layout
    // without any of these ids therefore fails here at bind time instead of with a later null
    // field.
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.text_num, "field 'textNum'");
    target.textNum = finder.castView(view, R.id.text_num, "field 'textNum'");
    view = finder.findRequiredView(source, R.id.guobi_expand, "field 'guobiExpand'");
    target.guobiExpand = finder.castView(view, R.id.guobi_expand, "field 'guobiExpand'");
    view = finder.findRequiredView(source, R.id.topic_expand, "field 'topicExpand'");
    target.topicExpand = finder.castView(view, R.id.topic_expand, "field 'topicExpand'");
    view = finder.findRequiredView(source, R.id.gridView_guobi, "field 'gridViewGuobi'");
    target.gridViewGuobi = finder.castView(view, R.id.gridView_guobi, "field 'gridViewGuobi'");
    view = finder.findRequiredView(source, R.id.tv_guobi_num, "");
    target.tvGuobiNum = finder.castView(view, R.id.tv_guobi_num, "");
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onClick'");
    target.tvRecharge = finder.castView(view, R.id.tv_recharge, "field 'tvRecharge'");
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances.
    // After a click it drops further clicks on any bound view until a re-enable posted to the view
    // runs, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_iv, "field 'btnIv' and method 'onClick'");
    target.btnIv = finder.castView(view, R.id.btn_iv, "field 'btnIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.guobi_bottom, "field 'guobiBottom'");
    target.guobiBottom = finder.castView(view, R.id.guobi_bottom, "field 'guobiBottom'");
    view = finder.findRequiredView(source, R.id.gridView_topic, "field 'gridViewTopic'");
    target.gridViewTopic = finder.castView(view, R.id.gridView_topic, "field 'gridViewTopic'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.iv_guobi_expand, "field 'ivGuobiExpand'");
    target.ivGuobiExpand = finder.castView(view, R.id.iv_guobi_expand, "field 'ivGuobiExpand'");
    view = finder.findRequiredView(source, R.id.ll_guobi, "field 'llGuobi' and method 'onClick'");
    target.llGuobi = finder.castView(view, R.id.ll_guobi, "");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_topic_expand, "field 'ivTopicExpand'");
    target.ivTopicExpand = finder.castView(view, R.id.iv_topic_expand, "field 'ivTopicExpand'");
    view = finder.findRequiredView(source, R.id.ll_topic, "field 'llTopic' and method 'onClick'");
    target.llTopic = finder.castView(view, R.id.ll_topic, "field 'llTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // guobiUnderline is declared as a plain View, so the found view is assigned without castView.
    view = finder.findRequiredView(source, R.id.guobi_underline, "field 'guobiUnderline'");
    target.guobiUnderline = view;
    view = finder.findRequiredView(source, R.id.topic_underline, "field 'topicUnderline'");
    target.topicUnderline = view;
    view = finder.findRequiredView(source, R.id.btn_sumbit, "field 'btnSumbit' and method 'onClick'");
    target.btnSumbit = finder.castView(view, R.id.btn_sumbit, "field 'btnSumbit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_back has no field in the activity; only its click listener is set.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only fields are cleared; the listeners added in bind still reference target through their
   * closures.
   */
  @Override public void unbind(T target) {
    target.etContent = null;
    target.textNum = null;
    target.guobiExpand = null;
    target.topicExpand = null;
    target.gridViewGuobi = null;
    target.tvGuobiNum = null;
    target.tvRecharge = null;
    target.btnIv = null;
    target.guobiBottom = null;
    target.gridViewTopic = null;
    target.layoutBottom = null;
    target.llBottom = null;
    target.ivGuobiExpand = null;
    target.llGuobi = null;
    target.ivTopicExpand = null;
    target.llTopic = null;
    target.guobiUnderline = null;
    target.topicUnderline = null;
    target.btnSumbit = null;
  }
}
