/*
 * Binds the tips_tv view of an UploadRadioTipsActivity into its tipsTv field, and sets that field
 * back to null on unbind.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class UploadRadioTipsActivity$$ViewBinder<T extends com.app.pinealgland.ui.discover.speech.view.UploadRadioTipsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null if the layout lacks tips_tv. The field
        // description is used in that error.
        view = finder.findRequiredView(source, R.id.tips_tv, "field 'tipsTv'");
        target.tipsTv = finder.castView(view, R.id.tips_tv, "field 'tipsTv'");
    }

    @Override
    public void unbind(T target) {
        target.tipsTv = null;
    }
}
