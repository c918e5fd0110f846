/*
 * Lists group chats in two tabs, groups not yet joined (groupType 2) and joined groups (1), and
 * lets the user open, apply to, pay for or create a group. GroupListAdapter loads data for the
 * current type. Pull-down reloads it, pull-up queries more, and refreshCallback then shows either
 * the list or the empty view. GroupPresenter receives this activity as its ServiceOrderView,
 * handles group taps and calls back into the navigation and dialog methods here. A receiver
 * registered in onCreate and unregistered in onDestroy applies refresh, rename and quit broadcasts
 * to the loaded list, and a successful payment posts an update on the injected RxBus.
 */
package com.app.pinealgland.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.adapter.GroupListAdapter;
import com.app.pinealgland.activity.presenter.GroupPresenter;
import com.app.pinealgland.activity.view.ServiceOrderView;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.data.ChatDataModels.ConversationHolder;
import com.app.pinealgland.entity.GroupChatEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.injection.util.RxBus;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

public class AllGroupActivity extends BaseActivity implements OnClickListener, ServiceOrderView {
    /**
     * Filled by getActivityComponent().inject in onCreate; it is null before that call.
     */
    @Inject
    RxBus eventBus;
    private TextView notJoinText, joinedText, goJoinText, newGroupText;
    private ImageView backView;
    private ProgressBar loadingBar;
    private PullToRefreshListView listView;
    private LinearLayout titleLayout, emptyLayout;
    private GroupPresenter presenter;
    private GroupListAdapter groupAdapter;
    /**
     * The two tab types; the adapter receives them as the strings "2" and "1".
     */
    final int typeOut=2,typeIn=1;
    int groupType;
    /**
     * False while a load is running; tab clicks are ignored until refreshCallback sets it back to
     * true.
     */
    private boolean idle;
    private GroupReceiver receiver;
    /**
     * Lets onActivityResult tell the payment result apart from other results.
     */
    private static int payRequestCode=0X111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection comes first so eventBus is set before anything can use it.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_all_group);

        // The screen opens on the not-joined tab.
        groupType = typeOut;
        idle = true;
        initViews();
        initListeners();
        initList();
        // Created before the receiver is registered, because every broadcast handled there goes
        // through the presenter.
        presenter=new GroupPresenter(this);
        registerGroupReceiver();
    }

    public void registerGroupReceiver(){
        IntentFilter intentFilter=new IntentFilter();
        receiver=new GroupReceiver();
        intentFilter.addAction("refresh_group");
        intentFilter.addAction("renameGroup");
        intentFilter.addAction("quitGroup");
        registerReceiver(receiver,intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first start, so the list reloads each
        // time.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, so this activity stops getting group
        // broadcasts once it is destroyed.
        presenter.clearCache();
        unregisterReceiver(receiver);
    }

    private void initList() {
        // The adapter starts with the current type, turned into its string form.
        groupAdapter =new GroupListAdapter(this, 20,String.valueOf(groupType));
        listView.setAdapter(groupAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The REFRESHING check gates the load; pull-down reloads from the start.
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING))
                    groupAdapter.refleshAsync(refreshCallback);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up queries further data with the same completion callback.
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING))
                    groupAdapter.queryDataAsync(refreshCallback);
            }

        });
    }

    private void initListeners() {
        backView.setOnClickListener(this);
        goJoinText.setOnClickListener(this);
        joinedText.setOnClickListener(this);
        notJoinText.setOnClickListener(this);
        newGroupText.setOnClickListener(this);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through parent.getAdapter(), which counts any header rows the
                // pull-to-refresh list adds; a direct groupAdapter lookup would not count them.
                GroupChatEntity group= (GroupChatEntity) parent.getAdapter().getItem(position);
                presenter.onGroupClick(group);
            }
        });
    }

    private void initViews() {
        backView = (ImageView) findViewById(R.id.iv_back);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        notJoinText = (TextView) findViewById(R.id.tv_not_join);
        goJoinText = (TextView) findViewById(R.id.tv_go_join);
        newGroupText = (TextView) findViewById(R.id.tv_new_build_group);
        joinedText = (TextView) findViewById(R.id.tv_already_join);
        listView = (PullToRefreshListView) findViewById(R.id.ptrListView);
        loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
    }

    /**
     * Enters the loading state, which clears idle, then points the adapter at the current type
     * before reloading; refreshCallback ends the loading state.
     */
    private void reloadGroups() {
        showLoading();
        listView.setRefreshing();
        groupAdapter.setGroupType(String.valueOf(groupType));
        groupAdapter.refleshAsync(refreshCallback);
    }

    /**
     * Recolours the tabs first, then reloads for the selected type.
     */
    private void refresh() {
        updateTabs();
        reloadGroups();
    }

    /**
     * typeOut colours joinedText green and notJoinText white on the left background; typeIn swaps
     * the colours and uses the right background.
     */
    private void updateTabs() {
        if (groupType == typeOut) {
            joinedText.setTextColor(getResources().getColor(R.color.text_color_green));
            notJoinText.setTextColor(getResources().getColor(R.color.white));
            titleLayout.setBackgroundResource(R.drawable.radio_group_left);
        } else if (groupType == typeIn){
            notJoinText.setTextColor(getResources().getColor(R.color.text_color_green));
            joinedText.setTextColor(getResources().getColor(R.color.white));
            titleLayout.setBackgroundResource(R.drawable.radio_group_right);
        }
    }

    private void showList(){
        idle=true;
        loadingBar.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.INVISIBLE);
    }

    private void showEmpty(){
        idle=true;
        loadingBar.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void showLoading(){
        idle=false;
        loadingBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Both outcomes end the pull animation and set idle back to true; a failure shows the empty
     * view even when rows were loaded earlier.
     */
    private BaseListAdapter4.QueryCallback refreshCallback=new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int count) {
            // Decides by the adapter's total count, not by the count this load returned.
            if(groupAdapter.getCount()>0)
                showList();
            else
                showEmpty();
            listView.onRefreshComplete();
        }

        @Override
        public void onFailure(String message) {
            showEmpty();
            listView.onRefreshComplete();
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_not_join:
                // Switches only to a different tab and only when no load is running.
                if (groupType != typeOut&&idle) {
                    MobclickAgent.onEvent(this,"N_Message_Allgroups_out");
                    groupType = typeOut;
                    refresh();
                }
                break;

            case R.id.tv_already_join:
                if (groupType != typeIn&&idle) {
                    MobclickAgent.onEvent(this,"N_Message_Allgroups_in");
                    groupType = typeIn;
                    refresh();
                }
                break;

            case R.id.tv_new_build_group:
                MobclickAgent.onEvent(this,"N_Message_Newgroup");
                try {
                    // Creating a group needs a fans total of at least 1; a value that fails to
                    // parse lands in the catch and shows the same toast.
                    if(Integer.parseInt(UserSession.getInstance().getFansTotal())>=1){
                        startActivity(new Intent(this, NewBuildGroupActivity.class));
                    }else {
                        showToast("倾听者等级3心及以上倾听者可申请创建群组", false);
                    }
                } catch (Exception e) {
                    showToast("倾听者等级3心及以上倾听者可申请创建群组", false);
                }
                break;
            case R.id.tv_go_join:
                // Goes through the tab click, so the same idle and type checks apply.
                notJoinText.performClick();
                break;
        }
    }

    @Override
    public void toGroupChatActivity(String groupId, final String title, String avatar) {
        ActivityIntentHelper.toGroupChatActivity(this, groupId, title, avatar);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg,false);
    }

    @Override
    public void showApplyDialog(final GroupChatEntity entity) {
        // show() comes before setContentView so the presenter's "apply" view replaces the dialog's
        // default content; confirm applies to the group and then dismisses.
        final View view=presenter.createGroupView(this,"apply",entity);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.applyToGroup(entity);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showBuyDialog(final GroupChatEntity entity) {
        // Same dialog pattern in "buy" mode; confirm hands payment to the presenter, which may
        // call toPaywayActivity.
        final View view=presenter.createGroupView(this,"buy",entity);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openPayway(AllGroupActivity.this,entity);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void toPaywayActivity(Intent intent) {
        // Started with payRequestCode so onActivityResult can recognise the payment result.
        ActivityIntentHelper.toPayWayActivity(this,intent,payRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the payment request posts "update_group_info".
        if(resultCode == RESULT_OK&&requestCode==payRequestCode){
            eventBus.post(new ConversationHolder("update_group_info"));
        }
    }

    /**
     * The presenter loads groups into the adapter, and the list is told to redraw afterwards.
     */
    @Override
    public void refreshList() {
        presenter.loadGroups(groupAdapter);
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Each action is tested on its own. "renameGroup" carries the group id under the same key and
     * the new name under "name". "quitGroup" names the group under "deleteGroupNo", which the
     * presenter marks rejected in the loaded list.
     */
    class GroupReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("refresh_group")) {
                refreshList();
            }
            if (intent.getAction().equals("renameGroup")) {
                presenter.updateGroupId(groupAdapter.getList(),intent.getStringExtra("renameGroup"),intent.getStringExtra("name"));
            }
            if(intent.getAction().equals("quitGroup")) {
                String groupNo=intent.getStringExtra("deleteGroupNo");
                presenter.markRejected(groupNo,groupAdapter.getList());
            }
        }
    }


}
