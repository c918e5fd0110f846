/*
 * Holder for a user row that finds the name, avatar and label views once when the row is created.
 * The fields stay package-private so adapters in this package read them directly.
 */
package com.app.pinealgland.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;

public class UserViewHolder extends BaseViewHolder {

    TextView nameView;
    ImageView thumbView;
    ImageView vLabelView;


    public UserViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.nameLabel);
        thumbView = (ImageView) itemView.findViewById(R.id.thumb);
        vLabelView = (ImageView) itemView.findViewById(R.id.vLabel);
    }
}
