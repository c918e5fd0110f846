/*
 * Shows followed accounts as rows in a pull-to-refresh list. Each row binds an avatar and a name
 * from the shared items list, which the presenter fills and clears through getItems(). The
 * userType set before loading decides where the avatar comes from and what a tap does: 1 opens a
 * work room space, and any other value either offers sharing, when the activity allows it, or
 * opens the user zone. A long press asks for confirmation and then hands the unfollow to the
 * presenter that the activity returns for the current userType.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageMyFollow;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.model.User;
import com.app.pinealgland.ui.base.widgets.DialogFactory;
import com.app.pinealgland.ui.base.widgets.SimpleCallback;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.mine.view.MyConcernActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomSpaceActivity;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyConcernAdapter<T extends MessageMyFollow.ListBean> extends BaseListAdapter {

    private static final String className = MyConcernAdapter.class.getSimpleName();

    /**
     * Rows are read from this list by position. getItems() hands out this same list, so callers
     * that change it must notify the adapter themselves.
     */
    private List<T> items = new ArrayList<>();

    @Inject
    public MyConcernAdapter(Activity activity) {
        // The cast throws ClassCastException unless the activity is a MyConcernActivity, whose
        // share, presenter and startActivity calls the rows rely on.
        this.activity = (MyConcernActivity) activity;
    }

    MyConcernActivity activity;

    /**
     * Defaults to 0, so until setUserType runs, avatars are built from the user id and taps follow
     * the share or zone path.
     */
    int userType;

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    protected int getDataCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_fans_concern, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 关注列表
     */
    public List<T> getItems() {
        return items;
    }

    public class ViewHolder extends BaseViewHolder {

        ImageView thumbIv;
        TextView nameTv;

        public ViewHolder(View itemView) {
            super(itemView);

            thumbIv = (ImageView) itemView.findViewById(R.id.thumb_iv);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
        }

        @Override
        public void onBindViewHolder(int position) {
            MessageMyFollow.ListBean bean = items.get(position);
            // Type 0 builds the small avatar from the followed user id; any other type uses the
            // icon URL sent with the item.
            if (userType == 0)
                PicUtils.loadCirclePic(User.getUserPic(bean.getFuid(), "small.png"), thumbIv);
            else
                PicUtils.loadCirclePic(bean.getFicon(), thumbIv);

            nameTv.setText(bean.getFusername());
        }

        @Override
        public void onItemClick(View v, int position) {
            // This is checked before the share flag, so type 1 rows always open the work room
            // space, even while sharing.
            if (userType == 1) {
                activity.startActivity(WorkRoomSpaceActivity.newInent(activity, items.get(position).getFuid()));
            } else if (activity.isShare()) { //为能否分享传递
                // The share dialog shows the activity's content with this row's avatar and name.
                // The confirm callback re-reads the item at the position given to this click.
                DialogFactory.showShare(activity, activity.getContent(), User.getUserPic(items.get(position).getFuid(), "small.png"), items.get(position).getFusername(), new SimpleCallback() {
                    @Override
                    public void onConfirm(String s) {
                        activity.share(s, items.get(position).getFuid());
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showText("取消");
                    }
                });
            } else {
                MessageMyFollow.ListBean bean = items.get(position);
                Intent intent = NewZoneActivity.newIntent(activity, bean.getFuid());
                activity.startActivity(intent);
            }
        }

        @Override
        public boolean onItemLongClick(View v, int position) {
            // The dialog cannot be cancelled by back or by an outside touch, so one of its two
            // buttons must be pressed.
            new android.support.v7.app.AlertDialog.Builder(activity).setTitle("").
                    setCancelable(false).setMessage(activity.getResources().getString(R.string.dialog_action_unfollow))
                    .setPositiveButton(activity.getResources().getString(R.string.btn_action_confirm_unfollw), new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Passes the position captured at the long press. The
                                    // presenter reads the item at that index when the request
                                    // starts and finds it again by identity when the reply
                                    // arrives.
                                    activity.getmPresenter(userType).unfollow(items.get(position).getFuid(), position);
                                }
                            }
                    ).setNegativeButton(activity.getResources().getString(R.string.btn_action_cancle),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
            return true;
        }
    }

}
