/*
 * Caches the reward image of one live-room list item, looked up by id once when the holder is
 * built.
 */
package com.app.pinealgland.activity.view;

import android.view.View;
import android.widget.ImageView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseViewHolder;

public class ZhiboRewardViewHolder extends BaseViewHolder {

    public ImageView imgReward;
    public ZhiboRewardViewHolder(View itemView) {
        super(itemView);
        imgReward = (ImageView)itemView.findViewById(R.id.img_reward);
    }
}
