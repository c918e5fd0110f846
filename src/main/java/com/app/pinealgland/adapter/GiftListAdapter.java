/*
 * Gift grid adapter that highlights one selected cell. It listens on the default EventBus from
 * construction onward. An Integer event carries the new selected position, after which every row
 * is rebound so only that cell gets the highlight background and the rest get the plain one.
 */
package com.app.pinealgland.adapter;

import android.content.Context;
import android.view.View;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.view.ZhiboRewardViewHolder;
import com.app.pinealgland.entity.ValueFlag;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GiftListAdapter extends BaseListAdapter2<ValueFlag,ZhiboRewardViewHolder> {

    /**
     * Starts at 1, so the second gift is highlighted before any event arrives.
     */
    private int selectedPosition = 1;

    public GiftListAdapter(Context context) {
        super(context);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.item_zhibo_reward;
    }

    @Override
    protected ZhiboRewardViewHolder createViewHolder(View itemView,int position) {
        return createRewardHolder(itemView,position);
    }

    protected ZhiboRewardViewHolder createRewardHolder(View itemView,int position){
        return new ZhiboRewardViewHolder(itemView);
    }


    protected void bindReward(ZhiboRewardViewHolder holder,ValueFlag flag, int position){
        if(position == selectedPosition){
            holder.imgReward.setBackgroundResource(R.drawable.bg_zhibo_reward);
        }else{
            holder.imgReward.setBackgroundResource(R.drawable.bg_white_corners);
        }
    }


    @Override
    protected void bindData(ZhiboRewardViewHolder holder,ValueFlag item, int position) {
        bindReward(holder, item, position);
    }

    /**
     * Any Integer posted to the default bus lands here, whoever sent it.
     */
    @Subscribe
    public void onPositionChanged(Integer position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

}
