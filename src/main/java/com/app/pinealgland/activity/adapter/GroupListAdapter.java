/*
 * Fills each row of a group chat list. GroupDataSource fetches pages of GroupChatEntity through
 * GroupChatManager for the current group type, and the base adapter passes each item with a
 * GroupViewHolder to bindGroup. bindGroup reads the matching group conversation from the app-wide
 * IM helper, then sets the name, an avatar chosen by price, the mention marker, the join-status
 * label, the last-message preview and the unread badge. Later steps overwrite visibility set by
 * earlier ones, so their order decides what the row finally shows.
 */
package com.app.pinealgland.activity.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.activity.detail.GroupChatManager;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.GroupChatEntity;
import com.app.pinealgland.utils.DataUtil;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.im.SmileUtils;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;

public class GroupListAdapter extends BaseListAdapter4 {
    private String groupType;
    private GroupChatManager chatHelper;
    private GroupViewHolder groupHolder;

    public GroupListAdapter(Context context, int resId, String groupType) {
        super(context, resId);
        this.groupType = groupType;
        this.chatHelper = new GroupChatManager();
    }

    /**
     * Only changes what later binds and page loads read; nothing already shown or loaded is
     * refreshed here.
     */
    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    @Override
    protected PageLoader<GroupChatEntity> createDataSource() {
        return new GroupDataSource();
    }

    @Override
    protected int getLayoutId(int type) {
        return R.layout.item_msg;
    }

    @Override
    protected BaseViewHolder createViewHolder(View parent, int type) {
        return createHolder(parent, type);
    }

    protected GroupViewHolder createHolder(View parent, int type) {
        return groupHolder = new GroupViewHolder(parent);
    }

    @Override
    protected void bindData(BaseViewHolder holder, Object item, int position) {
        bindGroup((GroupViewHolder) holder, (GroupChatEntity) item, position);
    }

    protected void bindGroup(GroupViewHolder holder, GroupChatEntity item, int position) {
        EMConversation conversation = AppApplication.getApp().imHelper.getConversation(item.getGroupId(), "group");
        final EMMessage lastMessage = conversation.getLastMessage();
        holder.nameLabel.setText(item.getGroupName());
        // Price text that is null or not a number leaves d at 0, so the row gets the free icon;
        // "9.9" gives the charge icon and "0.00" the free one.
        double d = 0;
        try {
            d = Double.parseDouble(item.getPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
        PicUtils.loadRoundRectPic(PicUtils.getHeadUrl(d == 0 ? "free_group" : "charge_group", 0), 3, holder.thumb);

        if (SharePref.getInstance().getBoolean("@" + item.getGroupId())) {
            holder.tvAit.setVisibility(View.VISIBLE);
        } else {
            holder.tvAit.setVisibility(View.GONE);
        }

        // Recycled rows keep their old text, so group type "1" clears the label; for status "1"
        // with a last message, the preview below replaces whatever is set here.
        if (!"1".equals(groupType)) {
            holder.msgLabel.setText(item.getIntroduction());
        } else {
            holder.msgLabel.setText("");
        }

        // 处理群组加入状态
        if ("等待审核".equals(resolveStatus(holder, item.getStatus()))) {
            // Only status "0" yields the waiting string, so only it keeps the status label and
            // hides the time and badge; for "-1" resolveStatus shows the label but the else branch
            // hides it again, and any other value also ends hidden.
            holder.tvGroupStatus.setVisibility(View.VISIBLE);
            holder.msgTime.setVisibility(View.GONE);
            holder.msgNumLabel.setVisibility(View.GONE);
        } else {
            holder.tvGroupStatus.setVisibility(View.GONE);
        }

        // The time shows only for status "1"; every other status hides it, whatever text it holds.
        if (isFreeGroupFlag(item.getStatus())) {
            holder.msgTime.setVisibility(View.VISIBLE);
        } else {
            holder.msgTime.setVisibility(View.GONE);
        }
        // The preview is built only for status "1" with a last message; otherwise msgLabel keeps
        // the introduction or empty text set above.
        if (lastMessage != null) {
            if ("1".equals(item.getStatus())) {
                // 是否有备注名称
                String remarkName = AppApplication.userRemarkMap.get(lastMessage.getFrom());
                String preStr;
                if (TextUtils.isEmpty(remarkName)) {

                    String userName = lastMessage.getStringAttribute("name", "");
                    if ("松果通知".equals(userName)) {
                        preStr = "";
                    } else {
                        preStr = userName + " : ";
                    }
                } else {
                    preStr = remarkName + " : ";
                }

                holder.msgTime.setText(DataUtil.getStandardDate(lastMessage.getMsgTime() / 1000));
                switch (lastMessage.getType()) {
                    case TXT:
                        EMTextMessageBody text = (EMTextMessageBody) lastMessage.getBody();
                        // A msgType attribute of 30000 gets the fixed "推荐了" wording as plain text;
                        // every other text message has its smiley codes turned into spans.
                        if (30000 == lastMessage.getIntAttribute("msgType", 0)) {
                            holder.msgLabel.setText(preStr + "推荐了" + text.getMessage());
                        } else {
                            Spannable span = SmileUtils.getSmiledText(getContext(), preStr + text.getMessage(), SmileUtils.scale);
                            holder.msgLabel.setText(span, TextView.BufferType.SPANNABLE);
                        }
                        break;
                    case IMAGE:
                        holder.msgLabel.setText(preStr + "[图片]");
                        break;
                    case VOICE:
                        holder.msgLabel.setText(preStr + "[语音]");
                        break;
                    default:
                        holder.msgLabel.setText(preStr + "新的消息");
                        break;
                }
            }
        }
        // Runs last, so for status "0" a positive unread count shows the badge again after the
        // waiting branch hid it.
        if (conversation.getUnreadMsgCount() <= 0) {
            holder.msgNumLabel.setVisibility(View.GONE);
        } else {
            holder.msgNumLabel.setText(conversation.getUnreadMsgCount()+"");
            holder.msgNumLabel.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sets the label background and visibility for "1", "0" and "-1" and returns a display string:
     * "" for "1", the waiting text for "0", the apply text for "-1", and the status itself,
     * including null, for anything else.
     */
    private String resolveStatus(GroupViewHolder holder, String status) {
        String statusStr = status;
        if ("1".equals(status)) {
            holder.tvGroupStatus.setVisibility(View.GONE);
            statusStr = "";
        } else if ("0".equals(status)) {
            holder.tvGroupStatus.setBackgroundResource(R.drawable.btn_gray_pressed_shape);
            holder.tvGroupStatus.setVisibility(View.VISIBLE);
            statusStr = "等待审核";
        } else if ("-1".equals(status)) {
            holder.tvGroupStatus.setBackgroundResource(R.drawable.btn_orange_shape);
            holder.tvGroupStatus.setVisibility(View.VISIBLE);
            statusStr = "申请加入";
        }
        return statusStr;
    }


    /**
     * True only for status "1"; null and every other value give false.
     */
    private boolean isFreeGroupFlag(String status) {
        boolean freeGroupFlag = false;
        if ("1".equals(status)) {
            freeGroupFlag = true;
        } else if ("0".equals(status)) {
        }
        return freeGroupFlag;
    }

    /**
     * Reads groupType at call time, so a page load after setGroupType uses the new type; results
     * reach the adapter only through the callback.
     */
    class GroupDataSource implements PageLoader<GroupChatEntity> {

        @Override
        public List<GroupChatEntity> loadPage(int pageNo, int pageSize) {
            return null;
        }

        @Override
        public void loadPageAsync(int pageNo, int pageSize, LoadCallback<List<GroupChatEntity>> callback) {
            chatHelper.loadGroupList(callback, groupType, false, pageNo, pageSize);
        }
    }
}
