/*
 * Loads a user's visitor list into a pull-to-refresh list and handles the per-row follow and open
 * actions. As the PullRecycler pull listener, onRefresh fetches visitors for the activity's uid
 * and then replaces or extends the shared visitors list. updateEmptyState then either shows the
 * empty page or refreshes the inner ListAdapter, which reads that same list by position. Each
 * row's follow button sends a follow or unfollow request; on success it updates the button, the
 * stored visitor and that row. Request errors toast a fixed message when the device is offline and
 * are only logged otherwise.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageMyVisitor;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.mine.view.VisitorListActivity;
import com.app.pinealgland.ui.mine.view.VisitorListListener;
import com.app.pinealgland.utils.NetworkStatusHelper;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscriber;

public class VisitorListActivityPresenter extends BasePresenter<VisitorListListener> implements PullRecycler.OnPullListener {

    /**
     * The injected activity is cast on construction, so any other Activity type fails. It supplies
     * the uid, the PullRecycler, resources, and the context for toasts and navigation.
     */
    private VisitorListActivity visitorActivity;
    private AppRepository dataManager;
    private ListAdapter listAdapter;
    /**
     * Assigned only in the constructor; onRefresh and the adapter share this same list.
     */
    private List<MessageMyVisitor> visitors;


    @Inject
    public VisitorListActivityPresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        this.visitorActivity = (VisitorListActivity) activity;
        // getListAdapter returns this one instance for the presenter's whole lifetime.
        listAdapter = new ListAdapter();
        visitors = new ArrayList<>();
    }

    public String getVisitorCountText() {
        // Counts only the rows loaded so far, not the server total stored through setVisitTotal,
        // and is 0 before the first load.
        return String.valueOf(listAdapter.getDataCount());
    }

    /**
     * A pageIndex of 1 clears earlier rows before adding; any other value appends. Example: page 1
     * with 20 visitors gives 20 rows, and page 2 with 20 more gives 40. The request itself takes
     * only the uid.
     */
    @Override
    public void onRefresh(final int pageIndex) {

        // The same value from getUid() is used both as the query argument and to check
        // whether this is the current user's own list.
        addToSubscriptions(dataManager.getVisitorList(visitorActivity.getUid())
                .subscribe(new Subscriber<MessageWrapper<List<MessageMyVisitor>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both the error and success paths stop the pull indicator first, so it
                        // does not keep spinning after a reply.
                        visitorActivity.getPullRecycler().onRefreshCompleted();
                        if (!NetworkStatusHelper.isNetworkAvailable(visitorActivity)) {
                            ToastUtils.showTextWithContext(visitorActivity, visitorActivity.getResources().getText(R.string.toast_net_exception));

                        } else {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(MessageWrapper<List<MessageMyVisitor>> response) {
                        visitorActivity.getPullRecycler().onRefreshCompleted();
                        // A null response or a non-zero code only stops the indicator; the rows
                        // and empty state stay as they were.
                        if (response != null && response.getCode() == 0) {

                            // The session total comes from the response count, not from the number
                            // of rows received.
                            if (visitorActivity.getUid()
                                    .equals(UserSession.getInstance().getUid())){
                                UserSession.getInstance().setVisitTotal(String.valueOf(response.getCount()));
                            }
                            if (1 == pageIndex) {
                                visitors.clear();
                            }
                            // Null data adds nothing; on page 1 that leaves an empty list and the
                            // empty page.
                            if (response.getData() != null) {
                                visitors.addAll(response.getData());
                            }
                            updateEmptyState();
                        }
                    }
                }));
    }

    // 若没有记录，则展示空白页面
    private void updateEmptyState() {
        // The adapter is notified only when rows exist. In the empty case only the view's empty
        // page is toggled.
        if (visitors == null || visitors.size() == 0) {
            getMvpView().showEmptyView(true);
        } else {
            getMvpView().showEmptyView(false);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachView(VisitorListListener mvpView) {
        // Forwards to setView, which does nothing; getMvpView in updateEmptyState comes from
        // BasePresenter.
        setView((VisitorListListener) mvpView);
    }

    public void setView(VisitorListListener mvpView) {

    }

    @Override
    public void onDetachView() {

    }

    public ListAdapter getListAdapter() {
        return listAdapter;
    }


    /**
     * Being an inner class lets the adapter and its holders read the presenter's visitors,
     * dataManager and visitorActivity directly.
     */
    public class ListAdapter extends BaseListAdapter {

        ListAdapter() {
        }

        @Override
        protected int getDataCount() {
            return visitors == null ? 0 : visitors.size();
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_visitor, parent, false);
            return new CViewHolder(view);
        }

        class CViewHolder extends BaseViewHolder {
            @Bind(R.id.thumb)
            ImageView thumb;

            @Bind(R.id.tv_name)
            TextView tvName;

            @Bind(R.id.action)
            TextView action;

            @Bind(R.id.focusBtn)
            TextView focusBtn;

            @Bind(R.id.my_fans_concern_area)
            RelativeLayout myFansConcernArea;

            public CViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void onBindViewHolder(final int position) {
                // position indexes visitors directly and is captured by the click handler below.
                final MessageMyVisitor visitor = visitors.get(position);

                // The avatar URL is built from the visitor uid.
                PicUtils.loadCirclePic(PicUtils.getHeadUrl(visitor.getUid(), 2), thumb);
                tvName.setText(visitor.getUsername());

                action.setText(visitor.getTime());

                // An already followed visitor shows unfollow on grey, otherwise follow on orange;
                // the reply handler below reuses the same pairs.
                if (visitor.isFocus()) {
                    focusBtn.setText(visitorActivity.getResources().getText(R.string.action_unfollow));
                    focusBtn.setBackgroundResource(R.drawable.btn_gray_pressed_shape);
                } else {
                    focusBtn.setText(visitorActivity.getResources().getText(R.string.action_focus));
                    focusBtn.setBackgroundResource(R.drawable.btn_orange_shape);
                }

                focusBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The target state is read from the visitor object at click time, not from
                        // the button text.
                        final boolean targetFocus = !visitor.isFocus();
                        // The request runs from the activity's uid to the visitor's uid.
                        // throttleWithTimeout holds each item until 500 ms pass with no newer one,
                        // so the reply arrives at least 500 ms late.
                        addToSubscriptions(dataManager.setFollowState(visitorActivity.getUid(), visitor.getUid(), targetFocus).throttleWithTimeout(500L, TimeUnit.MILLISECONDS).subscribe(new Subscriber<MessageWrapper<Object>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (!NetworkStatusHelper.isNetworkAvailable(visitorActivity)) {
                                    ToastUtils.showTextWithContext(visitorActivity, visitorActivity.getResources().getText(R.string.toast_net_exception));
                                } else {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNext(MessageWrapper<Object> response) {
                                // A failed reply leaves both the button and the stored state
                                // unchanged.
                                if (response == null || response.getCode() != 0) {
                                    return;
                                }
                                // The toast and button text follow the requested state.
                                // The state is stored only afterwards.
                                if (targetFocus) {
                                    ToastUtils.showTextWithContext(visitorActivity, visitorActivity.getResources().getText(R.string.action_focus_ok));
                                    // focusBtn is null once the binder has unbound the holder; the
                                    // toast is still shown in that case.
                                    if (null != focusBtn) {
                                        focusBtn.setText(visitorActivity.getResources().getText(R.string.action_unfollow));
                                        focusBtn.setBackgroundResource(R.drawable.btn_gray_pressed_shape);
                                    }
                                } else {
                                    ToastUtils.showTextWithContext(visitorActivity, visitorActivity.getResources().getText(R.string.action_unfollow_ok));
                                    if (null != focusBtn) {
                                        focusBtn.setText(visitorActivity.getResources().getText(R.string.action_focus));
                                        focusBtn.setBackgroundResource(R.drawable.btn_orange_shape);
                                    }
                                }
                                // Storing the new state makes the next click request the opposite.
                                // notifyItemChanged rebinds only the row at the position captured
                                // when it was bound.
                                visitor.setIsFocus(targetFocus);
                                notifyItemChanged(position);
                            }
                        }));
                    }
                });
            }

            @Override
            public void onItemClick(View itemView, final int position) {
                final MessageMyVisitor visitor = visitors.get(position);
                // Opens the visitor's profile screen, keyed by the visitor uid.
                Intent intent = NewZoneActivity.newIntent(visitorActivity, visitor.getUid());
                visitorActivity.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        }
    }
}
