/*
 * Finds each view that the item layout must contain and stores it in the matching field of an
 * AccuracySearchResultAdapter.ViewHolder. unbind later clears those same sixteen fields. For each
 * field, bind looks up the view by id through the ButterKnife Finder, then casts it to the field's
 * declared type. unbind nulls the fields so the holder stops holding its views. The holder's
 * fields are package-private, which is why this binder sits in the same package.
 */
package com.app.pinealgland.ui.listener.view.Search.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

/**
 * T is bounded by the ViewHolder so that bind and unbind can assign its fields directly, and any
 * ViewHolder subclass can reuse this binder.
 */
public class AccuracySearchResultAdapter$ViewHolder$$ViewBinder<T extends AccuracySearchResultAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Binds the fields one after another. If any id is missing from the source view,
     * findRequiredView throws, and the string argument names the field in that error.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // A single scratch variable is reused for every lookup. Each find result is cast and
        // stored before the next lookup overwrites it.
        View view;
        // The Finder decides how source is searched for the id. The same code therefore serves an
        // Activity, a View or a dialog as the source.
        view = finder.findRequiredView(source, R.id.thumb, "field 'thumb'");
        target.thumb = finder.castView(view, R.id.thumb, "field 'thumb'");
        view = finder.findRequiredView(source, R.id.img_offline, "field 'imgOffline'");
        target.imgOffline = finder.castView(view, R.id.img_offline, "field 'imgOffline'");
        view = finder.findRequiredView(source, R.id.listen_online_back, "field 'listenOnlineBack'");
        target.listenOnlineBack = finder.castView(view, R.id.listen_online_back, "field 'listenOnlineBack'");
        view = finder.findRequiredView(source, R.id.vLabel, "field 'vLabel'");
        target.vLabel = finder.castView(view, R.id.vLabel, "field 'vLabel'");
        view = finder.findRequiredView(source, R.id.nameLabel, "field 'nameLabel'");
        target.nameLabel = finder.castView(view, R.id.nameLabel, "field 'nameLabel'");
        view = finder.findRequiredView(source, R.id.layout_teyao_tag, "field 'layoutTeyaoTag'");
        target.layoutTeyaoTag = finder.castView(view, R.id.layout_teyao_tag, "field 'layoutTeyaoTag'");
        view = finder.findRequiredView(source, R.id.tagList, "field 'tagList'");
        target.tagList = finder.castView(view, R.id.tagList, "field 'tagList'");
        view = finder.findRequiredView(source, R.id.moneyTextView, "field 'moneyTextView'");
        target.moneyTextView = finder.castView(view, R.id.moneyTextView, "field 'moneyTextView'");
        view = finder.findRequiredView(source, R.id.soldTime, "field 'soldTime'");
        target.soldTime = finder.castView(view, R.id.soldTime, "field 'soldTime'");
        view = finder.findRequiredView(source, R.id.commentNum, "field 'commentNum'");
        target.commentNum = finder.castView(view, R.id.commentNum, "field 'commentNum'");
        view = finder.findRequiredView(source, R.id.listen_item, "field 'listenItem'");
        target.listenItem = finder.castView(view, R.id.listen_item, "field 'listenItem'");
        view = finder.findRequiredView(source, R.id.jianjie, "field 'jianjie'");
        target.jianjie = finder.castView(view, R.id.jianjie, "field 'jianjie'");
        view = finder.findRequiredView(source, R.id.tv_toggle_jianjie, "field 'tvToggleJianjie'");
        target.tvToggleJianjie = finder.castView(view, R.id.tv_toggle_jianjie, "field 'tvToggleJianjie'");
        view = finder.findRequiredView(source, R.id.rl_jianjie, "field 'rlJianjie'");
        target.rlJianjie = finder.castView(view, R.id.rl_jianjie, "field 'rlJianjie'");
        view = finder.findRequiredView(source, R.id.ll_evaluate, "field 'll_evaluate'");
        target.ll_evaluate = finder.castView(view, R.id.ll_evaluate, "field 'll_evaluate'");
        view = finder.findRequiredView(source, R.id.user_reply_rating_ll, "field 'user_reply_rating_ll'");
        target.user_reply_rating_ll = finder.castView(view, R.id.user_reply_rating_ll, "field 'user_reply_rating_ll'");
    }

    /**
     * Nulls exactly the fields that bind set. A field added to bind must also be cleared here, or
     * the holder keeps a reference to a detached view.
     */
    @Override
    public void unbind(T target) {

        target.thumb = null;
        target.imgOffline = null;
        target.listenOnlineBack = null;
        target.vLabel = null;
        target.nameLabel = null;
        target.layoutTeyaoTag = null;
        target.tagList = null;
        target.moneyTextView = null;
        target.soldTime = null;
        target.commentNum = null;
        target.listenItem = null;
        target.jianjie = null;
        target.tvToggleJianjie = null;
        target.rlJianjie = null;
        target.ll_evaluate = null;
        target.user_reply_rating_ll = null;
    }
}
