/*
 * Wires the media player screen's header into a LocalViewHolderHeader. bind looks up twenty-six
 * views by id in the given source and stores each one in the holder's field of the same name.
 * unbind nulls those same twenty-six fields. The holder's fields can be used only between these
 * two calls. When views are added or removed, both methods must be changed together.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class MediaPlayerActivityPresenter$LocalViewHolderHeader$$ViewBinder<T extends MediaPlayerActivityPresenter.LocalViewHolderHeader> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup uses findRequiredView, which stops binding with an error carrying the quoted
    // field description when the id is missing. A header layout without any one of these ids
    // therefore fails at the first absent one. castView then hands the view to a field whose
    // declared type it must match.
    View view;
    view = finder.findRequiredView(source, R.id.player_bg, "field 'playerBg'");
    target.playerBg = finder.castView(view, R.id.player_bg, "field 'playerBg'");
    view = finder.findRequiredView(source, R.id.record_stop_btn, "field 'recordStopBtn'");
    target.recordStopBtn = finder.castView(view, R.id.record_stop_btn, "field 'recordStopBtn'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    // The lookups are independent of one another and no field is read while binding. They can be
    // reordered freely as long as every id stays present in the layout.
    view = finder.findRequiredView(source, R.id.listener_thumb_rotate, "field 'listenerThumbRotate'");
    target.listenerThumbRotate = finder.castView(view, R.id.listener_thumb_rotate, "field 'listenerThumbRotate'");
    view = finder.findRequiredView(source, R.id.listener_thumb_left, "field 'listenerThumbLeft'");
    target.listenerThumbLeft = finder.castView(view, R.id.listener_thumb_left, "field 'listenerThumbLeft'");
    view = finder.findRequiredView(source, R.id.listenerName, "field 'listenerName'");
    target.listenerName = finder.castView(view, R.id.listenerName, "field 'listenerName'");
    view = finder.findRequiredView(source, R.id.user_thumb_rotate, "field 'userThumbRotate'");
    target.userThumbRotate = finder.castView(view, R.id.user_thumb_rotate, "field 'userThumbRotate'");
    view = finder.findRequiredView(source, R.id.user_thumb_right, "field 'userThumbRight'");
    target.userThumbRight = finder.castView(view, R.id.user_thumb_right, "field 'userThumbRight'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.record_title, "field 'recordTitle'");
    target.recordTitle = finder.castView(view, R.id.record_title, "field 'recordTitle'");
    view = finder.findRequiredView(source, R.id.et_time, "field 'etTime'");
    target.etTime = finder.castView(view, R.id.et_time, "field 'etTime'");
    // Here the id and the field share the short name sb. The quoted description should stay equal
    // to the field name so that a binding error names the right member.
    view = finder.findRequiredView(source, R.id.sb, "field 'sb'");
    target.sb = finder.castView(view, R.id.sb, "field 'sb'");
    view = finder.findRequiredView(source, R.id.sum_time_label, "field 'sumTimeLabel'");
    target.sumTimeLabel = finder.castView(view, R.id.sum_time_label, "field 'sumTimeLabel'");
    view = finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn'");
    target.shareBtn = finder.castView(view, R.id.share_btn, "field 'shareBtn'");
    view = finder.findRequiredView(source, R.id.last_btn, "field 'lastBtn'");
    target.lastBtn = finder.castView(view, R.id.last_btn, "field 'lastBtn'");
    view = finder.findRequiredView(source, R.id.play_btn, "field 'playBtn'");
    target.playBtn = finder.castView(view, R.id.play_btn, "field 'playBtn'");
    view = finder.findRequiredView(source, R.id.tv_loading, "field 'tvLoading'");
    target.tvLoading = finder.castView(view, R.id.tv_loading, "field 'tvLoading'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
    view = finder.findRequiredView(source, R.id.img_station_down, "field 'imgStationDown'");
    target.imgStationDown = finder.castView(view, R.id.img_station_down, "field 'imgStationDown'");
    view = finder.findRequiredView(source, R.id.player_btn_area, "field 'playerBtnArea'");
    target.playerBtnArea = finder.castView(view, R.id.player_btn_area, "field 'playerBtnArea'");
    view = finder.findRequiredView(source, R.id.iv_play_tour, "field 'ivPlayTour'");
    target.ivPlayTour = finder.castView(view, R.id.iv_play_tour, "field 'ivPlayTour'");
    view = finder.findRequiredView(source, R.id.tv_play_tour_content, "field 'tvPlayTourContent'");
    target.tvPlayTourContent = finder.castView(view, R.id.tv_play_tour_content, "field 'tvPlayTourContent'");
    view = finder.findRequiredView(source, R.id.rl_play_tour, "field 'rlPlayTour'");
    target.rlPlayTour = finder.castView(view, R.id.rl_play_tour, "field 'rlPlayTour'");
    // The two buttons and their group are each looked up by their own id rather than through the
    // group. Each of the three therefore needs its own id in the layout.
    view = finder.findRequiredView(source, R.id.rb_comment, "field 'rbComment'");
    target.rbComment = finder.castView(view, R.id.rb_comment, "field 'rbComment'");
    view = finder.findRequiredView(source, R.id.rb_detail, "field 'rbDetail'");
    target.rbDetail = finder.castView(view, R.id.rb_detail, "field 'rbDetail'");
    view = finder.findRequiredView(source, R.id.rg_record, "field 'rgRecord'");
    target.rgRecord = finder.castView(view, R.id.rg_record, "field 'rgRecord'");
  }

  /**
   * Nulling every field drops the holder's references to the header views, so they can be
   * collected once the view tree is released. A field added to bind but left out here would keep
   * its view reachable through the holder.
   */
  @Override
  public void unbind(T target) {
    target.playerBg = null;
    target.recordStopBtn = null;
    target.topBar = null;
    target.listenerThumbRotate = null;
    target.listenerThumbLeft = null;
    target.listenerName = null;
    target.userThumbRotate = null;
    target.userThumbRight = null;
    target.userName = null;
    target.recordTitle = null;
    target.etTime = null;
    target.sb = null;
    target.sumTimeLabel = null;
    target.shareBtn = null;
    target.lastBtn = null;
    target.playBtn = null;
    target.tvLoading = null;
    target.nextBtn = null;
    target.imgStationDown = null;
    target.playerBtnArea = null;
    target.ivPlayTour = null;
    target.tvPlayTourContent = null;
    target.rlPlayTour = null;
    target.rbComment = null;
    target.rbDetail = null;
    // The fields are cleared in the same order as bind sets them. That order carries no meaning
    // beyond making the two lists easy to compare.
    target.rgRecord = null;
  }
}
