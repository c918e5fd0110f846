/*
 * Fills and clears the view fields of a ReceiveEvaluateFragmentPresenter.LocalViewHolderEncourage.
 * bind looks up each view by its resource id through the Finder, casts it to the field's type and
 * assigns it. The quoted field name passed with each lookup is the label used if a required view
 * is missing or has the wrong type. unbind sets the same seven fields back to null, so bind must
 * run before the holder touches its views.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.CustomGridView;

public class ReceiveEvaluateFragmentPresenter$LocalViewHolderEncourage$$ViewBinder<T extends ReceiveEvaluateFragmentPresenter.LocalViewHolderEncourage> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each of the seven lookups is required, so every one of these ids must exist in the item
        // layout the holder is built from.
        target.avatarIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'"), R.id.avatar_iv, "field 'avatarIv'");
        target.nickTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nick_tv, "field 'nickTv'"), R.id.nick_tv, "field 'nickTv'");
        target.containerTalkLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.container_talk_ll, "field 'containerTalkLl'"), R.id.container_talk_ll, "field 'containerTalkLl'");
        target.containerHeaderRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.container_header_rl, "field 'containerHeaderRl'"), R.id.container_header_rl, "field 'containerHeaderRl'");
        target.contentTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'");
        target.timeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'");
        target.labelGv = (CustomGridView) finder.castView((View) finder.findRequiredView(source, R.id.label_gv, "field 'labelGv'"), R.id.label_gv, "field 'labelGv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the inflated views; the field list
        // matches bind one for one.
        target.avatarIv = null;
        target.nickTv = null;
        target.containerTalkLl = null;
        target.containerHeaderRl = null;
        target.contentTv = null;
        target.timeTv = null;
        target.labelGv = null;
    }
}
