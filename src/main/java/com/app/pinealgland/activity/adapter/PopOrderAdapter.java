/*
 * Lists pop order rows from a page loader supplied by the caller instead of one built here. Each
 * row binds status, buy time, show time, topic type and cost into a PopOrderViewHolder.
 */
package com.app.pinealgland.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.data.entity.PopOrderEntity;
import com.app.pinealgland.data.other.PageLoader;

public class PopOrderAdapter extends BaseListAdapter4 {
    private PageLoader<PopOrderEntity.ListEntity> dataSource;

    public PopOrderAdapter(Context context, int resId, PageLoader<PopOrderEntity.ListEntity> dataSource) {
        super(context, resId);
        this.dataSource = dataSource;
        // Called after the loader field is set, so createDataSource returns the supplied loader by
        // then.
        resetData();
    }

    @Override
    protected PageLoader<PopOrderEntity.ListEntity> createDataSource() {
        // Returns the same loader on every call; no new source is created.
        return dataSource;
    }

    @Override
    protected int getLayoutId(int type) {
        return R.layout.item_pop_order;
    }

    @Override
    protected BaseViewHolder createViewHolder(View parent, int type) {
        return createHolder(parent, type);
    }

    protected PopOrderViewHolder createHolder(View parent, int type) {
        return new PopOrderViewHolder(parent);
    }

    @Override
    protected void bindData(BaseViewHolder holder, Object item, int position) {
        bindOrder((PopOrderViewHolder) holder, (PopOrderEntity.ListEntity) item, position);
    }

    protected void bindOrder(PopOrderViewHolder holder, PopOrderEntity.ListEntity item, int position) {
        holder.stateLabel.setText(item.getSaleStatus());
        holder.buyTimeLabel.setText(item.getBuyTime());
        holder.showTimeLabel.setText(item.getShowTime());
        holder.typeLabel.setText(item.getTopicType());
        // Cost is joined to the yuan sign as text, so a cost of "25" shows "￥25" and a null cost
        // shows "￥null".
        holder.moneyLabel.setText("￥" + item.getCost());
    }

    public static class PopOrderViewHolder extends BaseViewHolder {
        /**
         * Private, yet the enclosing adapter still reads them because this class is nested in it.
         */
        private TextView stateLabel, buyTimeLabel, showTimeLabel, typeLabel, moneyLabel;

        public PopOrderViewHolder(View itemView) {
            super(itemView);
            moneyLabel = (TextView) itemView.findViewById(R.id.tvPop_showMoney);
            typeLabel = (TextView) itemView.findViewById(R.id.tvPop_showTyte);
            buyTimeLabel = (TextView) itemView.findViewById(R.id.tvPop_showBuyTime);
            showTimeLabel = (TextView) itemView.findViewById(R.id.tvPop_showTime);
            stateLabel = (TextView) itemView.findViewById(R.id.tvPop_showOrderState);
        }
    }
}
