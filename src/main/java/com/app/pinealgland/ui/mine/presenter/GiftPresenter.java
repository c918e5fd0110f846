/*
 * Loads the gifts of the user whose uid the host screen gives and shows them in a paged
 * pull-to-refresh list. onRefresh requests one page of 20 from the repository. The subscriber ends
 * the refresh indicator, appends the page to the gifts list, toggles load-more, and then shows
 * either the empty state or a redrawn adapter. The adapter and its row holder read the same gifts
 * list, one row per gift with no header.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageGift;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.model.User;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.mine.view.GiftActivity;
import com.app.pinealgland.ui.mine.view.GiftView;
import com.app.pinealgland.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GiftPresenter extends BasePresenter implements PullRecycler.OnPullListener {

    @Inject
    AppRepository dataManager;
    GiftActivity activity;
    GiftAdapter adapter;
    private List<MessageGift.ListBean> gifts;
    /**
     * Page to send with the next request. It advances when the request is built, whether or not
     * the request later succeeds.
     */
    private int page = 1;

    @Override
    public void onAttachView(MvpView view) {
        bindView((GiftView) view);
    }

    @Inject
    public GiftPresenter(AppRepository dataManager, Activity hostActivity) {
        this.dataManager = dataManager;
        // The cast fails unless the injected Activity is the gift screen.
        this.activity = (GiftActivity) hostActivity;
        adapter = new GiftAdapter();
        gifts = new ArrayList<>();
    }

    public void bindView(GiftView giftView) {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onRefresh(final int reset) {
        // a fresh load starts again from the first page
        if (1 == reset) page = 1;
        // page++ sends the current page and then advances it. The first refresh sends page 1 and
        // leaves 2 for the next load-more. The 20 is the page size, which matches the full-page
        // check below.
        addToSubscriptions(dataManager.getGiftList(activity.getUid(), page++, 20).subscribe(new rx.Subscriber<MessageWrapper<MessageGift>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The refresh indicator is ended on failure as well as on success.
                activity.getPullRecycler().onRefreshCompleted();
                e.printStackTrace();
            }

            @Override
            public void onNext(MessageWrapper<MessageGift> messageGiftMessageWrapper) {
                handleData(messageGiftMessageWrapper);
            }

            public void handleData(MessageWrapper<MessageGift> messageGiftMessageWrapper) {
                activity.getPullRecycler().onRefreshCompleted();
                // A reset clears the held gifts before the new first page is added, so pulling to
                // refresh replaces the list.
                if (1 == reset) gifts.clear();
                // A full page of 20 or more leaves load-more on; a shorter or missing list turns
                // it off. For example, 12 gifts on page 3 ends paging.
                if (messageGiftMessageWrapper.getData().getList() != null && messageGiftMessageWrapper.getData().getList().size() >= 20) {
                    activity.getPullRecycler().enableLoadMore(true);
                } else {
                    activity.getPullRecycler().enableLoadMore(false);
                }
                if (messageGiftMessageWrapper.getData().getList() != null) {
                    gifts.addAll(messageGiftMessageWrapper.getData().getList());
                }
                updateEmptyState();
            }
        }));
    }

    private void updateEmptyState(){
        // With no gifts the adapter is not redrawn. Otherwise the empty view is hidden and every
        // row is rebound.
        if(gifts==null || gifts.size()==0) ((GiftView) getMvpView()).showEmpty(true);
        else{
            ((GiftView) getMvpView()).showEmpty(false);
            adapter.notifyDataSetChanged();
        }
    }

    public class GiftAdapter extends BaseListAdapter {
        GiftAdapter() {
        }

        @Override
        protected int getDataCount() {
            // The row count equals the gift count. There is no header row, so positions index
            // gifts directly.
            return gifts == null ? 0 : gifts.size();
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_gift, parent, false);
            return new GiftViewHolder(v);
        }

        class GiftViewHolder extends BaseViewHolder {
            @Bind(R.id.thumb)
            ImageView thumb;
            @Bind(R.id.tv_name)
            TextView nameLabel;
            @Bind(R.id.my_tips)
            ImageView tipLabel;
            @Bind(R.id.send_gift_time)
            TextView sendGiftTime;
            @Bind(R.id.num_of_diamond)
            TextView numOfDiamond;
            @Bind(R.id.zengsong_to)
            TextView zengsong_to;

            public GiftViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }

            @Override
            public void onBindViewHolder(int position) {
                MessageGift.ListBean gift = gifts.get(position);
                ImageLoader2.loadImage(User.getUserPic(gift.getUid(), ""), thumb);
                nameLabel.setText(gift.getUsername());
                numOfDiamond.setText(gift.getNum());
                sendGiftTime.setText(gift.getDate());
                // The tip image is cleared before the new picture is requested, so a reused row
                // starts blank instead of showing the previous gift's picture.
                tipLabel.setImageDrawable(null);
                ImageLoader2.loadImage(gift.getPicUrl(), tipLabel);
                // the own gift list shows the action, another user's list shows the content
                if (activity.getUid().equals(UserSession.getInstance().getUid())) {
                    zengsong_to.setText(gift.getAction());
                } else {
                    zengsong_to.setText(gift.getContent());
                }
            }

            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        }
    }

    /**
     * Returns the one adapter created in the constructor.
     */
    public GiftAdapter getAdapter() {
        return adapter;
    }
}
