/*
 * Binds the nine view fields of Pgae_Station_Activity from its layout and clears them again. bind
 * looks up each id in source through the finder and casts it to the field's declared type, and
 * unbind sets the same fields back to null, so the two methods must always list the same fields.
 */
package com.app.pinealgland.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class Pgae_Station_Activity$$ViewBinder<T extends Pgae_Station_Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView uses the description string in its error if the id is missing from source,
    // and castView reuses the same id and description if the view found is not of the field's
    // type.
    view = finder.findRequiredView(source, R.id.my_concern_back, "field 'myConcernBack'");
    target.myConcernBack = finder.castView(view, R.id.my_concern_back, "field 'myConcernBack'");
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
    target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.empty_focus_area, "field 'emptyFocusArea'");
    target.emptyFocusArea = finder.castView(view, R.id.empty_focus_area, "field 'emptyFocusArea'");
    view = finder.findRequiredView(source, R.id.loadingBar, "field 'loadingBar'");
    target.loadingBar = finder.castView(view, R.id.loadingBar, "field 'loadingBar'");
    view = finder.findRequiredView(source, R.id.card_container, "field 'cardContainer'");
    target.cardContainer = finder.castView(view, R.id.card_container, "field 'cardContainer'");
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.anmi_iv, "field 'anmiIv'");
    target.anmiIv = finder.castView(view, R.id.anmi_iv, "field 'anmiIv'");
    view = finder.findRequiredView(source, R.id.bottom_container, "field 'bottomContainer'");
    target.bottomContainer = finder.castView(view, R.id.bottom_container, "field 'bottomContainer'");
  }

  /**
   * Nulls every bound field so the activity stops holding the views after unbinding; a field added
   * to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.myConcernBack = null;
    target.textView1 = null;
    target.topBar = null;
    target.emptyFocusArea = null;
    target.loadingBar = null;
    target.cardContainer = null;
    target.avatarIv = null;
    target.anmiIv = null;
    target.bottomContainer = null;
  }
}
