/*
 * Mediates a group-chat list between the view and a GroupChatManager. loadGroups copies the
 * manager's groups into an adapter. onGroupClick picks between opening the chat, an apply dialog
 * or a buy dialog, using the apply status and the price. createGroupView builds that dialog's
 * content. Apply status strings are shared across methods: applyToGroup sets "0" after success,
 * markRejected sets "-1", and "1" opens the chat directly.
 */
package com.app.pinealgland.activity.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.activity.callback.TextActionListener;
import com.app.pinealgland.activity.detail.GroupChatManager;
import com.app.pinealgland.activity.view.ServiceOrderView;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.entity.GroupChatEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.utils.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类描述的是：群聊业务
 */
public class GroupPresenter {
    private ServiceOrderView view;
    private GroupChatManager model;

    public GroupPresenter(ServiceOrderView view) {
        this.view = view;
        model = new GroupChatManager();
    }

    /**
     * Clearing first keeps repeated loads from stacking duplicate entries in the adapter.
     */
    public void loadGroups(BaseListAdapter4 adapter) {
        adapter.clear();
        adapter.addItem(model.getGroups());
    }

    public void applyToGroup(final GroupChatEntity group) {
        model.applyToGroup(UserSession.getInstance().getUid(), group.getGroupId(), group.getIsBuild(), new TextActionListener() {
            @Override
            public void onPrimary(String content) {
                view.showMessage(content);
                // Status "0" makes createGroupView disable the apply button, but clicks still
                // reach a dialog through onGroupClick.
                group.setApplyStatus("0");
                view.refreshList();
            }

            @Override
            public void onSecondary(String content) {
                view.showMessage(content);
            }
        });
    }

    public void openPayway(Context context, GroupChatEntity group) {
        // The param JSON carries only groupId and is passed to the payment screen as a string.
        JSONObject param = new JSONObject();
        try {
            param.put("groupId", group.getGroupId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, PaywayActivity.class);
        intent.putExtra("type", "11");
        // getPrice must parse as a float; a non-numeric price throws NumberFormatException before
        // the intent is sent.
        intent.putExtra("needmoney", Float.parseFloat(group.getPrice()));
        intent.putExtra("danjia", group.getPrice());
        intent.putExtra("param", param.toString());
        intent.putExtra("name", "群购买");
        intent.putExtra("isBuild", group.getIsBuild());
        intent.putExtra("group_owner_id", group.getOwnerId());
        view.toPaywayActivity(intent);
    }

    /**
     * Every group whose id equals groupId takes sessionId as its new id, then the list refreshes;
     * each entry's getGroupId must be non-null here.
     */
    public void updateGroupId(List<GroupChatEntity> groups, String groupId, String sessionId) {
        for (GroupChatEntity old : groups) {
            if (old.getGroupId().equals(groupId)) {
                old.setGroupId(sessionId);
            }
        }
        view.refreshList();
    }

    /**
     * Unlike updateGroupId this does not call refreshList, so the change shows only after a later
     * refresh; groupId itself must be non-null.
     */
    public void markRejected(String groupId, List<GroupChatEntity> groups) {
        for (GroupChatEntity model : groups) {
            if (groupId.equals(model.getGroupId())) {
                model.setApplyStatus("-1");
            }
        }
    }

    /**
     * Clears the list object returned by model.getGroups().
     */
    public void clearCache() {model.getGroups().clear();}

    public void onGroupClick(GroupChatEntity group) {
        if (null == group) {
            ToastUtils.showText("群信息错误");
            return;
        }
        // Any status other than "1", "0" or "-1" (including null) does nothing. Example: status
        // "0" with price "0" opens the apply dialog, with price "9.9" the buy dialog.
        if ("1".equals(group.getApplyStatus())) {
            view.toGroupChatActivity(group.getGroupId(), group.getTitle(), group.getAvatar());
        } else if ("-1".equals(group.getApplyStatus()) || "0".equals(group.getApplyStatus())) {
            if (Float.valueOf(group.getPrice()) <= 0) {
                view.showApplyDialog(group);
            } else {
                view.showBuyDialog(group);
            }
        }
    }

    public View createGroupView(Context context, String type, GroupChatEntity group) {
        // This local view shadows the presenter's view field for the rest of the method.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_group_apply, null);
        TextView introView = (TextView) view.findViewById(R.id.intro);
        introView.setText(group.getIntro());
        ImageView topView = (ImageView) view.findViewById(R.id.iv_title);
        TextView money = (TextView) view.findViewById(R.id.money);
        Button button = (Button) view.findViewById(R.id.btn_confirm);
        TextView signStartTime = (TextView) view.findViewById(R.id.school_begins);
        if (TextUtils.isEmpty(group.getDescription())) {
            signStartTime.setText("暂无描述");
        } else {
            signStartTime.setText(group.getDescription());
        }
        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(group.getTitle());
        TextView nameView = (TextView) view.findViewById(R.id.name);
        nameView.setText(group.getName());
        TextView stateView = (TextView) view.findViewById(R.id.number);
        // The shown total is current members plus remaining slots. Example: memberCount "8" and
        // remainingCount "2" display "8/10". Both must be integer strings or parseInt throws.
        int curMembers = Integer.parseInt(group.getMemberCount());
        int total = Integer.parseInt(group.getRemainingCount());
        total += curMembers;
        stateView.setText(group.getMemberCount() + "/" + total);
        // Types other than "apply" and "buy" leave the money row and header background as the
        // layout defines them.
        if ("apply".equals(type)) {
            view.findViewById(R.id.ll_money).setVisibility(View.GONE);
            topView.setBackgroundResource(R.drawable.blue);
        } else if ("buy".equals(type)) {
            view.findViewById(R.id.ll_money).setVisibility(View.VISIBLE);
            topView.setBackgroundResource(R.drawable.red);
            money.setText(group.getPrice());
        }

        // Status "0" takes precedence over a full group. getApplyStatus must be non-null, and
        // remaining slots at zero or below disable the button.
        if (group.getApplyStatus().equals("0")) {
            button.setText("待审核");
            button.setEnabled(false);
        } else if (Integer.valueOf(group.getRemainingCount()) <= 0) {
            button.setText("该群已满员");
            button.setEnabled(false);
        } else {
            button.setText("申请加入");
            button.setEnabled(true);
        }
        return view;
    }
}
