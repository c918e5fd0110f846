/*
 * Each instance inflates its layout into itself straight away. With no XML constructor, it can
 * only be created in code.
 */
package com.zenbevio.secure.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.app.pinealgland.R;

/**
 * A row of the pay SDK's lists: the layout zenbevio_item (views of ResourceIds.Id).
 */
public class ItemLayout extends LinearLayout {

	public ItemLayout(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.zenbevio_item, this, true);
	}
}
