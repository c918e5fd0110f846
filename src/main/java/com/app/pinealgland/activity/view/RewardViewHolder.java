/*
 * Caches the price label and reward image of one list item view. Both are looked up by id once,
 * when the holder is built.
 */
package com.app.pinealgland.activity.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseViewHolder;

public class RewardViewHolder extends BaseViewHolder {
    public TextView tvPrice;
    public ImageView imgReward;
    public RewardViewHolder(View itemView) {
        super(itemView);
        tvPrice = (TextView)itemView.findViewById(R.id.tv_price);
        imgReward = (ImageView)itemView.findViewById(R.id.img_reward);
    }
}
