/*
 * Builds a popup listing the preset tip strings from a string array resource, each bound into the
 * item layout's text view. Item clicks go to the caller's listener, and the list is wrapped in a
 * PopupController for the caller to show.
 */
package com.app.pinealgland.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.pinealgland.R;

public class ExpressTipsPopupFactory {

    public static PopupController createExpressTipsPopup(Context context, AdapterView.OnItemClickListener onItemClickListener) {
        ListView contentView = (ListView)LayoutInflater.from(context).inflate(R.layout.popup_listview,null);
        contentView.setAdapter(new ArrayAdapter<>(context, R.layout.item_im_express_tips, R.id.tv_im_express_tips, context.getResources().getStringArray(R.array.im_input_express_tips)));
        contentView.setOnItemClickListener(onItemClickListener);
        return new PopupController(contentView);
    }

}
