/*
 * Lists a group's members and, depending on the "type" extra, either manages them or picks one.
 * MentionPresenter loads, filters and deletes members and keeps the shared list of selected
 * members. This activity is the presenter's ListDataView, so the presenter pushes rows, removals,
 * the title, messages and visibility changes back through the overridden methods. With type
 * "group", an owner ("isOwner" equal to "1") ticks members and deletes them after a confirm
 * dialog; with "@" or "gift", tapping a row returns that member to the caller and closes the
 * screen. Each change to the search field is passed to the presenter for filtering.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.presenter.MentionPresenter;
import com.app.pinealgland.activity.view.ListDataView;
import com.app.pinealgland.adapter.BaseListAdapter2;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.common.dialog.ConfirmDialog;
import com.app.pinealgland.entity.GroupMemberEntity;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.utils.PicUtils;

import java.util.List;

public class GroupMemberListActivity extends BaseActivity implements View.OnClickListener, ListDataView {

    private CheckBox selectAllBox;
    private GroupMemberAdapter adapter;
    private ImageView searchIcon;
    private EditText searchEdit;
    private TextView titleText;
    /**
     * isOwner is a string flag compared with "1", and type decides what a row tap does; both come
     * from the intent unchanged.
     */
    private String isOwner, groupNo, type;
    private RelativeLayout searchLayout;
    private InputMethodManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_msg);
        groupNo = getIntent().getStringExtra("groupNo");
        isOwner = getIntent().getStringExtra("isOwner");
        type = getIntent().getStringExtra("type");
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initViews();
    }

    /**
     * Created in initViews after the adapter, so callbacks such as showItems already have an
     * adapter to fill; the search watcher also calls the presenter, which is why initSearch runs
     * last.
     */
    private MentionPresenter presenter;

    void initViews() {
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        searchEdit = (EditText) findViewById(R.id.searchArea);
        selectAllBox = (CheckBox) findViewById(R.id.chebox_chose_all);
        selectAllBox.setOnClickListener(this);
        findViewById(R.id.msg_quxiao).setOnClickListener(this);
        findViewById(R.id.text_delete_btn).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.textView1);


        //群聊成员管理
        ListView listView = (ListView) findViewById(R.id.msg_ListView);
        adapter = new GroupMemberAdapter(this);
        listView.setAdapter(adapter);

        presenter = new MentionPresenter(this);
        presenter.showOwnerControls(isOwner);
        presenter.loadMembers(groupNo, type);

        presenter.onTypeSelected(type);

        initSearch();
    }


    private void initSearch() {
        // The field starts non-focusable, so the first tap reaches the click listener instead of
        // opening the keyboard; the listener then makes the field focusable and moves the cursor
        // to the end.
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);
        searchIcon.setVisibility(View.VISIBLE);
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);
                searchEdit.clearFocus();
                searchEdit.requestFocusFromTouch();
                searchEdit.requestFocus();
                searchEdit.findFocus();
                searchEdit.setSelection(searchEdit.getText().length());
                // The keyboard is toggled only while the hint is still set, which means only on
                // the first tap, since the hint is cleared right after; later taps would otherwise
                // toggle an open keyboard shut.
                if (!TextUtils.isEmpty(searchEdit.getHint())) {
                    manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                searchEdit.setHint("");
                searchEdit.setGravity(Gravity.LEFT);
                searchIcon.setVisibility(View.INVISIBLE);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including clearing the field, so the presenter gets the
                // full current query each time.
                presenter.filterMembers(s.toString());
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chebox_chose_all:
                // The box has already changed state when the click arrives: checked means select
                // everyone, and unchecked hands control back to the presenter's showAllMembers.
                if (selectAllBox.isChecked()) {
                    presenter.selectAll();
                } else {
                    presenter.showAllMembers();
                }
                break;
            case R.id.msg_quxiao:
                finish();
                break;
            case R.id.text_delete_btn:
                confirmDelete(this);
                break;
        }
    }

    public void confirmDelete(Context context) {
        // Nothing happens when no member is selected; otherwise deletion starts only from the
        // dialog's listener and uses the presenter's selection rather than the visible checkboxes.
        if (presenter.getSelectedMembers().size() > 0) {
            ConfirmDialog.create(context, "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.deleteSelectedMembers(groupNo);
                }
            }).show();
        }
    }

    @Override
    public void showItems(List<GroupMemberEntity> data) {
        // Replaces the whole list rather than appending, so filtered results and reloads do not
        // stack on earlier rows.
        adapter.clear();
        adapter.addItem(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void removeItems(List<GroupMemberEntity> data) {
        // Removes entries one at a time and redraws once at the end.
        for (GroupMemberEntity entity : data) {
            adapter.remove(entity);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg, false);
    }

    @Override
    public void showSelectAll() {
        findViewById(R.id.rel_chose_all).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSelectAll() {
        findViewById(R.id.rel_chose_all).setVisibility(View.GONE);
    }

    @Override
    public void setResultCode(int resultCode) {
        setResult(resultCode);
    }

    @Override
    public void setSearchVisibility(int visibility) {
        searchLayout.setVisibility(visibility);
    }

    @Override
    public void showTitle(String str) {
        titleText.setText(str);
    }

    class GroupMemberViewHolder extends BaseViewHolder {
        /**
         * 群聊删除成员
         */
        LinearLayout messageLayout;
        TextView nameText;
        ImageView thumbImage,vipIcon;
        TextView timeText;
        TextView labelText;
        CheckBox selectBox;

        public GroupMemberViewHolder(View convertView) {
            super(convertView);
            messageLayout = (LinearLayout) convertView.findViewById(R.id.msg_layout);
            nameText = (TextView) convertView.findViewById(R.id.nameLabel);
            thumbImage = (ImageView) convertView.findViewById(R.id.thumb);
            timeText = (TextView) convertView.findViewById(R.id.msgTime);
            labelText = (TextView) convertView.findViewById(R.id.msgLabel);
            vipIcon = (ImageView) convertView.findViewById(R.id.vLabel);
            selectBox = (CheckBox) convertView.findViewById(R.id.chebox_item_songyu);
        }
    }

    class GroupMemberAdapter extends BaseListAdapter2<GroupMemberEntity, GroupMemberViewHolder> {

        public GroupMemberAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId(int position) {
            return R.layout.item_msg;
        }

        @Override
        protected GroupMemberViewHolder createViewHolder(View convertView, int position) {
            return new GroupMemberViewHolder(convertView);
        }

        @Override
        protected void bindData(final GroupMemberViewHolder holder, final GroupMemberEntity entity, final int position) {
            holder.nameText.setText(entity.getUsername());
            // Checkboxes are hidden for non-owners, and toggleItem is only called for the owner,
            // so non-owners never change the selection.
            holder.selectBox.setVisibility("1".equals(isOwner) ? View.VISIBLE : View.GONE);
            PicUtils.loadRoundRectHead(entity.getUid(), 2, 3, holder.thumbImage);

            // Avatar taps open the member's zone only in group mode; the item is looked up by
            // position at the moment of the tap.
            if("group".equals(type)){
                holder.thumbImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityIntentHelper.toZoneActivity(GroupMemberListActivity.this, ((GroupMemberEntity) adapter.getItem(position)).getUid());
                    }
                });
            }
            holder.messageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("group".equals(type)) {
                        // In group mode a row tap flips the box by hand, as if the box itself were
                        // tapped, then records the change through toggleItem for the owner; for
                        // non-owners it only flips a hidden box.
                        if (holder.selectBox.isChecked()) {
                            holder.selectBox.setChecked(false);
                        } else {
                            holder.selectBox.setChecked(true);
                        }
                        if ("1".equals(isOwner)) {
                            toggleItem(holder, position, entity);
                        }
                    } else if ("@".equals(type)) {
                        Intent intent = new Intent();
                        intent.putExtra("toUid", entity.getUid());
                        intent.putExtra("username", entity.getUsername());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if ("gift".equals(type)) {
                        Intent intent = new Intent();
                        intent.putExtra("toUid", entity.getUid());
                        intent.putExtra("subId", groupNo);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
            // The box state is reset from the presenter's selected list on every bind, so a reused
            // row view shows its own member's state rather than that of the previous member.
            if (presenter.getSelectedMembers().contains(entity)) {
                holder.selectBox.setChecked(true);
            } else {
                holder.selectBox.setChecked(false);
            }
            holder.timeText.setVisibility(View.GONE);
            holder.selectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(isOwner)) {
                        // 这里获取点击的Item项
                        toggleItem(holder, position, entity);
                    }
                }
            });
        }

        void toggleItem(GroupMemberViewHolder holder, int position, GroupMemberEntity entity) {
            // Reads the box after it has already been flipped, either by the user or by the row
            // handler. Members whose own isOwner is "1" cannot be selected: the box is unchecked
            // again and a message is shown. Otherwise a checked box adds the member at this
            // position to the selected list and tags the box with the position, and an unchecked
            // box removes the member and clears the tag.
            if ("1".equals(entity.getIsOwner())) {
                showMessage("不能删除管理员");
                holder.selectBox.setChecked(false);
            } else if (holder.selectBox.isChecked()) {
                holder.selectBox.setTag(Integer.valueOf(position));
                presenter.getSelectedMembers().add(adapter.getList().get(position));
            } else {
                holder.selectBox.setTag(null);
                presenter.getSelectedMembers().remove(adapter.getList().get(position));
            }
        }
    }
}
