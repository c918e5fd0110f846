/*
 * Caches the views of one live-room message row: a system-message layout and its text, plus a
 * user-name and message text pair.
 */
package com.app.pinealgland.activity.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseViewHolder;

public class ZhiboLiveRoomMsgViewHolder extends BaseViewHolder {

    public TextView tvSystemMsg;
    public RelativeLayout layout;
    public TextView user_name;
    public TextView msg;
    /**
     * Each view is looked up by id once; findViewById gives null for an id the inflated layout
     * lacks.
     */
    public ZhiboLiveRoomMsgViewHolder(View itemView) {
        super(itemView);
        layout = (RelativeLayout) itemView.findViewById(R.id.layout_system);
        tvSystemMsg = (TextView)itemView.findViewById(R.id.tv_system);
        user_name = (TextView) itemView.findViewById(R.id.user_name);
        msg = (TextView)itemView.findViewById(R.id.msg);
    }
}
