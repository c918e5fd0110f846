/*
 * Binds the member-management screen's views to its fields and routes the back and invite-member
 * clicks to its onClick, then clears those fields on unbind.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public class WorkRoomMangerActivity$$ViewBinder<T extends WorkRoomMangerActivity> implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(ButterKnife.Finder finder, final T target, Object source) {
      // findRequiredView fails when the id is absent from the inflated layout, so each of these
      // four ids must exist in the activity's layout.
      target.titleTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
      target.recyclerView = (PullRecycler)finder.castView((View)finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
      // The same view is fetched once and used twice: it is stored in the field and given the
      // click listener, so both refer to one instance.
      View backView = (View)finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
      target.ivBack = (ImageView)finder.castView(backView, R.id.iv_back, "field 'ivBack'");
      // The debouncing listener drops rapid repeat taps, so a double tap does not, for example,
      // finish the activity or open the invite screen twice.
      backView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      View rightView = (View)finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
      target.tvRight = (TextView)finder.castView(rightView, R.id.tv_right, "field 'tvRight'");
      rightView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
   }

   @Override
   public void unbind(T activity) {
      // Only the field references are cleared; the click listeners stay attached to the views.
      activity.titleTv = null;
      activity.recyclerView = null;
      activity.ivBack = null;
      activity.tvRight = null;
   }
}
