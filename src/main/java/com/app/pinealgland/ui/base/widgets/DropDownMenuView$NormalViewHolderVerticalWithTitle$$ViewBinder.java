/*
 * Looks up the section title text view and the inner grid of options by id under the source and
 * stores them in the titled-section holder, and unbind nulls both fields. Both views are required,
 * so a layout lacking either id fails on bind.
 */
package com.app.pinealgland.ui.base.widgets;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class DropDownMenuView$NormalViewHolderVerticalWithTitle$$ViewBinder<T extends DropDownMenuView.NormalViewHolderVerticalWithTitle> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.titleTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.title_tv, "field \'titleTv\'"), R.id.title_tv, "field \'titleTv\'");
        target.menuGv = (GridView)finder.castView((View)finder.findRequiredView(source, R.id.menu_gv, "field \'menuGv\'"), R.id.menu_gv, "field \'menuGv\'");
    }

    @Override
    public void unbind(T target) {
        target.titleTv = null;
        target.menuGv = null;
    }
}
