/*
 * Shows each row of a two-dimensional string array as a single-line item, putting the row's second
 * entry in the title of an ItemLayout. The detail text and check icon are hidden once, when the
 * holder is created. The array is set through setRows and read directly by position.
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

public class StringPairAdapter extends BaseAdapter {

	/**
	 * Each inner array needs at least two entries; index 1 is the text shown and index 0 is not
	 * displayed.
	 */
	String[][] rows;

	private Context context;

	public StringPairAdapter(Context context) {
		this.context = context;
	}

	private void bindRow(PairViewHolder viewHolder, int position) {
		String[] row = this.rows[position];
		viewHolder.title.setText(row[1]);
	}

	public void setRows(String[][] rows) {
		this.rows = rows;
	}

	@Override
	public int getCount() {
		// rows must be set before the list asks for a count, since the array length is read
		// directly.
		return this.rows.length;
	}

	@Override
	public Object getItem(int position) {
		return this.rows[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PairViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = new ItemLayout(context);
			viewHolder = new PairViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PairViewHolder) convertView.getTag();
		}

		bindRow(viewHolder, position);
		return convertView;
	}

	class PairViewHolder {
		View itemView;
		TextView title;
		TextView subtitle;
		ImageView icon;

		public PairViewHolder(View view) {
			this.itemView = view;
			this.title = (TextView) view.findViewById(ResourceIds.Id.itemName);
			this.subtitle = (TextView) view.findViewById(ResourceIds.Id.itemDetail);
			this.icon = (ImageView) view.findViewById(ResourceIds.Id.itemCheck);
			// Hidden only here; bindRow never touches these views again, so recycled rows stay
			// single-line.
			this.subtitle.setVisibility(View.GONE);
			this.icon.setVisibility(View.GONE);
		}
	}
}
