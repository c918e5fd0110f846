/*
 * Contract for a group information screen. A caller fills it with member entities and the group's
 * name, intro, notice, member count and start time, and toggles the loading view and tips. It also
 * sets the switch and freeze-button states and asks the screen to open the notice, intro, rename,
 * inform, member and start-time screens. The is-show methods and the rename-arrow setter take an
 * int, while the message switches and freeze button take a boolean.
 */
package com.app.pinealgland.activity.view;

import com.app.pinealgland.entity.UserEntity;

import java.util.List;

public interface GroupInfoView {
    void refreshGroupInfoList(List<UserEntity> list);

    void showTips(String str);

    void hideLoadingView();

    void displayLoadingView();

    void setTitle(String str);

    void setRenameGroupArrowVisiable(int i);

    void setGroupName(String str);

    void setIntro(String str);

    void setNotice(String str);

    void isShowIntro(int i);

    void isShowNotice(int i);

    void isShowSchoolBeginsTime(int i);

    /**
     * Called when quitting the group has finished, with the quit group's number.
     */
    void onQuitFinish(String groupNo);

    void setMsgSwitchState(boolean isOpen);

    void setMsgNotDisturbingState(boolean isOpen);

    void setBtnFreezestate(boolean enable);

    void showFreezeDialog();

    void toNoticeActivity(boolean isOwner, String notice, String groupNo);

    void toIntroActivity(boolean isOwner, String intro, String groupNo);

    void toReNameActivity();

    void toInformActivity(String uid, String groupNo);

    void toAllMemberActivity();

    void setGroupNum(String memberNum);

    void toSchoolBeginsTimeActivity(boolean isOwner, String time, String groupNo);

    void setSchoolBeginsTime(String time);
}
