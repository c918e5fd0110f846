/*
 * Backs a pull-to-refresh list with an in-memory list of MyListenerBean rows and binds each row to
 * an avatar, a name, a status label and level icons. Callers fill the list through replaceItems,
 * appendItems or addItem. The base adapter asks getDataCount for the row count and
 * onCreateNormalViewHolder for row views, and each holder reads its row from the shared items list
 * by position. Tapping a row opens a chat with that row's uid, and long presses are not consumed.
 */
package com.app.pinealgland.ui.songYu.myListener.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MyListenerBean;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.utils.color.ColorUtils;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class MyListenerAdapter extends
        com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter {

    /**
     * The single backing list, never reassigned; getItems hands out this same instance, so callers
     * that clear it or add to it change what the adapter shows and must call notifyDataSetChanged
     * themselves.
     */
    private List<MyListenerBean> items = new ArrayList<>();

    public List<MyListenerBean> getItems() {
        return items;
    }

    /**
     * Copies the given rows into the existing list instead of keeping the caller's list; a null
     * argument leaves the list empty, and the view is redrawn in either case.
     */
    public void replaceItems(List<MyListenerBean> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Null input does nothing and skips the redraw; otherwise the new rows go after the current
     * ones, e.g. 10 rows plus 5 gives 15.
     */
    public void appendItems(List<MyListenerBean> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds without notifying the view, so a batch of calls can be followed by one
     * notifyDataSetChanged, as the presenter does after parsing a page.
     */
    public void addItem(MyListenerBean item) {
        if (item == null) {
            return;
        }
        items.add(item);
    }

    @Override
    protected int getDataCount() {
        return items.size();
    }

    @Override
    protected BaseViewHolder onCreateNormalViewHolder(
            ViewGroup parent, int index) {
        // Inflates with attachToRoot false so the list, not the parent, attaches the row view.
        return new MyListenerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_listener, parent, false));
    }

    class MyListenerViewHolder extends BaseViewHolder {

        private final ImageView avatar;
        private final TextView nameView;
        private final TextView statusView;
        private final LinearLayout levelLayout;



        public MyListenerViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            levelLayout = (LinearLayout) itemView.findViewById(R.id.ll_level);

        }

        @Override
        public void onBindViewHolder(int index) {
            // The index comes from the base adapter and must be below items.size(), which
            // getDataCount reports.
            final MyListenerBean item = items.get(index);
            PicUtils.loadRoundRectHead(item.getUid(), 2, 4, avatar);
            nameView.setText(item.getName());
            // Status is compared as a string; values other than "0", "1" and "3" only get their
            // text set, and the text color is left as it was.
            switch (item.getStatus()){
                case "0":
                    statusView.setText("");
                    statusView.setTextColor(ResourceUtils.getColor(R.color.text_color_black_shallow));
                    break;
                case "1":
                    statusView.setText("");
                    statusView.setTextColor(ColorUtils.parseColor(""));
                    break;
                case "3":
                    statusView.setText("");
                    statusView.setTextColor(ResourceUtils.getColor(R.color.text_color_black_shallow));
                    break;
                default:
                    statusView.setText("");
                    break;
            }
            // Level icons are drawn into levelLayout from the row's icon type and icon count.
            PicUtils.setUserLevel(item.getLevelIcoType(),item.getLevelIcoNum(),levelLayout);
        }

        @Override
        public void onItemClick(View v, int index) {
            // The row is looked up again by position at click time, so the chat opens for
            // whichever item sits at that index now.
            ActivityIntentHelper.toChatActivity(v.getContext(), items.get(index).getUid(),"");
        }

        @Override
        public boolean onItemLongClick(View v, int index) {
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }

}
