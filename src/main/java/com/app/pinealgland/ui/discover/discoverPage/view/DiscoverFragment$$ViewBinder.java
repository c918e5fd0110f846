/*
 * Connects DiscoverFragment's view fields and click handling to an inflated layout. bind looks up
 * each required id in the source view, casts it into the matching fragment field, and gives eight
 * clickable ids a listener that forwards to the fragment's single onClick. unbind drops the
 * fragment's references to those views again. bind has to run on the inflated view before any
 * bound field is read.
 */
package com.app.pinealgland.ui.discover.discoverPage.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class DiscoverFragment$$ViewBinder<T extends DiscoverFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string, such as "field 'scrollView'", is what the finder reports when an id
   * is missing or has the wrong type, so it must name the field or method it serves.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.redDotNeedSquareIv = (ImageView) finder.castView(finder.findRequiredView(source,
        R.id.red_dot_need_square_iv, "field 'redDotNeedSquareIv'"), R.id.red_dot_need_square_iv,
        "field 'redDotNeedSquareIv'");
    target.rvContributeList = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.rv_contribute_list,
        "field 'rvContributeList'"), R.id.rv_contribute_list, "field 'rvContributeList'");
    target.rvGiftList = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.rv_gift_list,
        "field 'rvGiftList'"), R.id.rv_gift_list, "field 'rvGiftList'");
    target.rvNewPeopleList = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.rv_new_people_list,
        "field 'rvNewPeopleList'"), R.id.rv_new_people_list, "field 'rvNewPeopleList'");
    target.scrollView = (ScrollView) finder.castView(finder.findRequiredView(source, R.id.scroll_view,
        "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
    target.ivRedDotArticle = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_red_dot_article,
        "field 'ivRedDotArticle'"), R.id.iv_red_dot_article, "field 'ivRedDotArticle'");
    target.ivRedDotStudy = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_red_dot_study,
        "field 'ivRedDotStudy'"), R.id.iv_red_dot_study, "field 'ivRedDotStudy'");
    // ll_study is looked up once and used both as the llStudy field and as a click source, so its
    // description names both roles.
    View view = finder.findRequiredView(source, R.id.ll_study, "field 'llStudy' and method 'onClick'");
    target.llStudy = (LinearLayout) finder.castView(view, R.id.ll_study, "field 'llStudy'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining seven ids get no field; they are only click sources, and all of them reach the
    // same onClick, which tells them apart by view id.
    finder.<View>findRequiredView(source, R.id.ll_pour_out, "method 'onClick'")
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    finder.<View>findRequiredView(source, R.id.ll_transceiver, "method 'onClick'")
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    finder.<View>findRequiredView(source, R.id.ll_public_class, "method 'onClick'")
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    finder.<View>findRequiredView(source, R.id.ll_need_square, "method 'onClick'")
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    finder.<View>findRequiredView(source, R.id.ll_article, "method 'onClick'")
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    finder.<View>findRequiredView(source, R.id.ll_activity, "method 'onClick'")
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    finder.<View>findRequiredView(source, R.id.iv_web, "method 'onClick'")
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the eight field references are cleared; the listeners stay on the views themselves, and
   * the fragment no longer points at the old views.
   */
  @Override public void unbind(T fragment) {
    fragment.redDotNeedSquareIv = null;
    fragment.rvContributeList = null;
    fragment.rvGiftList = null;
    fragment.rvNewPeopleList = null;
    fragment.scrollView = null;
    fragment.ivRedDotArticle = null;
    fragment.ivRedDotStudy = null;
    fragment.llStudy = null;
  }
}
