/*
 * Fills a LocalViewHolder's ten view fields from a row view and clears them again. bind looks up
 * each field's view in source by its resource id through the Finder and casts it to the field's
 * type. findRequiredView fails when the layout lacks that id, so every id listed here must exist
 * in the row layout. unbind sets the same ten fields back to null so the holder stops referencing
 * the views.
 */
package com.app.pinealgland.ui.discover.publicclass.videoList.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class LiveListActivityPresenter$LocalViewHolder$$ViewBinder<T extends LiveListActivityPresenter.LocalViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * The three-argument pattern is repeated per field: find the view by id, then cast it, with
     * the quoted field name used only in the failure message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_live_pic, "field 'ivLivePic'");
        target.ivLivePic = finder.castView(view, R.id.iv_live_pic, "field 'ivLivePic'");
        view = finder.findRequiredView(source, R.id.tv_person_count, "field 'tvPersonCount'");
        target.tvPersonCount = finder.castView(view, R.id.tv_person_count, "field 'tvPersonCount'");
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
        target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead'");
        target.ivUserHead = finder.castView(view, R.id.iv_user_head, "field 'ivUserHead'");
        view = finder.findRequiredView(source, R.id.iv_living, "field 'ivLiving'");
        target.ivLiving = finder.castView(view, R.id.iv_living, "field 'ivLiving'");
        view = finder.findRequiredView(source, R.id.iv_station, "field 'ivStation'");
        target.ivStation = finder.castView(view, R.id.iv_station, "field 'ivStation'");
        view = finder.findRequiredView(source, R.id.rl_headAre, "field 'rlHeadAre'");
        target.rlHeadAre = finder.castView(view, R.id.rl_headAre, "field 'rlHeadAre'");
        view = finder.findRequiredView(source, R.id.tv_live_title, "field 'tvLiveTitle'");
        target.tvLiveTitle = finder.castView(view, R.id.tv_live_title, "field 'tvLiveTitle'");
        view = finder.findRequiredView(source, R.id.iv_special, "field 'ivSpecial'");
        target.ivSpecial = finder.castView(view, R.id.iv_special, "field 'ivSpecial'");
    }

    /**
     * Must clear exactly the fields bind assigned; a field added to bind but not here would keep
     * its view reachable after unbinding.
     */
    @Override public void unbind(T target) {
        target.ivLivePic = null;
        target.tvPersonCount = null;
        target.tvUsername = null;
        target.tvType = null;
        target.ivUserHead = null;
        target.ivLiving = null;
        target.ivStation = null;
        target.rlHeadAre = null;
        target.tvLiveTitle = null;
        target.ivSpecial = null;
    }
}
