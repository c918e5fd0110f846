/*
 * Copies views from an inflated layout into a CustomDivider's fields and clears them again. bind
 * looks up icon_iv and title_tv, where findRequiredView fails if either is missing, and castView
 * casts each view to its field's type; unbind sets both fields back to null.
 */
package com.app.pinealgland.ui.base.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class CustomDivider$$ViewBinder<T extends CustomDivider> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.icon_iv, "field 'iconIv'");
        target.iconIv = finder.castView(view, R.id.icon_iv, "field 'iconIv'");
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    }

    @Override public void unbind(T target) {
        target.iconIv = null;
        target.titleTv = null;
    }
}
