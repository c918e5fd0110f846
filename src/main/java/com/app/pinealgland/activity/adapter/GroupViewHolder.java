/*
 * Holds the views of one group list row, looked up once by id in the constructor so each bind
 * reuses them. Fields are public so GroupListAdapter sets them directly.
 */
package com.app.pinealgland.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseViewHolder;

public class GroupViewHolder extends BaseViewHolder{
    public TextView nameLabel,msgLabel,msgTime,msgNumLabel,tvGroupStatus;
    public ImageView vLabel;
    public ImageView thumb;
    public TextView tvAit;
    public LinearLayout msgBtn;

    /**
     * A lookup returns null if the inflated layout lacks that id, and the cast passes the null
     * through.
     */
    public GroupViewHolder(View itemView) {
        super(itemView);
        nameLabel = (TextView) itemView.findViewById(R.id.nameLabel);
        thumb = (ImageView) itemView.findViewById(R.id.thumb);
        msgTime=(TextView)itemView.findViewById(R.id.msgTime);
        msgNumLabel=(TextView)itemView.findViewById(R.id.msgNumLabel);
        tvGroupStatus= (TextView) itemView.findViewById(R.id.tv_group_status);
        msgLabel = (TextView) itemView.findViewById(R.id.msgLabel);
        tvAit = (TextView) itemView.findViewById(R.id.tv_ait);
        msgBtn = (LinearLayout) itemView.findViewById(R.id.msg_layout);
        vLabel = (ImageView) itemView.findViewById(R.id.vLabel);
    }
}
