/*
 * Supplies the rows of the client list screen from ClientsBean items, using the item_my_clients
 * layout. getLayoutId and createViewHolder are the BaseListAdapter2 overrides that name the row
 * layout and build the row holder. bindData fills the avatar, name, description and status for a
 * position and wires the row back to the owning MyClientsListActivity. A tap opens that client's
 * details, and a long press asks the activity to confirm deleting the client at that position.
 */
package com.app.pinealgland.ui.songYu.myClient.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.ClientsBean;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseListAdapter2;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseViewHolder;
import com.app.pinealgland.ui.songYu.myClient.view.MyClientsListActivity;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ResourceUtils;
import com.app.pinealgland.utils.color.ColorUtils;

import javax.inject.Inject;

public class MyClientsListAdapter extends BaseListAdapter2<ClientsBean> {

    /**
     * Kept as the concrete screen type so the row listeners can call openDetails and confirmDelete
     * on it.
     */
    MyClientsListActivity activity;

    @Inject
    public MyClientsListAdapter(Activity activity) {
        // This cast means the adapter works only when it is given a MyClientsListActivity. Any
        // other Activity throws a ClassCastException here.
        this.activity = (MyClientsListActivity) activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_my_clients;
    }

    @Override
    protected BaseViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    class ViewHolder extends BaseViewHolder {

        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_username)
        TextView tvUsername;
        @Bind(R.id.tv_describe)
        TextView tvDescribe;
        @Bind(R.id.tv_status)
        TextView tvStatus;

        private View itemView;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding fills the annotated view fields before bindData reads them.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        @Override
        public void bindData(int position) {
            // The client is final so the listeners below capture the item this row shows at bind
            // time.
            final ClientsBean client = getItem(position);

            PicUtils.loadRoundRectPic(PicUtils.getHeadUrl(client.getUid(), 2), 4, ivHead);
            tvUsername.setText(client.getUsername());
            tvDescribe.setText(client.getNewUserText());

            if ("".equals(client.getOffline())) {
                tvStatus.setText("");
                tvStatus.setTextColor(ResourceUtils.getColor(R.color.text_color_black_shallow));
            } else {
                tvStatus.setText("");
                tvStatus.setTextColor(ColorUtils.parseColor(""));
            }

            // Each bind replaces the previous listeners, so a recycled row acts on the client it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.openDetails(client);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The position goes with the uid so the deletion can be tied to this row.
                    // Returning true consumes the long press, so the short-tap listener does not
                    // also fire.
                    activity.confirmDelete(client.getUid(), position);
                    return true;
                }
            });

        }
    }
}
