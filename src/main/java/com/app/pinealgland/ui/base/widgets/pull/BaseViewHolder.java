/*
 * Base row holder that turns clicks and long clicks on the whole item view into abstract callbacks
 * with the item's adapter position. Subclasses also bind their data by position.
 */
package com.app.pinealgland.ui.base.widgets.pull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(final View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition() is negative (NO_POSITION) while the item is being removed
                // or is not yet laid out, so clicks in that window are dropped.
                if(getAdapterPosition() >= 0){
                    onItemClick(v, getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long clicks are forwarded even with a negative position. The subclass's return
                // value decides whether the long press is consumed.
                return onItemLongClick(v, getAdapterPosition());
            }
        });
    }

    public abstract void onItemClick(View view, int position);

    public abstract boolean onItemLongClick(View view, int position);

    /**
     * 数据绑定
     *
     * @param position
     */
    public abstract void onBindViewHolder(int position);
}
