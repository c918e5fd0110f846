/*
 * Holder for a message row. It looks up its name, avatar, time, number, text, layout and label
 * views once, so binding code reads these fields instead of searching the view tree each time.
 */
package com.app.pinealgland.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.R;

public class MessageViewHolder extends BaseViewHolder {

    /**
     * Package-private so adapters in this package read them directly; each one is null if the
     * inflated layout lacks that id.
     */
    TextView nameView;
    ImageView thumbView;
    TextView msgTimeView;
    TextView msgNumView;
    TextView msgView;
    LinearLayout msgLayout;
    ImageView vLabelView;

    public MessageViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.nameLabel);
        thumbView = (ImageView) itemView.findViewById(R.id.thumb);
        msgTimeView = (TextView) itemView.findViewById(R.id.msgTime);
        msgNumView = (TextView) itemView.findViewById(R.id.msgNumLabel);
        msgView = (TextView) itemView.findViewById(R.id.msgLabel);
        msgLayout = (LinearLayout) itemView.findViewById(R.id.msg_layout);
        vLabelView = (ImageView) itemView.findViewById(R.id.vLabel);
    }
}
