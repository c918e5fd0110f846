/*
 * Wires the three view fields of ActivityNeedPresenter.ViewHolder to views found by id in a row
 * view, and nulls them again on unbind. The ButterKnife.bind call in the holder's constructor uses
 * it, which is how tvGuobi gets set even though getView looks up only the other two by hand.
 */
package com.app.pinealgland.ui.discover.needPlaza.presenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class ActivityNeedPresenter$ViewHolder$$ViewBinder<T extends ActivityNeedPresenter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing, so item_need_guobi must hold all three
        // ids.
        view = (View) finder.findRequiredView(source, R.id.tv_guobi_num, "");
        target.tvGuobiNum = (TextView) finder.castView(view, R.id.tv_guobi_num, "");
        view = (View) finder.findRequiredView(source, R.id.root_bg, "field 'rootBg'");
        target.rootBg = (LinearLayout) finder.castView(view, R.id.root_bg, "field 'rootBg'");
        view = (View) finder.findRequiredView(source, R.id.tv_guobi, "");
        target.tvGuobi = (TextView) finder.castView(view, R.id.tv_guobi, "");
    }

    @Override
    public void unbind(T target) {
        target.tvGuobiNum = null;
        target.rootBg = null;
        target.tvGuobi = null;
    }
}
