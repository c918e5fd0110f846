/*
 * The inflated header becomes this LinearLayout's content at construction, so the title view
 * exists as soon as the row does.
 */
package com.zenbevio.secure.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.app.pinealgland.R;

/**
 * A row of the pay SDK's lists: the layout zenbevio_header (views of ResourceIds.Id).
 */
public class HeaderLayout extends LinearLayout {

	public HeaderLayout(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.zenbevio_header, this, true);
	}
}
