/*
 * Renders one conversation per row of the message list from MessageListBean items. The adapter
 * supplies the row layout and a ViewHolder, and bindData fills the name colour, unread badge,
 * time, content, avatar, tag and level. It reads per-conversation values from SharePref that other
 * code writes, such as drafts and the group name and money keys stored when groups load. Group
 * rows take an early-return branch, and every other row falls through to the one-to-one handling.
 */
package com.app.pinealgland.ui.songYu.messageList.presenter;

import android.app.Activity;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.entity.MessageListBean;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseViewHolder;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.utils.color.ColorUtils;
import com.app.pinealgland.utils.im.SmileUtils;

import javax.inject.Inject;

public class MessageListAdapter extends BaseListAdapter<MessageListBean> {
    MainActivity mainActivity;

    @Inject
    public MessageListAdapter(Activity activity) {
        // The injected Activity must be a MainActivity, or this cast throws ClassCastException;
        // the reference is later used as the context for emoji rendering.
        this.mainActivity = (MainActivity) activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_message_list;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder {
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.iv_level)
        ImageView ivLevel;
        @Bind(R.id.tv_ait)
        TextView tvAit;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_msg_num)
        TextView tvMsgNum;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int position) {
            MessageListBean item = (MessageListBean) MessageListAdapter.this.getItem(position);
            // The uid category checks run in order and the first match sets the name colour, with
            // the last branch covering all other uids.
            if (StringUtils2.isPrimaryColorUid(item.getUid())) {
                this.tvName.setTextColor(ColorUtils.parseColor(""));
            } else if (StringUtils2.isSecondaryColorUid(item.getUid())) {
                this.tvName.setTextColor(ColorUtils.parseColor(""));
            } else if (StringUtils2.isTertiaryColorUid(item.getUid())) {
                this.tvName.setTextColor(ColorUtils.parseColor(""));
            } else {
                this.tvName.setTextColor(ColorUtils.parseColor(""));
            }
            String number = item.getNumber();
            // The badge is hidden for a missing count and for "0", which is what the presenter
            // writes after a row is opened.
            if (TextUtils.isEmpty(number) || "0".equals(number)) {
                this.tvMsgNum.setVisibility(View.GONE);
            } else {
                this.tvMsgNum.setVisibility(View.VISIBLE);
                this.tvMsgNum.setText(number);
            }
            // Draft text saved for this conversation, if any
            String string = SharePref.getInstance().getString(UserSession.getInstance().getUid() + "_chat_content_" + item.getUid());
            // A saved draft replaces the bean's content in place, so the draft is both what the
            // row shows and what the bean keeps afterwards.
            if (!TextUtils.isEmpty(string)) {
                item.setContent(string);
            }
            this.tvTime.setText(item.getTime());
            double d = 0.0d;
            if (item.isEmoji()) {
                Spannable smiledText = SmileUtils.getSmiledText(MessageListAdapter.this.mainActivity, item.getContent(), SmileUtils.scale);
                this.tvContent.setText(smiledText, TextView.BufferType.SPANNABLE);
            } else {
                this.tvContent.setText(item.getContent());
            }
            if ("group".equals(item.getChatType())) {
                String string2 = SharePref.getInstance().getString(item.getUid() + "name");
                if (!TextUtils.isEmpty(string2)) {
                    item.setName(string2);
                }
                this.tvName.setText(item.getName());
                try {
                    // A missing or non-numeric money value throws and is caught, leaving d at 0.
                    // For example, "12.5" gives d = 12.5 and the charge_group avatar, while "0" or
                    // no value gives free_group.
                    d = Double.parseDouble(SharePref.getInstance().getString(item.getUid() + "money"));
                } catch (Exception e) {
                    e.printStackTrace();
                    d = 0.0d;
                }
                PicUtils.loadRoundRectPic(PicUtils.getHeadUrl(d == 0.0d ? "free_group" : "charge_group", 0), 2, this.ivHead);
                // Group rows show the tag when there is a draft or when a true boolean is stored
                // under "@" plus the group uid; otherwise the tag is hidden.
                if (!TextUtils.isEmpty(string)) {
                    this.tvAit.setText("");
                    this.tvAit.setVisibility(View.VISIBLE);
                } else if (SharePref.getInstance().getBoolean("@" + item.getUid())) {
                    this.tvAit.setText("");
                    this.tvAit.setVisibility(View.VISIBLE);
                } else {
                    this.tvAit.setVisibility(View.GONE);
                }
                // INVISIBLE rather than GONE keeps the level icon's space in group rows, and the
                // return skips the one-to-one handling below.
                this.ivLevel.setVisibility(View.INVISIBLE);
                return;
            }
            this.tvName.setText(item.getName());
            // The uids "3456" and "6789" get bundled drawables, and any other uid loads its avatar
            // by uid.
            switch (item.getUid()) {
                case "3456":
                    PicUtils.loadRoundRectPic(R.drawable.icon_wodekehu, 2, this.ivHead);
                    break;
                case "6789":
                    PicUtils.loadRoundRectPic(R.drawable.icon_wodeqingtingzhe, 2, this.ivHead);
                    break;
                default:
                    PicUtils.loadRoundRectHead(item.getUid(), 1, 2, this.ivHead);
                    break;
            }
            // Outside groups only a draft shows the tag.
            if (!TextUtils.isEmpty(string)) {
                this.tvAit.setText("");
                this.tvAit.setVisibility(View.VISIBLE);
            } else {
                this.tvAit.setVisibility(View.GONE);
            }
            // The level icon is set only when the bean carries a non-empty level.
            if (!TextUtils.isEmpty(item.getLevel())) {
                PicUtils.setUserLevel(item.getLevel(), this.ivLevel);
            }
        }
    }
}
