/*
 * Binds the nine view fields of MyOrderAdapter.ViewHolder to views inside one order row, and later
 * clears them. bind looks up each field by its layout id in source through the finder and casts it
 * to the field's widget type. findRequiredView fails when a view with that id is absent. unbind
 * sets the same nine fields back to null so the holder keeps no view references. ButterKnife.bind
 * calls bind from the holder's constructor, so the fields are set before any row is bound.
 */
package com.app.pinealgland.ui.mine.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class MyOrderAdapter$ViewHolder$$ViewBinder<T extends MyOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvOrderDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_date, "field 'tvOrderDate'"), R.id.tv_order_date, "field 'tvOrderDate'");
        target.tvServiceStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_service_status, "field 'tvServiceStatus'"), R.id.tv_service_status, "field 'tvServiceStatus'");
        target.tvOrderPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_price, "field 'tvOrderPrice'"), R.id.tv_order_price, "field 'tvOrderPrice'");
        target.tvOrderType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'"), R.id.tv_order_type, "field 'tvOrderType'");
        target.tvServiceTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_service_time, "field 'tvServiceTime'"), R.id.tv_service_time, "field 'tvServiceTime'");
        target.ivHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'"), R.id.iv_head, "field 'ivHead'");
        target.ivLevel = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_level, "field 'ivLevel'"), R.id.iv_level, "field 'ivLevel'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.llBtn = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_btn, "field 'llBtn'"), R.id.ll_btn, "field 'llBtn'");
    }

    @Override
    public void unbind(T target) {
        target.tvOrderDate = null;
        target.tvServiceStatus = null;
        target.tvOrderPrice = null;
        target.tvOrderType = null;
        target.tvServiceTime = null;
        target.ivHead = null;
        target.ivLevel = null;
        target.tvName = null;
        target.llBtn = null;
    }
}
