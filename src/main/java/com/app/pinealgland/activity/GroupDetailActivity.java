/*
 * Shows a group chat's settings page, with members, name, intro, notice, start time, message
 * switches and freeze, as the view half of a GroupInfoPresenter. onCreate reads groupNo and
 * noticeTime from the intent, builds the views, attaches listeners, then creates the presenter and
 * asks it to load the group. Clicks are forwarded to the presenter, which calls back into the
 * GroupInfoView methods here to fill fields, toggle arrows or open editor screens. Screens started
 * for a result report back through onActivityResult, which passes successful results to the
 * presenter or reloads the group.
 */
package com.app.pinealgland.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.UserListAdapter;
import com.app.pinealgland.activity.presender.GroupInfoPresenter;
import com.app.pinealgland.activity.view.GroupInfoView;
import com.app.pinealgland.common.dialog.PGAlertDialog;
import com.app.pinealgland.entity.GroupInfo;
import com.app.pinealgland.entity.UserEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.utils.ShareHelper;
import com.app.pinealgland.view.MyGridView;

import java.util.List;

@SuppressLint("NewApi")
public class GroupDetailActivity extends BaseActivity implements GroupInfoView {
    private TextView memberCountText, groupNameText, introText, introEmptyText, noticeText, noticeEmptyText, schoolBeginsTimeText, informText;
    private RelativeLayout renameLayout, introLayout, noticeLayout, notDisturbLayout, msgSwitchLayout, schoolBeginsLayout;
    private CheckBox notDisturbCheck, msgSwitchCheck;
    private ImageView renameArrow, noticeArrow, introArrow, schoolBeginsArrow;
    private UserListAdapter memberAdapter;
    private Button freezeButton;
    private GroupInfoPresenter presenter;
    /**
     * Group id from the launching intent; passed to the presenter, to the editor screens and to
     * the quit broadcast.
     */
    private String groupNo;
    /**
     * Notice timestamp carried between screens: taken from the intent, replaced by the notice
     * editor's result, and forwarded each time the notice editor opens.
     */
    private String noticeTime;
    /**
     * Request codes for screens started for a result; onActivityResult switches on them, so each
     * must stay distinct.
     */
    public static final int REQUEST_CODE_RENAME = 1;
    public static final int REQUEST_CODE_MEMBER = 2;
    public static final int REQUEST_CODE_INTRO = 3;
    public static final int REQUEST_CODE_NOTICE = 4;
    public static final int REQUEST_CODE_SCHOOL_BEGINS_TIME = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        groupNo = this.getIntent().getStringExtra("groupNo");
        noticeTime = this.getIntent().getStringExtra("noticeTime");
        // Order matters: initListeners attaches to views that initViews looks up, and the
        // presenter is created last. This works because listeners only read the presenter field
        // when clicked.
        initHeader();
        initViews();
        initListeners();
        // The presenter receives this activity as its view; later UI updates come back through the
        // GroupInfoView methods below.
        presenter = new GroupInfoPresenter(this);
        presenter.loadGroupInfo(groupNo);
    }


    private void initViews() {
        // The member grid is set up first; it only needs its own grid view and the adapter it
        // creates.
        GroupDetailActivity.this.initMemberGrid();
        memberCountText = (TextView) findViewById(R.id.tv_group_member);
        renameLayout = (RelativeLayout) findViewById(R.id.rl_group_name);
        renameArrow = (ImageView) findViewById(R.id.iv_group_name_next);
        groupNameText = (TextView) findViewById(R.id.tv_group_name);
        introText = (TextView) findViewById(R.id.tv_group_intro);
        introEmptyText = (TextView) findViewById(R.id.tv_group_intro_empty);
        introLayout = (RelativeLayout) findViewById(R.id.rl_group_intro);
        introArrow = (ImageView) findViewById(R.id.iv_intro_arrows);
        noticeText = (TextView) findViewById(R.id.tv_group_notice);
        noticeLayout = (RelativeLayout) findViewById(R.id.rl_group_notice);
        noticeEmptyText = (TextView) findViewById(R.id.tv_group_notice_empty);
        noticeArrow = (ImageView) findViewById(R.id.iv_notice_arrows);
        schoolBeginsTimeText = (TextView) findViewById(R.id.tv_school_begins_time);
        schoolBeginsLayout = (RelativeLayout) findViewById(R.id.rl_school_begins_time);
        schoolBeginsArrow = (ImageView) findViewById(R.id.iv_school_begins_arrows);
        notDisturbLayout = (RelativeLayout) findViewById(R.id.rl_group_msg_not_disturbing);
        notDisturbCheck = (CheckBox) findViewById(R.id.cb_group_msg_not_disturbing);
        msgSwitchLayout = (RelativeLayout) findViewById(R.id.rl_group_msg_switch);
        msgSwitchCheck = (CheckBox) findViewById(R.id.cb_group_msg_switch);
        informText = (TextView) findViewById(R.id.tv_group_inform);
        freezeButton = (Button) findViewById(R.id.btn_freeze);
    }

    private void initHeader() {
        RelativeLayout topBar = (RelativeLayout) findViewById(R.id.app_header);
        ImageView backBtn = (ImageView) findViewById(R.id.btn_back);
        TextView titleText = (TextView) topBar.findViewById(R.id.tv_title);
        titleText.setText("");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupDetailActivity.this.finish();
            }
        });
        ImageView shareImg = (ImageView) findViewById(R.id.img_right);
        shareImg.setImageResource(R.drawable.group_share);
        shareImg.setVisibility(View.VISIBLE);
        shareImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When the presenter returns no group info, the click ends with an error toast and
                // nothing is shared.
                GroupInfo groupInfo = GroupDetailActivity.this.presenter.getGroupInfo();
                if (groupInfo == null) {
                    showToast("数据异常", false);
                    return;
                }
                // Shares the group using its name and number, the current user id, the agent flag
                // and a bitmap decoded from a bundled drawable.
                ShareHelper.getInstance().shareGroup(
                        GroupDetailActivity.this,
                        groupInfo.getGroupName(),
                        GroupDetailActivity.this.groupNo,
                        UserSession.getInstance().getUid(),
                        AppApplication.isAgent,
                        BitmapFactory.decodeResource(getResources(),
                        R.drawable.new_build_group));
            }
        });
    }

    private void initListeners() {
        //全部群成员点击事件
        memberCountText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.openAllMembers();
            }
        });

        //群名称
        renameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openRename();
            }
        });

        //群简介
        introLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openIntro();
            }
        });
        //群开学时间
        schoolBeginsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.openSchoolBeginsTime();
            }
        });
        //群公告
        noticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openNotice();
            }
        });

        //群举报
        informText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.openInform();
            }
        });

        //消息屏蔽设置
        msgSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is flipped before the presenter call, so the presenter receives the
                // new state: unchecked becomes true and checked becomes false.
                msgSwitchCheck.setChecked(!msgSwitchCheck.isChecked());
                presenter.setMsgBlocked(msgSwitchCheck.isChecked(), groupNo);
            }
        });

        //消息免打扰设置
        notDisturbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flip-then-report order as the message switch, reported through
                // setNotDisturbing.
                notDisturbCheck.setChecked(!notDisturbCheck.isChecked());
                presenter.setNotDisturbing(notDisturbCheck.isChecked(), groupNo);
            }
        });

        //冻结群聊点击事件
        freezeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showFreezeDialog();
            }
        });

    }

    private void initMemberGrid() {
        MyGridView gridView = (MyGridView) findViewById(R.id.gridview);
        memberAdapter = new UserListAdapter(this, 12);
        gridView.setAdapter(memberAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {


                // The tapped member is read from the adapter by position; tapping oneself opens
                // one's own zone page, and tapping any other member opens a chat with that user.
                String otherUid = ((UserEntity) memberAdapter.getItem(position)).getUid();
                String username = ((UserEntity) memberAdapter.getItem(position)).getUsername();

                if (otherUid.equals(UserSession.getInstance().getUid())) {
                    ActivityIntentHelper.toZoneActivity(GroupDetailActivity.this, otherUid);

                } else {
                    ActivityIntentHelper.toChatActivity(GroupDetailActivity.this, otherUid, username);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled editor leaves the page unchanged.
        // The member list screen triggers a full reload, while the other editors pass their result
        // intent to the presenter.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RENAME:
                    //成功修改群名称
                    presenter.onRenameResult(data);
                    break;
                case REQUEST_CODE_MEMBER:
                    presenter.loadGroupInfo(groupNo);
                    break;
                case REQUEST_CODE_INTRO:
                    //成功编辑群简介
                    presenter.onIntroResult(data);
                    break;
                case REQUEST_CODE_NOTICE:
                    //成功编辑群公告
                    noticeTime = data.getStringExtra("noticeTime");
                    presenter.onNoticeResult(data);
                    break;
                case REQUEST_CODE_SCHOOL_BEGINS_TIME:
                    //成功编辑群开学时间
                    presenter.onSchoolBeginsTimeResult(data);
                    break;
            }
        }
    }

    @Override
    public void setGroupNum(String count) {
        memberCountText.setText("全部群成员（" + count + "");
    }

    @Override
    public void setGroupName(String groupName) {
        groupNameText.setText(groupName);
    }

    @Override
    public void displayLoadingView() {
        showLoadingDialog();
    }

    @Override
    public void hideLoadingView() {
        cancelLoadingDialog();
    }

    @Override
    public void refreshGroupInfoList(List<UserEntity> data) {
        // Replaces the whole member list: clear, add the new entities, then notify so the grid
        // redraws.
        memberAdapter.clear();
        memberAdapter.addItem(data);
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void toAllMemberActivity() {
        Intent intent = new Intent(this, GroupMemberListActivity.class);
        intent.putExtra("groupNo", groupNo);
        // Ownership is read from the presenter at launch time and passed along with the group
        // number and a fixed type of group.
        intent.putExtra("isOwner", presenter.getOwnerFlag());
        intent.putExtra("type", "group");
        startActivityForResult(intent, REQUEST_CODE_MEMBER);
    }

    @Override
    public void toReNameActivity() {
        // Opens the name editor through ActivityIntentHelper, seeded with the name now shown on
        // screen.
        ActivityIntentHelper.toEditActivity(GroupDetailActivity.this, groupNameText.getText().toString(), groupNo);
    }

    @Override
    public void showTips(String tips) {
        showToast(tips, false);
    }

    @Override
    public void showFreezeDialog() {
        // The first listener passed only dismisses the dialog; the second asks the presenter to
        // freeze this group.
        PGAlertDialog.buildAlert(
                this,
                "冻结后不能再接收与发送消息，并将在3个月后自动退出该群",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.freezeGroup(groupNo);
                    }
                }
        ).show();
    }

    @Override
    public void onQuitFinish(String groupNo) {
        // Broadcasts quitGroup with the group number under deleteGroupNo, so any registered
        // receiver can drop that group.
        Intent intent = new Intent("quitGroup");
        intent.putExtra("deleteGroupNo", groupNo);
        GroupDetailActivity.this.sendBroadcast(intent);
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setMsgSwitchState(boolean enable) {
        // Setting the checkbox here does not reach the presenter again, because only the
        // surrounding layout's click listener reports changes.
        msgSwitchCheck.setChecked(enable);
    }

    @Override
    public void setMsgNotDisturbingState(boolean enable) {
        notDisturbCheck.setChecked(enable);
    }

    @Override
    public void setBtnFreezestate(boolean enable) {
        freezeButton.setEnabled(enable);
        freezeButton.setText(enable ? "" : "");
    }

    @Override
    public void setRenameGroupArrowVisiable(int visiable) {
        // The presenter passes a View visibility constant, which is applied to the rename arrow as
        // is.
        renameArrow.setVisibility(visiable);
    }

    @Override
    public void toIntroActivity(boolean isOwner, String intro, String groupNo) {
        Intent intent = new Intent(this, GroupIntroActivity.class);
        // Started for a result so a saved intro comes back through REQUEST_CODE_INTRO.
        intent.putExtra("isOwner", isOwner);
        intent.putExtra("intro", intro);
        intent.putExtra("groupNo", groupNo);
        startActivityForResult(intent, REQUEST_CODE_INTRO);
    }

    @Override
    public void setIntro(String intro) {
        introText.setText(intro);
    }

    @Override
    public void isShowIntro(int visiable) {
        // The placeholder shows whenever the intro does not: VISIBLE hides it, while GONE or
        // INVISIBLE shows it. Owners always get the arrow, even with an empty intro; for other
        // members it follows the intro's visibility.
        introText.setVisibility(visiable);
        introEmptyText.setVisibility(visiable == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        if (presenter.isOwner()) {
            introArrow.setVisibility(View.VISIBLE);
        } else {
            introArrow.setVisibility(visiable);
        }
    }

    @Override
    public void setSchoolBeginsTime(String time) {
        schoolBeginsTimeText.setText(time);
    }

    @Override
    public void isShowSchoolBeginsTime(int visiable) {
        // The arrow depends only on ownership, visible for owners and invisible for others; the
        // time text keeps its own visibility.
        if (presenter.isOwner()) {
            schoolBeginsArrow.setVisibility(View.VISIBLE);
        } else {
            schoolBeginsArrow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void toNoticeActivity(boolean isOwner, String notice, String groupNo) {
        Intent intent = new Intent(this, GroupNoticeActivity.class);
        intent.putExtra("isOwner", isOwner);
        intent.putExtra("notice", notice);
        // Sends the stored noticeTime, which the last successful notice result may have replaced.
        intent.putExtra("noticeTime", noticeTime);
        intent.putExtra("groupNo", groupNo);
        startActivityForResult(intent, REQUEST_CODE_NOTICE);
    }

    @Override
    public void toSchoolBeginsTimeActivity(boolean isOwner, String time, String groupNo) {
        // Started for a result, which onActivityResult handles under
        // REQUEST_CODE_SCHOOL_BEGINS_TIME.
        Intent intent = new Intent(this, GroupSchoolBeginsTimeActivity.class);
        intent.putExtra("isOwner", isOwner);
        intent.putExtra("schoolBeginsTime", time);
        intent.putExtra("groupNo", groupNo);
        startActivityForResult(intent, REQUEST_CODE_SCHOOL_BEGINS_TIME);
    }

    @Override
    public void setNotice(String notice) {
        noticeText.setText(notice);
    }

    @Override
    public void isShowNotice(int visiable) {
        // Same rule as isShowIntro: the empty placeholder is the opposite of the notice text,
        // owners always see the arrow, and others see it only when the notice is visible.
        noticeText.setVisibility(visiable);
        noticeEmptyText.setVisibility(visiable == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        if (presenter.isOwner()) {
            noticeArrow.setVisibility(View.VISIBLE);
        } else {
            noticeArrow.setVisibility(visiable);
        }
    }

    @Override
    public void toInformActivity(String uid, String groupNo) {
        // Started without a result, so nothing on this page reacts when the report screen closes.
        Intent intent = new Intent(this, GroupInformActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("groupNo", groupNo);
        startActivity(intent);
    }
}
