/*
 * Backs a list of UnfinishedEarningsBean rows, each with a time, title, avatar, user name, detail
 * and money. setItems copies the given beans into the adapter's own list and refreshes. The
 * BaseListAdapter base sizes the list through getDataCount and builds rows with
 * onCreateNormalViewHolder, and the holder binds by position. Tapping the avatar opens a chat with
 * that user; tapping the row opens the order detail for that bean's id.
 */
package com.app.pinealgland.ui.mine.earnings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.UnfinishedEarningsBean;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.mine.order.view.OrderDetailActivity;
import com.app.pinealgland.utils.PicUtils;

import java.util.ArrayList;
import java.util.List;

public class UnfinishedEarningsAdapter extends BaseListAdapter {

    private List<UnfinishedEarningsBean> items = new ArrayList<>();

    public List<UnfinishedEarningsBean> getItems() {
        return items;
    }

    public void setItems(List<UnfinishedEarningsBean> unfinishedEarningsBeen) {
        // The beans are copied into the adapter's own list, so later changes to the caller's list
        // don't reach the adapter; null just empties it.
        items.clear();
        if (unfinishedEarningsBeen != null) {
            items.addAll(unfinishedEarningsBeen);
        }
        notifyDataSetChanged();
    }

    public void addItem(UnfinishedEarningsBean unfinishedEarningsBeen) {
        // Null beans are skipped, and no refresh is issued here, so the caller must notify the
        // adapter after adding.
        if(unfinishedEarningsBeen != null) {
            items.add(unfinishedEarningsBeen);
        }
    }

    @Override
    protected int getDataCount() {
        return items.size();
    }

    @Override
    protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        return new UnfinishedEarningsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unfinished_earnings, parent, false));
    }

    class UnfinishedEarningsViewHolder extends BaseViewHolder {

        private final TextView timeView;
        private final TextView titleView;
        private final ImageView headIcon;
        private final TextView nameView;
        private final TextView detailView;
        private final TextView moneyView;

        public UnfinishedEarningsViewHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            detailView = (TextView) view.findViewById(R.id.tv_detail);
            moneyView = (TextView) view.findViewById(R.id.tv_money);
            headIcon = (ImageView) view.findViewById(R.id.iv_head);
        }

        @Override
        public void onBindViewHolder(int position) {
            final UnfinishedEarningsBean bean = items.get(position);
            timeView.setText(bean.getTime());
            titleView.setText(bean.getTitle());

            nameView.setText(bean.getUsername());
            detailView.setText(bean.getDetail());
            moneyView.setText(String.format("", bean.getMoney()));

            PicUtils.loadCircleHead(bean.getUid(), 2, headIcon);
            // The click listener is replaced on each bind and captures this position's bean, so
            // the chat opens with that bean's uid and username.
            headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityIntentHelper.toChatActivityFrom(headIcon.getContext(), bean.getUid(), bean.getUsername(), "1026");
                }
            });
        }

        @Override
        public void onItemClick(View view, int position) {
            // The bean is looked up again by the clicked position rather than captured at bind;
            // headIcon only supplies the Context for building and starting the intent.
            headIcon.getContext().startActivity(OrderDetailActivity.newIntent(headIcon.getContext(), items.get(position).getId(), 2));
        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            // Returns false for every long click; no long-press action is defined.
            return false;
        }
    }

}
