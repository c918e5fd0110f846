/*
 * Shows each expired-conversation row of the clear screen. The view holder looks up its checkbox,
 * avatar, level icon, name and content views once, and bindData fills them from the
 * MessageListBean at the given position. The checkbox is driven only by the bean's check flag, so
 * the activity changes a selection by flipping that flag and calling notifyDataSetChanged.
 */
package com.app.pinealgland.ui.songYu.clearAide.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageListBean;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseListAdapter2;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseViewHolder;
import com.app.pinealgland.utils.PicUtils;

public class ClearAideAdapter extends BaseListAdapter2<MessageListBean> {
    @Override
    protected BaseViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_clear_aide;
    }

    /**
     * Holds the row's child views so that recycled rows skip the findViewById lookups.
     */
    private class ViewHolder extends BaseViewHolder{
        private CheckBox checkBox;
        private ImageView ivHead;
        private ImageView ivLevel;//等级图标
        private TextView tvName;
        private TextView tvContent;

        public ViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.check_box);
            ivHead = (ImageView) view.findViewById(R.id.iv_head);
            ivLevel = (ImageView) view.findViewById(R.id.iv_level);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }

        @Override
        public void bindData(int position) {
            // getItem reads from whatever list the activity last passed to setData.
            MessageListBean item = getItem(position);
            tvContent.setText(item.getContent());
            tvName.setText(item.getName());
            PicUtils.setUserLevel(item.getLevel(),ivLevel);
            PicUtils.loadRoundRectHead(item.getUid(),2,2,ivHead);
            // The checked state is set on every bind, so a recycled row never keeps the tick of
            // the item it showed before.
            checkBox.setChecked(item.isCheck());
        }
    }

}
