/*
 * Shows a list of BalanceProgressBean rows, each with a title, a message, an optional time, a
 * status-dependent icon and colors, and a divider view. The BaseListAdapter2 base asks getLayoutId
 * for the row layout and createViewHolder for the holder, then calls bindData with a position that
 * the holder resolves through the outer adapter's getItem.
 */
package com.app.pinealgland.ui.mine.earnings.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.BalanceProgressBean;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseListAdapter2;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseViewHolder;
import com.app.pinealgland.utils.ColorUtil.ColorUtils;
import com.app.pinealgland.utils.ResourceUtils;

public class BalanceProgressAdapter extends BaseListAdapter2<BalanceProgressBean> {
    @Override
    protected BaseViewHolder createViewHolder(View itemView) {
        return new BalanceProgressViewHolder(itemView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_balance_progress;
    }

    /**
     * This is an inner (non-static) class, so bindData can reach the enclosing adapter's getItem
     * and getCount.
     */
    class BalanceProgressViewHolder extends BaseViewHolder {
        private ImageView icon;
        private TextView titleView;
        private TextView msgView;
        private TextView timeView;
        private View divider;

        public BalanceProgressViewHolder(View view) {
            super(view);
            divider = view.findViewById(R.id.line);
            icon = (ImageView) view.findViewById(R.id.iv_point);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            msgView = (TextView) view.findViewById(R.id.tv_msg);
            timeView = (TextView) view.findViewById(R.id.tv_time);
        }

        @Override
        public void bindData(int position) {
            BalanceProgressBean item = BalanceProgressAdapter.this.getItem(position);
            titleView.setText(item.getTitle());
            msgView.setText(item.getMsg());
            // INVISIBLE rather than GONE keeps the time view's space, so rows with and without a
            // time keep the same layout.
            if(TextUtils.isEmpty(item.getTime())) {
                timeView.setVisibility(View.INVISIBLE);
            } else {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(item.getTime());
            }
            String st = item.getStatus();
            // Both branches set the icon, the title color and the divider color, so a reused
            // holder never keeps styling from its previous item.
            if ("".equals(st)) {
                icon.setImageResource(R.drawable.img_roll);
                titleView.setTextColor(ResourceUtils.getColor(R.color.default_blue));
                divider.setBackgroundColor(ResourceUtils.getColor(R.color.default_blue));
            } else {
                icon.setImageResource(R.drawable.img_point);
                titleView.setTextColor(ResourceUtils.getColor(R.color.text_color_black_shallow));
                divider.setBackgroundColor(ColorUtils.parseColor(""));
            }
            // Only the final position hides the divider; with 4 items that is position 3.
            if(position == BalanceProgressAdapter.this.getCount() - 1) {
                divider.setVisibility(View.INVISIBLE);
            }
        }
    }
}
