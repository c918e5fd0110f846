/*
 * Binds live-room chat messages into rows, choosing a style by message type. Some types hide the
 * sender name and use their own text colors. A targeted message addressed to the signed-in user
 * also shows a system notice panel. Any other type shows the sender name before the text.
 */
package com.app.pinealgland.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.view.ZhiboLiveRoomMsgViewHolder;
import com.app.pinealgland.entity.ChatMessage2;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.utils.live.ColorUtils;

public class MessageListAdapter2 extends BaseListAdapter2<ChatMessage2,ZhiboLiveRoomMsgViewHolder> {

    public MessageListAdapter2(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.item_zhibo_room_msg;
    }

    @Override
    protected ZhiboLiveRoomMsgViewHolder createViewHolder(View itemView,int position) {
        return createMsgHolder(itemView,position);
    }

    protected ZhiboLiveRoomMsgViewHolder createMsgHolder(View itemView,int position){
        return new ZhiboLiveRoomMsgViewHolder(itemView);
    }


    protected void bindMessage(ZhiboLiveRoomMsgViewHolder holder,ChatMessage2 msg, int position){
        // Holders are recycled, so the notice panel and text colors are reset first; otherwise a
        // row could keep a previous message's panel or colors.
        holder.layout.setVisibility(View.GONE);
        holder.msg.setTextColor(ColorUtils.parseColorSafe(""));
        holder.msg.setShadowLayer(1, 1, 1,ColorUtils.parseColorSafe(""));
        if(msg.getType().equals("")){
            holder.user_name.setVisibility(View.GONE);
            // isEmpty rules out a null or empty target uid before it is compared with the current
            // session's uid.
            if(!TextUtils.isEmpty(msg.getTargetUid()) && msg.getTargetUid().equals(UserSession.getInstance().getUid()))
            {
                holder.msg.setText(msg.getSelfText());
                holder.layout.setVisibility(View.VISIBLE);
                // Without a title only the system message is shown; with one, the title sits on
                // its own line above it.
                if (TextUtils.isEmpty(msg.getSystemTitle())){
                    holder.tvSystemMsg.setText(""+msg.getSystemMsg());
                }else {
                    holder.tvSystemMsg.setText(""+msg.getSystemTitle()+"\n"+msg.getSystemMsg());
                }
            }
            else{
                holder.msg.setText(msg.getContent());
            }
        }
        else if(msg.getType().equals("")){
            holder.user_name.setVisibility(View.GONE);
            holder.msg.setTextColor(ColorUtils.parseColorSafe(""));
            holder.msg.setShadowLayer(1, 1, 1, ColorUtils.parseColorSafe(""));
            holder.msg.setText(msg.getContent());
        }
        else if(msg.getType().equals("")){
            holder.user_name.setVisibility(View.GONE);
            holder.msg.setShadowLayer(1, 1, 1, ColorUtils.parseColorSafe(""));
            // This type takes its text color from a color resource of the adapter's context rather
            // than from a parsed string.
            holder.msg.setTextColor(getContext().getResources().getColor(R.color.station_qinzi));
            holder.msg.setText(msg.getContent());
        }
        else {
            holder.user_name.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the name into a String, so a null name
            // shows as the text null.
            holder.user_name.setText(msg.getUserName()+"");
            holder.msg.setText(msg.getContent());
        }
    }

    @Override
    protected void bindData(ZhiboLiveRoomMsgViewHolder holder, ChatMessage2 item, int position) {
        bindMessage(holder,item,position);
    }
}
