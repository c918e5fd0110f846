/*
 * Renders a mixed list of MessageListBean rows as either section titles or card rows, choosing the
 * type from the bean's uid. getItemType maps each position to a view type, and getViewHolder
 * builds the matching holder. The holder's bindData then fills its views from the item at that
 * position. A few fixed uids mark entry rows that show a bundled icon, a trailing arrow and bold
 * text instead of a user avatar.
 */
package com.app.pinealgland.ui.songYu.card.adapter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageListBean;
import com.app.pinealgland.ui.base.widgets.pull.multitype.ItemViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.multitype.MultiTypeAdapter;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ResourceUtils;

/**
 * 名片Adapter
 */

public class CardTypeAdapter extends MultiTypeAdapter<MessageListBean> {
    /**
     * These constants match the literals returned by getItemType: title rows use 1 and card rows
     * use 0.
     */
    private final int TYPE_CARD=0;
    private final int TYPE_TITLE=1;
    @Override
    public ItemViewHolder getViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder viewHolder=null;
        // Only 0 and 1 ever reach here, because getItemTypeCount is 2. Any other value would
        // return a null holder.
        switch (viewType){
            case TYPE_CARD:
                viewHolder=new CardHolder(parent);
                break;
            case TYPE_TITLE:
                viewHolder=new TitleHolder(parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemType(int position) {
        // Switching on the uid throws if getUid() is null. "-100" marks a title row, and every
        // other uid, including "-101", "-102" and "3456", becomes a card row.
        switch (getItem(position).getUid()){
            case "-100":
                return 1;
            case "-101":
            case "-102":
                return 0;
        }
        return TYPE_CARD;
    }

    @Override
    public int getItemTypeCount() {
        return 2;
    }

    private class CardHolder extends ItemViewHolder{
        private final ImageView avatarView;
        private final TextView nameView;

        CardHolder(ViewGroup parent) {
            super(parent);
            avatarView= ((ImageView) findViewById(R.id.iv_head));
            nameView= ((TextView) findViewById(R.id.tv_name));
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_name_card_type;
        }

        @Override
        public void bindData(int position) {
            MessageListBean bean=getItem(position);
            // Holders are recycled. The default branch clears the arrow and bold set by the
            // special branches, so a reused holder shows no leftover styling.
            switch (bean.getUid()){
                case "-101":
                    PicUtils.loadRoundRectPic(R.drawable.gzs,2,avatarView);
                    Drawable drawable= ResourceUtils.getDrawable2(R.drawable.arrow_next);
                    // setCompoundDrawables draws using the drawable's current bounds. Without
                    // setting them the arrow would have zero size and not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    nameView.setCompoundDrawables(null, null, drawable, null);
                    nameView.getPaint().setFakeBoldText(true);
                    break;
                case "-102":
                    PicUtils.loadRoundRectPic(R.drawable.guanzhu,2,avatarView);
                    Drawable  drawable2= ResourceUtils.getDrawable2(R.drawable.arrow_next);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    nameView.setCompoundDrawables(null, null, drawable2, null);
                    nameView.getPaint().setFakeBoldText(true);
                    break;
                case "3456":
                    PicUtils.loadRoundRectPic(R.drawable.my_account_list,2,avatarView);
                    Drawable  drawable3= ResourceUtils.getDrawable2(R.drawable.arrow_next);
                    drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                    nameView.setCompoundDrawables(null, null, drawable3, null);
                    nameView.getPaint().setFakeBoldText(true);
                    break;
                default:
                    // Ordinary rows load the user's head image by uid, using the same size
                    // argument 2 as CardSelectAdapter.
                    PicUtils.loadRoundRectPic(PicUtils.getHeadUrl(bean.getUid(),2),2,avatarView);
                    nameView.setCompoundDrawables(null,null,null,null);
                    nameView.getPaint().setFakeBoldText(false);
                    break;
            }
            nameView.setText(bean.getName());
        }
    }

    private class TitleHolder extends ItemViewHolder{
        private final TextView titleView;
        TitleHolder(ViewGroup parent) {
            super(parent);
            titleView=((TextView) findViewById(R.id.tv_name));
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_name_card_title;
        }

        @Override
        public void bindData(int position) {
            MessageListBean bean=getItem(position);
            // Title rows carry their heading text in the bean's name field.
            titleView.setText(bean.getName());
        }
    }
}
