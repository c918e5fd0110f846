/*
 * Binds the six view fields of the article list row holder to their views by resource id, and
 * clears them again on unbind.
 */
package com.app.pinealgland.ui.topic.article.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class ArticleListAdapter$ViewHolder$$ViewBinder<T extends ArticleListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null if the id is absent, and the quoted field
    // name goes into that error message; castView then assigns the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.iv_alpha_bg, "field 'ivAlphaBg'");
    target.ivAlphaBg = finder.castView(view, R.id.iv_alpha_bg, "field 'ivAlphaBg'");
    view = finder.findRequiredView(source, R.id.iv_pine_cone, "field 'ivPineCone'");
    target.ivPineCone = finder.castView(view, R.id.iv_pine_cone, "field 'ivPineCone'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the holder's references to the row's views.
    target.ivBg = null;
    target.ivAlphaBg = null;
    target.ivPineCone = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvTime = null;
  }
}
