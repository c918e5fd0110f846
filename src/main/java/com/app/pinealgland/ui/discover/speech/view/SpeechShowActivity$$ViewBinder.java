/*
 * Copies views out of the inflated layout into the fields of a SpeechShowActivity, routes clicks
 * on three of them to its onClick, and clears those same fields on unbind. Each lookup goes
 * through findRequiredView, so a missing id fails binding with an error that names the field,
 * rather than leaving a null field behind. The quoted description strings only feed those error
 * messages.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class SpeechShowActivity$$ViewBinder<T extends SpeechShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each of the three buttons is looked up once into view, so the same instance is stored in the
    // field and also given the click listener.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
    // activities. Every button forwards the clicked view, and onClick tells the buttons apart by
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields with no listener are found and cast in a single expression. The cast is
    // unchecked at compile time, so a layout view of the wrong type fails here.
    target.textView1 = finder.castView(finder.findRequiredView(source, R.id.textView1, "field 'textView1'"), R.id.textView1, "field 'textView1'");
    target.topBar = finder.castView(finder.findRequiredView(source, R.id.top_bar, "field 'topBar'"), R.id.top_bar, "field 'topBar'");
    target.lvSpeech = finder.castView(finder.findRequiredView(source, R.id.lv_speech, "field 'lvSpeech'"), R.id.lv_speech, "field 'lvSpeech'");
    view = finder.findRequiredView(source, R.id.btn_speech_all, "field 'btnSpeechAll' and method 'onClick'");
    target.btnSpeechAll = finder.castView(view, R.id.btn_speech_all, "field 'btnSpeechAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvRadio = finder.castView(finder.findRequiredView(source, R.id.lv_radio, "field 'lvRadio'"), R.id.lv_radio, "field 'lvRadio'");
    view = finder.findRequiredView(source, R.id.btn_video_all, "field 'btnVideoAll' and method 'onClick'");
    target.btnVideoAll = finder.castView(view, R.id.btn_video_all, "field 'btnVideoAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gvVideo = finder.castView(finder.findRequiredView(source, R.id.gv_video, "field 'gvVideo'"), R.id.gv_video, "field 'gvVideo'");
    target.rootLayout = finder.castView(finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'"), R.id.root_layout, "field 'rootLayout'");
    target.pullScrollView = finder.castView(finder.findRequiredView(source, R.id.pullScrollView, "field 'pullScrollView'"), R.id.pullScrollView, "field 'pullScrollView'");
    target.avatarIv = finder.castView(finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'"), R.id.avatar_iv, "field 'avatarIv'");
    target.anmiIv = finder.castView(finder.findRequiredView(source, R.id.anmi_iv, "field 'anmiIv'"), R.id.anmi_iv, "field 'anmiIv'");
    target.bottomContainer = finder.castView(finder.findRequiredView(source, R.id.bottom_container, "field 'bottomContainer'"), R.id.bottom_container, "field 'bottomContainer'");
    target.uploadRadioFileTv = finder.castView(finder.findRequiredView(source, R.id.upload_radio_file_tv, "field 'uploadRadioFileTv'"), R.id.upload_radio_file_tv, "field 'uploadRadioFileTv'");
  }

  /**
   * Nulls every field that bind set, so the activity stops holding the views. The click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textView1 = null;
    target.topBar = null;
    target.lvSpeech = null;
    target.btnSpeechAll = null;
    target.lvRadio = null;
    target.btnVideoAll = null;
    target.gvVideo = null;
    target.rootLayout = null;
    target.pullScrollView = null;
    target.avatarIv = null;
    target.anmiIv = null;
    target.bottomContainer = null;
    target.uploadRadioFileTv = null;
  }
}
