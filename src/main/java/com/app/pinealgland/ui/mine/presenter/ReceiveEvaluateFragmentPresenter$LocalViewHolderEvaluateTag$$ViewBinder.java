/*
 * Binds and clears the two layout fields of a LocalViewHolderEvaluateTag holder. bind finds
 * container_label_fl and more_fl in the source as required views, casts them and assigns them.
 * unbind sets both back to null.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class ReceiveEvaluateFragmentPresenter$LocalViewHolderEvaluateTag$$ViewBinder<T extends com.app.pinealgland.ui.mine.presenter.ReceiveEvaluateFragmentPresenter
.LocalViewHolderEvaluateTag> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.container_label_fl, "field 'containerLabelFl'");
        target.containerLabelFl = finder.castView(view, R.id.container_label_fl, "field 'containerLabelFl'");
        view = finder.findRequiredView(source, R.id.more_fl, "field 'moreFl'");
        target.moreFl = finder.castView(view, R.id.more_fl, "field 'moreFl'");
    }

    @Override
    public void unbind(T target) {
        // Mirrors bind field for field, so the two methods must list the same fields.
        target.containerLabelFl = null;
        target.moreFl = null;
    }
}
