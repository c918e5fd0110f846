/*
 * Connects each field of the debit-record row holder to its view in the row layout, and clears
 * those fields again. bind looks up each id under the given source, casts the view to the field's
 * type and stores it on the target. unbind sets the same nine fields back to null so the holder
 * stops referring to the views.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class ActivityDebitRecordsPresenter$DebitRecordsViewHolderNormal$$ViewBinder<T extends ActivityDebitRecordsPresenter.DebitRecordsViewHolderNormal> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through the finder, which fails with a message naming the field when the id
     * is not found under source. Every id here must therefore exist in the layout the row holder
     * is inflated from.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.nick_tv, "field 'nickTv'");
        // The cast gives each field its declared type: ImageView for the two time icons and
        // TextView for the rest. A layout view of another type makes the bind fail.
        target.nickTv = finder.castView(view, R.id.nick_tv, "field 'nickTv'");
        view = finder.findRequiredView(source, R.id.start_time_iv, "field 'startTimeIv'");
        target.startTimeIv = finder.castView(view, R.id.start_time_iv, "field 'startTimeIv'");
        view = finder.findRequiredView(source, R.id.start_time_des_tv, "field 'startTimeDesTv'");
        target.startTimeDesTv = finder.castView(view, R.id.start_time_des_tv, "field 'startTimeDesTv'");
        view = finder.findRequiredView(source, R.id.start_time_value_tv, "field 'startTimeValueTv'");
        target.startTimeValueTv = finder.castView(view, R.id.start_time_value_tv, "field 'startTimeValueTv'");
        view = finder.findRequiredView(source, R.id.end_time_iv, "field 'endTimeIv'");
        target.endTimeIv = finder.castView(view, R.id.end_time_iv, "field 'endTimeIv'");
        view = finder.findRequiredView(source, R.id.end_time_des_tv, "field 'endTimeDesTv'");
        target.endTimeDesTv = finder.castView(view, R.id.end_time_des_tv, "field 'endTimeDesTv'");
        view = finder.findRequiredView(source, R.id.end_time_value_tv, "field 'endTimeValueTv'");
        target.endTimeValueTv = finder.castView(view, R.id.end_time_value_tv, "field 'endTimeValueTv'");
        view = finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
        target.moneyTv = finder.castView(view, R.id.money_tv, "field 'moneyTv'");
        view = finder.findRequiredView(source, R.id.money_left_tv, "field 'moneyLeftTV'");
        target.moneyLeftTV = finder.castView(view, R.id.money_left_tv, "field 'moneyLeftTV'");
    }

    /**
     * Clears exactly the fields that bind set and leaves the rest of the target as it is.
     */
    @Override public void unbind(T target) {
        target.nickTv = null;
        target.startTimeIv = null;
        target.startTimeDesTv = null;
        target.startTimeValueTv = null;
        target.endTimeIv = null;
        target.endTimeDesTv = null;
        target.endTimeValueTv = null;
        target.moneyTv = null;
        target.moneyLeftTV = null;
    }
}
