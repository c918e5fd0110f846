/*
 * Wires the two text fields of FragmentNeedPlazaPresenter.LocalViewHolderNormalADD, needHelpTv and
 * needHelpDescTv, to views found by id in the source row, and nulls both on unbind.
 */
package com.app.pinealgland.ui.discover.needPlaza.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class FragmentNeedPlazaPresenter$LocalViewHolderNormalADD$$ViewBinder<T extends FragmentNeedPlazaPresenter.LocalViewHolderNormalADD>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both ids are required, so binding fails for a row layout that lacks either view or has a
        // non-TextView under either id.
        view = (View) finder.findRequiredView(source, R.id.need_help_tv, "field 'needHelpTv'");
        target.needHelpTv = (TextView) finder.castView(view, R.id.need_help_tv, "field 'needHelpTv'");
        view = (View) finder.findRequiredView(source, R.id.need_help_desc_tv, "field 'needHelpDescTv'");
        target.needHelpDescTv = (TextView) finder.castView(view, R.id.need_help_desc_tv, "field 'needHelpDescTv'");
    }

    @Override
    public void unbind(T target) {
        target.needHelpTv = null;
        target.needHelpDescTv = null;
    }
}
