/*
 * Connects each view in the work-room space layout to its field in WorkRoomSpaceActivity and sends
 * clicks to the activity's single onClick handler. bind looks up each id in source, casts the view
 * to the field's declared type and stores it on target. Eight views also get a
 * DebouncingOnClickListener that forwards to target.onClick, which tells them apart by view id.
 * unbind sets the 21 view fields back to null, so bind must run before the activity reads any of
 * them, and no field may be used after unbind.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullScrollView;

public class WorkRoomSpaceActivity$$ViewBinder<T extends WorkRoomSpaceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field or method when the id
   * is missing from source, so every id here must exist in the layout the activity inflates.
   * castView reuses the same description in its error if the found view is not of the field's
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The follow button is both stored and clickable, so its field is set and its listener
    // attached before view is reused for the next lookup.
    view = finder.findRequiredView(source, R.id.follow_btn, "field 'followBtn' and method 'onClick'");
    target.followBtn = finder.castView(view, R.id.follow_btn, "field 'followBtn'");
    // DebouncingOnClickListener drops a click that comes right after another debounced click until
    // the main thread re-enables clicks. This keeps a quick double tap from calling onClick twice,
    // for example sending two follow toggles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.head_iv, "field 'headIv'");
    target.headIv = finder.castView(view, R.id.head_iv, "field 'headIv'");
    view = finder.findRequiredView(source, R.id.wr_name_tv, "field 'wrNameTv'");
    target.wrNameTv = finder.castView(view, R.id.wr_name_tv, "field 'wrNameTv'");
    view = finder.findRequiredView(source, R.id.socre_ll, "field 'socreLl'");
    target.socreLl = finder.castView(view, R.id.socre_ll, "field 'socreLl'");
    view = finder.findRequiredView(source, R.id.wr_number_tv, "field 'wrNumberTv'");
    target.wrNumberTv = finder.castView(view, R.id.wr_number_tv, "field 'wrNumberTv'");
    view = finder.findRequiredView(source, R.id.listener_num_tv, "field 'listenerNumTv'");
    target.listenerNumTv = finder.castView(view, R.id.listener_num_tv, "field 'listenerNumTv'");
    view = finder.findRequiredView(source, R.id.sold_time_tv, "field 'soldTimeTv'");
    target.soldTimeTv = finder.castView(view, R.id.sold_time_tv, "field 'soldTimeTv'");
    view = finder.findRequiredView(source, R.id.rate_tv, "field 'rateTv'");
    target.rateTv = finder.castView(view, R.id.rate_tv, "field 'rateTv'");
    view = finder.findRequiredView(source, R.id.jianjie, "field 'jianjie'");
    target.jianjie = finder.castView(view, R.id.jianjie, "field 'jianjie'");
    view = finder.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'onClick'");
    target.moreBtn = finder.castView(view, R.id.more_btn, "field 'moreBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three RecyclerViews are only stored here; the activity's setUpData later gives them
    // their layout managers, decorations and adapters.
    view = finder.findRequiredView(source, R.id.member_rv, "field 'memberRv'");
    target.memberRv = finder.castView(view, R.id.member_rv, "field 'memberRv'");
    view = finder.findRequiredView(source, R.id.comment_rv, "field 'commentRv'");
    target.commentRv = finder.castView(view, R.id.comment_rv, "field 'commentRv'");
    view = finder.findRequiredView(source, R.id.trend_rv, "field 'trendRv'");
    target.trendRv = finder.castView(view, R.id.trend_rv, "field 'trendRv'");
    view = finder.findRequiredView(source, R.id.pullScrollView, "field 'pullScrollView'");
    target.pullScrollView = finder.castView(view, R.id.pullScrollView, "field 'pullScrollView'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    // The apply-join label is both a field and clickable. In onClick its tag decides between
    // showing a toast and opening the application screen.
    view = finder.findRequiredView(source, R.id.apply_join_tv, "field 'applyJoinTv' and method 'onClick'");
    target.applyJoinTv = finder.castView(view, R.id.apply_join_tv, "field 'applyJoinTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.store_compile_iv, "field 'storeCompileIv' and method 'onClick'");
    target.storeCompileIv = finder.castView(view, R.id.store_compile_iv, "field 'storeCompileIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_more_btn, "field 'commentMoreBtn' and method 'onClick'");
    target.commentMoreBtn = finder.castView(view, R.id.comment_more_btn, "field 'commentMoreBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.trend_more_btn, "field 'trendMoreBtn' and method 'onClick'");
    target.trendMoreBtn = finder.castView(view, R.id.trend_more_btn, "field 'trendMoreBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.kongbai_iv, "field 'kongbaiIv'");
    target.kongbaiIv = finder.castView(view, R.id.kongbai_iv, "field 'kongbaiIv'");
    view = finder.findRequiredView(source, R.id.kongbai_iv1, "field 'kongbaiIv1'");
    target.kongbaiIv1 = finder.castView(view, R.id.kongbai_iv1, "field 'kongbaiIv1'");
    // Close and share get only a listener and no field, so unbind has nothing of theirs to clear,
    // and their listeners stay on the views.
    view = finder.findRequiredView(source, R.id.close_btn_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.share_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every reference that bind stored so the activity no longer holds the views. The
   * listeners set in bind are not removed, and the eight click listeners still reference target.
   */
  @Override public void unbind(T target) {
    target.followBtn = null;
    target.headIv = null;
    target.wrNameTv = null;
    target.socreLl = null;
    target.wrNumberTv = null;
    target.listenerNumTv = null;
    target.soldTimeTv = null;
    target.rateTv = null;
    target.jianjie = null;
    target.moreBtn = null;
    target.memberRv = null;
    target.commentRv = null;
    target.trendRv = null;
    target.pullScrollView = null;
    target.llContent = null;
    target.applyJoinTv = null;
    target.storeCompileIv = null;
    target.commentMoreBtn = null;
    target.trendMoreBtn = null;
    target.kongbaiIv = null;
    target.kongbaiIv1 = null;
  }
}
