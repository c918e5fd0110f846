/*
 * Shows sale dates as checkboxes that act as a single-choice group. Checking a shown date reports
 * its price to the sale view, clears every other selection and refreshes the list; unchecking the
 * currently selected date is undone. Selection lives in each SaleItem's selected flag, with
 * selectedPosition remembering the last checked row, and dates not shown are never selected.
 */
package com.app.pinealgland.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter2;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.activity.detail.SaleItem;
import com.app.pinealgland.activity.presender.AdSalePresenter;
import com.app.pinealgland.activity.view.EmptyMarkerView;

public class PopDateAdapter extends BaseListAdapter2 {
    /**
     * Must also implement AdSalePresenter.AdSaleView, because getSaleView casts it; any other view
     * makes that cast throw ClassCastException.
     */
    private EmptyMarkerView saleView;
    /**
     * Stays -1 until a date is checked; the listener compares against it so the chosen date cannot
     * be unchecked.
     */
    private int selectedPosition = -1;

    public PopDateAdapter(Context context, EmptyMarkerView saleView) {
        super(context);
        this.saleView = saleView;
    }

    @Override
    protected int getLayoutId(int type) {
        return R.layout.item_pop_date;
    }

    @Override
    protected BaseViewHolder createViewHolder(View parent, int type) {
        return createHolder(parent, type);
    }

    protected PopDateViewHolder createHolder(View parent, int type) {
        return new PopDateViewHolder(parent);
    }

    @Override
    protected void bindData(BaseViewHolder holder, Object item, int position) {
        bindDate((PopDateViewHolder) holder, (SaleItem) item, position);
    }

    /**
     * Dates that are not shown are disabled and reset the tip price to "0" while no date is
     * selected; only shown dates get a listener.
     */
    protected void bindDate(PopDateViewHolder holder, final SaleItem item, final int position) {
        if (item.hasShow()) {
            holder.dateCheckBox.setText(item.getDate());
            // Sold-out dates still show their date but cannot be toggled.
            holder.dateCheckBox.setEnabled(!item.isSoldOut());
            // Attached before setChecked below, so a bind that changes the checkbox state also
            // runs this listener.
            holder.dateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        getSaleView().showTips(item.getPrice());
                        selectedPosition = position;
                        selectItem(position);
                    } else {
                        // Tapping the selected date again would uncheck it; re-checking keeps one
                        // date chosen, e.g. date 2 stays checked after a second tap.
                        if (selectedPosition == position) {
                            buttonView.setChecked(true);
                        }
                    }
                }
            });
            holder.dateCheckBox.setChecked(item.isSelected());
        } else {
            holder.dateCheckBox.setText("暂不开放");
            holder.dateCheckBox.setEnabled(false);
            if (getSelectedItem() == null) {
                getSaleView().showTips("0");
            }
        }

    }

    private AdSalePresenter.AdSaleView getSaleView() {
        return ((AdSalePresenter.AdSaleView) saleView);
    }

    /*----------------------- item selected --------------------------*/

    /**
     * 选中当前Item
     *
     * @param position
     */
    public void selectItem(int position) {
        // Passing -1 only clears; every shown date is reset first so at most one stays selected,
        // then the refresh rebinds every row.
        clearSelection();
        if (position != -1) {
            setItemSelected(true, position);
        }
        notifyDataSetChanged();
    }

    /**
     * 不选中
     */
    public void clearSelection() {
        // Does not refresh the list; callers must call notifyDataSetChanged themselves, as
        // selectItem does.
        for (int i = 0; i < getCount(); i++) {
            setItemSelected(false, i);
        }
    }

    private void setItemSelected(boolean isSelected, int position) {
        SaleItem data = (SaleItem) getItem(position);
        if (data.hasShow()) {// 不开放的日期不改变
            data.setSelected(isSelected);
            setItem(position, data);
        }
    }

    /**
     * 返回当前选中的Item
     */
    public SaleItem getSelectedItem() {
        // Returns the first selected item in list order, or null when none is, which bindDate uses
        // to decide whether to reset the tips.
        for (int i = 0; i < getCount(); i++) {
            if (((SaleItem) getItem(i)).isSelected()) {
                return (SaleItem) getItem(i);
            }
        }
        return null;
    }

    public static class PopDateViewHolder extends BaseViewHolder {

        CheckBox dateCheckBox;

        public PopDateViewHolder(View itemView) {
            super(itemView);
            dateCheckBox = (CheckBox) itemView.findViewById(R.id.cbPop_date);
        }
    }
}
