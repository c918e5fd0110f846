/*
 * Connects the twelve fields of MonthDetailsAdapter.ViewHolder to views in its row for
 * ButterKnife. bind resolves each id in the source through the Finder, requiring the view to exist
 * and casting it to the field's declared type. unbind sets the same twelve fields back to null.
 * The holder's constructor triggers bind through ButterKnife.bind.
 */
package com.app.pinealgland.ui.mine.earnings.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class MonthDetailsAdapter$ViewHolder$$ViewBinder<T extends MonthDetailsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>{

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws if the id is missing from the row, and castView throws if the view
    // has another type; the quoted field name goes into those error messages.
    target.tvMonth = finder.castView(finder.findRequiredView(source, R.id.tv_month, "field \'tvMonth\'"), R.id.tv_month, "field \'tvMonth\'");
    target.tvTotal = finder.castView(finder.findRequiredView(source, R.id.tv_total, "field \'tvTotal\'"), R.id.tv_total, "field \'tvTotal\'");
    target.tvGift = finder.castView(finder.findRequiredView(source, R.id.tv_gift, "field \'tvGift\'"), R.id.tv_gift, "field \'tvGift\'");
    target.tvOneToOne = finder.castView(finder.findRequiredView(source, R.id.tv_one_to_one, "field \'tvOneToOne\'"), R.id.tv_one_to_one, "field \'tvOneToOne\'");
    target.tvCombo = finder.castView(finder.findRequiredView(source, R.id.tv_combo, "field \'tvCombo\'"), R.id.tv_combo, "field \'tvCombo\'");
    target.tvLive = finder.castView(finder.findRequiredView(source, R.id.tv_live, "field \'tvLive\'"), R.id.tv_live, "field \'tvLive\'");
    target.tvGroup = finder.castView(finder.findRequiredView(source, R.id.tv_group, "field \'tvGroup\'"), R.id.tv_group, "field \'tvGroup\'");
    // ivIsFold, llDetail and llFold are the views the adapter's fold toggle drives.
    target.ivIsFold = finder.castView(finder.findRequiredView(source, R.id.iv_is_fold, "field \'ivIsFold\'"), R.id.iv_is_fold, "field \'ivIsFold\'");
    target.llDetail = finder.castView(finder.findRequiredView(source, R.id.ll_detail, "field \'llDetail\'"), R.id.ll_detail, "field \'llDetail\'");
    target.llFold = finder.castView(finder.findRequiredView(source, R.id.ll_fold, "field \'llFold\'"), R.id.ll_fold, "field \'llFold\'");
    target.llWorkRoom = finder.castView(finder.findRequiredView(source, R.id.ll_work_room, "field \'llWorkRoom\'"), R.id.ll_work_room, "field \'llWorkRoom\'");
    target.tvWorkRoom = finder.castView(finder.findRequiredView(source, R.id.tv_work_room, "field \'tvWorkRoom\'"), R.id.tv_work_room, "field \'tvWorkRoom\'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, any method call through these fields throws NullPointerException until bind
    // runs again on the holder.
    target.tvMonth = null;
    target.tvTotal = null;
    target.tvGift = null;
    target.tvOneToOne = null;
    target.tvCombo = null;
    target.tvLive = null;
    target.tvGroup = null;
    target.ivIsFold = null;
    target.llDetail = null;
    target.llFold = null;
    target.llWorkRoom = null;
    target.tvWorkRoom = null;
  }
}
