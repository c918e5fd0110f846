/*
 * Shows each payment option as a list row with an icon, a title, intro text and a check box. The
 * base list adapter inflates item_pay_type through getLayoutId and wraps each row in the
 * ViewHolder from createViewHolder. That holder's bindData fills the row from the item at that
 * position. The check box only mirrors the item's check flag, so changing the selection means
 * updating the items and then refreshing the adapter.
 */
package com.app.pinealgland.ui.songYu.pay.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.PayTypeBean;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseListAdapter2;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseViewHolder;

public class PayTypeAdapter extends BaseListAdapter2<PayTypeBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_pay_type;
    }

    @Override
    protected BaseViewHolder createViewHolder(View root) {
        return new ViewHolder(root);
    }

    private class ViewHolder extends BaseViewHolder {

        private final ImageView icon;
        private final TextView title;
        private final TextView intro;
        private final CheckBox check;

        public ViewHolder(View v) {
            super(v);

            icon = (ImageView) findView(R.id.iv_icon);
            title = (TextView) findView(R.id.tv_title);
            intro = (TextView) findView(R.id.tv_intro);
            check = (CheckBox) findView(R.id.cb_check);
        }

        /**
         * The check state is read from the bean on every bind, so a reused row takes the tick of
         * its new item and not the one it showed before.
         */
        @Override
        public void bindData(int position) {
            PayTypeBean bean = getItem(position);

            check.setChecked(bean.isCheck());

            icon.setImageResource(bean.getIconResId());
            title.setText(bean.getTypeTitle());
            intro.setText(bean.getTypeIntro());
        }

    }

}
