/*
 * Loads the user's debit records page by page and shows them in a pull-to-refresh list with a
 * header row. The pull list calls onRefresh, which asks the repository for the current page. The
 * subscriber appends the result to items, advances the page counter, toggles load-more, and then
 * either shows the empty state or redraws the adapter. The items list is shared by the presenter,
 * its adapter and the row holders, and the adapter's constructor creates it, so the adapter must
 * be built before any load.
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
import com.app.pinealgland.data.entity.MessageDebitRecords;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.mine.view.ActivityDebitRecords;
import com.app.pinealgland.ui.mine.view.DebitRecordsView;
import com.app.pinealgland.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ActivityDebitRecordsPresenter extends BasePresenter implements PullRecycler.OnPullListener {

    private DebitRecordsAdapter adapter;
    private AppRepository dataManager;
    private List<MessageDebitRecords.ListBean> items;
    /**
     * The host screen, cast from the injected Activity. It supplies the pull list, the resources
     * for the error toast and the context for opening a chat.
     */
    private ActivityDebitRecords view;
    /**
     * Next page to request. It starts at 1 and only advances after a response is handled, not when
     * the request is sent.
     */
    private int page = 1;

    @Override
    public void onAttachView(MvpView view) {
        bindView((DebitRecordsView) view);
    }

    @Inject
    public ActivityDebitRecordsPresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        // The cast fails if this presenter is injected with an Activity of any other type.
        this.view = (ActivityDebitRecords) activity;
        // Building the adapter also creates the items list, so items is non-null once the
        // constructor returns.
        adapter = new DebitRecordsAdapter();
    }

    public void bindView(DebitRecordsView view) {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onRefresh(final int reset) {
        // a fresh load starts again from the first page
        if (1 == reset) page = 1;
        addToSubscriptions(dataManager.getDebitRecords(page).subscribe(new rx.Subscriber<MessageWrapper<MessageDebitRecords>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ((DebitRecordsView) getMvpView()).setEmptyState(true);
                // The toast appears only when there is no network connection; other failures just
                // show the empty state.
                if (!NetworkUtil.isNetworkConnected())
                    ToastUtils.showTextWithContext(view, view.getResources().getText(R.string.message_network_error));
            }

            @Override
            public void onNext(MessageWrapper<MessageDebitRecords> messageDebitRecordsMessageWrapper) {
                handleData(messageDebitRecordsMessageWrapper);
            }

            public void handleData(MessageWrapper<MessageDebitRecords> messageDebitRecordsMessageWrapper) {
                // The counter advances on every handled response, including an empty one, so after
                // page 1 loads the next load-more asks for page 2.
                page++;
                if (1 == reset) items.clear();
                // Twenty or more records count as a full page and leave load-more on. For example,
                // a page of 20 enables it, while a page of 7 or a missing list turns it off.
                if (messageDebitRecordsMessageWrapper.getData().getList() != null && messageDebitRecordsMessageWrapper.getData().getList().size() >= 20) {
                    view.getPullRecycler().enableLoadMore(true);
                } else {
                    view.getPullRecycler().enableLoadMore(false);
                }
                if (messageDebitRecordsMessageWrapper.getData().getList() != null) {
                    items.addAll(messageDebitRecordsMessageWrapper.getData().getList());
                }
                updateEmptyState();
            }
        }));
    }

    /**
     * Shows the empty state when no records are held. The adapter is told to redraw only when at
     * least one record exists.
     */
    private void updateEmptyState(){
        if(items==null || items.size()==0){
            ((DebitRecordsView) getMvpView()).setEmptyState(true);
        }else{
            ((DebitRecordsView) getMvpView()).setEmptyState(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holder for the header row. It binds no data, so nothing in the header changes with the
     * records.
     */
    class HeaderViewHolder extends BaseViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {

        }

        @Override
        public void onItemClick(View view, int position) {

        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            return false;
        }
    }

    public class DebitRecordsAdapter extends BaseListAdapter {

        public DebitRecordsAdapter(){
            items = new ArrayList<>();
        }

        // one extra row for the header when there is data
        @Override
        protected int getDataCount() {
            // For example, 3 records give 4 rows: position 0 is the header, and positions 1 to 3
            // map to items 0 to 2.
            return items==null || items.size()==0? 0 : items.size() + 1;
        }

        /**
         * Distinct view-type ids; only the row at position 0 gets TYPE_HEADER.
         */
        private static final int TYPE_HEADER = 44;
        private static final int TYPE_NORMAL = 28;

        @Override
        protected int getDataViewType(int position) {
            return position == 0 ? TYPE_HEADER : TYPE_NORMAL;
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = null;
            // A view type other than these two leaves holder null.
            switch (viewType) {
                case TYPE_HEADER:
                    holder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_debit_records_header, parent, false));
                    break;
                case TYPE_NORMAL:
                    holder = new DebitRecordsViewHolderNormal(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_debit_records_normal, parent, false));
                    break;
            }

            return holder;
        }
    }

    class DebitRecordsViewHolderNormal extends BaseViewHolder {
        @Bind(R.id.nick_tv)
        TextView nickTv;
        @Bind(R.id.start_time_iv)
        ImageView startTimeIv;
        @Bind(R.id.start_time_des_tv)
        TextView startTimeDesTv;
        @Bind(R.id.start_time_value_tv)
        TextView startTimeValueTv;
        @Bind(R.id.end_time_iv)
        ImageView endTimeIv;
        @Bind(R.id.end_time_des_tv)
        TextView endTimeDesTv;
        @Bind(R.id.end_time_value_tv)
        TextView endTimeValueTv;
        @Bind(R.id.money_tv)
        TextView moneyTv;
        @Bind(R.id.money_left_tv)
        TextView moneyLeftTV;

        public DebitRecordsViewHolderNormal(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onBindViewHolder(int position) {
            // position 0 is the header
            final MessageDebitRecords.ListBean item = items.get(position-1);
            nickTv.setText(item.getFromName());
            // Tapping the name opens a chat with the record's sender, using the host screen as the
            // context. The listener is set again on every bind, so a reused row opens the chat for
            // its current record.
            nickTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityIntentHelper.toChatActivity(view, item.getFromUid(), item.getFromName());
                }
            });
            startTimeValueTv.setText(item.getFromTime());
            endTimeValueTv.setText(item.getReplyTime());
            moneyTv.setText(item.getAfterBalance());
            // The debit amount is shown after a fixed label text.
            moneyLeftTV.setText("响应超时扣款:"+item.getDebitMoney());
        }

        @Override
        public void onItemClick(View view, int position) {

        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            return false;
        }
    }

    /**
     * Exposes the single adapter created in the constructor, so the screen can attach it to its
     * list.
     */
    public DebitRecordsAdapter getAdapter() {
        return adapter;
    }

}
