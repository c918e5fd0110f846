/*
 * Attaches the six views of a refund progress row to a RefundAdapter.ViewHolder and detaches them
 * again. bind resolves img_point, img_progress, tv_title, tv_content, tv_time and line from the
 * source as required views, and casts each to its field type. unbind nulls the same six fields.
 * The holder's constructor calls ButterKnife.bind, which runs this binding, so getView can use the
 * fields right after it creates a holder.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class RefundDetailsPresenter$RefundAdapter$ViewHolder$$ViewBinder<T extends com.app.pinealgland.ui.mine.presenter
.RefundDetailsPresenter.RefundAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_point, "field 'imgPoint'");
        target.imgPoint = finder.castView(view, R.id.img_point, "field 'imgPoint'");
        view = finder.findRequiredView(source, R.id.img_progress, "field 'imgProgress'");
        target.imgProgress = finder.castView(view, R.id.img_progress, "field 'imgProgress'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        // getView later recolors this line view and hides it depending on the row's position, so
        // it must be an ImageView in the layout.
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = finder.castView(view, R.id.line, "field 'line'");
    }

    @Override
    public void unbind(T target) {
        target.imgPoint = null;
        target.imgProgress = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvTime = null;
        target.line = null;
    }
}
