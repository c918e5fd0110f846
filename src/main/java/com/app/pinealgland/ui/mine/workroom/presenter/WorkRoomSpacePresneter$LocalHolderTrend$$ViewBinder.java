/*
 * Binds the five child views of a LocalHolderTrend row. bind looks up each id in source through
 * the Finder, requires that it exists, casts it to the target field's type and stores it. unbind
 * sets the same five fields back to null, so the holder may use them only between a bind and the
 * following unbind.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

/**
 * ButterKnife自动生成的代码，千万不要手动修改！！！
 */
public class WorkRoomSpacePresneter$LocalHolderTrend$$ViewBinder<T extends WorkRoomSpacePresneter.LocalHolderTrend> implements ButterKnife.ViewBinder<T> {
    @Override

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The quoted field name is what the Finder reports if this id is missing from source or
        // has the wrong type.
        view = finder.findRequiredView(source, R.id.pic_iv, "field 'picIv'");
        target.picIv = finder.castView(view, R.id.pic_iv, "field 'picIv'");
        view = finder.findRequiredView(source, R.id.dynamic_title, "field 'dynamicTitle'");
        target.dynamicTitle = finder.castView(view, R.id.dynamic_title, "field 'dynamicTitle'");
        view = finder.findRequiredView(source, R.id.dynamic_zan_tv, "field 'dynamicZanTv'");
        target.dynamicZanTv = finder.castView(view, R.id.dynamic_zan_tv, "field 'dynamicZanTv'");
        view = finder.findRequiredView(source, R.id.dynamic_comment_tv, "field 'dynamicCommentTv'");
        target.dynamicCommentTv = finder.castView(view, R.id.dynamic_comment_tv, "field 'dynamicCommentTv'");
        view = finder.findRequiredView(source, R.id.dynamic_time_tv, "field 'dynamicTimeTv'");
        target.dynamicTimeTv = finder.castView(view, R.id.dynamic_time_tv, "field 'dynamicTimeTv'");
    }

    @Override
    public void unbind(T target) {
        target.picIv = null;
        target.dynamicTitle = null;
        target.dynamicZanTv = null;
        target.dynamicCommentTv = null;
        target.dynamicTimeTv = null;
    }
}
