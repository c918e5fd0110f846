/*
 * Renders live-room chat messages from LiveRoomMsgBean items using the item_speech_show_msg
 * layout, with BaseListAdapter2 handling the list and holder creation. Each row shows the sender's
 * circular avatar and name, and then one of two bodies. A message flagged by isReword shows its
 * text beside a gift icon. Any other message shows plain content text.
 */
package com.app.pinealgland.ui.discover.speech.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.LiveRoomMsgBean;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseListAdapter2;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseViewHolder;
import com.app.pinealgland.utils.PicUtils;

/**
 * The layout id and the holder factory are the only hooks this subclass overrides; item storage
 * and lookup come from BaseListAdapter2.
 */
public class LiveRoomMsgAdapter extends BaseListAdapter2<LiveRoomMsgBean> {

    @Override
    protected BaseViewHolder createViewHolder(View itemView) {
        return new MsgViewHolder(itemView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_speech_show_msg;
    }

    private class MsgViewHolder extends BaseViewHolder {

        private final ImageView avatarView;
        private final TextView nameView;
        private final TextView contentView;
        private final LinearLayout giftLayout;
        private final TextView giftTextView;
        private final ImageView giftIconView;

        public MsgViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            giftLayout = (LinearLayout) itemView.findViewById(R.id.ll_gift);
            giftTextView = (TextView) itemView.findViewById(R.id.tv_gift_text);
            giftIconView = (ImageView) itemView.findViewById(R.id.iv_gift_icon);
        }

        @Override
        public void bindData(int position) {
            LiveRoomMsgBean msg = getItem(position);
            // The avatar is derived from the sender uid and not stored in the message; size code 2
            // matches the one used by GiftRankAdapter.
            PicUtils.loadCirclePic(PicUtils.getHeadUrl(msg.getUid(), 2), avatarView);
            nameView.setText(msg.getUsername());
            // Both branches set the visibility of both the content view and the gift layout,
            // because a recycled row may have shown the other kind of message.
            if (msg.isReword()) {
                contentView.setVisibility(View.GONE);
                giftLayout.setVisibility(View.VISIBLE);
                // For a gift message, the content text goes into the gift line rather than into
                // contentView.
                giftTextView.setText(msg.getContent());
                PicUtils.loadPic(msg.getGiftUrl(), giftIconView);
            } else {
                contentView.setVisibility(View.VISIBLE);
                giftLayout.setVisibility(View.GONE);
                contentView.setText(msg.getContent());
            }
        }
    }
}
