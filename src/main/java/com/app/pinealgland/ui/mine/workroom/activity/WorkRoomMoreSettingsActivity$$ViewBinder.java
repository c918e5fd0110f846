/*
 * Binds the more-settings screen's title and split-ratio text fields and sends clicks on back,
 * split-ratio explanation, split-ratio row and delete to the activity's onClick.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class WorkRoomMoreSettingsActivity$$ViewBinder<T extends WorkRoomMoreSettingsActivity> implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(ButterKnife.Finder finder, final T target, Object source) {
      // Both text fields are required; a layout without tv_title or tv_scale fails at bind time.
      target.tvTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
      target.tvScale = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_scale, "field 'tvScale'"), R.id.tv_scale, "field 'tvScale'");
      ((View)finder.findRequiredView(source, R.id.iv_left, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
         // These four views are looked up for their click handlers only and are not stored, so
         // unbind has nothing to clear for them.
         @Override
         public void doClick(View v) {
            // Each tap, debounced against quick repeats, goes to the activity's single onClick,
            // which switches on the view id.
            target.onClick(v);
         }
      });
      ((View)finder.findRequiredView(source, R.id.tv_scale_explain, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      ((View)finder.findRequiredView(source, R.id.ll_scale, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      ((View)finder.findRequiredView(source, R.id.tv_delete, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
   }

   @Override
   public void unbind(T activity) {
      // Only the two stored fields are cleared; the click listeners stay attached to the views.
      activity.tvTitle = null;
      activity.tvScale = null;
   }
}
