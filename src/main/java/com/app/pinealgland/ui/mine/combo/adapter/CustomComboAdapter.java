/*
 * Binds a list of ComboInfoBean.Custom entries to rows inflated from item_combo_custom.
 * BaseListAdapter2 takes the layout from getLayoutId and asks createViewHolder for a
 * CustomItemHolder for each row. The holder finds its three text views once and fills them from
 * getItem on each bind.
 */
package com.app.pinealgland.ui.mine.combo.adapter;

import android.view.View;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.ComboInfoBean;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseListAdapter2;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseViewHolder;

public class CustomComboAdapter extends BaseListAdapter2<ComboInfoBean.Custom> {

    /**
     * Keeps the title, price and duration views so that bindData only has to set text. The row
     * layout must contain tv_title, tv_price and tv_time.
     */
    class CustomItemHolder extends BaseViewHolder {

        private final TextView titleView;
        private final TextView priceView;
        private final TextView durationView;

        public CustomItemHolder(View view) {
            super(view);
            titleView = (TextView) findView(R.id.tv_title);
            priceView = (TextView) findView(R.id.tv_price);
            durationView = (TextView) findView(R.id.tv_time);
        }

        @Override
        public void bindData(int position) {
            ComboInfoBean.Custom custom = getItem(position);
            // Price and duration go through %s, so a total price of 30 and a duration of 45 show
            // as 30元 and (45分钟).
            priceView.setText(String.format("%s元", custom.getTotalPrice()));
            durationView.setText(String.format("(%s分钟)", custom.getDuration()));
            titleView.setText(custom.getName());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_combo_custom;
    }

    @Override
    protected com.app.pinealgland.ui.base.widgets.pull.adapter.BaseViewHolder createViewHolder(View v) {
        return new CustomItemHolder(v);
    }
}
