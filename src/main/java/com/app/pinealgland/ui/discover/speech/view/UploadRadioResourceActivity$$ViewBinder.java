/*
 * Wires the upload screen's views into the activity's fields. bind looks up each of 14 views by id
 * in the source and assigns it to the matching field of the target, and unbind sets the same 14
 * fields back to null. ButterKnife.bind on the activity reaches bind, so the fields are usable
 * only between these two calls.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

/**
 * T is bounded to UploadRadioResourceActivity so each assignment can write the activity's
 * package-private fields directly, which works because this class sits in the same package.
 */
public class UploadRadioResourceActivity$$ViewBinder<T extends UploadRadioResourceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused as scratch for every lookup. findRequiredView fails with the quoted field
    // text when the id is missing from source, and castView then casts to the field's declared
    // type, failing with the same text on a mismatch.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.upload_cover_iv, "field 'uploadCoverIv'");
    target.uploadCoverIv = finder.castView(view, R.id.upload_cover_iv, "field 'uploadCoverIv'");
    view = finder.findRequiredView(source, R.id.choose_audio_file_rl, "field 'chooseAudioFileRl'");
    target.chooseAudioFileRl = finder.castView(view, R.id.choose_audio_file_rl, "field 'chooseAudioFileRl'");
    view = finder.findRequiredView(source, R.id.audio_file_introduce_rl, "field 'audioFileIntroduceRl'");
    target.audioFileIntroduceRl = finder.castView(view, R.id.audio_file_introduce_rl, "field 'audioFileIntroduceRl'");
    view = finder.findRequiredView(source, R.id.protocol_tv, "field 'protocolTv'");
    target.protocolTv = finder.castView(view, R.id.protocol_tv, "field 'protocolTv'");
    view = finder.findRequiredView(source, R.id.upload_pos_pb, "field 'uploadPosPb'");
    target.uploadPosPb = finder.castView(view, R.id.upload_pos_pb, "field 'uploadPosPb'");
    view = finder.findRequiredView(source, R.id.upload_button_tv, "field 'uploadButtonTv'");
    target.uploadButtonTv = finder.castView(view, R.id.upload_button_tv, "field 'uploadButtonTv'");
    view = finder.findRequiredView(source, R.id.activity_upload_radio_resource, "field 'activityUploadRadioResource'");
    target.activityUploadRadioResource = finder.castView(view, R.id.activity_upload_radio_resource, "field 'activityUploadRadioResource'");
    view = finder.findRequiredView(source, R.id.audio_file_name_tv, "field 'audioFileNameTv'");
    target.audioFileNameTv = finder.castView(view, R.id.audio_file_name_tv, "field 'audioFileNameTv'");
    view = finder.findRequiredView(source, R.id.audio_file_introduce_et, "field 'audioFileIntroduceET'");
    target.audioFileIntroduceET = finder.castView(view, R.id.audio_file_introduce_et, "field 'audioFileIntroduceET'");
    view = finder.findRequiredView(source, R.id.radio_title_et, "field 'radioTitleEt'");
    target.radioTitleEt = finder.castView(view, R.id.radio_title_et, "field 'radioTitleEt'");
    view = finder.findRequiredView(source, R.id.upload_button_fl, "field 'uploadButtonFl'");
    target.uploadButtonFl = finder.castView(view, R.id.upload_button_fl, "field 'uploadButtonFl'");
    view = finder.findRequiredView(source, R.id.img_right_arrow, "field 'imgRightArrow'");
    target.imgRightArrow = finder.castView(view, R.id.img_right_arrow, "field 'imgRightArrow'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind set and no other state, so the views are no longer referenced
    // through the activity.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.uploadCoverIv = null;
    target.chooseAudioFileRl = null;
    target.audioFileIntroduceRl = null;
    target.protocolTv = null;
    target.uploadPosPb = null;
    target.uploadButtonTv = null;
    target.activityUploadRadioResource = null;
    target.audioFileNameTv = null;
    target.audioFileIntroduceET = null;
    target.radioTitleEt = null;
    target.uploadButtonFl = null;
    target.imgRightArrow = null;
  }
}
