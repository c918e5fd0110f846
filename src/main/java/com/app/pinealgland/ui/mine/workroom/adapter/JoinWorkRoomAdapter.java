/*
 * Supplies the rows for a list of work rooms. Each row shows a circular avatar, the room name, its
 * member count and its order count. BaseListAdapter sizes the list from getDataCount and fills
 * each row through the holder's onBindViewHolder, and both read the shared items list. A tap opens
 * the room's space screen through the owning activity, for a result.
 */
package com.app.pinealgland.ui.mine.workroom.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.WorkRoomBean;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.mine.workroom.activity.JoinWorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomSpaceActivity;
import com.app.pinealgland.utils.PicUtils;

import java.util.ArrayList;

public class JoinWorkRoomAdapter extends BaseListAdapter {
    /**
     * Starts empty. setItems replaces the reference rather than copying, and getItems returns the
     * live list, so callers can change the rows directly.
     */
    private ArrayList<WorkRoomBean> items = new ArrayList<>();
    private JoinWorkRoomActivity activity;

    public JoinWorkRoomAdapter(JoinWorkRoomActivity activity) {
        this.activity = activity;
    }

    public ArrayList<WorkRoomBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<WorkRoomBean> items) {
        this.items = items;
    }

    @Override
    protected int getDataCount() {
        // A null list is treated as zero rows, so binding never runs against it.
        return items == null ? 0 : items.size();
    }

    @Override
    protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        return new WorkRoomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_join_work_room, parent, false));
    }

    class WorkRoomViewHolder extends BaseViewHolder {
        private final ImageView avatarView;
        private final TextView titleView;
        private final TextView memberNumView;
        private final TextView orderNumView;

        public WorkRoomViewHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.iv_head);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            memberNumView = (TextView) view.findViewById(R.id.tv_member_num);
            orderNumView = (TextView) view.findViewById(R.id.tv_order_num);
        }

        @Override
        public void onBindViewHolder(int position) {
            WorkRoomBean bean = items.get(position);
            // Loads the avatar as a circle with the ARGB_4444 bitmap config, which uses two bytes
            // per pixel instead of the four of ARGB_8888.
            PicUtils.loadCirclePic(bean.getPic(), avatarView, Bitmap.Config.ARGB_4444);
            titleView.setText(bean.getName());
            memberNumView.setText(bean.getMemberCount());
            orderNumView.setText(bean.getOrderCount());
        }

        @Override
        public void onItemClick(View view, int position) {
            // The room is started for a result with request code 101, which the activity's
            // onActivityResult can match to tell this return apart from others.
            activity.startActivityForResult(WorkRoomSpaceActivity.newInent(activity, items.get(position).getId(), true), 101);
        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            // Returning false leaves long presses unconsumed, so they have no effect of their own
            // here.
            return false;
        }
    }
}
