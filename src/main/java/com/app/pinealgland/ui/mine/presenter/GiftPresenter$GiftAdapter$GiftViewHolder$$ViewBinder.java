/*
 * Connects the six fields of the gift row holder to their views by id, and clears them again. bind
 * finds each view under source, casts it to the field's type and stores it on the target. It fails
 * with a message naming the field when an id is missing or the type does not match.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class GiftPresenter$GiftAdapter$GiftViewHolder$$ViewBinder<T extends GiftPresenter.GiftAdapter.GiftViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.thumb, "field 'thumb'");
        target.thumb = finder.castView(view, R.id.thumb, "field 'thumb'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'nameLabel'");
        target.nameLabel = finder.castView(view, R.id.tv_name, "field 'nameLabel'");
        view = finder.findRequiredView(source, R.id.my_tips, "field 'tipLabel'");
        // my_tips is cast to an ImageView, because tipLabel shows the gift's picture rather than
        // text.
        target.tipLabel = finder.castView(view, R.id.my_tips, "field 'tipLabel'");
        view = finder.findRequiredView(source, R.id.send_gift_time, "field 'sendGiftTime'");
        target.sendGiftTime = finder.castView(view, R.id.send_gift_time, "field 'sendGiftTime'");
        view = finder.findRequiredView(source, R.id.num_of_diamond, "field 'numOfDiamond'");
        target.numOfDiamond = finder.castView(view, R.id.num_of_diamond, "field 'numOfDiamond'");
        view = finder.findRequiredView(source, R.id.zengsong_to, "field 'zengsong_to'");
        target.zengsong_to = finder.castView(view, R.id.zengsong_to, "field 'zengsong_to'");
    }

    /**
     * Nulls the same six fields that bind assigned.
     */
    @Override public void unbind(T target) {
        target.thumb = null;
        target.nameLabel = null;
        target.tipLabel = null;
        target.sendGiftTime = null;
        target.numOfDiamond = null;
        target.zengsong_to = null;
    }
}
