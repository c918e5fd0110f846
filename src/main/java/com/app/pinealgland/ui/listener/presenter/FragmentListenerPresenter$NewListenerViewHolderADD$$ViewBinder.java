/*
 * Attaches the ADD list view holder to its layout: bind resolves twelve views by id in source,
 * casts each to its field's declared type and stores it on target, and unbind nulls the same
 * twelve fields. Every lookup is required, so the layout given to this holder must contain all
 * twelve ids.
 */
package com.app.pinealgland.ui.listener.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class FragmentListenerPresenter$NewListenerViewHolderADD$$ViewBinder<T extends FragmentListenerPresenter.NewListenerViewHolderADD> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Lookups run in this order; a missing id throws at its own line, so the fields above it are
    // already set and the ones below are not.
    View view;
    view = finder.findRequiredView(source, R.id.XCRThumb, "field 'XCRThumb'");
    target.XCRThumb = finder.castView(view, R.id.XCRThumb, "field 'XCRThumb'");
    view = finder.findRequiredView(source, R.id.rlThumeArea, "field 'rlThumeArea'");
    target.rlThumeArea = finder.castView(view, R.id.rlThumeArea, "field 'rlThumeArea'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvPopContent, "field 'tvPopContent'");
    target.tvPopContent = finder.castView(view, R.id.tvPopContent, "field 'tvPopContent'");
    view = finder.findRequiredView(source, R.id.llItemPop, "field 'llItemPop'");
    target.llItemPop = finder.castView(view, R.id.llItemPop, "field 'llItemPop'");
    view = finder.findRequiredView(source, R.id.ivShow, "field 'ivShow'");
    target.ivShow = finder.castView(view, R.id.ivShow, "field 'ivShow'");
    // The three player views use identical spelling for id and field, so the message string
    // matches the id.
    view = finder.findRequiredView(source, R.id.rl_player, "field 'rl_player'");
    target.rl_player = finder.castView(view, R.id.rl_player, "field 'rl_player'");
    view = finder.findRequiredView(source, R.id.img_player, "field 'img_player'");
    target.img_player = finder.castView(view, R.id.img_player, "field 'img_player'");
    view = finder.findRequiredView(source, R.id.bg_player, "field 'bg_player'");
    target.bg_player = finder.castView(view, R.id.bg_player, "field 'bg_player'");
    // talk_label, time_tv and voice_ll are also bound by the normal holder's binder, so layouts
    // for both holders must provide these ids.
    view = finder.findRequiredView(source, R.id.talk_label, "field 'talkLabel'");
    target.talkLabel = finder.castView(view, R.id.talk_label, "field 'talkLabel'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.voice_ll, "field 'voiceLl'");
    target.voiceLl = finder.castView(view, R.id.voice_ll, "field 'voiceLl'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the views be released while the holder object itself lives
    // on.
    target.XCRThumb = null;
    target.rlThumeArea = null;
    target.tvUserName = null;
    target.tvPopContent = null;
    target.llItemPop = null;
    target.ivShow = null;
    target.rl_player = null;
    target.img_player = null;
    target.bg_player = null;
    target.talkLabel = null;
    target.timeTv = null;
    target.voiceLl = null;
  }
}
