/*
 * Drives the group information screen: it loads a group through GroupChatManager, keeps the result
 * as groupInfo, and pushes the name, members, start time, intro and notice into a GroupInfoView.
 * Alongside that load it reads the message-block state from the IM server on a background thread
 * and the do-not-disturb flag from SharePref. The open* methods route to editor screens depending
 * on whether the current user owns the group, and the on*Result methods apply what those screens
 * return. Many methods read groupInfo, so they rely on loadGroupInfo having succeeded first.
 */
package com.app.pinealgland.activity.presender;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.activity.callback.TextActionHandler;
import com.app.pinealgland.activity.detail.GroupChatManager;
import com.app.pinealgland.activity.view.GroupInfoView;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.GroupInfo;
import com.app.pinealgland.entity.UserEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.ThreadUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.hyphenate.chat.EMGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GroupInfoPresenter {
    private GroupInfo groupInfo;

    private GroupInfoView view;
    private GroupChatManager model;

    public GroupInfoPresenter(GroupInfoView view) {
        this.view = view;
        this.model = new GroupChatManager();
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void loadGroupInfo(String groupNo) {
        view.displayLoadingView();
        // The block and do-not-disturb states are requested before the group load starts and do
        // not wait for it.
        loadMsgSwitchState(groupNo);
        loadNotDisturbingState(groupNo);

        model.loadGroupInfo(groupNo, new TextActionHandler() {
            @Override
            public void onPrimary(String args) {
                groupInfo = model.getGroupInfo();
                view.hideLoadingView();
                // The freeze button is enabled unless freezeState is "1"; freezeGroup also
                // disables it after a successful call.
                view.setBtnFreezestate(!"1".equals(groupInfo.getFreezeState()));
                // At most the first 12 members are shown. With 30 members, indices 0 to 11 are
                // copied into a new list, and the full list stays in groupInfo.
                if (getMembers().size() > 12) {
                    List<UserEntity> members = new ArrayList<>();
                    for (int i = 0; i < 12; i++) {
                        members.add(getMembers().get(i));
                    }
                    view.refreshGroupInfoList(members);
                } else {
                    view.refreshGroupInfoList(getMembers());
                }
                view.setGroupName(groupInfo.getGroupName());
                view.setGroupNum(groupInfo.getGroupNum());
                view.setRenameGroupArrowVisiable(isOwner() ? View.VISIBLE : View.INVISIBLE);

                showSchoolBeginsTime(groupInfo.getSchoolBeginsTime());
                showIntro(groupInfo.getIntro());
                showNotice(groupInfo.getNotice());
            }

            @Override
            public void onSecondary(String args) {
                view.hideLoadingView();
                ToastUtils.showText("数据异常");
            }
        });
    }

    private void showSchoolBeginsTime(String schooBeginsTime) {
        // An empty start time is replaced by 暂无描述 both in groupInfo and on screen, so the
        // visibility check that follows always yields VISIBLE.
        schooBeginsTime = TextUtils.isEmpty(schooBeginsTime) ? "暂无描述" : schooBeginsTime;
        groupInfo.setSchoolBeginsTime(schooBeginsTime);
        view.isShowSchoolBeginsTime(TextUtils.isEmpty(schooBeginsTime) ? View.GONE : View.VISIBLE);
        view.setSchoolBeginsTime(schooBeginsTime);
    }

    private void showNotice(String notice) {
        // The full notice is stored in groupInfo while only the truncated text is shown, so
        // openNotice later passes the untruncated value to the editor.
        groupInfo.setNotice(notice);
        String text = truncateText(notice);
        view.isShowNotice(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setNotice(text);
    }

    private void showIntro(String intro) {
        groupInfo.setIntro(intro);
        String text = truncateText(intro);
        view.isShowIntro(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setIntro(text);
    }

    private void loadMsgSwitchState(final String groupNo) {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMGroup emGroup;
                    emGroup = AppApplication.getApp().imHelper.getGroupManager().getGroupFromServer(groupNo);
                    // Any server or lookup error is only printed, and the switch keeps whatever
                    // state the view already had.
                    view.setMsgSwitchState(emGroup.isMsgBlocked());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setMsgBlocked(boolean blocked, String huanxinId) {
        try {
            if (blocked) {
                AppApplication.getApp().imHelper.getGroupManager().blockGroupMessage(huanxinId);
            } else {
                AppApplication.getApp().imHelper.getGroupManager().unblockGroupMessage(huanxinId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNotDisturbing(boolean notDisturbing, String groupNo) {
        // The flag is stored under the group number followed by NotDisturbing, so group 123 uses
        // the key 123NotDisturbing; loadNotDisturbingState reads the same key.
        SharePref.getInstance().setBoolean(groupNo + "" + "NotDisturbing", notDisturbing);
    }

    private void loadNotDisturbingState(String groupNo) {
        view.setMsgNotDisturbingState(SharePref.getInstance().getBoolean(groupNo + "" + "NotDisturbing"));
    }

    public void openAllMembers() {
        view.toAllMemberActivity();
    }

    public void openRename() {
        if (!isOwner()) return;
        view.toReNameActivity();
    }

    public void openSchoolBeginsTime() {
        if (groupInfo == null) {
            ToastUtils.showText("数据异常");
            return;
        }
        String schoolBeginsTime = groupInfo.getSchoolBeginsTime();
        // Only the owner can open the start-time editor; for anyone else the call does nothing.
        if (isOwner()) {
            view.toSchoolBeginsTimeActivity(isOwner(), schoolBeginsTime, groupInfo.getGroupId());
        }
    }

    public void freezeGroup(final String groupNo) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("groupNo", groupNo);
        new HttpClient().postAsync(HttpUrl.GROUP_FREEZE, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject object) {
                // On success, the group number plus "block" is saved as "1" and the freeze button
                // is disabled; the response body is not inspected.
                SharePref.getInstance().saveString(groupNo
                        + "block", "1");
                view.showTips("冻结成功！");
                view.setBtnFreezestate(false);
            }

            @Override
            protected void onFailure(Throwable e, String orign, String errText) {
                view.showTips(errText);
            }
        });
    }

    public void onRenameResult(Intent data) {
        String renameResult = data.getStringExtra("name");
        view.setGroupName(renameResult);
    }

    public void onSchoolBeginsTimeResult(Intent data) {
        String result = data.getStringExtra("schoolBeginsTime");
        showSchoolBeginsTime(result);
    }

    public void onIntroResult(Intent data) {
        String result = data.getStringExtra("intro");
        showIntro(result);
    }

    public void onNoticeResult(Intent data) {
        String result = data.getStringExtra("notice");
        showNotice(result);
    }

    public void openIntro() {
        if (groupInfo == null) {
            ToastUtils.showText("数据异常");
            return;
        }
        String result = groupInfo.getIntro();
        // A non-owner is not sent to an empty intro. The owner always opens it, and the owner flag
        // is passed along.
        if (TextUtils.isEmpty(result) && !isOwner()) {
            return;
        }
        view.toIntroActivity(isOwner(), result, groupInfo.getGroupId());
    }

    public void openNotice() {
        // Guards against the group info not being loaded yet.
        if (groupInfo == null) {
            ToastUtils.showText("数据异常");
            return;
        }
        String result = groupInfo.getNotice();
        if (TextUtils.isEmpty(result) && !isOwner()) {
            return;
        }
        view.toNoticeActivity(isOwner(), result, groupInfo.getGroupId());
    }

    public void openInform() {
        if (groupInfo == null) {
            ToastUtils.showText("数据异常");
            return;
        }
        view.toInformActivity(UserSession.getInstance().getUid(), groupInfo.getGroupId());
    }

    public String truncateText(String msg) {
        // Strings of 60 or more characters keep their first 59 and gain "...", so a 60-character
        // notice becomes 62 characters. Shorter, empty and null input is returned unchanged.
        if (!TextUtils.isEmpty(msg) && msg.length() >= 60) {
            msg = msg.substring(0, 59) + "...";
        }
        return msg;
    }

    public boolean isOwner() {
        // This dereferences groupInfo, so it needs a completed load. Ownership means an owner flag
        // of exactly "1".
        return "1".equals(groupInfo.getOwnerFlag());
    }

    public void showFreezeDialog() {
        view.showFreezeDialog();
    }

    public List<UserEntity> getMembers() {
        return groupInfo.getMembers();
    }

    public String getOwnerFlag() {
        return groupInfo.getOwnerFlag();
    }

}
