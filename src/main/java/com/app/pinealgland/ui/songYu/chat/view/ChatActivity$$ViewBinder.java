/*
 * Binds ChatActivity's views for Butter Knife. bind looks up each required view in source through
 * the finder and casts it to the type of the matching target field. Views that are clickable also
 * get a debouncing listener that forwards to target.onClick, so the activity tells clicks apart by
 * view id. unbind clears the same fields that bind assigned. Because every lookup is required,
 * bind must run after the activity's layout has been set.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

/**
 * Target fields are assigned directly, so they must be visible from this package; the generic
 * bound lets subclasses of ChatActivity use the same binder.
 */
public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws with the given description if the id is absent, and castView throws
    // if the view is not of the field's type.
    target.flLoading = finder.castView((View) finder.findRequiredView(source, R.id.fl_loading, "field 'flLoading'"), R.id.fl_loading, "field 'flLoading'");
    target.ivLoading = finder.castView((View) finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'"), R.id.iv_loading, "field 'ivLoading'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvTopPrompt = finder.castView((View) finder.findRequiredView(source, R.id.tv_top_prompt, "field 'tvTopPrompt'"), R.id.tv_top_prompt, "field 'tvTopPrompt'");
    View view;
    // For views used both as a field and for clicks, the view is looked up once and then reused
    // for the cast and the listener.
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_concern, "field 'tvConcern' and method 'onClick'");
    target.tvConcern = finder.castView(view, R.id.tv_concern, "field 'tvConcern'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain display fields from here on get only a lookup and cast, with no listener.
    target.tvListenedCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_listened_count, "field 'tvListenedCount'"), R.id.tv_listened_count, "field 'tvListenedCount'");
    target.tvAlreadySellTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_already_sell_time, "field 'tvAlreadySellTime'"), R.id.tv_already_sell_time, "field 'tvAlreadySellTime'");
    target.tvGradeNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_grade_num, "field 'tvGradeNum'"), R.id.tv_grade_num, "field 'tvGradeNum'");
    target.ivEstimateHead = finder.castView((View) finder.findRequiredView(source, R.id.iv_estimate_head, "field 'ivEstimateHead'"), R.id.iv_estimate_head, "field 'ivEstimateHead'");
    target.tvEstimate = finder.castView((View) finder.findRequiredView(source, R.id.tv_estimate, "field 'tvEstimate'"), R.id.tv_estimate, "field 'tvEstimate'");
    target.tvEstimateNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_estimate_num, "field 'tvEstimateNum'"), R.id.tv_estimate_num, "field 'tvEstimateNum'");
    target.rlUserInfo = finder.castView((View) finder.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo'"), R.id.rl_user_info, "field 'rlUserInfo'");
    view = finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onClick'");
    target.ivMessage = finder.castView(view, R.id.iv_message, "field 'ivMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onClick'");
    target.ivPhone = finder.castView(view, R.id.iv_phone, "field 'ivPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLevel = finder.castView((View) finder.findRequiredView(source, R.id.iv_level, "field 'ivLevel'"), R.id.iv_level, "field 'ivLevel'");
    target.tvMinimumPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_minimum_price, "field 'tvMinimumPrice'"), R.id.tv_minimum_price, "field 'tvMinimumPrice'");
    // The order button follows the same field-plus-listener pattern; its handling lives in
    // target.onClick under the iv_place_order id.
    view = finder.findRequiredView(source, R.id.iv_place_order, "field 'ivPlaceOrder' and method 'onClick'");
    target.ivPlaceOrder = finder.castView(view, R.id.iv_place_order, "field 'ivPlaceOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlOrderOperate = finder.castView((View) finder.findRequiredView(source, R.id.rl_order_operate, "field 'rlOrderOperate'"), R.id.rl_order_operate, "field 'rlOrderOperate'");
    // vpContent is assigned here and cleared in unbind like the other fields; whatever pager
    // adapter it shows is attached by the activity itself.
    target.vpContent = finder.castView((View) finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'"), R.id.vp_content, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.iv_complain, "field 'ivComplain' and method 'onClick'");
    target.ivComplain = finder.castView(view, R.id.iv_complain, "field 'ivComplain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvComplainPrompt = finder.castView((View) finder.findRequiredView(source, R.id.tv_complain_prompt, "field 'tvComplainPrompt'"), R.id.tv_complain_prompt, "field 'tvComplainPrompt'");
    view = finder.findRequiredView(source, R.id.fl_tag, "field 'flTag' and method 'onClick'");
    target.flTag = finder.castView(view, R.id.fl_tag, "field 'flTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both tv_man_bi_pei and fl_tag send clicks to the same onClick, so adding a new clickable
    // view means adding its id to the activity's dispatch too.
    view = finder.findRequiredView(source, R.id.tv_man_bi_pei, "field 'tvManBiPei' and method 'onClick'");
    target.tvManBiPei = finder.castView(view, R.id.tv_man_bi_pei, "field 'tvManBiPei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvZiZhiRenZheng = finder.castView((View) finder.findRequiredView(source, R.id.tv_zi_zhi_ren_zheng, "field 'tvZiZhiRenZheng'"), R.id.tv_zi_zhi_ren_zheng, "field 'tvZiZhiRenZheng'");
    // Assigned without castView because the field is a plain View, so no type check is needed.
    target.vD = (View) finder.findRequiredView(source, R.id.v_d, "field 'vD'");
    // Back, title and estimate areas get click listeners only; they have no fields, which is why
    // unbind does not touch them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last listener set up; all three listener-only views still fail bind if missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.ll_estimate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field assigned in bind so the activity drops its view references; listeners stay on
   * the views, so target should not receive clicks after this.
   */
  @Override public void unbind(T target) {
    target.flLoading = null;
    target.ivLoading = null;
    target.tvTitle = null;
    target.tvTopPrompt = null;
    target.ivRight = null;
    target.ivHead = null;
    target.tvConcern = null;
    target.tvListenedCount = null;
    target.tvAlreadySellTime = null;
    target.tvGradeNum = null;
    target.ivEstimateHead = null;
    target.tvEstimate = null;
    target.tvEstimateNum = null;
    target.rlUserInfo = null;
    target.ivMessage = null;
    target.ivPhone = null;
    target.ivLevel = null;
    target.tvMinimumPrice = null;
    target.ivPlaceOrder = null;
    target.rlOrderOperate = null;
    target.vpContent = null;
    target.ivComplain = null;
    target.tvComplainPrompt = null;
    target.flTag = null;
    target.tvManBiPei = null;
    target.tvZiZhiRenZheng = null;
    // vD is cleared last, matching the end of the field assignments in bind.
    target.vD = null;
  }
}
