/*
 * Feeds a list of BankItem rows into an Android list, reusing one ItemLayout per row through an
 * ItemViewHolder kept in the view's tag. setItems replaces the list and refreshes the view, and
 * setSelected stores the chosen item. bindViewHolder shows the check icon on the row whose type
 * and code both match that item. Rows whose enabled field is not "0" are drawn disabled with their
 * detail text visible.
 */
package com.zenbevio.secure.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevio.secure.ui.ItemLayout;
import com.zenbevio.secure.ui.ResourceIds;
import com.zenbevio.secure.model.BankItem;

import java.util.List;

public class BankItemAdapter extends BaseAdapter {

	/**
	 * Holds the three child views looked up once per created ItemLayout, so recycled rows skip
	 * findViewById.
	 */
	class ItemViewHolder {
		View itemView;
		TextView name;
		TextView detail;
		ImageView icon;

		public ItemViewHolder(View view) {
			this.itemView = view;
			this.name = (TextView) view.findViewById(ResourceIds.Id.itemName);
			this.detail = (TextView) view.findViewById(ResourceIds.Id.itemDetail);
			this.icon = (ImageView) view.findViewById(ResourceIds.Id.itemCheck);
		}
	}

	/**
	 * Raw list expected to hold only BankItem objects; getItemAt casts each element, so any other
	 * type fails when the row is bound.
	 */
	public List items;

	public BankItem selected;
	private Context context;

	public BankItemAdapter(Context context) {
		this.context = context;
	}

	private void bindViewHolder(ItemViewHolder holder, int position) {
		BankItem bankItem = getItemAt(position);
		if (isEnabled(position)) {
			holder.detail.setVisibility(View.GONE);
			holder.itemView.setEnabled(true);
		} else {
			holder.detail.setVisibility(View.VISIBLE);
			holder.itemView.setEnabled(false);
		}

		// Selection is matched by type plus code, not by reference, so an equal item from a
		// reloaded list still shows the check.
		if (selected != null && selected.type.equals(bankItem.type)
				&& selected.code.equals(bankItem.code)) {
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.GONE);
		}

		holder.name.setText(bankItem.name);
	}

	public BankItem getItemAt(int position) {
		return (BankItem) this.items.get(position);
	}

	public void setSelected(BankItem item) {
		this.selected = item;
	}

	public void setItems(List bankItemList) {
		this.items = bankItemList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before setItems is called.
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = new ItemLayout(this.context);
			viewHolder = new ItemViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			// Recycled views carry an ItemViewHolder because every view this adapter creates is
			// tagged with one when it is built.
			viewHolder = (ItemViewHolder) convertView.getTag();
		}

		bindViewHolder(viewHolder, position);
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Example: enabled "0" gives true; "1" gives false, which also stops the row from taking
		// clicks.
		return getItemAt(position).enabled.equals("0");
	}
}
