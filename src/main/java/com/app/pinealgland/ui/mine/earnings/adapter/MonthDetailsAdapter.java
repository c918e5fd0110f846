/*
 * Shows MonthEarningsBean entries in a RecyclerView, each with a month, a total, per-category
 * amounts, an optional store row and a collapsible detail block. Every change through setItems,
 * addItem or removeItem re-sorts the list by the numeric part of the month and then calls
 * notifyDataSetChanged. Fold state lives on each bean, so bind restores it and the click handler
 * writes it back.
 */
package com.app.pinealgland.ui.mine.earnings.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MonthEarningsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MonthDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MonthEarningsBean> items = new ArrayList<>();

    public List<MonthEarningsBean> getItems() {
        return items;
    }

    public void setItems(List<MonthEarningsBean> items) {
        // Replacing the list with a different one first clears the old list, which also empties
        // any list obtained earlier from getItems. Passing null leaves the adapter on that emptied
        // list; passing the current list just re-sorts it.
        if (this.items != items) this.items.clear();
        if (items != null) {
            // The caller's list is kept by reference and sorted in place, so the caller sees the
            // new order.
            this.items = items;
            sortItems();
        }
        notifyDataSetChanged();
    }

    /**
     * Each add re-sorts the whole list and refreshes every row.
     */
    public void addItem(MonthEarningsBean item) {
        items.add(item);
        sortItems();
        notifyDataSetChanged();
    }

    public void removeItem(MonthEarningsBean item) {
        // Removal matches by equals; an absent item changes nothing and triggers no refresh.
        if (items.contains(item)) {
            items.remove(item);
            sortItems();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_month_details, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        final ViewHolder holder = (ViewHolder) viewHolder;
        final MonthEarningsBean bean = items.get(i);

        holder.tvMonth.setText(bean.getMonth());
        holder.tvTotal.setText(bean.getTotal());

        holder.tvGift.setText(bean.getGift());
        holder.tvOneToOne.setText(bean.getOneToOne());
        holder.tvCombo.setText(bean.getCombo());
        holder.tvLive.setText(bean.getLive());
        holder.tvGroup.setText(bean.getGroup());
        holder.tvWorkRoom.setText(bean.getStore());

        boolean workRoomIsEmpty = TextUtils.isEmpty(bean.getStore());

        holder.llWorkRoom.setVisibility(workRoomIsEmpty ? View.GONE : View.VISIBLE);

        // Fold state is read from the bean, not the holder, so a recycled holder shows the fold
        // state of its new item.
        if (bean.isFold()) {
            holder.llDetail.setVisibility(View.GONE);
            holder.ivIsFold.setImageResource(R.drawable.quarterly_earnings_unfold);
        } else {
            holder.llDetail.setVisibility(View.VISIBLE);
            holder.ivIsFold.setImageResource(R.drawable.quarterly_earnings_fold);
        }

        // A new listener replaces the previous one on every bind, capturing this holder and bean.
        // It toggles from the detail block's current visibility and records the result on the bean
        // so later binds keep it.
        holder.llFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.llDetail.getVisibility() == View.VISIBLE) {
                    holder.llDetail.setVisibility(View.GONE);
                    holder.ivIsFold.setImageResource(R.drawable.quarterly_earnings_unfold);
                    bean.setFold(true);
                } else {
                    holder.llDetail.setVisibility(View.VISIBLE);
                    holder.ivIsFold.setImageResource(R.drawable.quarterly_earnings_fold);
                    bean.setFold(false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void sortItems() {
        Collections.sort(items, new Comparator() {
            @Override
            public int compare(Object o, Object o2) {
                return compareMonths((MonthEarningsBean) o, (MonthEarningsBean) o2);
            }

            // Compares the numeric month value, ignoring the trailing character
            public int compareMonths(MonthEarningsBean m1, MonthEarningsBean m2) {
                int result = 0;
                try {
                    // The last character is dropped and the rest is parsed, so "11M" against "9M"
                    // gives 11 - 9 = 2, and months sort in ascending order.
                    result = Integer.parseInt(m1.getMonth().substring(0, m1.getMonth().length() - 1))
                            - Integer.parseInt(m2.getMonth().substring(0, m2.getMonth().length() - 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return result;
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_month)
        TextView tvMonth;
        @Bind(R.id.tv_total)
        TextView tvTotal;
        @Bind(R.id.tv_gift)
        TextView tvGift;
        @Bind(R.id.tv_one_to_one)
        TextView tvOneToOne;
        @Bind(R.id.tv_combo)
        TextView tvCombo;
        @Bind(R.id.tv_live)
        TextView tvLive;
        @Bind(R.id.tv_group)
        TextView tvGroup;
        @Bind(R.id.iv_is_fold)
        ImageView ivIsFold;
        @Bind(R.id.ll_detail)
        LinearLayout llDetail;
        @Bind(R.id.ll_fold)
        LinearLayout llFold;
        @Bind(R.id.ll_work_room)
        LinearLayout llWorkRoom;
        @Bind(R.id.tv_work_room)
        TextView tvWorkRoom;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
