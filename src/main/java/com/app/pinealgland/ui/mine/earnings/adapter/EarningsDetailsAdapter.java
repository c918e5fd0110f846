/*
 * Shows each EarningsBean as a row with an avatar, user name, detail text, money amount and two
 * optional lines. The base adapter uses getLayoutId and createViewHolder to build rows. bindData
 * pulls the item at a position, loads the avatar by user id and sets each view, hiding optional
 * lines that have no value.
 */
package com.app.pinealgland.ui.mine.earnings.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.EarningsBean;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseListAdapter2;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseViewHolder;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ResourceUtils;

public class EarningsDetailsAdapter extends BaseListAdapter2<EarningsBean> {

    @Override
    protected BaseViewHolder createViewHolder(View itemView) {
        return new EarningsDetailsViewHolder(itemView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_earnings_detail;
    }

    /**
     * Views are looked up once through findView in the constructor and kept in final fields for
     * every later bind.
     */
    private class EarningsDetailsViewHolder extends BaseViewHolder {

        private final ImageView avatar;
        private final TextView nameView;
        private final TextView detailView;
        private final TextView moneyView;
        private final TextView detail2View;
        private final TextView timeView;

        public EarningsDetailsViewHolder(View view) {
            super(view);
            avatar = (ImageView) findView(R.id.iv_head);
            nameView = (TextView) findView(R.id.tv_name);
            detailView = (TextView) findView(R.id.tv_detail);
            detail2View = (TextView) findView(R.id.tv_detail2);
            moneyView = (TextView) findView(R.id.tv_money);
            timeView = (TextView) findView(R.id.tv_time);
        }

        @Override
        public void bindData(int position) {
            EarningsBean item = EarningsDetailsAdapter.this.getItem(position);

            PicUtils.loadRoundRectHead(item.getUid(), 2, 3, avatar);
            nameView.setText(item.getUsername());
            detailView.setText(item.getDetail());
            moneyView.setText(item.getMoney());
            // The money color is decided from the trimmed text read back from the view, not from
            // the bean, so it matches what is actually displayed.
            if("".equals(moneyView.getText().toString().trim())) {
                moneyView.setTextColor(ResourceUtils.getColor(R.color.text_color_black_shallow));
            } else {
                moneyView.setTextColor(ResourceUtils.getColor(R.color.text_color_orange_dark));
            }
            String detail2 = item.getDetail2();
            // Each optional line is set to GONE, freeing its space, when null or empty, and back
            // to VISIBLE otherwise, since a reused holder may arrive in either state.
            if(TextUtils.isEmpty(detail2)) {
                detail2View.setVisibility(View.GONE);
            } else {
                detail2View.setText(detail2);
                detail2View.setVisibility(View.VISIBLE);
            }
            String time = item.getTime();
            if(TextUtils.isEmpty(time)) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setText(time);
                timeView.setVisibility(View.VISIBLE);
            }
         }
    }

}
