/*
 * Looks up each of the fragment's fourteen view fields by id in a given root and assigns it, then
 * clears the same fields again. bind runs once the fragment's layout has been inflated and unbind
 * runs when that view is torn down, so the fields hold views only between the two calls.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.CustomEdit;

/**
 * The type parameter lets one binder serve the fragment or any subclass of it, since only fields
 * declared on the fragment are touched.
 */
public class FragmentUpdateUserInfo$$ViewBinder<T extends FragmentUpdateUserInfo> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a view by id in source, casts it to the field's type and stores it on
   * target. If the layout lacks that id, findRequiredView fails with an error naming the field
   * from the quoted description. A renamed or deleted id in the layout therefore breaks binding at
   * once rather than leaving a null field. The pairs are independent, so their order carries no
   * meaning.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.header_title_tv, "field 'headerTitleTv'");
    target.headerTitleTv = finder.castView(view, R.id.header_title_tv, "field 'headerTitleTv'");
    view = finder.findRequiredView(source, R.id.name_ce, "field 'nameCe'");
    target.nameCe = finder.castView(view, R.id.name_ce, "field 'nameCe'");
    view = finder.findRequiredView(source, R.id.id_ce, "field 'idCe'");
    target.idCe = finder.castView(view, R.id.id_ce, "field 'idCe'");
    view = finder.findRequiredView(source, R.id.tips_upload_id_tv, "field 'tipsUploadIdTv'");
    target.tipsUploadIdTv = finder.castView(view, R.id.tips_upload_id_tv, "field 'tipsUploadIdTv'");
    view = finder.findRequiredView(source, R.id.tips_upload_id_1_tv, "field 'tipsUploadId1Tv'");
    target.tipsUploadId1Tv = finder.castView(view, R.id.tips_upload_id_1_tv, "field 'tipsUploadId1Tv'");
    view = finder.findRequiredView(source, R.id.id_card_foreground_iv, "field 'idCardForegroundIv'");
    target.idCardForegroundIv = finder.castView(view, R.id.id_card_foreground_iv, "field 'idCardForegroundIv'");
    view = finder.findRequiredView(source, R.id.tips_upload_id_2_tv, "field 'tipsUploadId2Tv'");
    target.tipsUploadId2Tv = finder.castView(view, R.id.tips_upload_id_2_tv, "field 'tipsUploadId2Tv'");
    view = finder.findRequiredView(source, R.id.upload_foreground_tv, "field 'uploadForegroundTv'");
    target.uploadForegroundTv = finder.castView(view, R.id.upload_foreground_tv, "field 'uploadForegroundTv'");
    view = finder.findRequiredView(source, R.id.id_card_background_iv, "field 'idCardBackgroundIv'");
    target.idCardBackgroundIv = finder.castView(view, R.id.id_card_background_iv, "field 'idCardBackgroundIv'");
    view = finder.findRequiredView(source, R.id.tips_upload_id_3_tv, "field 'tipsUploadId3Tv'");
    target.tipsUploadId3Tv = finder.castView(view, R.id.tips_upload_id_3_tv, "field 'tipsUploadId3Tv'");
    view = finder.findRequiredView(source, R.id.upload_background_tv, "field 'uploadBackgroundTv'");
    target.uploadBackgroundTv = finder.castView(view, R.id.upload_background_tv, "field 'uploadBackgroundTv'");
    view = finder.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv'");
    target.confirmTv = finder.castView(view, R.id.confirm_tv, "field 'confirmTv'");
  }

  /**
   * Sets all fourteen fields bound above back to null so the fragment stops holding views of a
   * destroyed layout. A field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.headerTitleTv = null;
    target.nameCe = null;
    target.idCe = null;
    target.tipsUploadIdTv = null;
    target.tipsUploadId1Tv = null;
    target.idCardForegroundIv = null;
    target.tipsUploadId2Tv = null;
    target.uploadForegroundTv = null;
    target.idCardBackgroundIv = null;
    target.tipsUploadId3Tv = null;
    target.uploadBackgroundTv = null;
    target.confirmTv = null;
  }
}
