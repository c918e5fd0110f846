/*
 * Lists business cards in a pull-to-refresh list and lets the user pick one to send. The presenter
 * supplies the card list through setCards. Tapping a row hands the chosen uid and name back to the
 * hosting CardListActivity as its result and closes the screen. Tapping the card of the user named
 * by the activity's "uid" extra is refused.
 */
package com.app.pinealgland.ui.songYu.card.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageListBean;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.songYu.card.view.CardListActivity;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ToastUtils;

import java.util.List;

public class CardSelectAdapter extends BaseListAdapter {
    private List<MessageListBean> cards;

    private CardListActivity activity;

    public CardSelectAdapter(CardListActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the caller's list by reference rather than copying it. The presenter passes its own
     * items list, so rows it adds later appear after the next notify.
     */
    public void setCards(List<MessageListBean> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    protected int getDataCount() {
        // A null list counts as empty, so the adapter can render before the first load finishes.
        return cards == null ? 0 : cards.size();
    }

    @Override
    protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(activity).inflate(R.layout.item_name_card_type,parent,false));
    }

    class ItemHolder extends BaseViewHolder {
        private final ImageView avatarView;
        private final TextView nameView;
        public ItemHolder(View itemView) {
            super(itemView);
            avatarView= ((ImageView) itemView.findViewById(R.id.iv_head));
            nameView= ((TextView) itemView.findViewById(R.id.tv_name));
        }

        @Override
        public void onBindViewHolder(int position) {
            MessageListBean bean=cards.get(position);
            PicUtils.loadRoundRectPic(PicUtils.getHeadUrl(bean.getUid(),2),2,avatarView);
            nameView.setText(bean.getName());
        }

        @Override
        public void onItemClick(View v, int position) {
            MessageListBean bean=cards.get(position);
            // The "uid" intent extra is the user the card would go to. Picking that same user's
            // card shows a toast instead of returning a result.
            if(bean.getUid().equals(activity.getIntent().getStringExtra("uid"))){
                ToastUtils.showText("不能向当前用户发送该名片");
                return ;
            }
            Intent intent=new Intent();
            intent.putExtra("uid",bean.getUid());
            // Prefers originalName. The display name is used only when originalName is null or "",
            // which is what the presenter stores when the key is missing.
            if(TextUtils.isEmpty(bean.getOriginalName())){
                intent.putExtra("name",bean.getName());
            }else{
                intent.putExtra("name",bean.getOriginalName());
            }
            // The caller reads "uid" and "name" from this intent in its activity-result callback.
            activity.setResult(Activity.RESULT_OK,intent);
            activity.finish();
        }

        @Override
        public boolean onItemLongClick(View v, int position) {
            return false;
        }
    }
}
