/*
 * Looks up the three views of a discover list row by id, stores them into a ViewHolder's fields,
 * and clears those fields again on unbind.
 */
package com.app.pinealgland.ui.discover.discoverPage.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class DiscoverAdapter$ViewHolder$$ViewBinder<T extends DiscoverAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if the id is missing from source, and castView checks that the found
   * view matches the field's type; the description string names the field in that failure.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ivHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'"), R.id.iv_head, "field 'ivHead'");
    target.tvUsername = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'"), R.id.tv_username, "field 'tvUsername'");
    target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
  }

  @Override
  public void unbind(T target) {
    target.ivHead = null;
    target.tvUsername = null;
    target.tvContent = null;
  }
}
