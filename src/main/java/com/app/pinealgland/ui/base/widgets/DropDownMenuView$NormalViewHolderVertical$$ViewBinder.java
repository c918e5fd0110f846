/*
 * Fills the vertical-row holder's text view, row container and check icon from views found by id
 * under the source, casting each to its declared type. Unbind sets all three back to null so the
 * holder keeps no view references. Every lookup is required, so a layout without one of these ids
 * fails the whole bind.
 */
package com.app.pinealgland.ui.base.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class DropDownMenuView$NormalViewHolderVertical$$ViewBinder<T extends DropDownMenuView.NormalViewHolderVertical> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.contentTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.content_tv, "field \'contentTv\'"), R.id.content_tv, "field \'contentTv\'");
        target.containerItemLl = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.container_item_ll, "field \'containerItemLl\'"), R.id.container_item_ll, "field \'containerItemLl\'");
        target.checkIv = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.check_iv, "field \'checkIv\'"), R.id.check_iv, "field \'checkIv\'");
    }

    @Override
    public void unbind(T target) {
        target.contentTv = null;
        target.containerItemLl = null;
        target.checkIv = null;
    }
}
