/*
 * Shows a horizontal rank of avatars in a recycler. Each item is a uid string that is turned into
 * a head-image URL. The first three positions get medal badges. Tapping any avatar opens a web
 * page at LiveRoomPresenter.giftUrl, which must already have been set by that presenter's
 * loadInfo. The adapter keeps its own copy of the uid list; only replaceItems refreshes the
 * display.
 */
package com.app.pinealgland.ui.discover.speech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomPresenter;
import com.app.pinealgland.utils.PicUtils;

import java.util.ArrayList;

public class GiftRankAdapter extends BaseListAdapter {

    /**
     * Uids in rank order; a uid's index in this list is its displayed rank position.
     */
    private ArrayList<String> items = new ArrayList<>();
    /**
     * Captured from the parent when the first holder is created; onItemClick uses it to start the
     * web activity.
     */
    private Context context;

    public GiftRankAdapter(ArrayList<String> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Copies the given elements rather than keeping the caller's list, so later changes the caller
     * makes to that list are not shown.
     */
    public void replaceItems(ArrayList<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Neither this nor addItem calls notifyDataSetChanged, so the change is not shown until
     * something else notifies the adapter.
     */
    public void clearItems(){
        items.clear();
    }

    public void addItem(String item) {
        items.add(item);
    }

    @Override
    protected int getDataCount() {
        return items.size();
    }

    @Override
    protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new GiftRankHolder(LayoutInflater.from(context).inflate(R.layout.item_live_room_head, null));
    }

    class GiftRankHolder extends BaseViewHolder {

        private final ImageView avatarView;
        private final ImageView rankView;

        public GiftRankHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_head);
            rankView = (ImageView) itemView.findViewById(R.id.iv_ranking);
        }

        @Override
        public void onBindViewHolder(int position) {
            PicUtils.loadCirclePic(PicUtils.getHeadUrl(items.get(position), 2), avatarView);
            // Visibility is reset first because a recycled holder may have been hidden by the
            // default branch for a later position.
            rankView.setVisibility(View.VISIBLE);
            switch (position) {
                case 0:
                    rankView.setImageResource(R.drawable.icon_no1);
                    break;
                case 1:
                    rankView.setImageResource(R.drawable.icon_no2);
                    break;
                case 2:
                    rankView.setImageResource(R.drawable.icon_no3);
                    break;
                default:
                    // INVISIBLE rather than GONE keeps the badge's space, so avatars ranked fourth
                    // and below stay aligned with the top three.
                    rankView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onItemClick(View item, int position) {
            // The position is ignored; every avatar opens the same chart page, whose URL carries
            // the current room id and user uid.
            context.startActivity(SimpleWebActivity.newIntent(context, "星河礼物榜", LiveRoomPresenter.giftUrl));

        }

        @Override
        public boolean onItemLongClick(View item, int position) {
            // Returning false leaves long presses unconsumed.
            return false;
        }

    }
}
